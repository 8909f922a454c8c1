/*
 * Computes midpoints and centroids of CtripMapLatLng points after converting each one with
 * convertBD02LatLng. getMidLatlng sends a pair to the great-circle formula in midPoint.
 * getMidLatlngs replaces each array in a list with the centroid from getCenterPoint, which
 * averages the points as unit vectors on a sphere.
 */
package ctrip.android.map.util;

import com.baidu.mapapi.model.LatLng;

import ctrip.android.map.CtripMapLatLng;
import ctrip.geo.convert.GeoType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CTMapCenterPointCalculateUtil {
    /**
     * 取出两点的中点
     * 
     * @param latlng1
     *            first location point
     * @param latlng2
     *            second location point
     * @return center point
     */
    public static CtripMapLatLng getMidLatlng(CtripMapLatLng latlng1,
            CtripMapLatLng latlng2) {
        // A null on either side gives null before any conversion happens.
        if (latlng1 == null || latlng2 == null)
            return null;
        return getCenterPoint2(Arrays.asList(latlng1, latlng2));
    }

    public static List<CtripMapLatLng> getMidLatlngs(
            List<CtripMapLatLng[]> latlngs) {
        List<CtripMapLatLng> midLatlngs = new ArrayList<CtripMapLatLng>();
        try {
            // A null outer list or a null array throws and the catch makes the whole result null.
            // A null element or an empty array only makes that group's entry null, and the entry
            // still stays in the list.
            for (CtripMapLatLng[] ctripLatLngs2 : latlngs) {
                midLatlngs
                        .add(getCenterPoint(new ArrayList<CtripMapLatLng>(Arrays.asList(ctripLatLngs2))));
            }
        } catch (Exception e) {
            return null;
        }
        return midLatlngs;
    }

    /**
     * @param list
     *            location points
     * 
     * @return center Point
     */
    private static CtripMapLatLng getCenterPoint(List<CtripMapLatLng> list) {
        if (list == null || list.size() == 0)
            return null;

        int total = list.size();
        double X = 0, Y = 0, Z = 0;
        // Each point becomes a 3D unit vector. For example, (0°, 0°) gives (1, 0, 0) and (0°, 90°)
        // gives (0, 1, 0).
        for (int i = 0; i < list.size(); i++) {
            CtripMapLatLng point = list.get(i);
            if(point == null){
                return null;
            }
            LatLng baiduPoint = point.convertBD02LatLng();
            double lat, lon, x, y, z;
            lat = baiduPoint.latitude * Math.PI / 180;
            lon = baiduPoint.longitude * Math.PI / 180;
            x = Math.cos(lat) * Math.cos(lon);
            y = Math.cos(lat) * Math.sin(lon);
            z = Math.sin(lat);
            X += x;
            Y += y;
            Z += z;
        }

        // Averaging those two vectors gives (0.5, 0.5, 0). atan2(0.5, 0.5) is a longitude of 45°,
        // and atan2(0, 0.707) is a latitude of 0°, so the centroid is (0°, 45°).
        X = X / total;
        Y = Y / total;
        Z = Z / total;

        double Lon = Math.atan2(Y, X);
        double Hyp = Math.sqrt(X * X + Y * Y);
        double Lat = Math.atan2(Z, Hyp);

        // Arguments go latitude first, then longitude, both converted back to degrees.
        return new CtripMapLatLng(GeoType.BD09, Lat * 180 / Math.PI, Lon * 180
                / Math.PI);
    }

    /**
     * @param list
     *            location points
     * 
     * @return center Point
     */
    private static CtripMapLatLng getCenterPoint2(List<CtripMapLatLng> list) {
        // At least two points are required. Only the first two feed midPoint; later points are
        // checked for null but otherwise ignored.
        if (list == null || list.size() < 2)
            return null;
        for (int i = 0; i < list.size(); i++) {
            CtripMapLatLng point = list.get(i);
            if(point == null){
                return null;
            }
        }
        double[] midPoint = midPoint(list.get(0).convertBD02LatLng().latitude,
                list.get(0).convertBD02LatLng().longitude, list.get(1)
                        .convertBD02LatLng().latitude, list.get(1)
                        .convertBD02LatLng().longitude);

        // The inputs are converted to BD09, so the result is tagged BD09.
        return new CtripMapLatLng(GeoType.BD09, midPoint[0], midPoint[1]);
    }

    /**
     * Takes and returns degrees. Trace for (0, 0) and (0, 90): dLon is π/2, so Bx is 0 and By is
     * 1. lat3 is atan2(0, √2), which is 0, and lon3 is 0 + atan2(1, 1), which is 45°, giving (0,
     * 45).
     */
    public static double[] midPoint(double lat1, double lon1, double lat2,
            double lon2) {

        double dLon = Math.toRadians(lon2 - lon1);

        // convert to radians
        double lat1Rad = Math.toRadians(lat1);
        double lat2Rad = Math.toRadians(lat2);
        double lon1Rad = Math.toRadians(lon1);

        double Bx = Math.cos(lat2Rad) * Math.cos(dLon);
        double By = Math.cos(lat2Rad) * Math.sin(dLon);
        double lat3 = Math.atan2(
                Math.sin(lat1Rad) + Math.sin(lat2Rad),
                Math.sqrt((Math.cos(lat1Rad) + Bx) * (Math.cos(lat1Rad) + Bx)
                        + By * By));
        // Longitude is lon1 plus an offset and is never wrapped. Points at longitudes 175 and -170
        // on the equator give 182.5.
        double lon3 = lon1Rad + Math.atan2(By, Math.cos(lat1Rad) + Bx);

        return new double[] { Math.toDegrees(lat3), Math.toDegrees(lon3) };
    }
}
