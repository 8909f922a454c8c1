/*
 * Adds the given marker parameters to the owning map view, then hands the separately supplied
 * marker list to the listener as complete, if a listener was given.
 */
package ctrip.android.map.google;

import ctrip.android.map.OnMarkersHandleListener;

import java.util.List;

class AddMarkersRunnable implements Runnable {
    final CGoogleMapView owner;
    final List mapMarkerParamsList;
    final OnMarkersHandleListener markersAddListener;
    final List completeMarkers;
    AddMarkersRunnable( final CGoogleMapView view,
                        final List markerParamsList,
                        final OnMarkersHandleListener addListener,
                        final List markers){
        this.owner = view;
        this.mapMarkerParamsList= markerParamsList;
        this.markersAddListener = addListener;
        this.completeMarkers = markers;
    }

    @Override
    public void run() {
        // Markers are added first, so onComplete runs only after addMarkersToMapInternal returns.
        owner.addMarkersToMapInternal(this.mapMarkerParamsList);

        if(null!=this.markersAddListener){
            this.markersAddListener.onComplete(this.completeMarkers);
        }
    }
}
