/*
 * Converts between latitude/longitude and points on a square world whose side is mWorldWidth,
 * using spherical Mercator formulas. toPoint and toLatLng invert each other, with x growing
 * eastward from longitude -180 and y growing southward.
 */
package ctrip.android.map.baidu.clusterutil.projection;

import com.baidu.mapapi.model.LatLng;
import ctrip.android.map.model.Point;

public class SphericalMercatorProjection {
    final double mWorldWidth;

    public SphericalMercatorProjection(double worldWidth) {
        this.mWorldWidth = worldWidth;
    }

    public Point toPoint(LatLng latLng) {
        double x = latLng.longitude / 360 + .5;
        double siny = Math.sin(Math.toRadians(latLng.latitude));

        // Example: latitude 0 gives siny 0 and log(1) = 0, so y is 0.5, the vertical middle;
        // northern latitudes give y below 0.5.
        double y = 0.5 * Math.log((1 + siny) / (1 - siny)) / -(2 * Math.PI) + .5;

        return new Point(x * mWorldWidth, y * mWorldWidth);
    }

    public LatLng toLatLng(Point point) {
        double x = point.x / mWorldWidth - 0.5;
        double lng = x * 360;

        double y = .5 - (point.y / mWorldWidth);
        double lat = 90 - Math.toDegrees(Math.atan(Math.exp(-y * 2 * Math.PI)) * 2);

        return new LatLng(lat, lng);
    }
}
