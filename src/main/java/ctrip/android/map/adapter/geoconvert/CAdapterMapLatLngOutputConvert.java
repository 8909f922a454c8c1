/*
 * Labels raw lat/lng reported by a map SDK with a coordinate type, without changing the numbers.
 * Baidu points are tagged BD09 when CTLocationUtil places them in the domestic region, and
 * Google/GMS points are tagged GCJ02 when it places them in the mainland region. Otherwise either
 * is tagged WGS84, and Mapbox points always are.
 */
package ctrip.android.map.adapter.geoconvert;

import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTLocationUtil;
import ctrip.android.map.adapter.model.CAdapterMapCoordinate;
import ctrip.android.map.adapter.type.CAdapterMapCoordinateType;
import ctrip.android.map.adapter.type.CAdapterMapType;

public class CAdapterMapLatLngOutputConvert {

    /**
     * AdapterMap 事业部统一使用 携程坐标点，原生组件回调后需要将原生坐标点，自动转换为携程坐标点
     * 根据当前库的类型 转换为百度，Google等类型的坐标
     * @param lat 原生坐标点纬度
     * @param lng 原生坐标点经度
     * @param adapterMapType 当前AdapterMapType
     * @return 转换为携程坐标点
     */
    public static CAdapterMapCoordinate convertToCoordinateWithMapType(double lat, double lng, CAdapterMapType adapterMapType) {
        // Any other map type, null included, returns null.
        if (adapterMapType == CAdapterMapType.BAIDU) {
            return convertCoordinateFormBDLatLng(lat, lng);
        } else if (adapterMapType == CAdapterMapType.GOOGLE || adapterMapType == CAdapterMapType.GMS) {
            return convertToCoordinateFromGoogleLatLng(lat, lng);
        } else if (adapterMapType == CAdapterMapType.MAPBOX) {
            return convertToCoordinateFromMapboxLatLng(lat, lng);
        }
        return null;
    }

    /**
     * 百度坐标点，转换成携程坐标点
     * @param lat 百度坐标点
     * @param lng 百度坐标点
     * @return 返回携程坐标点
     */
    private static CAdapterMapCoordinate convertCoordinateFormBDLatLng(double lat, double lng) {
        String coordinateType = CAdapterMapCoordinateType.WGS84;
        // The SDK's numbers are wrapped, longitude first, only for the region test; lat and lng
        // are returned exactly as received.
        CTCoordinate2D realWGS84ApiCoordinate = new CTCoordinate2D(lng, lat);
        boolean isInland = CTLocationUtil.isDemosticLocation(realWGS84ApiCoordinate);
        if (isInland) {
            coordinateType = CAdapterMapCoordinateType.BD09;
        }
        return new CAdapterMapCoordinate(coordinateType, lat, lng);
    }

    /**
     * Google坐标点，转换成携程坐标点
     * @param lat Google坐标点
     * @param lng Google坐标点
     * @return 返回携程V2协议坐标点
     */
    private static CAdapterMapCoordinate convertToCoordinateFromGoogleLatLng(double lat, double lng) {
        String coordinateType = CAdapterMapCoordinateType.WGS84;
        CTCoordinate2D realWGS84ApiCoordinate = new CTCoordinate2D(lng, lat);
        // Google uses the mainland test rather than the domestic one, the same test the input side
        // uses to choose GCJ02.
        boolean isInland = CTLocationUtil.isMainlandLocation(realWGS84ApiCoordinate);
        if (isInland) {
            coordinateType = CAdapterMapCoordinateType.GCJ02;
        }
        return new CAdapterMapCoordinate(coordinateType, lat, lng);
    }

    /**
     * MapBox 坐标点，转换成携程坐标点
     * @param lat MapBox 坐标点
     * @param lng MapBox 坐标点
     * @return 返回携程V2协议坐标点
     */
    private static CAdapterMapCoordinate convertToCoordinateFromMapboxLatLng(double lat, double lng) {
        return new CAdapterMapCoordinate(CAdapterMapCoordinateType.WGS84, lat, lng);
    }

}
