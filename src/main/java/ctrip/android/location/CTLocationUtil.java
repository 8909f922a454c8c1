package ctrip.android.location;

import android.content.Context;
import ctrip.foundation.ProguardKeep;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

@ProguardKeep
public class CTLocationUtil {
    private static final String tag = "CTLocationUtil";
    private static final String SDK_VERSION = "1.0.1";
    private static final String GOOGLE_MAP_API_DEMOSTIC = "http://ditu.google.cn/maps/api/geocode/json?latlng=";
    private static final String GOOGLE_MAP_API_OVERSEA = "http://maps.google.com/maps/api/geocode/json?latlng=";
    private static final String SP_LAST_LOCATION = "sp_last_location";
    private static final String KEY_LAST_CITY = "key_last_city";
    private static final String KEY_LAST_CITY_UPDATE_TIME = "key_last_city_update_time";

    private static final String KEY_LAST_COORDINATE = "key_last_coordinate";
    private static final String KEY_LAST_COORDINATE_UPDATE_TIME = "key_last_coordinate_update_time";

    /**
     * Upper limits for the adjustable cache lifetimes: 30 min = 1,800,000 ms for the city, 10 min
     * = 600,000 ms for coordinates.
     */
    private static final long MAX_CTRIPCITY_CACHE_EFFECTIVE_TIME_MS = 30 * 60 * 1000;
    private static final long MAX_LOCATION_CACHE_EFFECTIVE_TIME_MS = 10 * 60 * 1000;
    /**
     * Defaults of 300,000 ms (5 min) and 900,000 ms (15 min), each half of its maximum above;
     * these are not final, so they can change at runtime.
     */
    private static long LOCATION_CACHE_EFFECTIVE_TIME_MS = 300000L;
    private static long CTRIPCITY_CACHE_EFFECTIVE_TIME_MS = 900000L;

    // Municipalities directly under the central government
    private static final String[] directCity = {"\u4e0a\u6d77", "\u5317\u4eac", "\u5929\u6d25", "\u91cd\u5e86"};

    private CTGeoAddress mCachedGeoAddr;
    private CTCtripCity mCachedCtripCity;
    private CTCoordinate2D mCachedCoordinate;
    private long mCoordinateCacheTime;
    private long mCtripCityCacheTime;

    /**
     * Each cache time pairs with the cached value above it and is compared against the matching
     * effective time.
     */
    private long mGeoAddrCacheTime;

    private CTCoordinate2D mMockCoordinate;
    private boolean mIsSysMockEnable = false;

    private String mEnvType;
    private String mHeadJsonStr;
    private OkHttpClient okHTTPClient;
    private String mLanguage = "";
    private String APP_ID = "";
    private boolean mNeedCtripCity = true;

    private static Context context;
    /**
     * volatile so a fully built instance is seen by every thread that reads it without a lock.
     */
    private static volatile CTLocationUtil instance;

    public static boolean isInternationalIP = false;
    /**
     * Mutable shared lists, not final; they start empty and are shared by all instances.
     */
    private static List<MapPoint> inChinaPointList = new ArrayList<>();
    private static List<MapPoint> inHongKongPointList = new ArrayList<>();
    private static List<MapPoint> inMaCaoPointList = new ArrayList<>();

    /**
     * x holds longitude and y latitude, matching the corner order used in every area table below.
     */
    private static class MapPoint {
        public double x;
        public double y;

        public MapPoint(double x, double y) {
            this.x = x;
            this.y = y;
        }
    }



    // Each area is a pair of corner points: north-west first, then south-east.
    private static final MapPoint inChinaRect[][] = {
            {new MapPoint(83.0218382716439, 46.81883250851291), new MapPoint(90.51099999999997, 29.693)},
            {new MapPoint(79.83573921923767, 41.60434644591114), new MapPoint(122.99003609423767, 31.01197591802933)},
            {new MapPoint(90.38261421923767, 42.61495524898929), new MapPoint(98.8330078125, 28.436324855072364)},
            {new MapPoint(98.86133811592754, 31.583974506304646), new MapPoint(122.48024436592755, 23.40862420323543)},
            {new MapPoint(108.09930464447234, 42.460598048350384), new MapPoint(119.267578125, 18.104745071027132)},
            {new MapPoint(110.3489274355012, 18.145851771694467), new MapPoint(118.8195063299795, 11.424283632889011)},
            {new MapPoint(109.88750504793234, 10.584472350277492), new MapPoint(114.697265625, 6.009459238059563)},
            {new MapPoint(120.13359078173767, 49.35124519946141), new MapPoint(129.287109375, 42.46925409881765)}
    };

    /**
     * Coarse areas checked against the finer inChinaRect boxes; each entry keeps the same
     * north-west then south-east pair order, so x (longitude) of the first point is the smaller
     * and y (latitude) the larger.
     */
    private static final MapPoint outOfChina[][] = {
            {new MapPoint(73.30455816662322, 49.50513998118465), new MapPoint(104.32994879162322, 20.72720703967441)},
            {new MapPoint(103.18737066662322, 53.7564180980579), new MapPoint(135.39928472912322, 39.90973623453719)},
            {new MapPoint(103.71471441662322, 40.52370834017445), new MapPoint(125.51158941662322, 3.087711313556287)}
    };

    /**
     * Boxes that overlap the China areas above but lie outside them; a point inside one of these
     * is treated as foreign even when a coarse box also contains it.
     */
    private static final MapPoint hotForeignArea[][] = {
            {new MapPoint(103.83999840787146, 21.58379467508058), new MapPoint(107.81982421875, 8.298470297067356)},
            {new MapPoint(107.46548668912146, 15.52557300664021), new MapPoint(109.4677734375, 10.401377554543553)},
            {new MapPoint(118.90991719091562, 11.73590536561523), new MapPoint(120.36011250341562, 8.926068525427345)},
            {new MapPoint(117.94312031591562, 10.074626718324973), new MapPoint(119.08569844091562, 8.687218968168109)},
            {new MapPoint(114.78760762514435, 5.965456918358073), new MapPoint(119.87427754701935, 2.9537147217972026)},
            {new MapPoint(117.0953429276816, 9.06317820122365), new MapPoint(118.0511534745566, 8.069156257051656)},
            {new MapPoint(119.85806481412146, 18.59200713746655), new MapPoint(125.79345703125, 4.959615024698026)}
    };

    /**
     * Taiwan boxes, kept apart from the mainland boxes that may also cover these coordinates.
     */
    private static final MapPoint locTaiwan[][] = {
            {new MapPoint(120.037185535647, 24.68406202041132), new MapPoint(121.7709013559595, 21.76958293635786)},
            {new MapPoint(120.5128447153345, 25.722840412605304), new MapPoint(122.105036328125, 23.410208054340263)},
            {new MapPoint(119.40780819348561, 23.850601251895696), new MapPoint(120.63827694348561, 22.837508078508392)}
    };

    /**
     * One box each for Hong Kong and Macau; both sit inside the mainland coarse boxes, so they
     * must be tested separately to tell these regions apart.
     */
    private static final MapPoint outOfHongkong[][] = {
            {new MapPoint(113.80191882556016, 22.57108712522987), new MapPoint(114.5180900902086, 22.13099286534101)}
    };

    private static final MapPoint outOfMacau[][] = {
            {new MapPoint(113.52507683196495, 22.21885600107677), new MapPoint(113.63777160644531, 22.062914099373373)}
    };

}
