/*
 * Map helpers that share no state. They compute a point on a curved arc between two points, and
 * turn scientific-notation doubles into plain text and back. They also fade markers of the Baidu
 * map SDK in and out, build a bounding box from a list of coordinates, and measure the distance
 * between two coordinates with that SDK.
 */
package ctrip.android.map.util;

import androidx.annotation.NonNull;

import com.baidu.mapapi.animation.AlphaAnimation;
import com.baidu.mapapi.animation.Animation;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import ctrip.android.map.CtripMapLatLng;
import ctrip.android.map.CtripMapLatLngBounds;
import ctrip.android.map.model.Point;
import ctrip.foundation.util.LogUtil;

import java.math.BigDecimal;
import java.util.List;

public class MapUtil {



    /**
     * Traces a quadratic Bézier arc bulging to one side of the straight line. The work is done
     * relative to startPoint, with the control point at the midpoint pushed out by half the
     * perpendicular. For example, start (0,0), end (2,0) and degree 0.5 give control (1,-1) and
     * result (1,-0.5). Degree 0 returns start and 1 returns end.
     */
    public static Point getLatLngOnCurve(Point startPoint, Point endPoint, double degree) {
        if(startPoint == null || endPoint == null) {
            return null;
        } else {
            double curveDegree = 0.5D;
            Point vector = new Point(endPoint.x - startPoint.x, endPoint.y - startPoint.y);
            Point middlePoint = new Point(vector.x/2, vector.y/2);
            Point perpendicular = new Point(vector.y, -vector.x);
            Point controlPoint = new Point(middlePoint.x + perpendicular.x * curveDegree, middlePoint.y + perpendicular.y * curveDegree);
            double x = coordOnBezierCurve(0.0D, controlPoint.x, vector.x, degree);
            double y = coordOnBezierCurve(0.0D, controlPoint.y, vector.y, degree);
            CtripMapLatLng curvePoint = new CtripMapLatLng();
            curvePoint.setLatitude(startPoint.y + y);
            curvePoint.setLongitude(startPoint.x + x);
            return new Point(startPoint.x + x, startPoint.y + y);
        }
    }

    /**
     * Standard quadratic Bézier formula for one axis, with t in [0,1] moving from begin to end.
     */
    private static double coordOnBezierCurve(double begin, double control, double end, double t) {
        return (1-t)*(1-t)*begin + 2*t*(1-t)*control + t*t*end;
    }

    /**
     * 得到字面量的double值(不要使用科学计数法)
     */
    public static double getLiteDoubleValue(double value) {
        // For example, 1.0E-5 gives "1.0e-5", which BigDecimal writes as "0.000010" before it is
        // parsed back; values without an exponent are returned as is.
        String text = Double.toString(value).toLowerCase();
        int expIndex = text.indexOf("e");
        if(expIndex != -1) {
            text = new BigDecimal(text).toPlainString();
            return Double.parseDouble(text);
        } else {
            return value;
        }
    }

    /**
     * Fades the marker in from fully transparent to opaque over 200 ms.
     */
    public static void showWithAnimation(@NonNull Marker marker) {
        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(200L);
        marker.setAnimation(animation);
        marker.startAnimation();
    }

    /**
     * Fades the marker out over 200 ms and forwards only the start and end callbacks; cancel and
     * repeat are ignored, so a cancelled fade never reaches the listener.
     */
    public static void disappearWithAnimation(@NonNull Marker marker, @NonNull final SimpleAnimationListener animationListener) {
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(200L);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart() {
                animationListener.onAnimationStart();
            }

            @Override
            public void onAnimationEnd() {
                animationListener.onAnimationEnd();
            }

            @Override
            public void onAnimationCancel() {

            }

            @Override
            public void onAnimationRepeat() {

            }
        });
        marker.setAnimation(animation);
        marker.startAnimation();
    }

    /**
     * No-op defaults, so callers override only the callbacks they need.
     */
    public static class SimpleAnimationListener {
        public void onAnimationStart() {};
        public void onAnimationEnd() {};
    }

    /**
     * Returns null for a null or empty list; elements must be non-null. For example, points
     * (10,20) and (30,5) give north-east (30,20) and south-west (10,5).
     */
    public static CtripMapLatLngBounds getCtripMapLatLngBounds(List<CtripMapLatLng> mapLatLngList) {
        if (mapLatLngList == null || mapLatLngList.size() == 0) return null;

        // Latitude starts at the opposite poles and longitude at the extreme doubles, so the first
        // point always replaces all four bounds.
        double minLat = 90;
        double minLon = Double.MAX_VALUE;
        double maxLat = -90;
        double maxLon = -Double.MAX_VALUE;

        for (CtripMapLatLng point : mapLatLngList) {
            point.convertWGS84LatLng();
            double latitude = point.getLatitude();
            double longitude = point.getLongitude();
            minLat = Math.min(minLat, latitude);
            minLon = Math.min(minLon, longitude);
            maxLat = Math.max(maxLat, latitude);
            maxLon = Math.max(maxLon, longitude);
        }

        CtripMapLatLng northEast = new CtripMapLatLng(null, maxLat, maxLon);
        CtripMapLatLng southWest = new CtripMapLatLng(null, minLat, minLon);
        northEast.convertWGS84LatLng();
        southWest.convertWGS84LatLng();
        return new CtripMapLatLngBounds(northEast, southWest);
    }

    /**
     * Returns -1 when either end is null or when conversion or measuring throws, so callers must
     * treat a negative result as no distance.
     */
    public static double getDistance(CtripMapLatLng start, CtripMapLatLng end) {
        if (start == null || end == null) {
            return -1;
        }
        double distance;
        try {
            LatLng s = start.convertBD02LatLng();
            LatLng e = end.convertBD02LatLng();
            distance = DistanceUtil.getDistance(s, e);
        } catch (Throwable e) {
            LogUtil.e("DistanceUtil.getDistance", e);
            distance = -1;
        }
        return distance;
    }
}
