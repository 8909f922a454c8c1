/*
 * Converts a coordinate tagged with its GeoType (BD09, GCJ02 or WGS84) into the system a chosen
 * map expects at that location. convertLatLngAdapterMapType picks one of three per-map adapters by
 * MapType. Each adapter builds a CTCoordinate2D through createCTCoordinate2DFromCtripMapLatLng so
 * the CTLocationUtil region checks (domestic, Taiwan, mainland) can run. It then passes the point
 * through, relabels it, or converts it with GeoConvertUtil. The GeoPoint an adapter returns is
 * wrapped back into a new CtripMapLatLng.
 */
package ctrip.android.map.util;

import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTCoordinateType;
import ctrip.android.location.CTLocationUtil;
import ctrip.android.map.CtripMapLatLng;
import ctrip.android.map.model.MapType;
import ctrip.geo.convert.GeoPoint;
import ctrip.geo.convert.GeoType;

class CTNavigationAdapterMapUtil {

    //Adapter latitude and longitude by the map type(baidu map\google map\ other map)
    static CtripMapLatLng convertLatLngAdapterMapType(CtripMapLatLng latLng, MapType mapType) {
        if (latLng == null)
            return null;
        // At most one adapter runs for a given map type; any other MapType leaves BDPoint null.
        GeoPoint BDPoint = null;
        if (mapType == MapType.BAIDU)
            BDPoint = adapterBaiduMapByGeoType(latLng);
        if (mapType == MapType.GAODE || mapType == MapType.TENCENT)
            BDPoint = adapterGDAndTXMapByGeoType(latLng);
        if (mapType == MapType.GOOGLE)
            BDPoint = adapterGoogleMapByGeoType(latLng);

        // Reached for unhandled map types, or when the adapter returns null because the input's
        // type is none of BD09, GCJ02 and WGS84; the caller then gets a new object with the
        // original type and numbers instead of the input instance.
        if (BDPoint == null) {
            return new CtripMapLatLng(latLng.getCoordinateType(), latLng.getLatitude(),
                    latLng.getLongitude());
        }
        return GeoPointToCtripMapLatLng(BDPoint);
    }

    /**
     * Adapter latitude and longitude by the baidu map (1,DENOSTIC GCJ02 ---> BD09; 2,OverSea WGS84 --> WGS84 ; 3,GCJ02 --> WGS84)
     */
    private static GeoPoint adapterBaiduMapByGeoType(CtripMapLatLng latLng) {
        if (latLng == null)
            return null;

        // A BD09 point is region-tested after conversion to WGS84 (see
        // createCTCoordinate2DFromCtripMapLatLng), not on its raw BD09 numbers.
        boolean isDemostic = CTLocationUtil.isDemosticLocation(createCTCoordinate2DFromCtripMapLatLng(latLng));
        GeoType latlngType = latLng.getCoordinateType();
        // BD09 input needs no conversion here and is returned as is, whatever the region.
        if (latlngType == GeoType.BD09)
            return new GeoPoint(latLng.getLatitude(), latLng.getLongitude(), GeoType.BD09);

        if (latlngType == GeoType.GCJ02) {
            if (isDemostic) {
                return GeoConvertUtil.gcj02ToBd09_net(latLng.getLatitude(), latLng.getLongitude());
            } else {
                // Outside the domestic area the GCJ02 numbers are kept unchanged but tagged WGS84.
                return new GeoPoint(latLng.getLatitude(), latLng.getLongitude(), GeoType.WGS84);
            }
        }

        if (latlngType == GeoType.WGS84) {
            if (isDemostic) {
                return GeoConvertUtil.wgs84ToBd09_net(latLng.getLatitude(), latLng.getLongitude());
            } else {
                return new GeoPoint(latLng.getLatitude(), latLng.getLongitude(), GeoType.WGS84);
            }
        }
        return null;
    }

    /**
     * Adapter latitude and longitude by the gaode map and tencent map
     */
    private static GeoPoint adapterGDAndTXMapByGeoType(CtripMapLatLng latLng) {
        if (latLng == null)
            return null;

        GeoType latlngType = latLng.getCoordinateType();
        CTCoordinate2D coordinate2D = createCTCoordinate2DFromCtripMapLatLng(latLng);
        boolean isTaiWan = CTLocationUtil.isTaiwanLocation(coordinate2D);
        boolean isDOmestic = CTLocationUtil.isDemosticLocation(coordinate2D);

        // True unless the point is domestic and not in Taiwan; e.g. a Taiwan point gives isTaiWan
        // true and so isOverSea true, which makes the WGS84 branch below skip conversion.
        boolean isOverSea = !isTaiWan && isDOmestic ? false : true;
        // BD09 is always converted away: to WGS84 in Taiwan, to GCJ02 elsewhere in the domestic
        // area, and otherwise its numbers are kept but relabeled WGS84.
        if (latlngType == GeoType.BD09) {
            if (isTaiWan == true) {
                return GeoConvertUtil.bd09ToWgs84_net(latLng.getLatitude(),
                        latLng.getLongitude());

            } else if (isTaiWan == false && isDOmestic == true) {
                return GeoConvertUtil.bd09ToGcj02_net(latLng.getLatitude(),
                        latLng.getLongitude());

            } else {
                return new GeoPoint(latLng.getLatitude(), latLng.getLongitude(), GeoType.WGS84);
            }
        }

        // GCJ02 is converted to WGS84 only in Taiwan; everywhere else it is returned unchanged as
        // GCJ02.
        if (latlngType == GeoType.GCJ02) {
            if (isTaiWan)
                return GeoConvertUtil.gcj02ToWgs84_net(latLng.getLatitude(), latLng.getLongitude());
            else
                return new GeoPoint(latLng.getLatitude(), latLng.getLongitude(), GeoType.GCJ02);
        }
        if (latlngType == GeoType.WGS84) {
            if (isOverSea) {
                return new GeoPoint(latLng.getLatitude(), latLng.getLongitude(), GeoType.WGS84);
            } else {
                // Only domestic, non-Taiwan WGS84 points reach this conversion.
                return GeoConvertUtil.wgs84ToGcj02_net(latLng.getLatitude(), latLng.getLongitude());
            }
        }

        return null;
    }

    /**
     * Adapter latitude and longitude by the google map
     */
    private static GeoPoint adapterGoogleMapByGeoType(CtripMapLatLng latLng) {
        if (latLng == null)
            return null;

        GeoType latlngType = latLng.getCoordinateType();
        CTCoordinate2D coordinate2D = createCTCoordinate2DFromCtripMapLatLng(latLng);
        boolean isDemostic = CTLocationUtil.isDemosticLocation(coordinate2D);
        boolean isMainland = CTLocationUtil.isMainlandLocation(coordinate2D);

        // Google results split on mainland versus the wider domestic area: mainland points end up
        // GCJ02, domestic points outside the mainland end up WGS84, and any other point keeps its
        // numbers tagged WGS84.
        if (latlngType == GeoType.BD09) {
            if (isMainland) {
                return GeoConvertUtil.bd09ToGcj02_net(latLng.getLatitude(),
                        latLng.getLongitude());
            } else if (!isMainland && isDemostic) {
                return GeoConvertUtil.bd09ToWgs84_net(latLng.getLatitude(),
                        latLng.getLongitude());
            } else {
                return new GeoPoint(latLng.getLatitude(), latLng.getLongitude(), GeoType.WGS84);
            }
        }

        if (latlngType == GeoType.GCJ02) {
            if (isMainland)
                return new GeoPoint(latLng.getLatitude(), latLng.getLongitude(), GeoType.GCJ02);
            else if (!isMainland && isDemostic)
                return GeoConvertUtil.gcj02ToWgs84_net(latLng.getLatitude(), latLng.getLongitude());
            else
                return new GeoPoint(latLng.getLatitude(), latLng.getLongitude(), GeoType.WGS84);
        }


        if (latlngType == GeoType.WGS84) {
            if (isMainland)
                return GeoConvertUtil.wgs84ToGcj02_net(latLng.getLatitude(), latLng.getLongitude());
            else
                return new GeoPoint(latLng.getLatitude(), latLng.getLongitude(), GeoType.WGS84);
        }

        return null;
    }


    /**
     * GeoPoint --> CtripMapLatLng
     */
    private static CtripMapLatLng GeoPointToCtripMapLatLng(GeoPoint geoPoint) {
        if (geoPoint == null)
            return null;
        // The CtripMapLatLng constructor takes the type first, then latitude, then longitude.
        return new CtripMapLatLng(geoPoint.geoType, geoPoint.latitude, geoPoint.longitude);
    }

    /**
     * CtripMapLatLng --> CTCoordinate2D
     */
    static CTCoordinate2D createCTCoordinate2DFromCtripMapLatLng(CtripMapLatLng latLng) {
        if (latLng == null)
            return null;
        // CTCoordinate2D takes longitude before latitude, the reverse of the GeoConvertUtil and
        // CtripMapLatLng order.
        CTCoordinate2D coordinate2D = new CTCoordinate2D(latLng.getLongitude(), latLng.getLatitude());
        // BD09 is converted to WGS84 and the object replaced, so the region checks receive a WGS84
        // point rather than BD09 numbers.
        if (latLng.getCoordinateType() == GeoType.BD09) {
            GeoPoint wgs84 = GeoConvertUtil.bd09ToWgs84_net(latLng.getLatitude(), latLng.getLongitude());
            coordinate2D = new CTCoordinate2D(wgs84.longitude, wgs84.latitude);
            coordinate2D.setCoordinateType(CTCoordinateType.WGS84);
        }
        // For a GeoType other than BD09, WGS84 or GCJ02, no coordinate type is set on the result.
        if (latLng.getCoordinateType() == GeoType.WGS84)
            coordinate2D.setCoordinateType(CTCoordinateType.WGS84);
        if (latLng.getCoordinateType() == GeoType.GCJ02)
            coordinate2D.setCoordinateType(CTCoordinateType.GCJ02);
        return coordinate2D;
    }
}
