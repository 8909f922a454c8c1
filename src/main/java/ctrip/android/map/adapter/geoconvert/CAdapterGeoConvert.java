/*
 * Picks the ConvertCore formula for one ordered pair of the GCJ02, BD09 and WGS84 systems and
 * returns its GeoPoint synchronously.
 */
package ctrip.android.map.adapter.geoconvert;

import ctrip.geo.convert.GeoPoint;
import ctrip.geo.convert.GeoType;

public class CAdapterGeoConvert {

    /**
     * GeoType 转换
     * 同步方法
     * @param lat 原始纬度
     * @param lng 原始经度
     * @param sourceType 原始GeoType
     * @param targetType 需要转换的目标GeoType
     * @return 转换后的 GeoPoint
     */
    public static GeoPoint convertByGeoType(double lat, double lng, GeoType sourceType, GeoType targetType) {
        // A same, null or UNKNOWN type skips conversion. The input numbers come back tagged
        // UNKNOWN rather than with either type, so a caller cannot read the result's type as the
        // target.
        if (sourceType == targetType || sourceType == null || targetType == null || sourceType == GeoType.UNKNOWN || targetType == GeoType.UNKNOWN) {
            return new GeoPoint(lat,lng, GeoType.UNKNOWN);
        }
        /* 国测局加密坐标系 (GCJ-02) <-> 百度加密 (BD-09 ) */
        if (sourceType == GeoType.GCJ02) {
            if (targetType == GeoType.BD09) {
                return ConvertCore.gcj02ToBd09_net(lat, lng);
            } else if (targetType == GeoType.WGS84) {
                return ConvertCore.gcj02ToWgs84_net(lat, lng);
            }
        }
        if (sourceType == GeoType.BD09) {
            if (targetType == GeoType.GCJ02) {
                return ConvertCore.bd09ToGcj02_net(lat, lng);
            } else if (targetType == GeoType.WGS84) {
                return ConvertCore.bd09ToWgs84_net(lat, lng);
            }
        }
        if (sourceType == GeoType.WGS84) {
            if (targetType == GeoType.GCJ02) {
                return ConvertCore.wgs84ToGcj02_net(lat, lng);
            } else if (targetType == GeoType.BD09) {
                return ConvertCore.wgs84ToBd09_net(lat, lng);
            }
        }
        // Reached only when a type is some GeoType other than UNKNOWN, GCJ02, BD09 or WGS84, so
        // callers must be ready for null.
        return null;
    }
}
