/*
 * Turns a CAdapterMapCoordinate into the raw lat/lng that the chosen map SDK should draw. The
 * public method dispatches on the map type. Each branch first builds a WGS84 copy of the point
 * only to ask CTLocationUtil whether it lies in the domestic or mainland region. It then converts
 * the original numbers with CAdapterGeoConvert: to BD09 for Baidu, to GCJ02 or WGS84 for Google,
 * or to WGS84 for Mapbox. Points outside those regions, and points whose type is null or UNKNOWN,
 * keep their numbers.
 */
package ctrip.android.map.adapter.geoconvert;

import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTCoordinateType;
import ctrip.android.location.CTLocationUtil;
import ctrip.android.map.adapter.model.CAdapterMapCoordinate;
import ctrip.android.map.adapter.model.CAdapterMapSimpleLatLng;
import ctrip.android.map.adapter.type.CAdapterMapType;
import ctrip.geo.convert.GeoPoint;
import ctrip.geo.convert.GeoType;

/**
 * 将携程坐标系统一转换成 原生组件的坐标系
 */
public class CAdapterMapLatLngInputConvert {

    /**
     * Adapter Map 事业部统一使用 携程坐标点
     * 根据当前库的类型 转换为百度，Google等类型的坐标
     * @param coordinate 携程坐标系点
     * @param adapterMapType 获得当前AdapterMapType
     * @return 转换坐标系后的LatLng
     */
    public static CAdapterMapSimpleLatLng convertToSimpleLatLngWithMapType(CAdapterMapCoordinate coordinate, CAdapterMapType adapterMapType) {
        // GOOGLE and GMS share one branch.
        if (adapterMapType == CAdapterMapType.BAIDU) {
            return convertBDMapLatLng(coordinate);
        } else if (adapterMapType == CAdapterMapType.GOOGLE || adapterMapType == CAdapterMapType.GMS) {
            return convertToGoogleMapLatLng(coordinate);
        } else if (adapterMapType == CAdapterMapType.MAPBOX) {
            return convertToMapboxMapLatLng(coordinate);
        }
        // Any other map type, null included, yields null rather than an unconverted point.
        return null;
    }

    /**
     * 携程坐标系点转百度地图坐标系
     *
     * @param coordinate 携程坐标系
     * @return 百度坐标系
     */
    private static CAdapterMapSimpleLatLng convertBDMapLatLng(CAdapterMapCoordinate coordinate) {
        if (coordinate == null) return null;
        double lat = coordinate.getLat();
        double lng = coordinate.getLng();
        GeoType sourceType = coordinate.currentCoordinateType();

        // A null or UNKNOWN source type skips the region check and returns the raw numbers. A
        // domestic GCJ02 or WGS84 point becomes its BD09 equivalent. A domestic point already in
        // BD09, or any non-domestic point, keeps its numbers, as does a conversion that returns
        // null.
        if (null != sourceType && sourceType != GeoType.UNKNOWN) {
            CTCoordinate2D wgs84Coordinate = convertToWGS84Coordinate2D(coordinate);
            boolean isDemosticLocation = CTLocationUtil.isDemosticLocation(wgs84Coordinate);
            if (isDemosticLocation && sourceType != GeoType.BD09) {
                GeoPoint geoPoint = CAdapterGeoConvert.convertByGeoType(lat, lng, sourceType, GeoType.BD09);
                if (geoPoint != null) {
                    lat = geoPoint.latitude;
                    lng = geoPoint.longitude;
                }
            }
        }
        return new CAdapterMapSimpleLatLng(lat, lng);
    }

    /**
     * 携程坐标系点转谷歌坐标系
     *
     * @param coordinate 携程坐标系
     * @return 谷歌坐标系
     */
    private static CAdapterMapSimpleLatLng convertToGoogleMapLatLng(CAdapterMapCoordinate coordinate) {
        if (coordinate == null) return null;
        double lat = coordinate.getLat();
        double lng = coordinate.getLng();
        GeoType sourceType = coordinate.currentCoordinateType();

        if (null != sourceType && sourceType != GeoType.UNKNOWN) {
            // One WGS84 copy serves both region tests below.
            CTCoordinate2D wgs84Coordinate = convertToWGS84Coordinate2D(coordinate);
            boolean isMainlandLocation = CTLocationUtil.isMainlandLocation(wgs84Coordinate);
            // Mainland points are shown in GCJ02; for example, a mainland WGS84 point goes through
            // wgs84ToGcj02_net.
            if (isMainlandLocation && sourceType != GeoType.GCJ02) {
                GeoPoint geoPoint = CAdapterGeoConvert.convertByGeoType(lat, lng, sourceType, GeoType.GCJ02);
                if (geoPoint != null) {
                    lat = geoPoint.latitude;
                    lng = geoPoint.longitude;
                }
            }

            // This covers points CTLocationUtil counts as domestic but not mainland, which are
            // shown in WGS84, so a GCJ02 or BD09 point there is converted back. Points in neither
            // region keep their numbers. The two tests cannot both apply, so at most one
            // conversion happens.
            if (!isMainlandLocation && CTLocationUtil.isDemosticLocation(wgs84Coordinate) && sourceType != GeoType.WGS84) {
                GeoPoint geoPoint = CAdapterGeoConvert.convertByGeoType(lat, lng, sourceType, GeoType.WGS84);
                if (geoPoint != null) {
                    lat = geoPoint.latitude;
                    lng = geoPoint.longitude;
                }
            }
        }

        return new CAdapterMapSimpleLatLng(lat, lng);
    }

    /**
     * 携程坐标系点转Mapbox坐标系
     *
     * @param coordinate 携程坐标系
     * @return Mapbox坐标系
     */
    private static CAdapterMapSimpleLatLng convertToMapboxMapLatLng(CAdapterMapCoordinate coordinate) {
        if (coordinate == null) return null;
        double lat = coordinate.getLat();
        double lng = coordinate.getLng();
        GeoType sourceType = coordinate.currentCoordinateType();
        if (null != sourceType && sourceType != GeoType.UNKNOWN) {
            CTCoordinate2D wgs84Coordinate = convertToWGS84Coordinate2D(coordinate);
            boolean isDemosticLocation = CTLocationUtil.isDemosticLocation(wgs84Coordinate);
            // Domestic points not already in WGS84 are converted to WGS84. Non-domestic points
            // pass through, so a non-domestic GCJ02 point is drawn as is.
            if (isDemosticLocation && sourceType != GeoType.WGS84) {
                GeoPoint geoPoint = CAdapterGeoConvert.convertByGeoType(lat, lng, sourceType, GeoType.WGS84);
                if (geoPoint != null) {
                    lat = geoPoint.latitude;
                    lng = geoPoint.longitude;
                }
            }
        }
        return new CAdapterMapSimpleLatLng(lat, lng);
    }

    /**
     * 将携程自定义坐标系，转换成CTCoordinate2D
     * 用于携程定位工具判断是否为国内
     * @param coordinate 携程坐标系点
     * @return 将CoordinateType转换 为 WGS84
     */
    private static CTCoordinate2D convertToWGS84Coordinate2D(CAdapterMapCoordinate coordinate) {
        if (coordinate == null) return null;
        double lat = coordinate.getLat();
        double lng = coordinate.getLng();
        GeoType sourceType = coordinate.currentCoordinateType();
        // Only GCJ02 and BD09 are converted. WGS84, UNKNOWN or null types keep their raw numbers,
        // yet the result is still labelled WGS84 below.
        if (sourceType == GeoType.GCJ02 || sourceType == GeoType.BD09) {
            GeoPoint geoPoint = CAdapterGeoConvert.convertByGeoType(lat, lng, sourceType, GeoType.WGS84);
            if (geoPoint != null) {
                lat = geoPoint.latitude;
                lng = geoPoint.longitude;
            }
        }

        // The constructor is called with longitude before latitude.
        CTCoordinate2D realWGS84ApiCoordinate = new CTCoordinate2D(lng,lat);
        realWGS84ApiCoordinate.setCoordinateType(CTCoordinateType.WGS84);
        return realWGS84ApiCoordinate;
    }

}
