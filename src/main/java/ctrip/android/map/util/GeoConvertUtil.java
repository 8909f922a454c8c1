/*
 * Converts coordinates between WGS84, GCJ02 and BD09 with closed-form formulas, returning each
 * result as a GeoPoint tagged with its system. GCJ02 is the hub: BD09 to or from WGS84 goes
 * through GCJ02. The GCJ02/BD09 pair works in polar form, while the WGS84/GCJ02 pair adds offsets
 * from transformLat and transformLng. Every method takes latitude before longitude.
 */
package ctrip.android.map.util;

import ctrip.geo.convert.GeoPoint;
import ctrip.geo.convert.GeoType;

class GeoConvertUtil {

    private static final double pi = 3.141592653589793;
    /**
     * pi scaled by 3000/180, about 52.36, used inside the BD09 sine and cosine perturbation terms.
     */
    private static final double x_pi = 3.14159265358979324 * 3000.0 / 180.0;
    private static final double a = 6378245.0;
    private static final double ee = 0.00669342162296594323;

    static GeoPoint gcj02ToBd09_net(double lat_gcj02, double lon_gcj02) {

        double x = lon_gcj02, y = lat_gcj02;
        // The GCJ02 point is treated as a vector (lon, lat); its length z and angle theta get
        // small sine and cosine nudges, then 0.0065 is added to longitude and 0.006 to latitude.
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * x_pi);
        double lon_bd09 = (z * Math.cos(theta) + 0.0065);
        double lat_bd09 = (z * Math.sin(theta) + 0.006);
        return new GeoPoint(lat_bd09, lon_bd09, GeoType.BD09);
    }

    static GeoPoint bd09ToGcj02_net(double lat_bd09, double lon_bd09) {
        // Undoes gcj02ToBd09_net in reverse order: the shifts are removed first, then the
        // perturbations are subtracted from length and angle.
        double x = lon_bd09 - 0.0065, y = lat_bd09 - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);
        double lon_gcj02 = z * Math.cos(theta);
        double lat_gcj02 = z * Math.sin(theta);
        return new GeoPoint(lat_gcj02, lon_gcj02, GeoType.GCJ02);
    }

    static GeoPoint wgs84ToGcj02_net(double lat_wgs84, double lon_wgs84)
    {
        double mgLat, mgLon;

        // The polynomials see the point shifted by 35 in latitude and 105 in longitude;
        // transformLat and transformLng take the longitude offset as x and the latitude offset as
        // y.
        double dLat = lat_wgs84 - 35.0;
        double dLon = lon_wgs84 - 105.0;

        mgLat = transformLat(dLon, dLat);
        mgLon = transformLng(dLon, dLat);

        // The polynomial outputs become degree offsets through terms built from a, ee and the sine
        // of the input latitude; the longitude offset also divides by cos(radLat).
        double radLat = lat_wgs84 / 180.0 * pi;
        double magic = Math.sin(radLat);
        magic = 1 - ee * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        dLat = (mgLat * 180.0) / ((a * (1 - ee)) / (magic * sqrtMagic) * pi);
        dLon = (mgLon * 180.0) / (a / sqrtMagic * Math.cos(radLat) * pi);

        double lat_gcj02 = lat_wgs84 + dLat;
        double lon_gcj02 = lon_wgs84 + dLon;
        return new GeoPoint(lat_gcj02, lon_gcj02, GeoType.GCJ02);
    }

    static GeoPoint gcj02ToWgs84_net(double lat_gcj02, double lon_gcj02)
    {
        double mgLat, mgLon;

        // One-step inverse: the forward offset d is evaluated at the GCJ02 point itself, and the
        // returned 2*gcj - (gcj + d) equals gcj - d.
        double dLat = lat_gcj02 - 35.0;
        double dLon = lon_gcj02 - 105.0;

        mgLat = transformLat(dLon, dLat);
        mgLon = transformLng(dLon, dLat);

        double radLat = lat_gcj02 / 180.0 * pi;
        double magic = Math.sin(radLat);
        magic = 1 - ee * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        dLat = (mgLat * 180.0) / ((a * (1 - ee)) / (magic * sqrtMagic) * pi);
        dLon = (mgLon * 180.0) / (a / sqrtMagic * Math.cos(radLat) * pi);

        double lat_wgs84 = lat_gcj02 + dLat;
        double lon_wgs84 = lon_gcj02 + dLon;

        return new GeoPoint(2 * lat_gcj02 - lat_wgs84, 2 * lon_gcj02 - lon_wgs84, GeoType.WGS84);
    }

    static GeoPoint wgs84ToBd09_net(double lat_wgs84, double lon_wgs84)
    {
        // WGS84 to BD09 goes through GCJ02 as an intermediate step.
        GeoPoint gcjPoint = wgs84ToGcj02_net(lat_wgs84, lon_wgs84);
        return gcj02ToBd09_net(gcjPoint.latitude, gcjPoint.longitude);
    }

    static GeoPoint bd09ToWgs84_net(double lat_bd09, double lon_bd09)
    {
        // BD09 to WGS84 goes through GCJ02, so it inherits the one-step inverse of
        // gcj02ToWgs84_net.
        GeoPoint gcjPoint = bd09ToGcj02_net(lat_bd09, lon_bd09);
        return gcj02ToWgs84_net(gcjPoint.latitude, gcjPoint.longitude);
    }

    static double transformLat(double x, double y) {
        // sqrt(abs(x)) keeps the term defined when the shifted longitude is negative.
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * pi) + 40.0 * Math.sin(y / 3.0 * pi)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * pi) + 320 * Math.sin(y * pi / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    static double transformLng(double x, double y) {
        // Same sine series as transformLat, but with a different base polynomial and the later
        // terms driven by x instead of y.
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * pi) + 40.0 * Math.sin(x / 3.0 * pi)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * pi) + 300.0 * Math.sin(x / 30.0 * pi)) * 2.0 / 3.0;
        return ret;
    }


}
