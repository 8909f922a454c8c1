// Stand-in for the Baidu map SDK's camera change factory (see MapStatusUpdate).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdateFactory {
    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate(status, null, Float.NaN, null, 0, 0, null);
    }

    public static MapStatusUpdate newLatLng(LatLng target) {
        return new MapStatusUpdate(null, target, Float.NaN, null, 0, 0, null);
    }

    public static MapStatusUpdate newLatLngZoom(LatLng target, float zoom) {
        return new MapStatusUpdate(null, target, zoom, null, 0, 0, null);
    }

    public static MapStatusUpdate zoomTo(float zoom) {
        return new MapStatusUpdate(null, null, zoom, null, 0, 0, null);
    }

    public static MapStatusUpdate newLatLngBounds(LatLngBounds bounds) {
        return new MapStatusUpdate(null, null, Float.NaN, bounds, 0, 0, null);
    }

    /** Fits the bounds into a width x height area at the centre of the map. */
    public static MapStatusUpdate newLatLngBounds(LatLngBounds bounds, int width, int height) {
        return new MapStatusUpdate(null, null, Float.NaN, bounds, width, height, null);
    }

    /** Fits the bounds into the map less the given paddings, zooming as far as they allow. */
    public static MapStatusUpdate newLatLngZoom(LatLngBounds bounds, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        return newLatLngBounds(bounds, paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    /** Fits the bounds into the map less the given paddings. */
    public static MapStatusUpdate newLatLngBounds(LatLngBounds bounds, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        return new MapStatusUpdate(null, null, Float.NaN, bounds, 0, 0, new int[]{paddingLeft, paddingTop, paddingRight, paddingBottom});
    }
}
