/*
 * Turns a page coordinate into a plain lat/lng pair in WGS84 when its type is one the converter
 * handles.
 */
package ctrip.android.map.adapter.util;

import ctrip.android.map.adapter.geoconvert.CAdapterGeoConvert;
import ctrip.android.map.adapter.model.CAdapterMapCoordinate;
import ctrip.android.map.adapter.model.CAdapterMapSimpleLatLng;
import ctrip.geo.convert.GeoPoint;
import ctrip.geo.convert.GeoType;

/**
 * 携程坐标系点转 WGS84 经纬度
 */
public class CAdapterMapLatLngConvert {

    /**
     * Null for a null coordinate; a point of unknown or WGS84 type is returned as it is.
     */
    public static CAdapterMapSimpleLatLng convertToWGS84(CAdapterMapCoordinate coordinate) {
        if (coordinate == null) {
            return null;
        }
        // The type is matched case-insensitively, so "gcj02" and "GCJ02" both take the conversion
        // branch.
        GeoType sourceType = coordinate.currentCoordinateType();
        if (sourceType == GeoType.GCJ02 || sourceType == GeoType.BD09) {
            GeoPoint geoPoint = CAdapterGeoConvert.convertByGeoType(coordinate.getLat(), coordinate.getLng(), sourceType, GeoType.WGS84);
            // If the converter yields no point, control falls through and the input values are
            // returned unconverted instead of null.
            if (geoPoint != null) {
                return new CAdapterMapSimpleLatLng(geoPoint.latitude, geoPoint.longitude);
            }
        }
        // Reached for WGS84, for unknown types and after a failed conversion.
        return new CAdapterMapSimpleLatLng(coordinate.getLat(), coordinate.getLng());
    }
}
