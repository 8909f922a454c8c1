/*
 * Adapts a CMapMarker to the clustering library's ClusterItem, giving it a position converted with
 * convertBD02LatLng and exposing the marker's cluster type and the wrapped marker itself.
 */
package ctrip.android.map.baidu;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.model.LatLng;

import ctrip.android.map.CMapMarker;
import ctrip.android.map.CtripMapMarkerModel;
import ctrip.android.map.baidu.clusterutil.clustering.ClusterItem;

/**
 * 百地图聚合点
 *
 */
public class TripClusterItem implements ClusterItem {
    private CMapMarker markerWrapper;

    public TripClusterItem(CMapMarker markerWrapper) {
        this.markerWrapper = markerWrapper;
    }

    @Override
    public LatLng getPosition() {
        // A missing wrapper, params model or coordinate yields a null position rather than an
        // exception.
        if (markerWrapper == null
                || markerWrapper.mParamsModel == null
                || markerWrapper.mParamsModel.mCoordinate == null) {
            return null;
        }
        return markerWrapper.mParamsModel.mCoordinate.convertBD02LatLng();
    }

    @Override
    public BitmapDescriptor getBitmapDescriptor() {
        // Always null, so no icon is supplied for the item through this method.
        return null;
    }

    public CMapMarker getMarkerWrapper() {
        return markerWrapper;
    }

    public CtripMapMarkerModel.ClusterType getClusterType() {
        // Null when no marker is wrapped; otherwise the marker's own cluster type.
        if (markerWrapper != null) {
            return markerWrapper.getClusterType();
        }
        return null;
    }
}
