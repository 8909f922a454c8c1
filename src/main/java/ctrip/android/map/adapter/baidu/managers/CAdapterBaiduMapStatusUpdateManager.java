/*
 * Moves a Baidu map's camera, either to a center and zoom or to fit a set of coordinates with
 * padding. Both paths convert adapter coordinates to Baidu coordinates and build a
 * MapStatusUpdate. They then hand the update to the adapter map view's setMapStatus with the
 * caller's animate flag, leaving the actual move to the view. Null or empty options, or a
 * center-zoom request with neither value set, make the call do nothing.
 */
package ctrip.android.map.adapter.baidu.managers;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import ctrip.android.map.adapter.baidu.CAdapterBaiduMapView;
import ctrip.android.map.adapter.baidu.CAdapterBaiduModelConvert;
import ctrip.android.map.adapter.model.CAdapterMapBoundsAndPaddingOptions;
import ctrip.android.map.adapter.model.CAdapterMapBoundsPadding;
import ctrip.android.map.adapter.model.CAdapterMapCenterZoomOptions;
import ctrip.android.map.adapter.model.CAdapterMapCoordinate;
import ctrip.android.map.adapter.util.CAdapterMapUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: View Center Operation Manager
 */
public class CAdapterBaiduMapStatusUpdateManager {


    private final CAdapterBaiduMapView mCAdapterBaiduMapView;
    private final BaiduMap mBaiduMap;

    public CAdapterBaiduMapStatusUpdateManager(final CAdapterBaiduMapView adapterBaiduMapView, BaiduMap map) {
        this.mCAdapterBaiduMapView = adapterBaiduMapView;
        this.mBaiduMap = map;
    }

    /**
     * Setting the Map Visual Center
     * @param mapCenterZoomOptions Options for setting centers, etc.
     */
    public void setBaiduMapStatus(final CAdapterMapCenterZoomOptions mapCenterZoomOptions) {
        //Params validation
        if (mapCenterZoomOptions == null) {
            return;
        }
        // A negative zoom means "leave the zoom as is"; 0 is kept and applied.
        final Float zoom = mapCenterZoomOptions.getZoom() >= 0 ? mapCenterZoomOptions.getZoom() : null;
        final LatLng center = mapCenterZoomOptions.getCenter() != null ?  //Convert to Baidu Coordinates
                CAdapterBaiduModelConvert.convertBD02LatLng(mapCenterZoomOptions.getCenter()) : null;
        // Nothing to change, so no update is sent.
        if (zoom == null && center == null) { //If none, return
            return;
        }

        //Compound Operations Layout
        final MapStatus.Builder builder = new MapStatus.Builder(mBaiduMap.getMapStatus());
        if (zoom != null) {
            builder.zoom(zoom);
        }
        if (center != null) {
            builder.target(center);
        }
        //Setting Data
        final MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(builder.build());
        // Animation is the caller's choice and is applied by the view.
        mCAdapterBaiduMapView.setMapStatus(mapStatusUpdate, mapCenterZoomOptions.isAnimate());
    }

    /**
     * Set the map as the specified boundary
     * @param options Setting Map Boundary Options
     */
    public void setBaiduMapBounds(final CAdapterMapBoundsAndPaddingOptions options) {
        //Params validation
        if (options == null
                || options.getCoordinates() == null
                || options.getCoordinates().size() == 0) {
            return;
        }

        List<CAdapterMapCoordinate> coordinates = options.getCoordinates();
        boolean isAnimate = options.isAnimate();

        //Used to handle only one coordinate problem
        final List<CAdapterMapCoordinate> handledCoordinates = new ArrayList<>();
        // A single coordinate is added twice, so the bounds collapse to that one point.
        if (coordinates.size() == 1) {
            handledCoordinates.add(coordinates.get(0));
            handledCoordinates.add(coordinates.get(0));
            coordinates = handledCoordinates;
        }

        final CAdapterMapBoundsPadding padding = options.getPadding();
        final LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // Each coordinate is converted to Baidu coordinates before it widens the bounds.
        for (final CAdapterMapCoordinate coordinate : coordinates) {
            builder.include(CAdapterBaiduModelConvert.convertBD02LatLng(coordinate));
        }

        // Each padding side is converted from dp to pixels by dp2px, and a missing padding object
        // means 0 on all four sides.
        final MapStatusUpdate mapStatusUpdate =
                MapStatusUpdateFactory.newLatLngZoom(builder.build(),
                        padding != null ? CAdapterMapUtil.dp2px(padding.getLeft()) : 0,
                        padding != null ? CAdapterMapUtil.dp2px(padding.getTop()) : 0,
                        padding != null ? CAdapterMapUtil.dp2px(padding.getRight()) : 0,
                        padding != null ? CAdapterMapUtil.dp2px(padding.getBottom()) : 0);
        mCAdapterBaiduMapView.setMapStatus(mapStatusUpdate, isAnimate);
    }

}
