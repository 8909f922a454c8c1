package ctrip.android.map.model;

/**
 * 坐标系类型：GPS, BAIDU,高德
 */
public class CtripLatLng {
    /**
     * 坐标系类型
     */
    public enum CTLatLngType {
        /** 高德使用的坐标系 */
        COMMON,
        /** 百度使用的坐标系 */
        BAIDU,
        /** 裸GPS坐标系 */
        GPS;

        /**
         * Gives the same strings as getLatLngType, so both must change together.
         */
        @Override
        public String toString() {
            switch (this) {
                case COMMON:
                    return "gcj02";
                case BAIDU:
                    return "bd09";
                case GPS:
                    return "wgs84";
                default:
                    return "gcj02";
            }
        }
    }

    /**
     * 坐标类型定义
     * @param lat 纬度
     * @param lng 经度
     * @param latLngType 坐标类型
     */
    public CtripLatLng(double lat, double lng, CTLatLngType latLngType) {
        latitude = lat;
        longitude = lng;
        mCTLatLngType = latLngType;

        // isBaiduLatLng is only ever set to true here; a null type keeps it false and
        // mCTLatLngType becomes null.
        if (latLngType == CTLatLngType.BAIDU) isBaiduLatLng = true;
    }

    /**
     * 默认使用的是高德coordinate坐标
     * @param lat 纬度
     * @param lng 经度
     */
    public CtripLatLng(double lat, double lng) {
        this(lat, lng, CTLatLngType.COMMON);
    }

    /**
     * 常用的只有高德和Baidu坐标 ，如无特殊需要请使用CtripLatLng(double lat, double lng)
     * @param lat 纬度
     * @param lng 经度
     * @param isBaiduLatLng true:百度坐标系  false：高德coordinate坐标
     */
    @Deprecated
    public CtripLatLng(double lat, double lng, boolean isBaiduLatLng) {
        // true maps to BAIDU and false to COMMON; GPS cannot be expressed through this
        // constructor.
        this(lat, lng, isBaiduLatLng ? CTLatLngType.BAIDU : CTLatLngType.COMMON);
    }

    /**
     * 是否是百度坐标
     */
    public boolean isBaiduLatLng = false;
    /**
     * 坐标系类型
     */
    public CTLatLngType mCTLatLngType = CTLatLngType.COMMON;
    /**
     * 纬度
     *
     */
    public double latitude;
    /**
     * 经度
     *
     */
    public double longitude;

    /**
     * 获取公共坐标系类型 目前只有百度、高德和GPS，默认为高德
     * 
     * @return
     */
    public String getLatLngType() {
        // A null mCTLatLngType, possible through the public field or a null constructor argument,
        // makes this switch throw NullPointerException.
        switch (mCTLatLngType) {
            case COMMON:
                return "gcj02";
            case BAIDU:
                return "bd09";
            case GPS:
                return "wgs84";
            default:
                return "gcj02";
        }
    }
}
