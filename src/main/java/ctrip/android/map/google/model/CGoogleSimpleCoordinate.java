/*
 * Plain latitude/longitude pair read from Google map data. Turning it into a CtripMapLatLng tags
 * it GCJ02 when the point is in mainland China and WGS84 otherwise. The reverse direction first
 * converts any CtripMapLatLng to the Google map type, then copies its latitude and longitude.
 */
package ctrip.android.map.google.model;

import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTLocationUtil;
import ctrip.android.map.CtripMapLatLng;
import ctrip.android.map.model.MapType;
import ctrip.android.map.util.GeoUtils;
import ctrip.geo.convert.GeoType;

import java.io.Serializable;

/**
 * 参考googlemap的数据，为经纬度
 */
public class CGoogleSimpleCoordinate implements Serializable {
    public double lat;
    public double lng;

    public CGoogleSimpleCoordinate() {
    }

    public CGoogleSimpleCoordinate(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    /**
     * 转为CtripMapLatLng
     */
    public CtripMapLatLng toCtripMapLatLng() {
        return toCtripMapLatLngByGoogleCoordinate(lat, lng);
    }

    /**
     * 转换坐标系到地图数据
     *
     * @param googleLng goolgemap里面取的是GOOGLE，如果时海外是没有偏移的，如果是国内需要加偏移
     */
    public static CtripMapLatLng toCtripMapLatLngByGoogleCoordinate(double googleLat, double googleLng) {
        CTCoordinate2D GoogleCoordinate = new CTCoordinate2D(googleLng, googleLat);
        // Only the geo type tag depends on the mainland check; the latitude and longitude values
        // are passed through unchanged.
        GeoType geoType = CTLocationUtil.isMainlandLocation(GoogleCoordinate) ? GeoType.GCJ02 : GeoType.WGS84;
        return new CtripMapLatLng(geoType, googleLat, googleLng);
    }

    /**
     * 转换为GOOGLE坐标系下的简单坐标
     */
    public static CGoogleSimpleCoordinate translateToSimpleCoordinate(CtripMapLatLng latLng) {
        if (latLng == null) {
            return null;
        }
        // A null input returns null before any conversion; otherwise the converted coordinates,
        // not the input's own values, are stored.
        latLng = GeoUtils.convertGeoType(latLng, MapType.GOOGLE);
        return new CGoogleSimpleCoordinate(latLng.getLatitude(), latLng.getLongitude());
    }
}
