/*
 * Closed-form conversions between WGS84, GCJ02 and BD09. WGS84 and GCJ02 are linked by a
 * latitude/longitude shift built from transformLat and transformLng and scaled by a and ee. GCJ02
 * and BD09 are linked by a small polar nudge plus a fixed offset that uses x_pi. The two
 * BD09/WGS84 methods chain both steps through GCJ02.
 */
package ctrip.android.map.adapter.geoconvert;

import ctrip.geo.convert.GeoPoint;
import ctrip.geo.convert.GeoType;

/**
 * GCJ-02 坐标系简介
 * 谷歌在国内使用的，就是GCJ-02坐标系——火星坐标系。
 * 它是之前由中国国测局使用网络加密算法在国际标准 WGS84 坐标系基础上生成的，
 * 有时候也称作国测局坐标，以至于被大家称作“中国人自己的坐标系”。在中国，必须至少使用 GCJ-02 对地理位置进行首次加密，国人直观但是不宜记录的原始坐标系，必须进行二次加密。
 * <p>
 * BD-09 坐标系简介
 * BD-09 就是 GCJ-02 进行二次加密后诞生的新版坐标，新版坐标只在百度上使用，所以冠以 BD 之名，02 代表第二次加密。
 */
class ConvertCore {

    static final double pi = 3.1415926535897932384626;
    /**
     * a serves as the radius and ee as the squared eccentricity in the curvature terms that scale
     * the WGS84/GCJ02 shift.
     */
    static final double a = 6378245.0;
    static final double ee = 0.00669342162296594323;
    /**
     * Only the BD09 nudge terms use x_pi.
     */
    static final double x_pi = 3.14159265358979324 * 3000.0 / 180.0;

    /**
     * 百度 BD09（百度坐标系）
     * 火星 GCJ02（国测局坐标系）
     * ----------------------
     * <p>
     * // 将 GCJ-02 坐标转换成 BD-09 坐标
     * // 纬度，经度，初始坐标类型
     */
    static GeoPoint gcj02ToBd09_net(double gg_lat, double gg_lng) {
        double x = gg_lng, y = gg_lat;
        // Converts to polar form, nudges the radius and angle by tiny sine/cosine terms, then adds
        // 0.0065 to longitude and 0.006 to latitude.
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * x_pi);
        double bd_lng = z * Math.cos(theta) + 0.0065;
        double bd_lat = z * Math.sin(theta) + 0.006;
        return new GeoPoint(bd_lat, bd_lng, GeoType.BD09);
    }

    /**
     * // 将 BD-09 坐标转换成 GCJ-02 坐标
     * // 纬度，经度，初始坐标类型
     */
    static GeoPoint bd09ToGcj02_net(double bd_lat, double bd_lng) {
        // Reverses gcj02ToBd09_net step by step: it removes the offset first, then subtracts
        // nudges computed at the shifted point, so a round trip is close but not exact.
        double x = bd_lng - 0.0065, y = bd_lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);
        double gg_lng = z * Math.cos(theta);
        double gg_lat = z * Math.sin(theta);
        return new GeoPoint(gg_lat, gg_lng, GeoType.GCJ02);
    }

    //WGS84转GCj02
    static GeoPoint wgs84ToGcj02_net(double wgs84Lat, double wgs84Lng) {
        // The shift is evaluated at the point's degree offsets from longitude 105, latitude 35.
        double dLat = transformLat(wgs84Lng - 105.0, wgs84Lat - 35.0);
        double dLon = transformLng(wgs84Lng - 105.0, wgs84Lat - 35.0);
        double radLat = wgs84Lat / 180.0 * pi;
        double magic = Math.sin(radLat);
        magic = 1 - ee * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        // Divides by the meridian and parallel radii of curvature and multiplies by 180/pi,
        // turning the shifts into degrees. The cos(radLat) factor makes the longitude shift larger
        // at higher latitudes.
        dLat = (dLat * 180.0) / ((a * (1 - ee)) / (magic * sqrtMagic) * pi);
        dLon = (dLon * 180.0) / (a / sqrtMagic * Math.cos(radLat) * pi);
        return new GeoPoint(wgs84Lat + dLat, wgs84Lng + dLon, GeoType.GCJ02);
    }

    // GCJ02 To WGS84
    static GeoPoint gcj02ToWgs84_net(double gcjLat, double gcjLng) {
        double dLat = transformLat(gcjLng - 105.0, gcjLat - 35.0);
        double dLon = transformLng(gcjLng - 105.0, gcjLat - 35.0);
        double radLat = gcjLat / 180.0 * pi;
        double magic = Math.sin(radLat);
        magic = 1 - ee * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((a * (1 - ee)) / (magic * sqrtMagic) * pi);
        dLon = (dLon * 180.0) / (a / sqrtMagic * Math.cos(radLat) * pi);
        double mgLat = gcjLat + dLat;
        double mgLon = gcjLng + dLon;
        // Twice gcj minus (gcj + shift) equals gcj minus the shift computed at the GCJ02 point
        // itself. This approximates the inverse of wgs84ToGcj02_net but does not undo it exactly.
        return new GeoPoint(gcjLat * 2 - mgLat, gcjLng * 2 - mgLon, GeoType.WGS84);
    }

    static GeoPoint wgs84ToBd09_net(double wgs84Lat, double wgs84Lng) {
        GeoPoint geoPoint = wgs84ToGcj02_net(wgs84Lat, wgs84Lng);
        return gcj02ToBd09_net(geoPoint.latitude, geoPoint.longitude);
    }

    /**
     * Approximate, since it chains both inverse steps.
     */
    static GeoPoint bd09ToWgs84_net(double bdLat, double bdLng) {
        GeoPoint geoPoint = bd09ToGcj02_net(bdLat, bdLng);
        return gcj02ToWgs84_net(geoPoint.latitude, geoPoint.longitude);
    }

    /**
     * Polynomial plus sine terms in the degree offsets x (longitude) and y (latitude); callers
     * scale the result into degrees.
     */
    static double transformLat(double x, double y)
    {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * pi) + 40.0 * Math.sin(y / 3.0 * pi)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * pi) + 320 * Math.sin(y * pi / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    /**
     * Same shape as transformLat, but with its own coefficients and with all periodic terms in x.
     */
    static double transformLng(double x, double y)
    {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * pi) + 40.0 * Math.sin(x / 3.0 * pi)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * pi) + 300.0 * Math.sin(x / 30.0 * pi)) * 2.0 / 3.0;
        return ret;
    }


}
