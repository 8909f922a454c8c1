/*
 * Converts map coordinates between the GCJ02, WGS84 and BD09 systems so a point fits the Google,
 * Baidu, Gaode or Tencent map in use. The target system depends on whether the point lies in
 * mainland China, Hong Kong, Macau or Taiwan, and CTLocationUtil decides that. The convert methods
 * change the given CtripMapLatLng in place and return that same object. The route and marker
 * helpers run their models' points through the same rules. Small mappers translate GeoType to
 * other enums or from text, and a last check rejects placeholder or out-of-range pairs.
 */
package ctrip.android.map.util;

import androidx.annotation.NonNull;

import com.baidu.mapapi.model.LatLng;

import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTCoordinateType;
import ctrip.android.location.CTLocationUtil;
import ctrip.android.map.CtripMapLatLng;
import ctrip.android.map.CtripMapMarkerModel;
import ctrip.android.map.CtripMapRouterModel;
import ctrip.android.map.IMapView;
import ctrip.android.map.IMapViewV2;
import ctrip.android.map.google.CGoogleMapView;
import ctrip.android.map.model.MapType;
import ctrip.android.map.model.CtripLatLng;
import ctrip.geo.convert.GeoType;

/**
 * 地图坐标系转换相关工具类
 *
 */
public class GeoUtils {
    static final int    GLOBE_WIDTH = 256;
    static final double LN2         = 0.6931471805599453;// Math.log(2)

    /**
     * Returns null for null input. Region tests read the point's current latitude and longitude
     * with no coordinate type attached. Google gets GCJ02 only inside the mainland, while Baidu
     * and Gaode also treat Hong Kong and Macau as domestic. Every other point becomes WGS84, and a
     * map type outside these three leaves the point untouched.
     */
    public static CtripMapLatLng convertGeoType(CtripMapLatLng ctripMapLatLng, MapType mapType) {
        if (ctripMapLatLng == null) {
            return null;
        }
        if (mapType == MapType.GOOGLE) {
            if (isMainlandLocation(ctripMapLatLng)) {
                ctripMapLatLng.convertGCJ02LatLng();
            } else {
                ctripMapLatLng.convertWGS84LatLng();
            }
        } else if (mapType == MapType.BAIDU) {
            if (isMainlandLocation(ctripMapLatLng) || isHongkongLocation(ctripMapLatLng) || isMacauLocation(ctripMapLatLng)) {
                // convertBD02LatLng hands back a separate Baidu LatLng, so its values and the BD09
                // type are copied back by hand.
                LatLng destLatLng = ctripMapLatLng.convertBD02LatLng();
                ctripMapLatLng.setLatitude(destLatLng.latitude);
                ctripMapLatLng.setLongitude(destLatLng.longitude);
                ctripMapLatLng.setCoordinateType(GeoType.BD09);
            } else {
                ctripMapLatLng.convertWGS84LatLng();
            }
        } else if (mapType == MapType.GAODE) {
            if (isMainlandLocation(ctripMapLatLng) || isHongkongLocation(ctripMapLatLng) || isMacauLocation(ctripMapLatLng)) {
                ctripMapLatLng.convertGCJ02LatLng();
            } else {
                ctripMapLatLng.convertWGS84LatLng();
            }
        }
        return ctripMapLatLng;
    }
    
    /**
     * This variant passes the point's declared coordinate type into the region tests and adds
     * Tencent. It counts Taiwan as domestic for Baidu only.
     */
    public static CtripMapLatLng convertGeoTypeV2(CtripMapLatLng ctripMapLatLng, MapType mapType) {
        if (ctripMapLatLng == null) {
            return null;
        }
        // A BD09 point bound for a non-Baidu map is first brought to GCJ02, so the region checks
        // below run on GCJ02 values. For a Baidu target a BD09 point is tested as it is.
        if (ctripMapLatLng.getCoordinateType() == GeoType.BD09 && mapType != MapType.BAIDU) {
            ctripMapLatLng.convertGCJ02LatLng();
        }
        
        // The snapshot is taken once, before any conversion below. BD09 becomes UNKNOWN here
        // because getCoordinateTypeFromGeoType has no BD09 case.
        CTCoordinate2D coordinate = new CTCoordinate2D(ctripMapLatLng.getLongitude(), ctripMapLatLng.getLatitude());
        coordinate.setCoordinateType(getCoordinateTypeFromGeoType(ctripMapLatLng.getCoordinateType()));
        if (mapType == MapType.GOOGLE) {
            if (CTLocationUtil.isMainlandLocation(coordinate)) {
                ctripMapLatLng.convertGCJ02LatLng();
            } else {
                ctripMapLatLng.convertWGS84LatLng();
            }
        } else if (mapType == MapType.BAIDU) {
            if (CTLocationUtil.isMainlandLocation(coordinate) || CTLocationUtil.isHongkongLocation(coordinate)
                || CTLocationUtil.isMacauLocation(coordinate) || CTLocationUtil.isTaiwanLocation(coordinate)) {
                LatLng destLatLng = ctripMapLatLng.convertBD02LatLng();
                ctripMapLatLng.setLatitude(destLatLng.latitude);
                ctripMapLatLng.setLongitude(destLatLng.longitude);
                ctripMapLatLng.setCoordinateType(GeoType.BD09);
            } else {
                ctripMapLatLng.convertWGS84LatLng();
            }
        } else if (mapType == MapType.GAODE) {
            if (CTLocationUtil.isMainlandLocation(coordinate) || CTLocationUtil.isHongkongLocation(coordinate)
                || CTLocationUtil.isMacauLocation(coordinate)) {
                ctripMapLatLng.convertGCJ02LatLng();
            } else {
                ctripMapLatLng.convertWGS84LatLng();
            }
        } else if (mapType == MapType.TENCENT) {
            if (CTLocationUtil.isMainlandLocation(coordinate) || CTLocationUtil.isHongkongLocation(coordinate)
                || CTLocationUtil.isMacauLocation(coordinate)) {
                ctripMapLatLng.convertGCJ02LatLng();
            } else {
                ctripMapLatLng.convertWGS84LatLng();
            }
        }
        return ctripMapLatLng;
    }
    
    /**
     * Only GCJ02 and WGS84 have a counterpart. BD09, UNKNOWN and null all yield UNKNOWN.
     */
    public static CTCoordinateType getCoordinateTypeFromGeoType(GeoType geoType) {
        if (geoType == GeoType.GCJ02) {
            return CTCoordinateType.GCJ02;
        } else if (geoType == GeoType.WGS84) {
            return CTCoordinateType.WGS84;
        } else {
            return CTCoordinateType.UNKNOWN;
        }
    }
    
    /**
     * GCJ02, UNKNOWN and null all fall through to COMMON.
     */
    public static CtripLatLng.CTLatLngType getLatLngTypeFromGeoType(GeoType geoType) {
        if (geoType == GeoType.WGS84) {
            return CtripLatLng.CTLatLngType.GPS;
        } else if (geoType == GeoType.BD09) {
            return CtripLatLng.CTLatLngType.BAIDU;
        } else {
            return CtripLatLng.CTLatLngType.COMMON;
        }
    }

    /**
     * Matching ignores case, so "BD09" also gives BD09. Any other text gives UNKNOWN, and so does
     * null, since equalsIgnoreCase(null) is false.
     */
    public static GeoType getGeoTypeFromStr(@NonNull String coordinateType) {
        if ("gcj02".equalsIgnoreCase(coordinateType)) {
            return GeoType.GCJ02;
        } else if ("wgs84".equalsIgnoreCase(coordinateType)) {
            return GeoType.WGS84;
        } else if ("bd09".equalsIgnoreCase(coordinateType)) {
            return GeoType.BD09;
        } else {
            return GeoType.UNKNOWN;
        }
    }

    /**
     * Each region helper wraps the raw longitude and latitude, longitude first, in a
     * CTCoordinate2D without a coordinate type. The argument must be non-null.
     */
    public static boolean isMainlandLocation(CtripMapLatLng ctripMapLatLng) {
        return CTLocationUtil.isMainlandLocation(new CTCoordinate2D(ctripMapLatLng.getLongitude(),ctripMapLatLng.getLatitude()));
    }

    public static boolean isHongkongLocation(CtripMapLatLng ctripMapLatLng) {
        return CTLocationUtil.isHongkongLocation(new CTCoordinate2D(ctripMapLatLng.getLongitude(),ctripMapLatLng.getLatitude()));
    }

    public static boolean isMacauLocation(CtripMapLatLng ctripMapLatLng) {
        return CTLocationUtil.isMacauLocation(new CTCoordinate2D(ctripMapLatLng.getLongitude(),ctripMapLatLng.getLatitude()));
    }

    public static boolean isTaiwanLocation(CtripMapLatLng ctripMapLatLng) {
        return CTLocationUtil.isTaiwanLocation(new CTCoordinate2D(ctripMapLatLng.getLongitude(),ctripMapLatLng.getLatitude()));
    }

    /**
     * 把路线规划模型里的经纬度的原坐标系转成当前使用的经纬度坐标系
     * 
     * @param routerModel
     * @param mapType
     */
    public static void convertGeoTypeForRouteModel(CtripMapRouterModel routerModel, MapType mapType) {
        // Each endpoint is reassigned from convertGeoType, which passes a null endpoint through as
        // null.
        routerModel.mStartLatLng = convertGeoType(routerModel.mStartLatLng, mapType);
        routerModel.mEndLatLng = convertGeoType(routerModel.mEndLatLng, mapType);
    }

    /**
     * 把地图上的标记模型里的经纬度的原坐标系转成当前使用的坐标系
     * 
     * @param mapView
     * @param ctripMapMarkerModel
     */
    public static void convertGeoTypeForModel(IMapView mapView, CtripMapMarkerModel ctripMapMarkerModel) {
        // Only a CGoogleMapView triggers conversion: mainland points become GCJ02 and the rest
        // WGS84. Any other view leaves mCoordinate unchanged, and mCoordinate must be non-null
        // when the view is Google.
        if (mapView instanceof CGoogleMapView) {
            if (isMainlandLocation(ctripMapMarkerModel.mCoordinate)) {
                ctripMapMarkerModel.mCoordinate.convertGCJ02LatLng();
            } else {
                ctripMapMarkerModel.mCoordinate.convertWGS84LatLng();
            }
        }
    }

    /**
     * 把地图上的标记模型里的经纬度的原坐标系转成当前使用的坐标系
     *
     * @param mapView
     * @param ctripMapMarkerModel
     */
    public static void convertGeoTypeForModel(IMapViewV2 mapView, CtripMapMarkerModel ctripMapMarkerModel) {
        // Same rule as the IMapView overload, for views typed as IMapViewV2.
        if (mapView instanceof CGoogleMapView) {
            if (isMainlandLocation(ctripMapMarkerModel.mCoordinate)) {
                ctripMapMarkerModel.mCoordinate.convertGCJ02LatLng();
            } else {
                ctripMapMarkerModel.mCoordinate.convertWGS84LatLng();
            }
        }
    }

    /**
     * Reports the system without converting the point. Google and Baidu give GCJ02 only for
     * mainland points, and Gaode also does so for Hong Kong and Macau. Any other map type returns
     * null, and a null mapType throws NullPointerException at the switch.
     */
    public static GeoType getGeoTypeByMapType(CtripMapLatLng ctripMapLatLng, MapType mapType) {
        GeoType geoType = null;
        switch (mapType) {
            case GOOGLE:
                if (isMainlandLocation(ctripMapLatLng)) {
                    return GeoType.GCJ02;
                } else {
                    return GeoType.WGS84;
                }
            case BAIDU:
                if (isMainlandLocation(ctripMapLatLng)) {
                    return GeoType.GCJ02;
                } else {
                    return GeoType.WGS84;
                }
            case GAODE:
                if (isMainlandLocation(ctripMapLatLng) || isHongkongLocation(ctripMapLatLng) || isMacauLocation(ctripMapLatLng)) {
                    return GeoType.GCJ02;
                } else {
                    return GeoType.WGS84;
                }
        }
        return geoType;
    }

    /**
     * Rejects the pairs (0, 0) and (-1, -1), and anything beyond ±90 latitude or ±180 longitude.
     * The bounds are inclusive, so (90, 180) passes, (90.5, 10) fails, and (-1, 5) passes.
     */
    public static boolean isValidLatLng(double latitude, double longitude) {
        boolean result = true;
        if ((latitude == -1.0D && longitude == -1.0D) || (latitude == 0.0D && longitude == 0.0D)) {
            result = false;
        }
        if (latitude > 90.0D) {
            result = false;
        }

        if (latitude < -90.0D) {
            result = false;
        }

        if (longitude > 180.0D) {
            result = false;
        }

        if (longitude < -180.0D) {
            result = false;
        }
        return result;
    }

}
