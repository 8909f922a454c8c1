package unnamed;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.model.GeoInfo;
import com.syvero.mapsdk.location.entity.TjLocation;

import app.map.location.LocationListener2;
import ctrip.geo.convert.ConvertResult;
import ctrip.geo.convert.GeoConvert;
import ctrip.geo.convert.GeoType;
import location.LocationHelper;

/**
 * The device location as the map and search screens use it (Baidu's location type): the last fix
 * of {@link LocationHelper}, a one-listener location request, distances and the conversion of GPS
 * (WGS84) coordinates into the map's (BD09).
 */
public class LocationUtils {

    /** A latitude/longitude pair. */
    public static class Coordinate {
        public final double latitude;
        public final double longitude;

        public Coordinate(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    private static final double EARTH_RADIUS_KM = 6371.0;

    private final LocationHelper helper;

    /** Locates the device; each fix is handed to the listener (null when it failed). */
    public LocationUtils(Context context, final BDLocationListener listener) {
        helper = new LocationHelper(context);
        helper.setListener(new LocationListener2() {
            @Override
            public void onReceiveLocation(TjLocation location) {
                listener.onReceiveLocation(toBDLocation(location));
            }
        });
    }

    public void start() {
        helper.startLocation();
    }

    public void stop() {
        helper.stopLocation();
    }

    /** The last fix of the app, or null before the first one. */
    public static BDLocation getLastLocation() {
        return toBDLocation(LocationHelper.getLastLocation());
    }

    private static BDLocation toBDLocation(TjLocation location) {
        if (location == null) {
            return null;
        }
        BDLocation bd = new BDLocation();
        bd.setLatitude(location.getLatitude());
        bd.setLongitude(location.getLongitude());
        bd.setRadius(location.getAccuracy());
        return bd;
    }

    /** Great-circle distance between two points, in kilometres. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_KM * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** GPS coordinates moved onto the map's; unchanged where they cannot be converted. */
    public static Coordinate fromWgs84(Coordinate wgs84) {
        ConvertResult result = GeoConvert.convertByGeoPoint(wgs84.latitude, wgs84.longitude, GeoType.WGS84, GeoType.BD09);
        if (result == null || result.geoPoint == null) {
            return wgs84;
        }
        return new Coordinate(result.geoPoint.latitude, result.geoPoint.longitude);
    }

    /** URL of the reverse-geocode lookup (the city and address at a point). */
    public static String getAddress(double latitude, double longitude) {
        return ApiHelper.getFunctionUrl(EnumRequestType.geocoder) + "?latitude=" + latitude + "&longitude=" + longitude;
    }

    /** The reverse-geocode reply (its content node, or the whole body) as a GeoInfo; null when it cannot be read. */
    public static GeoInfo parseGeoInfo(String json) {
        try {
            JsonElement root = new JsonParser().parse(json);
            if (!root.isJsonObject()) {
                return null;
            }
            JsonObject node = root.getAsJsonObject();
            if (node.has("content") && node.get("content").isJsonObject()) {
                node = node.getAsJsonObject("content");
            }
            return GsonProvider.get().fromJson(node, GeoInfo.class);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
