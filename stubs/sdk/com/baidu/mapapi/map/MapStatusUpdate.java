// Stand-in for the Baidu map SDK's camera change: what MapStatusUpdateFactory describes; the map
// applies it to its current status (see BaiduMap).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdate {
    final MapStatus status;
    final LatLng target;
    final float zoom;
    final LatLngBounds bounds;
    final int width;
    final int height;
    final int[] padding;

    MapStatusUpdate(MapStatus status, LatLng target, float zoom, LatLngBounds bounds, int width, int height, int[] padding) {
        this.status = status;
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.width = width;
        this.height = height;
        this.padding = padding;
    }
}
