/*
 * Base class for a marker layer on a SyveroMapView. A subclass supplies options through
 * getMarkerOptions, and refreshMarkers draws each one through the MapController while keeping a
 * TjMarker record with its position. clearMarkers removes those records and resets the map view.
 * fitMarkersInView moves the camera over the recorded positions. With a null MapController, all
 * three do nothing.
 */
package com.syvero.mapsdk.mapapi;

import com.syvero.base.util.ScreenUtils;
import com.syvero.mapsdk.location.entity.TjLocation;
import com.syvero.mapsdk.mapapi.map.entity.TjMarker;
import com.syvero.mapsdk.mapapi.map.entity.TjMarkerOptions;
import com.syvero.mapsdk.mapapi.map.view.SyveroMapView;
import com.syvero.mapsdk.mapapi.model.TjLatLng;

import app.map.callback.MapController;
import app.map.callback.MapEventListener;
import app.map.callback.MarkerClickListener;

import java.util.ArrayList;
import java.util.List;

public abstract class MarkerOverlayController implements MarkerClickListener{
    /**
     * 地图
     */
    protected SyveroMapView mapView = null;
    /**
     * 地图覆盖物管理对象
     */
    protected MapController overlayManager = null;
    /**
     * 标记覆盖物参数集合
     */
    private List<TjMarkerOptions> markerOptions = null;

    /**
     * 标记覆盖物记录集合
     */
    protected List<TjMarker> markers = null;
    /**
     * Built from mapView in the constructor; it is null when the constructor gets a null mapView.
     */
    private MapEventListener mapCamera;
    private boolean autoFitEnabled = true;
    private boolean markersVisible = true;

    public MarkerOverlayController(SyveroMapView mapView, MapController overlayManager){
        this.mapView = mapView;
        this.overlayManager = overlayManager;
        this.mapCamera = GeoCoderFactory.createMapWrapper(this.mapView);

        if (this.markerOptions == null)
            this.markerOptions = new ArrayList<>();
        if (this.markers == null)
            this.markers = new ArrayList<>();
    }

    /**
     * 清除旧的覆盖物，添加新的覆盖物
     */
    final public void refreshMarkers() {

        if(overlayManager == null)
            return;

        // Clearing first empties markerOptions, so the list holds only this call's options rather
        // than adding to the last set. A null result leaves the layer empty.
        clearMarkers();
        List<TjMarkerOptions> options = getMarkerOptions();
        if(options != null)
            markerOptions.addAll(options);

        for (TjMarkerOptions option : markerOptions) {
            this.overlayManager.addMarker(option);
            // The record is a new TjMarker made from the option, and its position is what
            // fitMarkersInView reads back.
            TjMarker markerObj = new TjMarker();
            markerObj.setOverlayOption(option);
            markerObj.position = option.getPosition();
            markers.add(markerObj);
        }
    }

    /**
     * Marks the layer visible and draws the current marker options (clears and redraws, as refreshMarkers).
     */
    public final void showMarkers() {
        markersVisible = true;
        refreshMarkers();
    }

    /**
     * 清除标记覆盖物图层
     */
    public final void clearMarkers() {

        if(overlayManager == null)
            return;

        for (TjMarker tjMarker : markers) {
            tjMarker.remove();
        }
        markerOptions.clear();
        markers.clear();
        // Runs even when there were no markers to remove.
        overlayManager.resetMapView();
    }


    /**
     * 调整地图视野以显示所有标记覆盖物
     */
    public void fitMarkersInView() {

        if(overlayManager == null)
            return;

        // With no markers the camera is left as it is.
        if (markers.size() > 0) {
            List<TjLocation> mappoints = new ArrayList<>();
            for (TjMarker marker : markers) {
                if(marker instanceof  TjMarker){
                    TjLatLng position = marker.position;
                    TjLocation mappoint = new TjLocation(position.latitude, position.longitude);
                    mappoints.add(mappoint);
                }
            }

            // The area passed is two thirds of the screen in each direction, e.g. 1080 x 1920
            // gives 720 x 1280.
            int formerWidth = ScreenUtils.getScreenWidth() * 2 / 3;
            int height = ScreenUtils.getScreenHeight() * 2 / 3;
            mapCamera.onPathDrawn(mappoints, formerWidth, height, false);
        }
    }

    /**
     * Called by every refresh; a null return is allowed and draws nothing.
     */
    public abstract List<TjMarkerOptions> getMarkerOptions();


}
