// Stand-in for the Baidu map SDK's screen projection: converts between coordinates and pixels of
// the map view with the spherical Mercator projection at the map's current centre and zoom
// (256 << zoom pixels around the world).
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class Projection {
    private final BaiduMap map;

    Projection(BaiduMap map) {
        this.map = map;
    }

    public Point toScreenLocation(LatLng latLng) {
        if (latLng == null) {
            return null;
        }
        return toScreen(latLng, map.target(), map.zoom());
    }

    public LatLng fromScreenLocation(Point point) {
        if (point == null) {
            return null;
        }
        return fromScreen(point.x, point.y, map.target(), map.zoom());
    }

    Point toScreen(LatLng latLng, LatLng center, float zoom) {
        double world = worldSize(zoom);
        double x = map.centerX() + (mercatorX(latLng.longitude) - mercatorX(center.longitude)) * world;
        double y = map.centerY() + (mercatorY(latLng.latitude) - mercatorY(center.latitude)) * world;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    LatLng fromScreen(double x, double y, LatLng center, float zoom) {
        double world = worldSize(zoom);
        double mx = mercatorX(center.longitude) + (x - map.centerX()) / world;
        double my = mercatorY(center.latitude) + (y - map.centerY()) / world;
        return new LatLng(latitudeOf(my), mx * 360.0 - 180.0);
    }

    static double worldSize(float zoom) {
        return 256.0 * Math.pow(2, zoom);
    }

    static double mercatorX(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    static double mercatorY(double latitude) {
        double lat = Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, latitude)));
        return (1 - Math.log(Math.tan(lat) + 1 / Math.cos(lat)) / Math.PI) / 2;
    }

    static double latitudeOf(double mercatorY) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * mercatorY))));
    }
}
