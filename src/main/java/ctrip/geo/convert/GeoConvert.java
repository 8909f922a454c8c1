/*
 * Converts a latitude/longitude between the WGS84, GCJ02 and BD09 coordinate systems and reports
 * the outcome in a ConvertResult holding a result code and a GeoPoint, or null on error.
 * convertByMap first turns a MapType into the GeoType that map uses at the point's area, then
 * hands off to convertByGeoPoint. convertByGeoPoint validates again and returns points classified
 * as OVERSEA unchanged as WGS84. Other points go to one of six private formulas, and BD09
 * conversions to or from WGS84 pass through GCJ02. GeoUtil supplies both the validity check and
 * the area classification that decide each path.
 */
package ctrip.geo.convert;

/**
 * 坐标转换工具类, 主要是对各种坐标+地图转换为标准的WGS84坐标<br/>
 * 可用于转换出百度地图和高德地图的可用标准<br/>
 */
public class GeoConvert {
    /**
     * a and ee are used only to scale the offsets in wgs84ToGcj02_net and gcj02ToWgs84_net; pi is
     * used there and inside transformLat and transformLng.
     */
    static double a = 6378245.0;
    static double ee = 0.00669342162296594323;
    static double pi = 3.1415926535897932384626;
    /**
     * x_pi is pi scaled by 3000/180 and is used only by the GCJ02/BD09 formulas.
     */
    static double x_pi = 3.14159265358979324 * 3000.0 / 180.0;

    /**
     * 将坐标点从源地图类型转换成目标地图,要求传入的坐标点需要有正确的地图类型<br/>
     * 百度地图使用: GeoType.BD09,Amap: GeoType.GCJ02 <br/>
     * 对于国外和默认的坐标,请使用GeoType.WGS84<br/>
     * 该方法接收经纬度和地图类型进行转换<br/>
     *
     * @param latitude        纬度
     * @param longitude       经度
     * @param source          源地图（高德地图，百度地图）
     * @param destinationType 目标地图类型,使用{@link GeoType},不支持百度和高德地图以外的转换
     * @return 如果转换成功, geoPoint中可以获取转换后的坐标，{@linkplain ConvertResult.Result}中会有结果码,
     * 转换失败时geoPoint会被设置为null
     */
    public static ConvertResult convertByMap(double latitude, double longitude, MapType source, GeoType destinationType) {
        ConvertResult result = new ConvertResult();
        //判断是否是合法的经纬度
        GeoPoint curGeoPoint = new GeoPoint(latitude, longitude, GeoType.UNKNOWN);
        // Coordinates are checked before the type arguments, so an invalid point reports
        // ERROR_INVALIDATE_GEOPOINT even when a type is also null.
        if (!GeoUtil.isValidGeoPoint(curGeoPoint)) {
            result.geoPoint = null;
            result.result = ConvertResult.Result.ERROR_INVALIDATE_GEOPOINT;
            return result;
        }
        //判断是否合法的参数
        if (source == null || destinationType == null || destinationType == GeoType.UNKNOWN) {
            result.geoPoint = null;
            result.result = ConvertResult.Result.ERROR_INVALIDATE_INPUT_TYPE;
            return result;
        }
        //不在大陆和港澳台地区,直接返回 wgs84
        AreaType areaType = GeoUtil.getAreaType(latitude, longitude);
        // Overseas points come back with their input coordinates tagged WGS84 whatever the source
        // map; a non-WGS84 destination still gets the point, but with a warning code instead of
        // SUCCESS.
        if (areaType == AreaType.OVERSEA) {
            result.geoPoint = new GeoPoint(latitude, longitude, GeoType.WGS84);
            result.result = ConvertResult.Result.SUCCESS;
            //在海外和未知区域使用WGS84
            if (destinationType != GeoType.WGS84) {
                result.result = ConvertResult.Result.WARNING_INCORRECT_TARGET_GEOTYPE;
            }
            return result;
        }
        //根据地图类型获取经纬度
        GeoType geoType = getLatLngTypeFromMap(curGeoPoint, source);
        // convertByGeoPoint repeats the validity and area checks on the same coordinates.
        return convertByGeoPoint(latitude, longitude, geoType, destinationType);
    }

    /**
     * 将坐标点从源坐标类型转换成目标坐标类型。<br/>
     * <b>百度地图使用: GeoType.BD09,Amap: GeoType.GCJ02,对于国外和默认的坐标,请使用GeoType.WGS84</b><br/>
     * <b>目前只支持高德和百度,若不是百度和高德的GeoType会默认为是标准的WGS84</b><br/>
     *
     * @param latitude        纬度
     * @param longitude       经度
     * @param sourceType      源坐标类型
     * @param destinationType 目标地图类型,使用{@link GeoType},不支持百度和高德地图以外的转换
     * @return 如果转换成功, geoPoint中可以获取转换后的坐标，{@linkplain ConvertResult.Result}中会有结果码,
     * 转换失败时geoPoint会被设置为null
     */
    public static ConvertResult convertByGeoPoint(double latitude, double longitude, GeoType sourceType, GeoType destinationType) {
        ConvertResult result = new ConvertResult();
        // UNKNOWN here only serves the validity check; the real source type is applied further
        // down.
        GeoPoint curGeoPoint = new GeoPoint(latitude, longitude, GeoType.UNKNOWN);
        if (!GeoUtil.isValidGeoPoint(curGeoPoint)) {
            result.geoPoint = null;
            result.result = ConvertResult.Result.ERROR_INVALIDATE_GEOPOINT;
            return result;
        }
        // Unlike convertByMap, an UNKNOWN source type is rejected here as well.
        if (sourceType == null || destinationType == null || destinationType == GeoType.UNKNOWN || sourceType == GeoType.UNKNOWN) {
            result.geoPoint = null;
            result.result = ConvertResult.Result.ERROR_INVALIDATE_INPUT_TYPE;
            return result;
        }
        AreaType areaType = GeoUtil.getAreaType(latitude, longitude);
        if (areaType == AreaType.OVERSEA) {
            result.geoPoint = new GeoPoint(latitude, longitude, GeoType.WGS84);
            result.result = ConvertResult.Result.SUCCESS;
            //在海外和未知区域使用WGS84
            if (destinationType != GeoType.WGS84) {
                result.result = ConvertResult.Result.WARNING_INCORRECT_TARGET_GEOTYPE;
            }
            return result;
        }
        // Same-type requests return the input unchanged; for example, GCJ02 to GCJ02 at (39.9,
        // 116.4) gives (39.9, 116.4) tagged GCJ02.
        if (sourceType == destinationType) {
            result.geoPoint = new GeoPoint(latitude, longitude, destinationType);
            result.result = ConvertResult.Result.SUCCESS;
            return result;
        }
        // Every branch below assigns a non-null point, so SUCCESS is set once in advance.
        result.result = ConvertResult.Result.SUCCESS;
        // Only GCJ02 and BD09 are tested as sources, and any other source falls to the last branch
        // as WGS84. Within each branch, a destination other than the one named takes the inner
        // else; for example, GCJ02 to WGS84 uses gcj02ToWgs84_net.
        if (sourceType == GeoType.GCJ02) {
            if (destinationType == GeoType.BD09) {
                result.geoPoint = gcj02ToBd09_net(latitude, longitude);
            } else {
                result.geoPoint = gcj02ToWgs84_net(latitude, longitude);
            }
        } else if (sourceType == GeoType.BD09) {
            if (destinationType == GeoType.GCJ02) {
                result.geoPoint = bd09ToGcj02_net(latitude, longitude);
            } else {
                result.geoPoint = bd09ToWgs84_net(latitude, longitude);
            }
        } else {
            if (destinationType == GeoType.GCJ02) {
                result.geoPoint = wgs84ToGcj02_net(latitude, longitude);
            } else {
                result.geoPoint = wgs84ToBd09_net(latitude, longitude);
            }
        }
        return result;
    }

    /**
     * GCJ02 -> BD09
     */
    private static GeoPoint gcj02ToBd09_net(double gcj_lat, double gcj_lon) {
        // Adjusts the point's polar form, adding at most 0.00002 to the radius z and at most
        // 0.000003 radians to the angle theta. It then adds fixed offsets of 0.0065 to longitude
        // and 0.006 to latitude.
        double x = gcj_lon, y = gcj_lat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * x_pi);
        double bd_lng = z * Math.cos(theta) + 0.0065;
        double bd_lat = z * Math.sin(theta) + 0.006;
        return new GeoPoint(bd_lat, bd_lng, GeoType.BD09);
    }

    private static GeoPoint bd09ToGcj02_net(double bd_lat, double bd_lon) {
        // Reverses gcj02ToBd09_net by removing the fixed offsets first, then subtracting the small
        // radius and angle terms. Those terms are computed from the shifted BD09 values rather
        // than the GCJ02 ones, so the inverse is approximate.
        double x = bd_lon - 0.0065;
        double y = bd_lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);
        double gcj_lng = z * Math.cos(theta);
        double gcj_lat = z * Math.sin(theta);
        return new GeoPoint(gcj_lat, gcj_lng, GeoType.GCJ02);
    }

    private static GeoPoint wgs84ToGcj02_net(double wgs84_lat, double wgs84_lng) {
        // Offsets are computed from the point relative to longitude 105 and latitude 35. For
        // example, a point exactly there gives x = y = 0, so transformLat returns -100 and
        // transformLng returns 300 before scaling.
        double dLat = transformLat(wgs84_lng - 105.0, wgs84_lat - 35.0);
        double dLng = transformLng(wgs84_lng - 105.0, wgs84_lat - 35.0);
        double radLat = wgs84_lat / 180.0 * pi;
        // magic = 1 - ee·sin²(lat), and its square root scales the raw offsets into degrees. dLng
        // also divides by cos(lat), so the longitude shift grows with latitude.
        double magic = Math.sin(radLat);
        magic = 1 - ee * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((a * (1 - ee)) / (magic * sqrtMagic) * pi);
        dLng = (dLng * 180.0) / (a / sqrtMagic * Math.cos(radLat) * pi);
        double mgLat = wgs84_lat + dLat;
        double mgLng = wgs84_lng + dLng;
        return new GeoPoint(mgLat, mgLng, GeoType.GCJ02);
    }

    /**
     * 以GCJ02坐标计算偏移量并反向减去, 得到近似的WGS84坐标
     */
    private static GeoPoint gcj02ToWgs84_net(double gcj_lat, double gcj_lng) {
        double dLat = transformLat(gcj_lng - 105.0, gcj_lat - 35.0);
        double dLng = transformLng(gcj_lng - 105.0, gcj_lat - 35.0);
        double radLat = gcj_lat / 180.0 * pi;
        double magic = Math.sin(radLat);
        magic = 1 - ee * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((a * (1 - ee)) / (magic * sqrtMagic) * pi);
        dLng = (dLng * 180.0) / (a / sqrtMagic * Math.cos(radLat) * pi);
        // Both lines reduce to the GCJ02 value minus the offset; for example, gcj_lat*2 - (gcj_lat
        // + dLat) = gcj_lat - dLat.
        double wgsLat = gcj_lat * 2 - (gcj_lat + dLat);
        double wgsLng = 2 * gcj_lng - (gcj_lng + dLng);
        return new GeoPoint(wgsLat, wgsLng, GeoType.WGS84);
    }

    private static GeoPoint wgs84ToBd09_net(double wgsLat, double wgsLng) {
        // No direct formula exists here, so this chains through GCJ02; bd09ToWgs84_net chains the
        // same way in reverse and carries the approximation of both inverse steps.
        GeoPoint gcj = wgs84ToGcj02_net(wgsLat, wgsLng);
        return gcj02ToBd09_net(gcj.latitude, gcj.longitude);
    }

    private static GeoPoint bd09ToWgs84_net(double bd_lat, double bd_lng) {
        GeoPoint gcj = bd09ToGcj02_net(bd_lat, bd_lng);
        return gcj02ToWgs84_net(gcj.latitude, gcj.longitude);
    }

    private static double transformLat(double x, double y) {
        // Math.abs keeps the square root defined for points west of longitude 105, where x is
        // negative.
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * pi) + 40.0 * Math.sin(y / 3.0 * pi)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * pi) + 320 * Math.sin(y * pi / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLng(double x, double y) {
        // Same shape as transformLat, but with a constant of 300, and the last two sine lines are
        // driven by x instead of y.
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * pi) + 40.0 * Math.sin(x / 3.0 * pi)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * pi) + 300.0 * Math.sin(x / 30.0 * pi)) * 2.0 / 3.0;
        return ret;
    }

    /**
     * 根据使用的地图枚举判断国内的坐标属性值,
     * 百度地图使用:GeoType.BD09
     * 高德地图使用:GeoType.GCJ02(台湾地区为GeoType.WGS84)
     * 其他地图在大陆采用GeoType.GCJ02, 其余地区采用GeoType.WGS84
     */
    private static GeoType getLatLngTypeFromMap(GeoPoint geoPoint, MapType map) {
        // WGS84 is the default and is kept for OVERSEA points.
        GeoType geoType = GeoType.WGS84;
        AreaType areaType = GeoUtil.getAreaType(geoPoint.latitude, geoPoint.longitude);
        if (areaType != AreaType.OVERSEA) {
            if (map == MapType.Baidu) {
                geoType = GeoType.BD09;
            } else if (map == MapType.Amap) {
                // Amap is taken as WGS84 only in TAIWAN and as GCJ02 in every other non-oversea
                // area; Baidu is BD09 in all of them.
                if (areaType == AreaType.TAIWAN) {
                    geoType = GeoType.WGS84;
                } else {
                    geoType = GeoType.GCJ02;
                }
            } else {
                // Maps other than Baidu and Amap use GCJ02 only in MAINLAND, and any other
                // non-oversea area gives WGS84.
                if (areaType == AreaType.MAINLAND) {
                    geoType = GeoType.GCJ02;
                } else {
                    geoType = GeoType.WGS84;
                }
            }
        }
        return geoType;
    }


}
