// Stand-in for the Baidu map SDK's coordinate helper: BD-09 longitude/latitude to Baidu's planar
// (Mercator, metres) coordinates, computed with the spherical Mercator formula.
package com.baidu.mapapi.model;

import com.baidu.mapapi.model.inner.GeoPoint;

public class CoordUtil {
    private static final double EARTH_RADIUS = 6378137.0;

    public static GeoPoint ll2mc(LatLng latLng) {
        double x = Math.toRadians(latLng.longitude) * EARTH_RADIUS;
        double lat = Math.max(-85.0, Math.min(85.0, latLng.latitude));
        double y = Math.log(Math.tan(Math.PI / 4 + Math.toRadians(lat) / 2)) * EARTH_RADIUS;
        return new GeoPoint(y, x);
    }
}
