/*
 * Sorts a coordinate into mainland China, Hong Kong, Macao, Taiwan or overseas using hard-coded
 * rectangles and boundary polygons. It also fetches address and city data for a coordinate from a
 * JSON web service, and keeps short-lived in-memory caches plus persisted copies of the last
 * coordinate and city. Region tests convert GCJ02 input to WGS84, reject points outside coarse
 * bounding rectangles, and only then run a ray-casting test on polygons that setCtripCityParams
 * parses from JSON; until that call the polygon lists are empty and only the rectangles decide. A
 * lazily built singleton holds the caches, mock coordinate and request settings, and every static
 * entry point reaches it through getInstance. Cache lifetimes are fixed when the singleton is
 * built, and the getCached object readers return clones, or null once an entry is stale.
 */
package ctrip.android.location;

import android.content.Context;
import ctrip.foundation.ProguardKeep;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

import android.location.Location;
import android.text.TextUtils;
import android.util.Log;
import com.baidu.location.BDLocation;
import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPRequest;
import ctrip.android.httpv2.CTHTTPResponse;
import ctrip.android.httpv2.badnetwork.BadNetworkConfig;
import ctrip.geo.convert.ConvertResult;
import ctrip.geo.convert.GeoConvert;
import ctrip.geo.convert.GeoType;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import org.json.JSONArray;
import org.json.JSONObject;
import android.Manifest;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.utils.DistanceUtil;
import ctrip.foundation.FoundationLibConfig;
import ctrip.foundation.storage.CTKVStorage;
import ctrip.foundation.util.threadUtils.ThreadUtils;
import java.util.Map;
import java.util.TimeZone;

/**
 * The constructor is private and getInstance is private, so outside code only ever uses the static
 * methods; they all share one instance that holds the caches, the mock settings and the request
 * settings, while the region tables and polygon lists are class-level statics.
 */
@ProguardKeep
public class CTLocationUtil {
    private static final String tag = "CTLocationUtil";
    /**
     * getSdkVersion returns the same literal directly instead of reading this constant, so
     * changing the version means editing both places.
     */
    private static final String SDK_VERSION = "1.0.1";
    private static final String GOOGLE_MAP_API_DEMOSTIC = "http://ditu.google.cn/maps/api/geocode/json?latlng=";
    private static final String GOOGLE_MAP_API_OVERSEA = "http://maps.google.com/maps/api/geocode/json?latlng=";
    /**
     * Storage group under which the last coordinate and city are persisted. getLastCoordinate,
     * setOrUpdateLastCoordinate, getLastCity and setOrUpdateLastCity pass identical string
     * literals instead of these constants, so renaming a constant without also changing those
     * literals would read and write different entries.
     */
    private static final String SP_LAST_LOCATION = "sp_last_location";
    /**
     * Key for the JSON form of the last CTCtripCity written by setOrUpdateLastCity; its timestamp
     * lives under the separate update-time key so getLastCity can work out the age in seconds.
     */
    private static final String KEY_LAST_CITY = "key_last_city";
    private static final String KEY_LAST_CITY_UPDATE_TIME = "key_last_city_update_time";

    /**
     * Key for the JSON form of the last CTCoordinate2D; paired with the update-time key below,
     * which holds the epoch milliseconds of the write.
     */
    private static final String KEY_LAST_COORDINATE = "key_last_coordinate";
    private static final String KEY_LAST_COORDINATE_UPDATE_TIME = "key_last_coordinate_update_time";

    /**
     * 30 * 60 * 1000 = 1,800,000 ms. setupEffectiveTime uses the same 30-minute ceiling, written
     * there as a literal, when it validates the city cache lifetime.
     */
    private static final long MAX_CTRIPCITY_CACHE_EFFECTIVE_TIME_MS = 30 * 60 * 1000;
    /**
     * 10 * 60 * 1000 = 600,000 ms, the same ceiling that setupEffectiveTime writes as a literal
     * for the coordinate cache lifetime.
     */
    private static final long MAX_LOCATION_CACHE_EFFECTIVE_TIME_MS = 10 * 60 * 1000;
    /**
     * Defaults to 300,000 ms (5 minutes). It is static and not final because setupEffectiveTime
     * may replace it while the singleton is being built; it governs both the coordinate cache and
     * the geo-address cache.
     */
    private static long LOCATION_CACHE_EFFECTIVE_TIME_MS = 300000L;
    /**
     * Defaults to 900,000 ms (15 minutes) and bounds the age of mCachedCtripCity;
     * setupEffectiveTime may replace it while the singleton is built.
     */
    private static long CTRIPCITY_CACHE_EFFECTIVE_TIME_MS = 900000L;

    // Municipalities directly under the central government
    private static final String[] directCity = {"\u4e0a\u6d77", "\u5317\u4eac", "\u5929\u6d25", "\u91cd\u5e86"};

    /**
     * Last address stored through setCachedGeoAddress; getSDKCachedGeoAddress treats it as absent
     * once mGeoAddrCacheTime is more than LOCATION_CACHE_EFFECTIVE_TIME_MS old.
     */
    private CTGeoAddress mCachedGeoAddr;
    /**
     * Last city stored through setCachedCtripCity, valid for CTRIPCITY_CACHE_EFFECTIVE_TIME_MS
     * after mCtripCityCacheTime.
     */
    private CTCtripCity mCachedCtripCity;
    /**
     * Last coordinate stored through setCachedCoordinate. The expiry-checked readers go through
     * getSDKCachedCoordinate, but getCachedCountryType, getCachedHMTType and
     * getCachedCoordinateType read this field directly, with no age check.
     */
    private CTCoordinate2D mCachedCoordinate;
    /**
     * Epoch milliseconds of the last setCachedCoordinate call. It starts at 0, and checkOverdue(0,
     * ...) is always true on a device clock past 1970, so nothing counts as cached until the first
     * set.
     */
    private long mCoordinateCacheTime;
    /**
     * Epoch milliseconds of the last setCachedCtripCity call; 0 until then, which makes the city
     * cache read as expired.
     */
    private long mCtripCityCacheTime;

    /**
     * Epoch milliseconds of the last setCachedGeoAddress call; 0 until then, which makes the
     * address cache read as expired.
     */
    private long mGeoAddrCacheTime;

    /**
     * Coordinate set through setMockCoordinate, with its coordinateType already adjusted; it is
     * only stored and handed back by getMockCoordinate here.
     */
    private CTCoordinate2D mMockCoordinate;
    /**
     * Flag toggled by setSysMockEnable and read by getSysMockEnable; nothing else here reads it.
     */
    private boolean mIsSysMockEnable = false;

    /*ctrip city url*/
    private String mEnvType;
    /**
     * Header JSON passed to setCtripCityParams; getHeadJsonString returns it, or an empty JSON
     * object when it is null or empty.
     */
    private String mHeadJsonStr;
    /**
     * Built in the constructor with a 5 s read and write timeout and a 10 s connect timeout;
     * getOkHTTPClient rebuilds it if it is ever null.
     */
    private OkHttpClient okHTTPClient;
    /**
     * Sent as the "language" field of every address request; it stays empty until setLanguage is
     * called.
     */
    private String mLanguage = "";
    /**
     * Sent as "appId" in address requests; setCtripCityParams and setAPP_ID both overwrite it.
     */
    private String APP_ID = "";
    /**
     * Defaults to true and is exposed only through getNeedCtripCity and setNeedCtripCity.
     */
    private boolean mNeedCtripCity = true;

    /**
     * Set only by setCtripCityParams. While it is null, getLastCoordinate, getLastCity and the
     * provider checks return null or false, and the persist methods write nothing.
     */
    private static Context context;
    /**
     * Volatile so that the double-checked locking in getInstance cannot publish a partly
     * constructed instance to another thread.
     */
    private static volatile CTLocationUtil instance;

    /**
     * Overwritten by every successful address response with its isInternationalIP flag, so it
     * reflects the latest reply from any caller.
     */
    public static boolean isInternationalIP = false;

    /**
     * Boundary ring of the mainland, as longitude/latitude points. It starts empty, so before
     * setCtripCityParams runs isPolygonContainsPoint sees no edges and returns false, and the
     * domestic check relies on rectangles alone.
     */
    private static List<MapPoint> inChinaPointList = new ArrayList<>();
    /**
     * Hong Kong boundary ring. It stays empty until initPolygonList runs, and with an empty list
     * isHongkongLocation returns false even inside the bounding rectangle.
     */
    private static List<MapPoint> inHongKongPointList = new ArrayList<>();
    /**
     * Macao boundary ring. It stays empty until initPolygonList runs, and with an empty list
     * isMacauLocation returns false.
     */
    private static List<MapPoint> inMaCaoPointList = new ArrayList<>();

    /**
     * A plain point in which x holds the longitude and y the latitude: polygonPointList builds it
     * from "lng" then "lat", and every region check passes longitude first.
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
     * Coarse outer bounds. isDemosticLocation rejects a point outside all three boxes before any
     * finer test. Example: lng 116.4, lat 39.9 misses the second box, whose lower latitude is
     * 39.91, but falls in the third box (lng 103.7 to 125.5, lat 3.09 to 40.52), so it continues.
     */
    private static final MapPoint outOfChina[][] = {
            {new MapPoint(73.30455816662322, 49.50513998118465), new MapPoint(104.32994879162322, 20.72720703967441)},
            {new MapPoint(103.18737066662322, 53.7564180980579), new MapPoint(135.39928472912322, 39.90973623453719)},
            {new MapPoint(103.71471441662322, 40.52370834017445), new MapPoint(125.51158941662322, 3.087711313556287)}
    };

    /**
     * Areas inside the outer bounds that are treated as foreign whatever else matches. Example:
     * lng 106, lat 16 lies in the first box (lng 103.84 to 107.82, lat 8.30 to 21.58), so
     * isDemosticLocation returns false even though outOfChina contains it.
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
     * Three overlapping boxes; isTaiwanLocation accepts a point inside any one of them, with no
     * polygon step. Example: lng 121.0, lat 24.0 lies in the first box (lng 120.04 to 121.77, lat
     * 21.77 to 24.68).
     */
    private static final MapPoint locTaiwan[][] = {
            {new MapPoint(120.037185535647, 24.68406202041132), new MapPoint(121.7709013559595, 21.76958293635786)},
            {new MapPoint(120.5128447153345, 25.722840412605304), new MapPoint(122.105036328125, 23.410208054340263)},
            {new MapPoint(119.40780819348561, 23.850601251895696), new MapPoint(120.63827694348561, 22.837508078508392)}
    };

    /*** 香港粗略范围*/
    private static final MapPoint outOfHongkong[][] = {
            {new MapPoint(113.80191882556016, 22.57108712522987), new MapPoint(114.5180900902086, 22.13099286534101)}
    };

    /*** 澳门粗略范围*/
    private static final MapPoint outOfMacau[][] = {
            {new MapPoint(113.52507683196495, 22.21885600107677), new MapPoint(113.63777160644531, 22.062914099373373)}
    };

    // Fills the boundary polygons of mainland China, Hong Kong and Macao from JSON point lists.
    private static void initPolygonList(Context context) {
        // Replaces the list on each call, so repeated setCtripCityParams calls rebuild the ring
        // rather than append to it. The last JSON entry repeats the first point (lng 79.035, lat
        // 34.334), and that closing edge has equal latitudes, so the ray test skips it as
        // horizontal.
        inChinaPointList = polygonPointList(
                "[\n" +
                        "    {\n" +
                        "        \"lng\": 79.035,\n" +
                        "        \"lat\": 34.334\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lat\": 34.14711,\n" +
                        "        \"lng\": 78.90349\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lat\": 34.07594,\n" +
                        "        \"lng\": 78.65372\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 78.743,\n" +
                        "        \"lat\": 34.0\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 78.764,\n" +
                        "        \"lat\": 33.72\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 78.679,\n" +
                        "        \"lat\": 33.666\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 78.836,\n" +
                        "        \"lat\": 33.426\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 79.027,\n" +
                        "        \"lat\": 33.32\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 79.163,\n" +
                        "        \"lat\": 33.168\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 79.252,\n" +
                        "        \"lat\": 32.944\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 79.292,\n" +
                        "        \"lat\": 32.599\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 79.251,\n" +
                        "        \"lat\": 32.519\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 78.969,\n" +
                        "        \"lat\": 32.337\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 78.808,\n" +
                        "        \"lat\": 32.437\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 78.744,\n" +
                        "        \"lat\": 32.706\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 78.394,\n" +
                        "        \"lat\": 32.538\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 78.51,\n" +
                        "        \"lat\": 32.303\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 78.455,\n" +
                        "        \"lat\": 32.148\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 78.769,\n" +
                        "        \"lat\": 31.927\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 78.649,\n" +
                        "        \"lat\": 31.825\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 78.846,\n" +
                        "        \"lat\": 31.605\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 78.751,\n" +
                        "        \"lat\": 31.363\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 78.992,\n" +
                        "        \"lat\": 31.15\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 79.008,\n" +
                        "        \"lat\": 31.043\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 79.223,\n" +
                        "        \"lat\": 30.954\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 79.324,\n" +
                        "        \"lat\": 31.027\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 79.758,\n" +
                        "        \"lat\": 30.943\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 80.036,\n" +
                        "        \"lat\": 30.634\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 80.347,\n" +
                        "        \"lat\": 30.521\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 80.607,\n" +
                        "        \"lat\": 30.469\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 80.834,\n" +
                        "        \"lat\": 30.313\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 81.032,\n" +
                        "        \"lat\": 30.247\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 81.092,\n" +
                        "        \"lat\": 30.053\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 81.272,\n" +
                        "        \"lat\": 30.045\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 81.396,\n" +
                        "        \"lat\": 30.208\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 81.409,\n" +
                        "        \"lat\": 30.419\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 81.633,\n" +
                        "        \"lat\": 30.445\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 81.997,\n" +
                        "        \"lat\": 30.321\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 82.244,\n" +
                        "        \"lat\": 30.076\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 82.563,\n" +
                        "        \"lat\": 29.954\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 82.763,\n" +
                        "        \"lat\": 29.731\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 82.934,\n" +
                        "        \"lat\": 29.705\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 83.258,\n" +
                        "        \"lat\": 29.578\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 83.445,\n" +
                        "        \"lat\": 29.298\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 83.63,\n" +
                        "        \"lat\": 29.16\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 83.815,\n" +
                        "        \"lat\": 29.301\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 84.12,\n" +
                        "        \"lat\": 29.278\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 84.245,\n" +
                        "        \"lat\": 29.042\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 84.228,\n" +
                        "        \"lat\": 28.893\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 84.628,\n" +
                        "        \"lat\": 28.736\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 84.857,\n" +
                        "        \"lat\": 28.571\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 85.06,\n" +
                        "        \"lat\": 28.682\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 85.198,\n" +
                        "        \"lat\": 28.622\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 85.106,\n" +
                        "        \"lat\": 28.347\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 85.379,\n" +
                        "        \"lat\": 28.28\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 85.661,\n" +
                        "        \"lat\": 28.303\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 85.848,\n" +
                        "        \"lat\": 28.183\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 85.999,\n" +
                        "        \"lat\": 27.913\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 86.226,\n" +
                        "        \"lat\": 27.982\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 86.442,\n" +
                        "        \"lat\": 27.907\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 86.603,\n" +
                        "        \"lat\": 28.103\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 86.748,\n" +
                        "        \"lat\": 28.096\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 87.124,\n" +
                        "        \"lat\": 27.835\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 87.583,\n" +
                        "        \"lat\": 27.857\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 87.733,\n" +
                        "        \"lat\": 27.808\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 87.832,\n" +
                        "        \"lat\": 27.952\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 88.113,\n" +
                        "        \"lat\": 27.868\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 88.187,\n" +
                        "        \"lat\": 27.945\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 88.413,\n" +
                        "        \"lat\": 27.982\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 88.622,\n" +
                        "        \"lat\": 28.109\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 88.837,\n" +
                        "        \"lat\": 28.014\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 88.883,\n" +
                        "        \"lat\": 27.89\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 88.778,\n" +
                        "        \"lat\": 27.466\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 88.97,\n" +
                        "        \"lat\": 27.226\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 89.178,\n" +
                        "        \"lat\": 27.376\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 89.096,\n" +
                        "        \"lat\": 27.474\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 89.236,\n" +
                        "        \"lat\": 27.8\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 89.371,\n" +
                        "        \"lat\": 27.874\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 89.602,\n" +
                        "        \"lat\": 28.165\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 89.827,\n" +
                        "        \"lat\": 28.24\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 90.042,\n" +
                        "        \"lat\": 28.138\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 90.161,\n" +
                        "        \"lat\": 28.191\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 90.375,\n" +
                        "        \"lat\": 28.067\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 90.589,\n" +
                        "        \"lat\": 28.024\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 90.725,\n" +
                        "        \"lat\": 28.069\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 91.03,\n" +
                        "        \"lat\": 27.86\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 91.309,\n" +
                        "        \"lat\": 28.061\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 91.593,\n" +
                        "        \"lat\": 27.906\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 91.63,\n" +
                        "        \"lat\": 27.703\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 91.595,\n" +
                        "        \"lat\": 27.538\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 92.041,\n" +
                        "        \"lat\": 27.433\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 92.025,\n" +
                        "        \"lat\": 27.116\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 92.167,\n" +
                        "        \"lat\": 26.854\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 92.667,\n" +
                        "        \"lat\": 26.956\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 93.058,\n" +
                        "        \"lat\": 26.889\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 93.611,\n" +
                        "        \"lat\": 26.951\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 93.816,\n" +
                        "        \"lat\": 27.021\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 93.86,\n" +
                        "        \"lat\": 27.178\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 94.267,\n" +
                        "        \"lat\": 27.579\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 94.521,\n" +
                        "        \"lat\": 27.6\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 95.279,\n" +
                        "        \"lat\": 27.937\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 95.439,\n" +
                        "        \"lat\": 28.166\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 95.87,\n" +
                        "        \"lat\": 28.299\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 95.984,\n" +
                        "        \"lat\": 28.199\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 96.275,\n" +
                        "        \"lat\": 28.231\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 96.425,\n" +
                        "        \"lat\": 28.164\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 96.654,\n" +
                        "        \"lat\": 27.973\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 97.049,\n" +
                        "        \"lat\": 27.816\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 97.412,\n" +
                        "        \"lat\": 28.017\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 97.312,\n" +
                        "        \"lat\": 28.093\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 97.566,\n" +
                        "        \"lat\": 28.545\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 97.91,\n" +
                        "        \"lat\": 28.368\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 98.139,\n" +
                        "        \"lat\": 28.146\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 98.234,\n" +
                        "        \"lat\": 27.694\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 98.316,\n" +
                        "        \"lat\": 27.525\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 98.444,\n" +
                        "        \"lat\": 27.669\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 98.703,\n" +
                        "        \"lat\": 27.564\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 98.696,\n" +
                        "        \"lat\": 27.213\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 98.762,\n" +
                        "        \"lat\": 26.802\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 98.735,\n" +
                        "        \"lat\": 26.187\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 98.494,\n" +
                        "        \"lat\": 25.811\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 98.408,\n" +
                        "        \"lat\": 25.611\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 98.303,\n" +
                        "        \"lat\": 25.551\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 97.948,\n" +
                        "        \"lat\": 25.223\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 97.839,\n" +
                        "        \"lat\": 25.274\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 97.718,\n" +
                        "        \"lat\": 25.016\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 97.7,\n" +
                        "        \"lat\": 24.841\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 97.569,\n" +
                        "        \"lat\": 24.721\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 97.539,\n" +
                        "        \"lat\": 24.439\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 97.669,\n" +
                        "        \"lat\": 24.455\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 97.739,\n" +
                        "        \"lat\": 24.292\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 97.729,\n" +
                        "        \"lat\": 24.12\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 97.531,\n" +
                        "        \"lat\": 23.928\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 97.643,\n" +
                        "        \"lat\": 23.851\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 98.045,\n" +
                        "        \"lat\": 24.075\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 98.544,\n" +
                        "        \"lat\": 24.131\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 98.856,\n" +
                        "        \"lat\": 24.134\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 98.682,\n" +
                        "        \"lat\": 23.915\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 98.882,\n" +
                        "        \"lat\": 23.593\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 98.945,\n" +
                        "        \"lat\": 23.31\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 98.884,\n" +
                        "        \"lat\": 23.193\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 99.114,\n" +
                        "        \"lat\": 23.094\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 99.359,\n" +
                        "        \"lat\": 23.127\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 99.511,\n" +
                        "        \"lat\": 23.084\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 99.535,\n" +
                        "        \"lat\": 22.901\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 99.325,\n" +
                        "        \"lat\": 22.752\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 99.386,\n" +
                        "        \"lat\": 22.575\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 99.177,\n" +
                        "        \"lat\": 22.177\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 99.36,\n" +
                        "        \"lat\": 22.095\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 99.476,\n" +
                        "        \"lat\": 22.136\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 99.999,\n" +
                        "        \"lat\": 21.975\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 99.984,\n" +
                        "        \"lat\": 21.718\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 100.246,\n" +
                        "        \"lat\": 21.467\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 100.429,\n" +
                        "        \"lat\": 21.541\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 100.577,\n" +
                        "        \"lat\": 21.45\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 100.728,\n" +
                        "        \"lat\": 21.517\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 100.883,\n" +
                        "        \"lat\": 21.688\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 101.088,\n" +
                        "        \"lat\": 21.777\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 101.286,\n" +
                        "        \"lat\": 21.176\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 101.529,\n" +
                        "        \"lat\": 21.255\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 101.76,\n" +
                        "        \"lat\": 21.143\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 101.727,\n" +
                        "        \"lat\": 21.351\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 101.834,\n" +
                        "        \"lat\": 21.626\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 101.772,\n" +
                        "        \"lat\": 21.818\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 101.636,\n" +
                        "        \"lat\": 21.955\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 101.55,\n" +
                        "        \"lat\": 22.231\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 101.673,\n" +
                        "        \"lat\": 22.468\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 101.864,\n" +
                        "        \"lat\": 22.39\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 102.022,\n" +
                        "        \"lat\": 22.457\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 102.248,\n" +
                        "        \"lat\": 22.459\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 102.458,\n" +
                        "        \"lat\": 22.766\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 102.858,\n" +
                        "        \"lat\": 22.61\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 102.931,\n" +
                        "        \"lat\": 22.485\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 103.07,\n" +
                        "        \"lat\": 22.448\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 103.32,\n" +
                        "        \"lat\": 22.781\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 103.527,\n" +
                        "        \"lat\": 22.596\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 103.639,\n" +
                        "        \"lat\": 22.796\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 103.962,\n" +
                        "        \"lat\": 22.507\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 104.115,\n" +
                        "        \"lat\": 22.812\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 104.399,\n" +
                        "        \"lat\": 22.701\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 104.577,\n" +
                        "        \"lat\": 22.853\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 104.735,\n" +
                        "        \"lat\": 22.827\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 104.865,\n" +
                        "        \"lat\": 22.955\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 104.805,\n" +
                        "        \"lat\": 23.118\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 105.223,\n" +
                        "        \"lat\": 23.27\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 105.326,\n" +
                        "        \"lat\": 23.392\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 105.542,\n" +
                        "        \"lat\": 23.194\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 105.872,\n" +
                        "        \"lat\": 22.934\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 106.202,\n" +
                        "        \"lat\": 22.986\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 106.278,\n" +
                        "        \"lat\": 22.87\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 106.605,\n" +
                        "        \"lat\": 22.927\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 106.777,\n" +
                        "        \"lat\": 22.817\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 106.708,\n" +
                        "        \"lat\": 22.58\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 106.56,\n" +
                        "        \"lat\": 22.467\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 106.66,\n" +
                        "        \"lat\": 22.335\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 106.737,\n" +
                        "        \"lat\": 22.008\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 107.062,\n" +
                        "        \"lat\": 21.898\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 107.084,\n" +
                        "        \"lat\": 21.809\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 107.385,\n" +
                        "        \"lat\": 21.598\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 107.67,\n" +
                        "        \"lat\": 21.605\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 107.857,\n" +
                        "        \"lat\": 21.654\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 107.951,\n" +
                        "        \"lat\": 21.542\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lat\": 17.94248,\n" +
                        "        \"lng\": 108.11697\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lat\": 16.26371,\n" +
                        "        \"lng\": 109.23157\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lat\": 15.27317,\n" +
                        "        \"lng\": 109.91212\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lat\": 11.83938,\n" +
                        "        \"lng\": 110.33964\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lat\": 10.41522,\n" +
                        "        \"lng\": 109.59377\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lat\": 9.01844,\n" +
                        "        \"lng\": 108.71684\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lat\": 7.63724,\n" +
                        "        \"lng\": 108.35223\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lat\": 6.91241,\n" +
                        "        \"lng\": 108.20911\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lat\": 6.07168,\n" +
                        "        \"lng\": 108.26211\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lat\": 4.55024,\n" +
                        "        \"lng\": 109.28495\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lat\": 3.60371,\n" +
                        "        \"lng\": 110.223\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lat\": 3.4128,\n" +
                        "        \"lng\": 110.93054\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 111.68396,\n" +
                        "        \"lat\": 3.3987\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lat\": 3.53801,\n" +
                        "        \"lng\": 112.34409\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lat\": 3.81424,\n" +
                        "        \"lng\": 112.96057\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lat\": 5.37796,\n" +
                        "        \"lng\": 114.22674\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lat\": 6.23425,\n" +
                        "        \"lng\": 114.93811\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lat\": 7.17477,\n" +
                        "        \"lng\": 115.55291\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lat\": 8.47696,\n" +
                        "        \"lng\": 116.5537\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lat\": 9.54675,\n" +
                        "        \"lng\": 117.51183\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lat\": 10.90327,\n" +
                        "        \"lng\": 118.48995\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lat\": 11.41563,\n" +
                        "        \"lng\": 118.78517\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lat\": 12.09958,\n" +
                        "        \"lng\": 118.96288\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lat\": 14.98894,\n" +
                        "        \"lng\": 119.02768\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lat\": 16.00873,\n" +
                        "        \"lng\": 119.05201\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lat\": 18.02971,\n" +
                        "        \"lng\": 119.4219\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lat\": 18.98678,\n" +
                        "        \"lng\": 119.97645\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lat\": 20.83868,\n" +
                        "        \"lng\": 121.13457\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lat\": 21.74599,\n" +
                        "        \"lng\": 121.9358\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lat\": 23.66579,\n" +
                        "        \"lng\": 122.62939\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lat\": 25.2712,\n" +
                        "        \"lng\": 122.905\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lat\": 25.91035,\n" +
                        "        \"lng\": 123.70837\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lat\": 26.53939,\n" +
                        "        \"lng\": 123.73867\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lat\": 27.90975,\n" +
                        "        \"lng\": 123.60808\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lat\": 30.63437,\n" +
                        "        \"lng\": 123.5198\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lat\": 32.67825,\n" +
                        "        \"lng\": 123.2266\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lat\": 34.72807,\n" +
                        "        \"lng\": 123.11399\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lat\": 36.9632,\n" +
                        "        \"lng\": 123.36754\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 124.341,\n" +
                        "        \"lat\": 40.078\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 124.732,\n" +
                        "        \"lat\": 40.367\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 125.177,\n" +
                        "        \"lat\": 40.612\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 125.417,\n" +
                        "        \"lat\": 40.675\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 125.703,\n" +
                        "        \"lat\": 40.866\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 125.95,\n" +
                        "        \"lat\": 40.879\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 126.119,\n" +
                        "        \"lat\": 41.09\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 126.27,\n" +
                        "        \"lat\": 41.155\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 126.488,\n" +
                        "        \"lat\": 41.373\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 126.561,\n" +
                        "        \"lat\": 41.619\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 126.84,\n" +
                        "        \"lat\": 41.725\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 126.925,\n" +
                        "        \"lat\": 41.811\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 127.169,\n" +
                        "        \"lat\": 41.537\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 127.346,\n" +
                        "        \"lat\": 41.461\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 127.542,\n" +
                        "        \"lat\": 41.475\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 127.638,\n" +
                        "        \"lat\": 41.408\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 127.964,\n" +
                        "        \"lat\": 41.436\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 128.109,\n" +
                        "        \"lat\": 41.361\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 128.31,\n" +
                        "        \"lat\": 41.589\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 128.104,\n" +
                        "        \"lat\": 41.796\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 128.085,\n" +
                        "        \"lat\": 42.02\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 128.908,\n" +
                        "        \"lat\": 42.01\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 129.206,\n" +
                        "        \"lat\": 42.206\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 129.362,\n" +
                        "        \"lat\": 42.457\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 129.495,\n" +
                        "        \"lat\": 42.413\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 129.744,\n" +
                        "        \"lat\": 42.471\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 129.759,\n" +
                        "        \"lat\": 42.707\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 129.877,\n" +
                        "        \"lat\": 42.992\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 130.271,\n" +
                        "        \"lat\": 42.892\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 130.236,\n" +
                        "        \"lat\": 42.739\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 130.531,\n" +
                        "        \"lat\": 42.539\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 130.616,\n" +
                        "        \"lat\": 42.629\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 130.459,\n" +
                        "        \"lat\": 42.77\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 130.66,\n" +
                        "        \"lat\": 42.846\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 130.884,\n" +
                        "        \"lat\": 42.851\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 131.109,\n" +
                        "        \"lat\": 42.913\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 131.201,\n" +
                        "        \"lat\": 43.129\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 131.297,\n" +
                        "        \"lat\": 43.5\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 131.21,\n" +
                        "        \"lat\": 43.833\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 131.303,\n" +
                        "        \"lat\": 44.043\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 131.104,\n" +
                        "        \"lat\": 44.708\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 130.965,\n" +
                        "        \"lat\": 44.818\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 131.152,\n" +
                        "        \"lat\": 44.946\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 131.426,\n" +
                        "        \"lat\": 44.967\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 131.678,\n" +
                        "        \"lat\": 45.113\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 131.88,\n" +
                        "        \"lat\": 45.34\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 132.004,\n" +
                        "        \"lat\": 45.252\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 132.945,\n" +
                        "        \"lat\": 45.023\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 133.13,\n" +
                        "        \"lat\": 45.129\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 133.089,\n" +
                        "        \"lat\": 45.283\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 133.222,\n" +
                        "        \"lat\": 45.51\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 133.386,\n" +
                        "        \"lat\": 45.578\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 133.506,\n" +
                        "        \"lat\": 45.889\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 133.585,\n" +
                        "        \"lat\": 45.867\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 133.915,\n" +
                        "        \"lat\": 46.273\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 133.842,\n" +
                        "        \"lat\": 46.476\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 134.001,\n" +
                        "        \"lat\": 46.632\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 134.02,\n" +
                        "        \"lat\": 46.809\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 134.15,\n" +
                        "        \"lat\": 47.253\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 134.308,\n" +
                        "        \"lat\": 47.431\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 134.562,\n" +
                        "        \"lat\": 47.478\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 134.775,\n" +
                        "        \"lat\": 47.738\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 134.544,\n" +
                        "        \"lat\": 47.985\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 134.719,\n" +
                        "        \"lat\": 48.282\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 134.504,\n" +
                        "        \"lat\": 48.424\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 134.184,\n" +
                        "        \"lat\": 48.383\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 133.739,\n" +
                        "        \"lat\": 48.254\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 133.553,\n" +
                        "        \"lat\": 48.113\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 133.039,\n" +
                        "        \"lat\": 48.108\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 132.8,\n" +
                        "        \"lat\": 47.927\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 132.654,\n" +
                        "        \"lat\": 47.927\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 132.597,\n" +
                        "        \"lat\": 47.734\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 131.992,\n" +
                        "        \"lat\": 47.706\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 131.843,\n" +
                        "        \"lat\": 47.67\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 131.547,\n" +
                        "        \"lat\": 47.728\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 131.23,\n" +
                        "        \"lat\": 47.731\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 131.024,\n" +
                        "        \"lat\": 47.687\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 130.863,\n" +
                        "        \"lat\": 47.935\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 130.663,\n" +
                        "        \"lat\": 48.125\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 130.834,\n" +
                        "        \"lat\": 48.296\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 130.539,\n" +
                        "        \"lat\": 48.602\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 130.616,\n" +
                        "        \"lat\": 48.792\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 130.434,\n" +
                        "        \"lat\": 48.906\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 130.212,\n" +
                        "        \"lat\": 48.891\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 129.935,\n" +
                        "        \"lat\": 49.03\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 129.706,\n" +
                        "        \"lat\": 49.293\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 129.556,\n" +
                        "        \"lat\": 49.293\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 129.426,\n" +
                        "        \"lat\": 49.443\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 129.306,\n" +
                        "        \"lat\": 49.358\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 129.071,\n" +
                        "        \"lat\": 49.356\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 129.011,\n" +
                        "        \"lat\": 49.454\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 128.739,\n" +
                        "        \"lat\": 49.484\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 128.542,\n" +
                        "        \"lat\": 49.603\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 128.173,\n" +
                        "        \"lat\": 49.535\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 127.811,\n" +
                        "        \"lat\": 49.586\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 127.641,\n" +
                        "        \"lat\": 49.778\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 127.523,\n" +
                        "        \"lat\": 49.82\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 127.501,\n" +
                        "        \"lat\": 50.067\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 127.605,\n" +
                        "        \"lat\": 50.237\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 127.326,\n" +
                        "        \"lat\": 50.334\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 127.366,\n" +
                        "        \"lat\": 50.574\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 127.118,\n" +
                        "        \"lat\": 50.929\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 126.917,\n" +
                        "        \"lat\": 51.058\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 126.972,\n" +
                        "        \"lat\": 51.293\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 126.839,\n" +
                        "        \"lat\": 51.525\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 126.705,\n" +
                        "        \"lat\": 51.569\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 126.71,\n" +
                        "        \"lat\": 51.728\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 126.49,\n" +
                        "        \"lat\": 51.929\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 126.552,\n" +
                        "        \"lat\": 52.134\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 126.296,\n" +
                        "        \"lat\": 52.206\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 126.328,\n" +
                        "        \"lat\": 52.417\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 126.168,\n" +
                        "        \"lat\": 52.556\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 125.967,\n" +
                        "        \"lat\": 52.614\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 125.978,\n" +
                        "        \"lat\": 52.756\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 125.728,\n" +
                        "        \"lat\": 52.942\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 125.617,\n" +
                        "        \"lat\": 53.078\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 125.203,\n" +
                        "        \"lat\": 53.194\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 124.971,\n" +
                        "        \"lat\": 53.195\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 124.835,\n" +
                        "        \"lat\": 53.139\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 124.429,\n" +
                        "        \"lat\": 53.22\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 124.229,\n" +
                        "        \"lat\": 53.378\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 124.117,\n" +
                        "        \"lat\": 53.346\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 123.853,\n" +
                        "        \"lat\": 53.489\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 123.535,\n" +
                        "        \"lat\": 53.553\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 123.26,\n" +
                        "        \"lat\": 53.56\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 122.889,\n" +
                        "        \"lat\": 53.461\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 122.42,\n" +
                        "        \"lat\": 53.444\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 122.354,\n" +
                        "        \"lat\": 53.496\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 122.091,\n" +
                        "        \"lat\": 53.421\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 121.871,\n" +
                        "        \"lat\": 53.427\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 121.493,\n" +
                        "        \"lat\": 53.334\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 121.221,\n" +
                        "        \"lat\": 53.279\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 120.825,\n" +
                        "        \"lat\": 53.271\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 120.289,\n" +
                        "        \"lat\": 52.868\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 120.092,\n" +
                        "        \"lat\": 52.786\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 120.07,\n" +
                        "        \"lat\": 52.584\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 120.465,\n" +
                        "        \"lat\": 52.65\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 120.681,\n" +
                        "        \"lat\": 52.547\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 120.621,\n" +
                        "        \"lat\": 52.322\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 120.774,\n" +
                        "        \"lat\": 52.166\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 120.655,\n" +
                        "        \"lat\": 51.931\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 120.472,\n" +
                        "        \"lat\": 51.884\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 120.167,\n" +
                        "        \"lat\": 51.679\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 120.092,\n" +
                        "        \"lat\": 51.68\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 119.963,\n" +
                        "        \"lat\": 51.399\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 119.804,\n" +
                        "        \"lat\": 51.28\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 119.716,\n" +
                        "        \"lat\": 51.047\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 119.515,\n" +
                        "        \"lat\": 50.905\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 119.499,\n" +
                        "        \"lat\": 50.763\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 119.378,\n" +
                        "        \"lat\": 50.681\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 119.187,\n" +
                        "        \"lat\": 50.348\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 119.367,\n" +
                        "        \"lat\": 50.311\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 119.276,\n" +
                        "        \"lat\": 50.105\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 119.084,\n" +
                        "        \"lat\": 49.984\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 118.567,\n" +
                        "        \"lat\": 49.93\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 118.073,\n" +
                        "        \"lat\": 49.613\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 117.801,\n" +
                        "        \"lat\": 49.517\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 117.471,\n" +
                        "        \"lat\": 49.627\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 117.057,\n" +
                        "        \"lat\": 49.686\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 116.714,\n" +
                        "        \"lat\": 49.846\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 116.034,\n" +
                        "        \"lat\": 48.866\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 116.07,\n" +
                        "        \"lat\": 48.816\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 115.788,\n" +
                        "        \"lat\": 48.524\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 115.813,\n" +
                        "        \"lat\": 48.257\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 115.522,\n" +
                        "        \"lat\": 48.153\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 115.574,\n" +
                        "        \"lat\": 47.92\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 115.935,\n" +
                        "        \"lat\": 47.681\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 116.259,\n" +
                        "        \"lat\": 47.878\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 116.443,\n" +
                        "        \"lat\": 47.839\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 116.869,\n" +
                        "        \"lat\": 47.893\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 117.085,\n" +
                        "        \"lat\": 47.823\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 117.375,\n" +
                        "        \"lat\": 47.64\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 117.804,\n" +
                        "        \"lat\": 48.014\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 118.229,\n" +
                        "        \"lat\": 48.041\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 118.559,\n" +
                        "        \"lat\": 47.993\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 118.758,\n" +
                        "        \"lat\": 47.774\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 119.123,\n" +
                        "        \"lat\": 47.665\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 119.143,\n" +
                        "        \"lat\": 47.542\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 119.361,\n" +
                        "        \"lat\": 47.478\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 119.372,\n" +
                        "        \"lat\": 47.398\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 119.709,\n" +
                        "        \"lat\": 47.194\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 119.787,\n" +
                        "        \"lat\": 47.023\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 119.921,\n" +
                        "        \"lat\": 46.902\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 119.904,\n" +
                        "        \"lat\": 46.667\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 119.379,\n" +
                        "        \"lat\": 46.606\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 119.103,\n" +
                        "        \"lat\": 46.647\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 119.009,\n" +
                        "        \"lat\": 46.747\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 118.578,\n" +
                        "        \"lat\": 46.693\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 118.3,\n" +
                        "        \"lat\": 46.736\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 117.833,\n" +
                        "        \"lat\": 46.534\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 117.588,\n" +
                        "        \"lat\": 46.603\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 117.415,\n" +
                        "        \"lat\": 46.58\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 117.37,\n" +
                        "        \"lat\": 46.361\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 116.834,\n" +
                        "        \"lat\": 46.384\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 116.658,\n" +
                        "        \"lat\": 46.321\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 116.401,\n" +
                        "        \"lat\": 46.124\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 116.264,\n" +
                        "        \"lat\": 45.961\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 116.28,\n" +
                        "        \"lat\": 45.771\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 116.027,\n" +
                        "        \"lat\": 45.681\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 115.69,\n" +
                        "        \"lat\": 45.459\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 115.356,\n" +
                        "        \"lat\": 45.389\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.974,\n" +
                        "        \"lat\": 45.376\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.737,\n" +
                        "        \"lat\": 45.437\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.541,\n" +
                        "        \"lat\": 45.385\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.343,\n" +
                        "        \"lat\": 45.121\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.055,\n" +
                        "        \"lat\": 44.927\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 113.9,\n" +
                        "        \"lat\": 44.91\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 113.628,\n" +
                        "        \"lat\": 44.743\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 112.846,\n" +
                        "        \"lat\": 44.839\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 112.593,\n" +
                        "        \"lat\": 44.93\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 112.423,\n" +
                        "        \"lat\": 45.075\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 111.996,\n" +
                        "        \"lat\": 45.09\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 111.767,\n" +
                        "        \"lat\": 44.978\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 111.619,\n" +
                        "        \"lat\": 44.778\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 111.563,\n" +
                        "        \"lat\": 44.575\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 111.423,\n" +
                        "        \"lat\": 44.394\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 111.6,\n" +
                        "        \"lat\": 44.116\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 111.867,\n" +
                        "        \"lat\": 43.938\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 111.947,\n" +
                        "        \"lat\": 43.691\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 111.787,\n" +
                        "        \"lat\": 43.67\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 111.6,\n" +
                        "        \"lat\": 43.51\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 111.062,\n" +
                        "        \"lat\": 43.355\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 110.433,\n" +
                        "        \"lat\": 42.78\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 110.133,\n" +
                        "        \"lat\": 42.671\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 109.899,\n" +
                        "        \"lat\": 42.633\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 109.535,\n" +
                        "        \"lat\": 42.471\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 109.284,\n" +
                        "        \"lat\": 42.435\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 109.018,\n" +
                        "        \"lat\": 42.457\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 108.84,\n" +
                        "        \"lat\": 42.397\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 108.245,\n" +
                        "        \"lat\": 42.463\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 107.93,\n" +
                        "        \"lat\": 42.403\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 107.568,\n" +
                        "        \"lat\": 42.411\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 107.46,\n" +
                        "        \"lat\": 42.458\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 107.265,\n" +
                        "        \"lat\": 42.362\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 106.784,\n" +
                        "        \"lat\": 42.29\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 105.717,\n" +
                        "        \"lat\": 41.938\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 105.29,\n" +
                        "        \"lat\": 41.748\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 105.007,\n" +
                        "        \"lat\": 41.582\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 104.917,\n" +
                        "        \"lat\": 41.654\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 104.518,\n" +
                        "        \"lat\": 41.661\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 104.525,\n" +
                        "        \"lat\": 41.875\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 104.074,\n" +
                        "        \"lat\": 41.804\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 103.855,\n" +
                        "        \"lat\": 41.8\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 103.413,\n" +
                        "        \"lat\": 41.882\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 102.709,\n" +
                        "        \"lat\": 42.152\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 102.446,\n" +
                        "        \"lat\": 42.145\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 102.077,\n" +
                        "        \"lat\": 42.225\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 101.8,\n" +
                        "        \"lat\": 42.504\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 101.567,\n" +
                        "        \"lat\": 42.526\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 100.849,\n" +
                        "        \"lat\": 42.672\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 100.318,\n" +
                        "        \"lat\": 42.687\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 100.268,\n" +
                        "        \"lat\": 42.636\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 99.969,\n" +
                        "        \"lat\": 42.648\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 99.504,\n" +
                        "        \"lat\": 42.566\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 98.196,\n" +
                        "        \"lat\": 42.653\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 97.172,\n" +
                        "        \"lat\": 42.795\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 96.978,\n" +
                        "        \"lat\": 42.754\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 96.388,\n" +
                        "        \"lat\": 42.725\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 96.363,\n" +
                        "        \"lat\": 42.899\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 95.909,\n" +
                        "        \"lat\": 43.236\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 95.857,\n" +
                        "        \"lat\": 43.414\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 95.523,\n" +
                        "        \"lat\": 44.005\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 95.323,\n" +
                        "        \"lat\": 44.026\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 95.404,\n" +
                        "        \"lat\": 44.295\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 94.999,\n" +
                        "        \"lat\": 44.251\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 94.713,\n" +
                        "        \"lat\": 44.345\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 94.603,\n" +
                        "        \"lat\": 44.447\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 94.361,\n" +
                        "        \"lat\": 44.515\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 94.211,\n" +
                        "        \"lat\": 44.668\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 93.504,\n" +
                        "        \"lat\": 44.968\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 92.774,\n" +
                        "        \"lat\": 45.045\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 92.485,\n" +
                        "        \"lat\": 45.0\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 92.235,\n" +
                        "        \"lat\": 45.013\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 92.095,\n" +
                        "        \"lat\": 45.077\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 91.616,\n" +
                        "        \"lat\": 45.068\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 91.428,\n" +
                        "        \"lat\": 45.156\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 91.238,\n" +
                        "        \"lat\": 45.137\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 91.124,\n" +
                        "        \"lat\": 45.214\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 90.934,\n" +
                        "        \"lat\": 45.193\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 90.77,\n" +
                        "        \"lat\": 45.428\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 90.67,\n" +
                        "        \"lat\": 45.487\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 90.715,\n" +
                        "        \"lat\": 45.727\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 91.022,\n" +
                        "        \"lat\": 46.023\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 90.892,\n" +
                        "        \"lat\": 46.312\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 91.073,\n" +
                        "        \"lat\": 46.561\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 91.044,\n" +
                        "        \"lat\": 46.706\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 90.902,\n" +
                        "        \"lat\": 46.957\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 90.732,\n" +
                        "        \"lat\": 47.026\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 90.489,\n" +
                        "        \"lat\": 47.325\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 90.471,\n" +
                        "        \"lat\": 47.49\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 90.371,\n" +
                        "        \"lat\": 47.653\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 89.942,\n" +
                        "        \"lat\": 47.831\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 89.76,\n" +
                        "        \"lat\": 47.837\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 89.582,\n" +
                        "        \"lat\": 48.031\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 89.063,\n" +
                        "        \"lat\": 47.988\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 88.935,\n" +
                        "        \"lat\": 48.109\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 88.638,\n" +
                        "        \"lat\": 48.179\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 88.606,\n" +
                        "        \"lat\": 48.326\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 88.253,\n" +
                        "        \"lat\": 48.499\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 87.969,\n" +
                        "        \"lat\": 48.576\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 88.068,\n" +
                        "        \"lat\": 48.681\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 87.735,\n" +
                        "        \"lat\": 48.881\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 87.877,\n" +
                        "        \"lat\": 49.015\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 87.815,\n" +
                        "        \"lat\": 49.171\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 87.493,\n" +
                        "        \"lat\": 49.139\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 87.427,\n" +
                        "        \"lat\": 49.071\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 87.2,\n" +
                        "        \"lat\": 49.144\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 86.896,\n" +
                        "        \"lat\": 49.134\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 86.727,\n" +
                        "        \"lat\": 48.987\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 86.818,\n" +
                        "        \"lat\": 48.832\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 86.591,\n" +
                        "        \"lat\": 48.544\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 86.226,\n" +
                        "        \"lat\": 48.432\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 85.908,\n" +
                        "        \"lat\": 48.436\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 85.713,\n" +
                        "        \"lat\": 48.361\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 85.554,\n" +
                        "        \"lat\": 48.14\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 85.543,\n" +
                        "        \"lat\": 48.01\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 85.614,\n" +
                        "        \"lat\": 47.539\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 85.684,\n" +
                        "        \"lat\": 47.428\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 85.686,\n" +
                        "        \"lat\": 47.231\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 85.533,\n" +
                        "        \"lat\": 47.07\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 85.3,\n" +
                        "        \"lat\": 47.065\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 84.941,\n" +
                        "        \"lat\": 46.865\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 84.759,\n" +
                        "        \"lat\": 47.005\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 83.984,\n" +
                        "        \"lat\": 46.996\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 83.917,\n" +
                        "        \"lat\": 46.973\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 83.56,\n" +
                        "        \"lat\": 47.061\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 83.362,\n" +
                        "        \"lat\": 47.174\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 83.031,\n" +
                        "        \"lat\": 47.223\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 82.992,\n" +
                        "        \"lat\": 47.064\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 82.786,\n" +
                        "        \"lat\": 46.682\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 82.725,\n" +
                        "        \"lat\": 46.493\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 82.513,\n" +
                        "        \"lat\": 46.159\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 82.456,\n" +
                        "        \"lat\": 45.977\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 82.335,\n" +
                        "        \"lat\": 45.939\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 82.28,\n" +
                        "        \"lat\": 45.535\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 82.543,\n" +
                        "        \"lat\": 45.421\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 82.581,\n" +
                        "        \"lat\": 45.22\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 82.474,\n" +
                        "        \"lat\": 45.177\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 82.267,\n" +
                        "        \"lat\": 45.241\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 81.923,\n" +
                        "        \"lat\": 45.229\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 81.774,\n" +
                        "        \"lat\": 45.386\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 81.452,\n" +
                        "        \"lat\": 45.262\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 81.203,\n" +
                        "        \"lat\": 45.237\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 80.9,\n" +
                        "        \"lat\": 45.13\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 80.462,\n" +
                        "        \"lat\": 45.113\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 80.383,\n" +
                        "        \"lat\": 45.041\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 80.089,\n" +
                        "        \"lat\": 45.046\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 79.882,\n" +
                        "        \"lat\": 44.91\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 80.018,\n" +
                        "        \"lat\": 44.794\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 80.129,\n" +
                        "        \"lat\": 44.824\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 80.397,\n" +
                        "        \"lat\": 44.629\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 80.347,\n" +
                        "        \"lat\": 44.483\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 80.521,\n" +
                        "        \"lat\": 43.82\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 80.752,\n" +
                        "        \"lat\": 43.465\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 80.791,\n" +
                        "        \"lat\": 43.158\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 80.37438,\n" +
                        "        \"lat\": 43.02901\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 80.58739,\n" +
                        "        \"lat\": 42.89103\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 80.259,\n" +
                        "        \"lat\": 42.829\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 80.162,\n" +
                        "        \"lat\": 42.626\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 80.283,\n" +
                        "        \"lat\": 42.32\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lat\": 42.22327,\n" +
                        "        \"lng\": 80.27282\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 80.168,\n" +
                        "        \"lat\": 42.207\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 80.143,\n" +
                        "        \"lat\": 42.035\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 79.883,\n" +
                        "        \"lat\": 42.034\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 79.77,\n" +
                        "        \"lat\": 41.89\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 79.325,\n" +
                        "        \"lat\": 41.81\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 79.218,\n" +
                        "        \"lat\": 41.725\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 78.942,\n" +
                        "        \"lat\": 41.646\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 78.643,\n" +
                        "        \"lat\": 41.47\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 78.381,\n" +
                        "        \"lat\": 41.393\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 78.161,\n" +
                        "        \"lat\": 41.382\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 78.135,\n" +
                        "        \"lat\": 41.245\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 77.834,\n" +
                        "        \"lat\": 41.152\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 77.642,\n" +
                        "        \"lat\": 41.011\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 77.275,\n" +
                        "        \"lat\": 41.002\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 76.961,\n" +
                        "        \"lat\": 41.057\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 76.753,\n" +
                        "        \"lat\": 40.951\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 76.654,\n" +
                        "        \"lat\": 40.622\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 76.536,\n" +
                        "        \"lat\": 40.464\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 76.362,\n" +
                        "        \"lat\": 40.382\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 75.972,\n" +
                        "        \"lat\": 40.381\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 75.928,\n" +
                        "        \"lat\": 40.301\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 75.661,\n" +
                        "        \"lat\": 40.364\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lat\": 40.48276,\n" +
                        "        \"lng\": 75.69532\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 75.582,\n" +
                        "        \"lat\": 40.661\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 75.236,\n" +
                        "        \"lat\": 40.447\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 74.988,\n" +
                        "        \"lat\": 40.452\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 74.843,\n" +
                        "        \"lat\": 40.52\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 74.791,\n" +
                        "        \"lat\": 40.353\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 74.591,\n" +
                        "        \"lat\": 40.281\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 74.336,\n" +
                        "        \"lat\": 40.094\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 74.041,\n" +
                        "        \"lat\": 40.099\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 73.851,\n" +
                        "        \"lat\": 39.838\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 73.957,\n" +
                        "        \"lat\": 39.602\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 73.875,\n" +
                        "        \"lat\": 39.482\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 73.601,\n" +
                        "        \"lat\": 39.459\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 73.49,\n" +
                        "        \"lat\": 39.383\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 73.747,\n" +
                        "        \"lat\": 39.027\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lat\": 38.98658,\n" +
                        "        \"lng\": 73.83807\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 73.711,\n" +
                        "        \"lat\": 38.896\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 73.804,\n" +
                        "        \"lat\": 38.611\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 74.041,\n" +
                        "        \"lat\": 38.544\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 74.123,\n" +
                        "        \"lat\": 38.663\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 74.399,\n" +
                        "        \"lat\": 38.661\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 74.636,\n" +
                        "        \"lat\": 38.595\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 74.864,\n" +
                        "        \"lat\": 38.473\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 74.79,\n" +
                        "        \"lat\": 38.271\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 74.817,\n" +
                        "        \"lat\": 38.098\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 74.917,\n" +
                        "        \"lat\": 38.026\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lat\": 37.83185,\n" +
                        "        \"lng\": 74.92512\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 74.92294,\n" +
                        "        \"lat\": 37.56824\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 75.1,\n" +
                        "        \"lat\": 37.486\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 75.127,\n" +
                        "        \"lat\": 37.336\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 74.81,\n" +
                        "        \"lat\": 37.217\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 74.506,\n" +
                        "        \"lat\": 37.242\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lat\": 37.12628,\n" +
                        "        \"lng\": 74.47069\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 74.566,\n" +
                        "        \"lat\": 37.036\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 74.696,\n" +
                        "        \"lat\": 37.093\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 74.883,\n" +
                        "        \"lat\": 36.96\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 75.141,\n" +
                        "        \"lat\": 37.028\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 75.423,\n" +
                        "        \"lat\": 36.889\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 75.448,\n" +
                        "        \"lat\": 36.728\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 75.672,\n" +
                        "        \"lat\": 36.766\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 75.936,\n" +
                        "        \"lat\": 36.602\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lat\": 36.31439,\n" +
                        "        \"lng\": 75.99374\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lat\": 36.165695,\n" +
                        "        \"lng\": 75.99787\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lat\": 36.13068,\n" +
                        "        \"lng\": 75.93432\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 76.002,\n" +
                        "        \"lat\": 36.017\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lat\": 35.9591,\n" +
                        "        \"lng\": 76.13764\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 76.15822,\n" +
                        "        \"lat\": 35.82452\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 76.357,\n" +
                        "        \"lat\": 35.828\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 76.513,\n" +
                        "        \"lat\": 35.881\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 76.755,\n" +
                        "        \"lat\": 35.667\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 77.068,\n" +
                        "        \"lat\": 35.597\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 77.382,\n" +
                        "        \"lat\": 35.473\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 77.687,\n" +
                        "        \"lat\": 35.453\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 77.806,\n" +
                        "        \"lat\": 35.521\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lat\": 35.4658,\n" +
                        "        \"lng\": 77.90502\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lat\": 35.4702,\n" +
                        "        \"lng\": 78.03158\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lat\": 35.48877,\n" +
                        "        \"lng\": 78.1331\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 78.014,\n" +
                        "        \"lat\": 35.363\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 78.003,\n" +
                        "        \"lat\": 35.241\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 78.237,\n" +
                        "        \"lat\": 34.88\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 78.203,\n" +
                        "        \"lat\": 34.736\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 78.289,\n" +
                        "        \"lat\": 34.617\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 78.711,\n" +
                        "        \"lat\": 34.523\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lat\": 34.39931,\n" +
                        "        \"lng\": 78.86334\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 79.035,\n" +
                        "        \"lat\": 34.334\n" +
                        "    }\n" +
                        "]\n");

        // Hong Kong ring, closed by a repeated first point (lng 114.455, lat 22.545). Entries with
        // equal consecutive coordinates form zero-length horizontal edges that the ray test skips.
        // The extra "move" key on one entry is never read, since only "lng" and "lat" are taken.
        inHongKongPointList = polygonPointList(
                "[\n" +
                        "    {\n" +
                        "        \"lng\": 114.455,\n" +
                        "        \"lat\": 22.545\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.455,\n" +
                        "        \"lat\": 22.469\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.502,\n" +
                        "        \"lat\": 22.365\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.502,\n" +
                        "        \"lat\": 22.148\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.284,\n" +
                        "        \"lat\": 22.148\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.255,\n" +
                        "        \"lat\": 22.139\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.236,\n" +
                        "        \"lat\": 22.148\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114,\n" +
                        "        \"lat\": 22.148\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 113.94,\n" +
                        "        \"lat\": 22.148\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 113.922,\n" +
                        "        \"lat\": 22.137\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 113.897,\n" +
                        "        \"lat\": 22.142\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 113.832,\n" +
                        "        \"lat\": 22.184\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 113.817,\n" +
                        "        \"lat\": 22.217\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 113.825,\n" +
                        "        \"lat\": 22.235\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 113.827,\n" +
                        "        \"lat\": 22.239\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 113.839,\n" +
                        "        \"lat\": 22.268\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 113.847,\n" +
                        "        \"lat\": 22.273\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 113.869,\n" +
                        "        \"lat\": 22.333\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 113.869,\n" +
                        "        \"lat\": 22.429\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 113.948,\n" +
                        "        \"lat\": 22.472\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 113.995,\n" +
                        "        \"lat\": 22.51\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 113.997,\n" +
                        "        \"lat\": 22.51\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 113.998,\n" +
                        "        \"lat\": 22.509\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 113.998,\n" +
                        "        \"lat\": 22.509\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114,\n" +
                        "        \"lat\": 22.509\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.001,\n" +
                        "        \"lat\": 22.508\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.002,\n" +
                        "        \"lat\": 22.508\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.003,\n" +
                        "        \"lat\": 22.507\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.005,\n" +
                        "        \"lat\": 22.506\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.006,\n" +
                        "        \"lat\": 22.505\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.007,\n" +
                        "        \"lat\": 22.504\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.01,\n" +
                        "        \"lat\": 22.502\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.011,\n" +
                        "        \"lat\": 22.502\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.012,\n" +
                        "        \"lat\": 22.502\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.013,\n" +
                        "        \"lat\": 22.501\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.014,\n" +
                        "        \"lat\": 22.501\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.015,\n" +
                        "        \"lat\": 22.502\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.016,\n" +
                        "        \"lat\": 22.502\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.017,\n" +
                        "        \"lat\": 22.503\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.019,\n" +
                        "        \"lat\": 22.503\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.02,\n" +
                        "        \"lat\": 22.504\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.021,\n" +
                        "        \"lat\": 22.504\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.022,\n" +
                        "        \"lat\": 22.505\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.023,\n" +
                        "        \"lat\": 22.505\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.024,\n" +
                        "        \"lat\": 22.506\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.025,\n" +
                        "        \"lat\": 22.506\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.026,\n" +
                        "        \"lat\": 22.507\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.027,\n" +
                        "        \"lat\": 22.507\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.027,\n" +
                        "        \"lat\": 22.506\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.03017,\n" +
                        "        \"lat\": 22.50638\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.03223,\n" +
                        "        \"lat\": 22.50605\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.03565,\n" +
                        "        \"lat\": 22.50549\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.03887,\n" +
                        "        \"lat\": 22.50508\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.042,\n" +
                        "        \"lat\": 22.504\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.043,\n" +
                        "        \"lat\": 22.504\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.044,\n" +
                        "        \"lat\": 22.504\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.046,\n" +
                        "        \"lat\": 22.503\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.047,\n" +
                        "        \"lat\": 22.503\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.048,\n" +
                        "        \"lat\": 22.503\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.048,\n" +
                        "        \"lat\": 22.502\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.049,\n" +
                        "        \"lat\": 22.502\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.05,\n" +
                        "        \"lat\": 22.502\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.051,\n" +
                        "        \"lat\": 22.502\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.052,\n" +
                        "        \"lat\": 22.502\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.053,\n" +
                        "        \"lat\": 22.503\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.055,\n" +
                        "        \"lat\": 22.503\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.056,\n" +
                        "        \"lat\": 22.504\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.056,\n" +
                        "        \"lat\": 22.504\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.057,\n" +
                        "        \"lat\": 22.505\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.057,\n" +
                        "        \"lat\": 22.506\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.057,\n" +
                        "        \"lat\": 22.506\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.057,\n" +
                        "        \"lat\": 22.508\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.058,\n" +
                        "        \"lat\": 22.509\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.058,\n" +
                        "        \"lat\": 22.511\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.059,\n" +
                        "        \"lat\": 22.512\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.059,\n" +
                        "        \"lat\": 22.513\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.06,\n" +
                        "        \"lat\": 22.513\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.06,\n" +
                        "        \"lat\": 22.514\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.062,\n" +
                        "        \"lat\": 22.515\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.063,\n" +
                        "        \"lat\": 22.516\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.064,\n" +
                        "        \"lat\": 22.516\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.065,\n" +
                        "        \"lat\": 22.517\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.065,\n" +
                        "        \"lat\": 22.517\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.066,\n" +
                        "        \"lat\": 22.517\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.066,\n" +
                        "        \"lat\": 22.517\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.067,\n" +
                        "        \"lat\": 22.517\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.068,\n" +
                        "        \"lat\": 22.517\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.068,\n" +
                        "        \"lat\": 22.517\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.069,\n" +
                        "        \"lat\": 22.518\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.07,\n" +
                        "        \"lat\": 22.518\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.071,\n" +
                        "        \"lat\": 22.518\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.071,\n" +
                        "        \"lat\": 22.518\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.072,\n" +
                        "        \"lat\": 22.518\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.072,\n" +
                        "        \"lat\": 22.518\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.073,\n" +
                        "        \"lat\": 22.518\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.074,\n" +
                        "        \"lat\": 22.517\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.075,\n" +
                        "        \"lat\": 22.516\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.076,\n" +
                        "        \"lat\": 22.515\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.077,\n" +
                        "        \"lat\": 22.515\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.078,\n" +
                        "        \"lat\": 22.515\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.08,\n" +
                        "        \"lat\": 22.516\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.081,\n" +
                        "        \"lat\": 22.517\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.083,\n" +
                        "        \"lat\": 22.519\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.084,\n" +
                        "        \"lat\": 22.521\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.08462,\n" +
                        "        \"lat\": 22.52133\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.085,\n" +
                        "        \"lat\": 22.522\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.08523,\n" +
                        "        \"lat\": 22.52301\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.08456,\n" +
                        "        \"lat\": 22.52427\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.08317,\n" +
                        "        \"lat\": 22.52521\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.08202,\n" +
                        "        \"lat\": 22.52589\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.0812,\n" +
                        "        \"lat\": 22.52622\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.08,\n" +
                        "        \"lat\": 22.527\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.079,\n" +
                        "        \"lat\": 22.528\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.078,\n" +
                        "        \"lat\": 22.529\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.0782,\n" +
                        "        \"lat\": 22.52957\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.079,\n" +
                        "        \"lat\": 22.53\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.08,\n" +
                        "        \"lat\": 22.531\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.081,\n" +
                        "        \"lat\": 22.531\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.082,\n" +
                        "        \"lat\": 22.531\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.08286,\n" +
                        "        \"lat\": 22.53131\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.085,\n" +
                        "        \"lat\": 22.532\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.085,\n" +
                        "        \"lat\": 22.532\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.086,\n" +
                        "        \"lat\": 22.532\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.086,\n" +
                        "        \"lat\": 22.533\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.087,\n" +
                        "        \"lat\": 22.533\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.087,\n" +
                        "        \"lat\": 22.534\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.087,\n" +
                        "        \"lat\": 22.534\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.088,\n" +
                        "        \"lat\": 22.535\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.08822,\n" +
                        "        \"lat\": 22.5357\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.089,\n" +
                        "        \"lat\": 22.536\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.08973,\n" +
                        "        \"lat\": 22.53625\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.09026,\n" +
                        "        \"lat\": 22.53664\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.091,\n" +
                        "        \"lat\": 22.537\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.092,\n" +
                        "        \"lat\": 22.537\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.092,\n" +
                        "        \"lat\": 22.537\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.09269,\n" +
                        "        \"lat\": 22.53672\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.09329,\n" +
                        "        \"lat\": 22.53628\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.094,\n" +
                        "        \"lat\": 22.536\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.094,\n" +
                        "        \"lat\": 22.536\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.095,\n" +
                        "        \"lat\": 22.535\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.096,\n" +
                        "        \"lat\": 22.534\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.096,\n" +
                        "        \"lat\": 22.534\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.097,\n" +
                        "        \"lat\": 22.534\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.097,\n" +
                        "        \"lat\": 22.534\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.098,\n" +
                        "        \"lat\": 22.534\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.099,\n" +
                        "        \"lat\": 22.534\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.1,\n" +
                        "        \"lat\": 22.534\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.10078,\n" +
                        "        \"lat\": 22.53429\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.102,\n" +
                        "        \"lat\": 22.535\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.102,\n" +
                        "        \"lat\": 22.535\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.103,\n" +
                        "        \"lat\": 22.535\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.103,\n" +
                        "        \"lat\": 22.535\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.105,\n" +
                        "        \"lat\": 22.535\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.106,\n" +
                        "        \"lat\": 22.534\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.106,\n" +
                        "        \"lat\": 22.534\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.107,\n" +
                        "        \"lat\": 22.534\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.108,\n" +
                        "        \"lat\": 22.535\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.108,\n" +
                        "        \"lat\": 22.535\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.10827,\n" +
                        "        \"lat\": 22.5356\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.10876,\n" +
                        "        \"lat\": 22.5364\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.10935,\n" +
                        "        \"lat\": 22.53635\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.10965,\n" +
                        "        \"lat\": 22.53562\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.10978,\n" +
                        "        \"lat\": 22.53497\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.10979,\n" +
                        "        \"lat\": 22.53437\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.10983,\n" +
                        "        \"lat\": 22.5336\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.10984,\n" +
                        "        \"lat\": 22.53293\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.10982,\n" +
                        "        \"lat\": 22.53142\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.10924,\n" +
                        "        \"lat\": 22.53099\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.10976,\n" +
                        "        \"lat\": 22.53061\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.11,\n" +
                        "        \"lat\": 22.53\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.11084,\n" +
                        "        \"lat\": 22.52982\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.11124,\n" +
                        "        \"lat\": 22.52969\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.11203,\n" +
                        "        \"lat\": 22.52949\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.11308,\n" +
                        "        \"lat\": 22.52978\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.114,\n" +
                        "        \"lat\": 22.53\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.114,\n" +
                        "        \"lat\": 22.53\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.11463,\n" +
                        "        \"lat\": 22.53026\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.1151,\n" +
                        "        \"lat\": 22.53074\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.11577,\n" +
                        "        \"lat\": 22.53117\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.116,\n" +
                        "        \"lat\": 22.532\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.116,\n" +
                        "        \"lat\": 22.532\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.116,\n" +
                        "        \"lat\": 22.533\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.116,\n" +
                        "        \"lat\": 22.533\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.11622,\n" +
                        "        \"lat\": 22.53317\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.11669,\n" +
                        "        \"lat\": 22.53386\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.11726,\n" +
                        "        \"lat\": 22.53443\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.11815,\n" +
                        "        \"lat\": 22.53462\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.11866,\n" +
                        "        \"lat\": 22.53478\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.11923,\n" +
                        "        \"lat\": 22.53484\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.12,\n" +
                        "        \"lat\": 22.535\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.12,\n" +
                        "        \"lat\": 22.535\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.12,\n" +
                        "        \"lat\": 22.535\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.12148,\n" +
                        "        \"lat\": 22.53621\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.122,\n" +
                        "        \"lat\": 22.537\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.12162,\n" +
                        "        \"lat\": 22.53716\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.12228,\n" +
                        "        \"lat\": 22.53778\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.12299,\n" +
                        "        \"lat\": 22.53829\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.12375,\n" +
                        "        \"lat\": 22.5387\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.124,\n" +
                        "        \"lat\": 22.539\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.124,\n" +
                        "        \"lat\": 22.539\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.12553,\n" +
                        "        \"lat\": 22.53928\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.12625,\n" +
                        "        \"lat\": 22.53932\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.127,\n" +
                        "        \"lat\": 22.539\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.127,\n" +
                        "        \"lat\": 22.539\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.127,\n" +
                        "        \"lat\": 22.539\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.12815,\n" +
                        "        \"lat\": 22.53968\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.12848,\n" +
                        "        \"lat\": 22.53987\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.129,\n" +
                        "        \"lat\": 22.54\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.129,\n" +
                        "        \"lat\": 22.54\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.129,\n" +
                        "        \"lat\": 22.541\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.129,\n" +
                        "        \"lat\": 22.541\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.12971,\n" +
                        "        \"lat\": 22.54117\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.13015,\n" +
                        "        \"lat\": 22.5416\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.13045,\n" +
                        "        \"lat\": 22.54188\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.13051,\n" +
                        "        \"lat\": 22.54194\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.131,\n" +
                        "        \"lat\": 22.542\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.131,\n" +
                        "        \"lat\": 22.542\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.131,\n" +
                        "        \"lat\": 22.542\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.131,\n" +
                        "        \"lat\": 22.542\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.13261,\n" +
                        "        \"lat\": 22.54166\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.13401,\n" +
                        "        \"lat\": 22.54124\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.13428,\n" +
                        "        \"lat\": 22.54135\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.135,\n" +
                        "        \"lat\": 22.542\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.135,\n" +
                        "        \"lat\": 22.542\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.135,\n" +
                        "        \"lat\": 22.542\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.135,\n" +
                        "        \"lat\": 22.542\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.136,\n" +
                        "        \"lat\": 22.542\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.136,\n" +
                        "        \"lat\": 22.542\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.136,\n" +
                        "        \"lat\": 22.543\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.136,\n" +
                        "        \"lat\": 22.543\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.136,\n" +
                        "        \"lat\": 22.543\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.136,\n" +
                        "        \"lat\": 22.543\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.137,\n" +
                        "        \"lat\": 22.543\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.137,\n" +
                        "        \"lat\": 22.543\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.137,\n" +
                        "        \"lat\": 22.543\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.13729,\n" +
                        "        \"lat\": 22.54339\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.13796,\n" +
                        "        \"lat\": 22.54345\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.13827,\n" +
                        "        \"lat\": 22.54338\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.139,\n" +
                        "        \"lat\": 22.543\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.139,\n" +
                        "        \"lat\": 22.543\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.139,\n" +
                        "        \"lat\": 22.543\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.139,\n" +
                        "        \"lat\": 22.543\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.14159,\n" +
                        "        \"lat\": 22.54251\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.14186,\n" +
                        "        \"lat\": 22.5424\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.142,\n" +
                        "        \"lat\": 22.542\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.142,\n" +
                        "        \"lat\": 22.542\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.142,\n" +
                        "        \"lat\": 22.542\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.144,\n" +
                        "        \"lat\": 22.541\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.144,\n" +
                        "        \"lat\": 22.541\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.145,\n" +
                        "        \"lat\": 22.541\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.145,\n" +
                        "        \"lat\": 22.541\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.14602,\n" +
                        "        \"lat\": 22.54117\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.14696,\n" +
                        "        \"lat\": 22.54129\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.14739,\n" +
                        "        \"lat\": 22.54136\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.14843,\n" +
                        "        \"lat\": 22.54165\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.14861,\n" +
                        "        \"lat\": 22.54192\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.14873,\n" +
                        "        \"lat\": 22.54225\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.14852,\n" +
                        "        \"lat\": 22.54269\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.14852,\n" +
                        "        \"lat\": 22.54328\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.14875,\n" +
                        "        \"lat\": 22.54404\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.14917,\n" +
                        "        \"lat\": 22.54469\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.14937,\n" +
                        "        \"lat\": 22.54479\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.1498,\n" +
                        "        \"lat\": 22.54519\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.14991,\n" +
                        "        \"lat\": 22.54538\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.15036,\n" +
                        "        \"lat\": 22.54602\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.15,\n" +
                        "        \"lat\": 22.548\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.14957,\n" +
                        "        \"lat\": 22.54802\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.14955,\n" +
                        "        \"lat\": 22.54824\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.14956,\n" +
                        "        \"lat\": 22.5486\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.14957,\n" +
                        "        \"lat\": 22.54887\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.14972,\n" +
                        "        \"lat\": 22.54928\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.14981,\n" +
                        "        \"lat\": 22.55005\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.14988,\n" +
                        "        \"lat\": 22.55039\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.15003,\n" +
                        "        \"lat\": 22.55062\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.15041,\n" +
                        "        \"lat\": 22.55078\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.15095,\n" +
                        "        \"lat\": 22.55071\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.15131,\n" +
                        "        \"lat\": 22.55097\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.15164,\n" +
                        "        \"lat\": 22.55141\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.15185,\n" +
                        "        \"lat\": 22.55178\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.15174,\n" +
                        "        \"lat\": 22.55221\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.15175,\n" +
                        "        \"lat\": 22.55246\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.15183,\n" +
                        "        \"lat\": 22.55269\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.15191,\n" +
                        "        \"lat\": 22.55307\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.15183,\n" +
                        "        \"lat\": 22.55346\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.15187,\n" +
                        "        \"lat\": 22.55386\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.15195,\n" +
                        "        \"lat\": 22.55444\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.15207,\n" +
                        "        \"lat\": 22.55479\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.15233,\n" +
                        "        \"lat\": 22.55488\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.15262,\n" +
                        "        \"lat\": 22.55483\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.15282,\n" +
                        "        \"lat\": 22.55469\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.15316,\n" +
                        "        \"lat\": 22.55454\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.1535,\n" +
                        "        \"lat\": 22.55459\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.15392,\n" +
                        "        \"lat\": 22.55453\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.15425,\n" +
                        "        \"lat\": 22.55445\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.15461,\n" +
                        "        \"lat\": 22.55435\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.15525,\n" +
                        "        \"lat\": 22.55478\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.15552,\n" +
                        "        \"lat\": 22.55507\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.15582,\n" +
                        "        \"lat\": 22.55514\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.15614,\n" +
                        "        \"lat\": 22.55499\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.1566,\n" +
                        "        \"lat\": 22.55498\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.15693,\n" +
                        "        \"lat\": 22.55537\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.15708,\n" +
                        "        \"lat\": 22.55599\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.15716,\n" +
                        "        \"lat\": 22.55628\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.15731,\n" +
                        "        \"lat\": 22.557\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.1575,\n" +
                        "        \"lat\": 22.55742\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.1577,\n" +
                        "        \"lat\": 22.55775\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.158,\n" +
                        "        \"lat\": 22.558\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.158,\n" +
                        "        \"lat\": 22.558\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.15829,\n" +
                        "        \"lat\": 22.5587\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.15874,\n" +
                        "        \"lat\": 22.55918\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.15892,\n" +
                        "        \"lat\": 22.55937\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.15928,\n" +
                        "        \"lat\": 22.55991\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.15947,\n" +
                        "        \"lat\": 22.56025\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.16002,\n" +
                        "        \"lat\": 22.56079\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.16016,\n" +
                        "        \"lat\": 22.56101\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.16062,\n" +
                        "        \"lat\": 22.56148\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.1612,\n" +
                        "        \"lat\": 22.56178\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.16161,\n" +
                        "        \"lat\": 22.56172\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.16189,\n" +
                        "        \"lat\": 22.5616\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.16228,\n" +
                        "        \"lat\": 22.56107\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.1627,\n" +
                        "        \"lat\": 22.56049\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.16302,\n" +
                        "        \"lat\": 22.55961\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.1634,\n" +
                        "        \"lat\": 22.5591\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.164,\n" +
                        "        \"lat\": 22.559\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.164,\n" +
                        "        \"lat\": 22.559\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.164,\n" +
                        "        \"lat\": 22.559\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.164,\n" +
                        "        \"lat\": 22.559\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.16496,\n" +
                        "        \"lat\": 22.55904\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.16604,\n" +
                        "        \"lat\": 22.55969\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.16654,\n" +
                        "        \"lat\": 22.56021\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.16709,\n" +
                        "        \"lat\": 22.56082\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.16749,\n" +
                        "        \"lat\": 22.56105\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.16803,\n" +
                        "        \"lat\": 22.56113\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.16862,\n" +
                        "        \"lat\": 22.56112\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.16912,\n" +
                        "        \"lat\": 22.56094\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.17001,\n" +
                        "        \"lat\": 22.5599\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.17066,\n" +
                        "        \"lat\": 22.55949\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.17183,\n" +
                        "        \"lat\": 22.55955\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.17284,\n" +
                        "        \"lat\": 22.55936\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.17376,\n" +
                        "        \"lat\": 22.55924\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.17429,\n" +
                        "        \"lat\": 22.55942\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.17482,\n" +
                        "        \"lat\": 22.55975\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.17525,\n" +
                        "        \"lat\": 22.55989\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.17601,\n" +
                        "        \"lat\": 22.5599\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.17655,\n" +
                        "        \"lat\": 22.55977\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.17702,\n" +
                        "        \"lat\": 22.55962\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.17741,\n" +
                        "        \"lat\": 22.55911\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.17754,\n" +
                        "        \"lat\": 22.55857\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.17753,\n" +
                        "        \"lat\": 22.55803\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.17764,\n" +
                        "        \"lat\": 22.556\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.17784,\n" +
                        "        \"lat\": 22.55544\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.17832,\n" +
                        "        \"lat\": 22.55523\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.17917,\n" +
                        "        \"lat\": 22.55489\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.18019,\n" +
                        "        \"lat\": 22.55441\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.18094,\n" +
                        "        \"lat\": 22.55401\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.181,\n" +
                        "        \"lat\": 22.554\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.181,\n" +
                        "        \"lat\": 22.554\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.181,\n" +
                        "        \"lat\": 22.554\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.18126,\n" +
                        "        \"lat\": 22.55453\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.18142,\n" +
                        "        \"lat\": 22.55508\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"move\": true,\n" +
                        "        \"lng\": 114.18189,\n" +
                        "        \"lat\": 22.55526\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.18302,\n" +
                        "        \"lat\": 22.55524\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.1841,\n" +
                        "        \"lat\": 22.55511\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.18524,\n" +
                        "        \"lat\": 22.55489\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.18604,\n" +
                        "        \"lat\": 22.55477\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.18658,\n" +
                        "        \"lat\": 22.55456\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.1869,\n" +
                        "        \"lat\": 22.55452\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.18745,\n" +
                        "        \"lat\": 22.55493\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.18795,\n" +
                        "        \"lat\": 22.55524\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.18863,\n" +
                        "        \"lat\": 22.55472\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.18914,\n" +
                        "        \"lat\": 22.5541\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.18999,\n" +
                        "        \"lat\": 22.55408\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.19091,\n" +
                        "        \"lat\": 22.55448\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.193,\n" +
                        "        \"lat\": 22.555\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.194,\n" +
                        "        \"lat\": 22.555\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.194,\n" +
                        "        \"lat\": 22.555\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.194,\n" +
                        "        \"lat\": 22.555\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.194,\n" +
                        "        \"lat\": 22.555\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.19485,\n" +
                        "        \"lat\": 22.55514\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.19537,\n" +
                        "        \"lat\": 22.55557\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.196,\n" +
                        "        \"lat\": 22.556\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.196,\n" +
                        "        \"lat\": 22.556\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.197,\n" +
                        "        \"lat\": 22.557\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.197,\n" +
                        "        \"lat\": 22.557\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.197,\n" +
                        "        \"lat\": 22.557\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.198,\n" +
                        "        \"lat\": 22.557\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.198,\n" +
                        "        \"lat\": 22.557\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.198,\n" +
                        "        \"lat\": 22.557\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.198,\n" +
                        "        \"lat\": 22.557\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.198,\n" +
                        "        \"lat\": 22.557\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.198,\n" +
                        "        \"lat\": 22.557\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.199,\n" +
                        "        \"lat\": 22.557\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.20051,\n" +
                        "        \"lat\": 22.55699\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.20201,\n" +
                        "        \"lat\": 22.55612\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.203,\n" +
                        "        \"lat\": 22.556\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.203,\n" +
                        "        \"lat\": 22.556\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.203,\n" +
                        "        \"lat\": 22.556\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.204,\n" +
                        "        \"lat\": 22.556\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.20484,\n" +
                        "        \"lat\": 22.55578\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.20535,\n" +
                        "        \"lat\": 22.55543\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.20587,\n" +
                        "        \"lat\": 22.55511\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.20647,\n" +
                        "        \"lat\": 22.55501\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.20741,\n" +
                        "        \"lat\": 22.55486\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.20896,\n" +
                        "        \"lat\": 22.55486\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.21126,\n" +
                        "        \"lat\": 22.55444\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.21211,\n" +
                        "        \"lat\": 22.55415\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.21263,\n" +
                        "        \"lat\": 22.55384\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.21321,\n" +
                        "        \"lat\": 22.5539\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.21386,\n" +
                        "        \"lat\": 22.5537\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.21452,\n" +
                        "        \"lat\": 22.55398\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.21515,\n" +
                        "        \"lat\": 22.55389\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.21571,\n" +
                        "        \"lat\": 22.55364\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.21628,\n" +
                        "        \"lat\": 22.55356\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.21667,\n" +
                        "        \"lat\": 22.55388\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.2177,\n" +
                        "        \"lat\": 22.55404\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.21836,\n" +
                        "        \"lat\": 22.55452\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.21892,\n" +
                        "        \"lat\": 22.55484\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.21924,\n" +
                        "        \"lat\": 22.55469\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.21975,\n" +
                        "        \"lat\": 22.55369\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.22049,\n" +
                        "        \"lat\": 22.55347\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.2208,\n" +
                        "        \"lat\": 22.55297\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.22101,\n" +
                        "        \"lat\": 22.55151\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.22197,\n" +
                        "        \"lat\": 22.55149\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.22262,\n" +
                        "        \"lat\": 22.55121\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.22303,\n" +
                        "        \"lat\": 22.55077\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.22386,\n" +
                        "        \"lat\": 22.55089\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.22429,\n" +
                        "        \"lat\": 22.55077\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.22472,\n" +
                        "        \"lat\": 22.54999\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.22538,\n" +
                        "        \"lat\": 22.5493\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.22608,\n" +
                        "        \"lat\": 22.54852\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.22733,\n" +
                        "        \"lat\": 22.54789\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.22688,\n" +
                        "        \"lat\": 22.5478\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.22651,\n" +
                        "        \"lat\": 22.54699\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.2258,\n" +
                        "        \"lat\": 22.54615\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.22544,\n" +
                        "        \"lat\": 22.54535\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.22558,\n" +
                        "        \"lat\": 22.54509\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.22614,\n" +
                        "        \"lat\": 22.5441\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.22791,\n" +
                        "        \"lat\": 22.54391\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.234,\n" +
                        "        \"lat\": 22.544\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.237,\n" +
                        "        \"lat\": 22.551\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.249,\n" +
                        "        \"lat\": 22.555\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.276,\n" +
                        "        \"lat\": 22.566\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.309,\n" +
                        "        \"lat\": 22.567\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.333,\n" +
                        "        \"lat\": 22.568\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.434,\n" +
                        "        \"lat\": 22.562\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 114.455,\n" +
                        "        \"lat\": 22.545\n" +
                        "    }\n" +
                        "]\n");

        // Macao ring. Its last point differs from its first, so the closing edge comes from the
        // modulo wrap in isPolygonContainsPoint rather than a repeated entry; entries may list
        // "lat" before "lng" because polygonPointList reads them by key.
        inMaCaoPointList = polygonPointList(
                "[\n" +
                        "    {\n" +
                        "        \"lng\": 113.53284,\n" +
                        "        \"lat\": 22.19695\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lat\": 22.20029,\n" +
                        "        \"lng\": 113.53337\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 113.53442,\n" +
                        "        \"lat\": 22.20321\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 113.53502,\n" +
                        "        \"lat\": 22.20444\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 113.53533,\n" +
                        "        \"lat\": 22.20677\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 113.53454,\n" +
                        "        \"lat\": 22.2079\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lat\": 22.20948,\n" +
                        "        \"lng\": 113.53398\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lat\": 22.21114,\n" +
                        "        \"lng\": 113.53342\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 113.53313,\n" +
                        "        \"lat\": 22.21236\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 113.53411,\n" +
                        "        \"lat\": 22.21312\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 113.53619,\n" +
                        "        \"lat\": 22.21349\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 113.5379,\n" +
                        "        \"lat\": 22.21353\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 113.53974,\n" +
                        "        \"lat\": 22.21324\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 113.5412,\n" +
                        "        \"lat\": 22.21289\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 113.54216,\n" +
                        "        \"lat\": 22.21393\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 113.54282,\n" +
                        "        \"lat\": 22.21536\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 113.54353,\n" +
                        "        \"lat\": 22.21647\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 113.54452,\n" +
                        "        \"lat\": 22.21698\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 113.54615,\n" +
                        "        \"lat\": 22.21687\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 113.54743,\n" +
                        "        \"lat\": 22.21647\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 113.55102,\n" +
                        "        \"lat\": 22.21547\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 113.55461,\n" +
                        "        \"lat\": 22.21447\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 113.56406,\n" +
                        "        \"lat\": 22.21088\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 113.57162,\n" +
                        "        \"lat\": 22.20556\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 113.60293,\n" +
                        "        \"lat\": 22.20073\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 113.61225999999999,\n" +
                        "        \"lat\": 22.18874\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 113.61783,\n" +
                        "        \"lat\": 22.17996\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 113.62721,\n" +
                        "        \"lat\": 22.16493\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 113.63018,\n" +
                        "        \"lat\": 22.15992\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 113.62996,\n" +
                        "        \"lat\": 22.14921\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 113.6287,\n" +
                        "        \"lat\": 22.13688\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 113.62911,\n" +
                        "        \"lat\": 22.11545\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 113.62513,\n" +
                        "        \"lat\": 22.10174\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 113.61915,\n" +
                        "        \"lat\": 22.0903\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 113.61351,\n" +
                        "        \"lat\": 22.08344\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 113.60962,\n" +
                        "        \"lat\": 22.08015\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 113.60339,\n" +
                        "        \"lat\": 22.07544\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 113.59029,\n" +
                        "        \"lat\": 22.07512\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 113.57755,\n" +
                        "        \"lat\": 22.07614\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 113.57262,\n" +
                        "        \"lat\": 22.09098\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 113.56184,\n" +
                        "        \"lat\": 22.10176\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 113.54861,\n" +
                        "        \"lat\": 22.11292\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 113.54894,\n" +
                        "        \"lat\": 22.12277\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 113.54896,\n" +
                        "        \"lat\": 22.13394\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 113.54932,\n" +
                        "        \"lat\": 22.14408\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 113.54565,\n" +
                        "        \"lat\": 22.14918\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 113.54261,\n" +
                        "        \"lat\": 22.15278\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lat\": 22.15558,\n" +
                        "        \"lng\": 113.54018\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lat\": 22.15842,\n" +
                        "        \"lng\": 113.53839\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 113.53604,\n" +
                        "        \"lat\": 22.16407\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 113.53006,\n" +
                        "        \"lat\": 22.17358\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 113.52775,\n" +
                        "        \"lat\": 22.18219\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"lng\": 113.52861,\n" +
                        "        \"lat\": 22.19002\n" +
                        "    }\n" +
                        "]\n");

    }
    /**
     * Result sink for getCtripCityFromCoordinate. coordinate is the one that was requested;
     * geoAddress and ctripCity are both null on a non-success result code, a parse failure or a
     * final network error, and on success either may be null when its section is missing.
     */
    interface LocationRequestCallback {
        /**
         * Called from the CTHTTPClient response or error path, so it runs on whatever thread that
         * client delivers on, not necessarily the caller's thread.
         */
        void onFinish(CTCoordinate2D coordinate, CTGeoAddress geoAddress, CTCtripCity ctripCity);
    }

    /**
     * Listener for getAddressByCoordinateAsync, which calls exactly one of its methods per
     * completed request.
     */
    public interface OnGeoAddressGetListener {
        /**
         * Receives a non-null address; the request's coordinate and any city data are not passed
         * on.
         */
        void onResult(CTGeoAddress geoAddress);

        /**
         * Called when the service gave no address, whether the request failed, the response could
         * not be parsed, or it simply had no pOIInfo section.
         */
        void onError();
    }

    /**
     * Runs once, from getInstance. Building the client and fixing the cache lifetimes here means
     * any path that reads a cache lifetime through getInstance sees the configured values.
     */
    private CTLocationUtil() {
        buildOKHTTPClient();
        // Changes the static lifetimes, so the values in effect before the first getInstance call
        // are the hard-coded defaults.
        setupEffectiveTime();
    }

    private void buildOKHTTPClient() {
        // Read and write time out after 5 seconds each and connecting after 10; the address
        // request below goes through CTHTTPClient rather than this client.
        okHTTPClient = new OkHttpClient.Builder().
                readTimeout(5, TimeUnit.SECONDS).
                writeTimeout(5, TimeUnit.SECONDS).
                connectTimeout(10, TimeUnit.SECONDS).
                build();
    }

    /**
     * When no config provider is registered, both lifetimes keep their defaults of 300,000 ms and
     * 900,000 ms.
     */
    private void setupEffectiveTime() {
        if (CTLocationConfig.getLocationConfigProvider() != null) {
            // Keeps the provider value only if it is above 0 and at most 600,000 ms; otherwise the
            // current value stays. Example: 1,200,000 exceeds the ceiling, so the location
            // lifetime stays 300,000.
            LOCATION_CACHE_EFFECTIVE_TIME_MS = checkEffectiveTime(CTLocationConfig.getLocationConfigProvider().getCoordinateCacheEffectiveTime(), 10 * 60 * 1000, LOCATION_CACHE_EFFECTIVE_TIME_MS);
            // Reads the same getCoordinateCacheEffectiveTime value as the line above but checks it
            // against a 1,800,000 ms ceiling. Example: 1,200,000 is accepted here, so the city
            // lifetime becomes 1,200,000 while the location lifetime stays 300,000; a value of 0
            // leaves 900,000.
            CTRIPCITY_CACHE_EFFECTIVE_TIME_MS = checkEffectiveTime(CTLocationConfig.getLocationConfigProvider().getCoordinateCacheEffectiveTime(), 30 * 60 * 1000, CTRIPCITY_CACHE_EFFECTIVE_TIME_MS);
        }
    }

    /**
     * Lazy accessor that rebuilds the client with the same timeouts when the field is null and
     * otherwise returns the existing one.
     */
    private OkHttpClient getOkHTTPClient() {
        if (okHTTPClient == null) {
            buildOKHTTPClient();
        }

        return okHTTPClient;
    }

    /**
     * Double-checked locking: the unsynchronized null check keeps later calls lock-free, and the
     * second check inside the class lock stops two threads that both saw null from building two
     * instances.
     */
    private static CTLocationUtil getInstance() {
        if (instance == null) {
            synchronized (CTLocationUtil.class) {
                // Only reached by the first thread to take the lock; the constructor also fixes
                // the static cache lifetimes.
                if (instance == null) {
                    instance = new CTLocationUtil();
                }
            }
        }

        return instance;
    }


    /**
     * Parses a JSON array of objects with numeric "lng" and "lat" into MapPoints, with x as
     * longitude and y as latitude. The order of entries is kept, and the ray test depends on that
     * order.
     */
    private static List<MapPoint> polygonPointList(String pointStr) {
        List<MapPoint> points = new ArrayList<>();
        // A null or empty string skips parsing and returns an empty list, which makes every later
        // polygon test using it return false.
        if (!TextUtils.isEmpty(pointStr)) {
            try {
                JSONArray jsonArray = new JSONArray(pointStr);
                // An empty array "[]" yields an empty list, the same as an empty string.
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // optJSONObject returns null for an entry that is not an object, such as a
                        // bare number, and such entries are skipped rather than failing the whole
                        // parse.
                        JSONObject object = jsonArray.optJSONObject(i);
                        if (object != null) {
                            // getDouble throws when the key is missing or not numeric; the catch
                            // below then ends the loop, so the points read before the bad entry
                            // are kept and the rest are lost.
                            double longe = object.getDouble("lng");
                            double lati = object.getDouble("lat");
                            points.add(new MapPoint(longe, lati));
                        }
                    }
                }
            } catch (Exception e) {
                // The exception is only printed; the method still returns the partial list, and
                // the caller stores it as the polygon.
                e.printStackTrace();
            }
        } else {
            // Logged under the literal "CTLocationUtil", which matches the tag constant.
            Log.e("CTLocationUtil", "polygonPointList error, pointStr is null.");
        }

        // Never null: callers get at least an empty list, which isPolygonContainsPoint handles by
        // returning false.
        return points;
    }

    /**
     * 判断是国内还是海外
     */
    public static boolean isOverseaLocation(CTCoordinate2D coordinate2D) {
        // A null coordinate is neither overseas nor domestic; both methods return false for it.
        if (coordinate2D == null) {
            return false;
        }
        // A known countryType, usually set from the location SDK in getCoordinateFromLocation,
        // decides on its own, and the geometry is skipped.
        if (coordinate2D.countryType != null && coordinate2D.countryType != CTCountryType.UNKNOWN) {
            // Only OVERSEA gives true; a Domestic tag gives false here without any region test.
            return coordinate2D.countryType == CTCountryType.OVERSEA ? true : false;
        }

        // With no usable tag, anything the geometric domestic test rejects counts as overseas;
        // Hong Kong, Macao and Taiwan pass that test, so they are not overseas here.
        return !isDemosticLocation(coordinate2D);
    }

    /**
     * 判断位置是否在国内
     *
     * @param coordinate2D 待判断的坐标
     */
    public static boolean isDemosticLocation(CTCoordinate2D coordinate2D) {
        // Null gives false, so a missing coordinate is never reported as domestic.
        if (coordinate2D == null) {
            return false;
        }

        // A known countryType short-circuits the whole test: Domestic gives true and OVERSEA gives
        // false, whatever the numbers say.
        if (coordinate2D.countryType != null && coordinate2D.countryType != CTCountryType.UNKNOWN) {
            return coordinate2D.countryType == CTCountryType.Domestic ? true : false;
        }

        // Start from the raw values; they are replaced below only when the coordinate is tagged
        // GCJ02 and the conversion yields a point.
        double lng = coordinate2D.longitude;
        double lat = coordinate2D.latitude;
        // 处理转换为WGS84坐标系
        ConvertResult wgs84Result = convertGCJ02ToWGS84(coordinate2D);
        // For a WGS84 or untagged coordinate, convertGCJ02ToWGS84 returns null and the raw values
        // are tested as they are.
        if (wgs84Result != null && wgs84Result.geoPoint != null) {
            lng = wgs84Result.geoPoint.longitude;
            lat = wgs84Result.geoPoint.latitude;
        }

        // Cheap exclusion first: a point outside all three outer boxes is foreign, with no further
        // tests. Example: lng 2.35, lat 48.85 misses every box.
        if (!isInRects(lng, lat, outOfChina)) {
            return false;
        }
        // This must come before the inChinaRect test, because several foreign boxes overlap the
        // inner rectangles. Example: lng 119.9, lat 10 is in the last foreign box (lng 119.86 to
        // 125.79) and also in the mainland polygon's southern sea loop, and returning here keeps
        // it foreign.
        if (isInRects(lng, lat, hotForeignArea)) {
            return false;
        }
        // Fast acceptance for points clearly inside. Example: lng 116.4, lat 39.9 lies in the
        // second inner box (lng 79.84 to 122.99, lat 31.01 to 41.60). Hong Kong points such as lng
        // 114.17, lat 22.3 also land in the fifth box, which is why isMainlandLocation removes
        // them afterwards.
        if (isInRects(lng, lat, inChinaRect)) {
            return true;
        }

        // Precise boundary test for points in the outer bounds but no inner box, such as border
        // areas. If initPolygonList has not run, the list is empty and this step always gives
        // false.
        if (isPolygonContainsPoint(inChinaPointList, new MapPoint(lng, lat))) {
            return true;
        }

        // Outside the detailed boundary; the point counts as foreign.
        return false;
    }

    /**
     * 判断是否位于中国大陆
     */
    public static boolean isMainlandLocation(CTCoordinate2D gcjLatLon) {
        // Null gives false; the three exclusion checks below would also return false for null.
        if (gcjLatLon == null) {
            return false;
        }
        // The domestic test accepts Hong Kong, Macao and Taiwan points through the inner
        // rectangles, so they are removed here. Example: lng 121.0, lat 24.0 passes
        // isDemosticLocation through the fourth inner box but matches locTaiwan, so the result is
        // false.
        return isDemosticLocation(gcjLatLon) && !isTaiwanLocation(gcjLatLon) && !isHongkongLocation(gcjLatLon) && !isMacauLocation(gcjLatLon);
    }

    /**
     * 判断是否位于台湾,不含港澳，在台湾海域内，视为台湾区域
     */
    public static boolean isTaiwanLocation(CTCoordinate2D coordinate2D) {
        // Null gives false. Unlike the domestic test, countryType is ignored here, so a coordinate
        // tagged OVERSEA can still be Taiwan.
        if (coordinate2D == null) {
            return false;
        }
        double lng = coordinate2D.longitude;
        double lat = coordinate2D.latitude; //处理转换为WGS84坐标系
        // Converts to WGS84 only for GCJ02 input, because the locTaiwan boxes are compared with
        // WGS84 values.
        ConvertResult wgs84Result = convertGCJ02ToWGS84(coordinate2D);
        if (wgs84Result != null && wgs84Result.geoPoint != null) {
            lng = wgs84Result.geoPoint.longitude;
            lat = wgs84Result.geoPoint.latitude;
        }

        // Rectangles only, so a point in the strait inside one of the boxes counts as Taiwan.
        if (isInRects(lng, lat, locTaiwan)) {
            return true;
        }

        // Outside all three boxes.
        return false;

    }

    /**
     * 判断是否位于香港，包括香港海域内
     */
    public static boolean isHongkongLocation(CTCoordinate2D coordinate2D) {
        // Null gives false. countryType is ignored, so the answer depends only on the numbers and
        // the loaded polygon.
        if (coordinate2D == null) {
            return false;
        }
        double lng = coordinate2D.longitude;
        double lat = coordinate2D.latitude; //处理转换为WGS84坐标系
        // GCJ02 input is moved to WGS84 first, because the rectangle and polygon are compared with
        // WGS84 values.
        ConvertResult wgs84Result = convertGCJ02ToWGS84(coordinate2D);
        if (wgs84Result != null && wgs84Result.geoPoint != null) {
            lng = wgs84Result.geoPoint.longitude;
            lat = wgs84Result.geoPoint.latitude;
        }

        // Bounding-box precheck (lng 113.80 to 114.52, lat 22.13 to 22.57) that skips the polygon
        // walk for most points. Example: lng 113.55, lat 22.15 fails here and never reaches the
        // polygon.
        if (!isInRects(lng, lat, outOfHongkong)) {
            return false;
        }

        // The ring includes sea areas, so a point offshore inside the ring also counts. With the
        // list still empty before initPolygonList, the result is false.
        if (isPolygonContainsPoint(inHongKongPointList, new MapPoint(lng, lat))) {
            return true;
        }

        return false;
    }

    /**
     * 判断是否位于澳门，包括澳门海域内
     */
    public static boolean isMacauLocation(CTCoordinate2D coordinate2D) {
        // Null gives false; countryType is not consulted.
        if (coordinate2D == null) {
            return false;
        }
        double lng = coordinate2D.longitude;
        double lat = coordinate2D.latitude; //处理转换为WGS84坐标系
        // GCJ02 input is converted to WGS84, to match the Macao box and ring.
        ConvertResult wgs84Result = convertGCJ02ToWGS84(coordinate2D);
        if (wgs84Result != null && wgs84Result.geoPoint != null) {
            lng = wgs84Result.geoPoint.longitude;
            lat = wgs84Result.geoPoint.latitude;
        }

        // Box precheck (lng 113.525 to 113.638, lat 22.063 to 22.219). Example: lng 113.55, lat
        // 22.15 passes it and goes on to the polygon.
        if (!isInRects(lng, lat, outOfMacau)) {
            return false;
        }

        // Example: lng 113.55, lat 22.15. Walking the ring, the only edge spanning that latitude
        // to the east is between points at lng 113.6287 (lat 22.13688) and lng 113.62996 (lat
        // 22.14921). It crosses at about lng 113.6295, which is east of 113.55, so there is one
        // crossing, an odd count, and the point is inside.
        if (isPolygonContainsPoint(inMaCaoPointList, new MapPoint(lng, lat))) {
            return true;
        }
        return false;

    }

    /**
     * Returns null unless coordinateType is exactly GCJ02, so callers treat null as "use the raw
     * values". The coordinate must not be null; every caller checks that first.
     */
    private static ConvertResult convertGCJ02ToWGS84(CTCoordinate2D coordinate2D) {
        ConvertResult convertResult = null;
        if (coordinate2D.coordinateType == CTCoordinateType.GCJ02) {
            // GeoConvert takes latitude before longitude, the reverse of the CTCoordinate2D
            // constructor order used elsewhere in this class.
            convertResult = GeoConvert.convertByGeoPoint(coordinate2D.latitude,
                    coordinate2D.longitude,
                    GeoType.GCJ02,
                    GeoType.WGS84);
        }
        // May be null, or hold a null geoPoint; callers check both before using it.
        return convertResult;
    }

    /**
     * 根据百度定位SDK封装一个CTLocation
     */
    public static CTCoordinate2D getCoordinateFromLocation(BDLocation baiduLocation) {
        // Null input returns null with no other effect.
        if (baiduLocation != null) {
            // The SDK radius is passed as the third constructor argument.
            CTCoordinate2D ctCoordinate2D = new CTCoordinate2D(baiduLocation.getLongitude(),
                    baiduLocation.getLatitude(),
                    baiduLocation.getRadius());
            // Example: a location type of 161 becomes the provider "baidu_net:161".
            ctCoordinate2D.provider = "baidu_net:" + baiduLocation.getLocType();
            ctCoordinate2D.setAltitude(baiduLocation.getAltitude());

            // Maps the SDK flag to countryType: 1 is Domestic and 0 is OVERSEA, and any other
            // value leaves it UNKNOWN, so the geometry decides later.
            if (baiduLocation.getLocationWhere() == 1) {
                ctCoordinate2D.countryType = CTCountryType.Domestic;
            } else if (baiduLocation.getLocationWhere() == 0) {
                ctCoordinate2D.countryType = CTCountryType.OVERSEA;
            } else {
                ctCoordinate2D.countryType = CTCountryType.UNKNOWN;
            }

            // An out-of-range coordinate (|lat| > 90 or |lng| > 180, or NaN) is returned without a
            // coordinateType from this method.
            if (isValidLocation(ctCoordinate2D)) {
                // The region checks see the coordinate before this method sets coordinateType, so
                // their GCJ02-to-WGS84 step runs only if the constructor already tagged it GCJ02.
                // A Domestic tag makes the first check true straight away, while an OVERSEA point
                // inside the Hong Kong, Macao or Taiwan shapes is still tagged GCJ02 by the later
                // checks.
                if (isDemosticLocation(ctCoordinate2D) || isHongkongLocation(ctCoordinate2D) || isMacauLocation(ctCoordinate2D) || isTaiwanLocation(ctCoordinate2D)) {
                    ctCoordinate2D.coordinateType = CTCoordinateType.GCJ02;
                } else {
                    ctCoordinate2D.coordinateType = CTCoordinateType.WGS84;
                }
            }
            // Returned as is; nothing is cached or persisted here.
            return ctCoordinate2D;
        }
        // No SDK location was given.
        return null;
    }

    /**
     * 根据Android system 封装一个CTLocation 设备坐标系为 WGS84
     */
    public static CTCoordinate2D getCoordinateFromLocation(Location systemLocation) {
        // Null input returns null.
        if (systemLocation != null) {
            // Accuracy is passed as the third argument, in the same slot as the SDK radius in the
            // other overload.
            CTCoordinate2D result = new CTCoordinate2D(systemLocation.getLongitude(),
                    systemLocation.getLatitude(),
                    systemLocation.getAccuracy());
            // Example: a GPS fix gives the provider "system/gps".
            result.provider = "system/" + systemLocation.getProvider();
            result.setAltitude(systemLocation.getAltitude());

            // No countryType is set, so each check uses the geometry. The device values are WGS84
            // and the checks convert only GCJ02 input, so the raw numbers are compared with the
            // WGS84 tables as they are.
            if (isDemosticLocation(result) || isHongkongLocation(result) || isMacauLocation(result) || isTaiwanLocation(result)) {
                // Inside the four regions the point is shifted into GCJ02, since the rest of the
                // class treats those regions' coordinates as GCJ02.
                ConvertResult gcj02Result = GeoConvert.convertByGeoPoint(result.latitude,
                        result.longitude,
                        GeoType.WGS84,
                        GeoType.GCJ02);
                // When the conversion yields no point, the WGS84 values are kept and
                // coordinateType is not set here, whatever the constructor put there.
                if (gcj02Result.geoPoint != null) {
                    result.latitude = gcj02Result.geoPoint.latitude;
                    result.longitude = gcj02Result.geoPoint.longitude;
                    result.coordinateType = CTCoordinateType.GCJ02;
                }
            } else {
                // Elsewhere the device coordinate stays WGS84 and is tagged to say so.
                result.coordinateType = CTCoordinateType.WGS84;
            }
            return result;
        }
        return null;
    }

    /**
     * Despite the parameter names, every caller passes longitude first and latitude second. The
     * first value is tested against each rectangle's x span and the second against its y span.
     * Returns true at the first matching rectangle, and false for an empty array.
     */
    private static boolean isInRects(double lat, double lon, MapPoint[][] rects) {
        // The factor is 1, so the values are compared exactly as given; the multiplications leave
        // them unchanged.
        double change = 1;
        lat = lat * change;
        lon = lon * change;
        // Each entry is a two-point rectangle: index 0 is the north-west corner (smallest x,
        // largest y) and index 1 is the south-east corner (largest x, smallest y).
        for (int i = 0; i < rects.length; i++) {
            double xcha = rects[i][0].x * change;
            double ycha = rects[i][0].y * change;
            double fxcha = rects[i][1].x * change;
            double fycha = rects[i][1].y * change;

            // Both bounds are inclusive, so a point exactly on an edge matches. Example with
            // outOfMacau: 113.55 lies in 113.525 to 113.638 and 22.15 lies in 22.063 to 22.219, so
            // the result is true. A rectangle whose corners were entered the other way round would
            // match nothing.
            if ((lat >= xcha && lat <= fxcha) && (lon <= ycha && lon >= fycha)) {
                return true;
            }
        }
        // No rectangle contains the point.
        return false;
    }

    // 判断点是否在多边形内（射线法，统计与各边交点数的奇偶）
    private static boolean isPolygonContainsPoint(List<MapPoint> polygonPoints, MapPoint pointTest) {
        // count collects how many edges are crossed by a ray from the test point towards
        // increasing x; count_foreach indexes the start vertex of the current edge.
        int count = 0;
        int count_foreach = 0;
        // One pass per vertex, so a ring of n points is tested as n edges including the
        // wrap-around edge; an empty list skips the loop and returns false.
        while (count_foreach < polygonPoints.size()) {
            MapPoint pointCount1 = polygonPoints.get(count_foreach);
            // Advanced before the next vertex is read, so each continue below still moves on to
            // the next edge.
            count_foreach++;
            // count_foreach has already been advanced, so this is the next vertex, and the modulo
            // makes the last vertex join back to the first. That closes rings whose JSON omits the
            // repeated point, as the Macao list does. With a single point, the edge joins it to
            // itself and is dropped as horizontal.
            MapPoint pointCount2 = polygonPoints.get(count_foreach % polygonPoints.size());
            // 忽略水平边
            if (pointCount1.y == pointCount2.y) {
                continue;
            }
            // Edges entirely above or below the test latitude cannot cross the horizontal ray.
            if (pointTest.y < Math.min(pointCount1.y, pointCount2.y)) {
                continue;
            }
            // Including the lower end of the edge's y span and excluding the upper end counts a
            // vertex shared by two edges exactly once. Example: for edges (0,0)-(0,2) and
            // (0,2)-(0,4) and a test latitude of 2, the first is skipped here and the second
            // counts it. A local peak is counted by neither edge and a local dip by both, which
            // leaves the parity unchanged.
            if (pointTest.y >= Math.max(pointCount1.y, pointCount2.y)) {
                continue;
            }
            // 交点的x坐标
            double crossX = (pointTest.y - pointCount1.y) * (pointCount2.x - pointCount1.x) / (pointCount2.y - pointCount1.y) + pointCount1.x;
            // Only crossings strictly east of the test point count. A point lying exactly on a
            // non-horizontal edge is not counted by that edge, so boundary points may land on
            // either side.
            if (!(crossX > pointTest.x)) {
                continue;
            }
            count++;
        }
        // An odd count means inside. Example: square (0,0),(2,0),(2,2),(0,2) and test point (1,1).
        // The bottom and top edges are horizontal; the right edge crosses at x 2, east of 1, so
        // the count is 1; the left edge crosses at x 0, which is not east. The count of 1 is odd,
        // so the point is inside.
        return count % 2 == 1;
    }

    // 判断点是否在线上
    private static boolean isPointInPolygonBoundary(List<MapPoint> polygonPoints, MapPoint pointTest) {
        // Looks for the test point on any edge of the ring, including the wrap-around edge; an
        // empty list returns false.
        int count_foreach = 0;
        while (count_foreach < polygonPoints.size()) {
            MapPoint point1 = polygonPoints.get(count_foreach);
            // Here the next vertex is read before the index moves, giving the same
            // consecutive-pair walk as the containment test.
            MapPoint point2 = polygonPoints.get((count_foreach + 1) % polygonPoints.size());
            count_foreach++;
            // Both ends of the edge's y span are inclusive here, unlike the half-open check in
            // isPolygonContainsPoint, so a point sitting on a vertex is caught.
            if (pointTest.y < Math.min(point1.y, point2.y) || pointTest.y > Math.max(point1.y, point2.y))
                continue;
            // A horizontal edge cannot use the slope formula, because it would divide by zero, so
            // the point is on it only if the latitude matches and the longitude lies between the
            // two ends.
            if (point1.y == point2.y) {
                // 与水平线平行，仅仅三个点重合时，认为pointTest在边界上
                double xmin = Math.min(point1.x, point2.x);
                double xmax = Math.max(point1.x, point2.x);
                // Example: edge (0,1)-(4,1) and point (2,1): the latitudes are equal and 2 lies in
                // 0 to 4, so the point is on the boundary.
                if (pointTest.y == point1.y && pointTest.x >= xmin && pointTest.x <= xmax) {
                    return true;
                }
            } else {
                // 不重合，pointTest在边界上
                if ((pointTest.y - point1.y) * (point2.x - point1.x) / (point2.y - point1.y) + point1.x == pointTest.x) {
                    // The comparison in the condition above is an exact double equality, so a
                    // point that is mathematically on the edge but off by rounding is not
                    // reported.
                    return true;
                }
            }
        }
        // No edge contains the point.
        return false;
    }

    /**
     * Requires a non-null coordinate with |latitude| ≤ 90 and |longitude| ≤ 180, with both ends
     * inclusive. NaN fails both comparisons, so it is invalid. The -180.0 sentinel from
     * getCachedLatitude fails as a latitude but would pass as a longitude.
     */
    public static boolean isValidLocation(CTCoordinate2D location) {
        // 纬度取值范围是 -90 到 +90 ，通过衡量纬度线与 0 度纬度线（赤道）之间的角直线距离。
        // 南极和北极分别是 -90 度（-90°）和 +90 度（+90°）。
        // 经度取值范围是 -180 到 +180 。通过衡量经度线与本初子午线（英国格林尼治）之间的角距离东西位置。
        // 东部是正值，而西部是负值。
        return location != null &&
                (Math.abs(location.latitude) <= 90) &&
                (Math.abs(location.longitude) <= 180);
    }

    /**
     * 根据经纬度判断经纬度有效性
     */
    public static boolean isValidLocation(double latitude, double longitude) {
        // The CTCoordinate2D constructor takes longitude first, so the two arguments are swapped
        // here to keep latitude checked against the ±90 bound.
        return isValidLocation(new CTCoordinate2D(longitude, latitude));
    }

    /**
     * 根据经纬度String 判断经纬度有效性
     */
    public static boolean isValidLocation(String latitude, String longitude) {
        // Null or empty strings are rejected before any parsing.
        if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
            return false;
        }
        try {
            // Double.parseDouble accepts surrounding whitespace and values such as "NaN"; NaN then
            // fails the range check, so the result is still false.
            return isValidLocation(Double.parseDouble(latitude), Double.parseDouble(longitude));
        } catch (Exception e) {
            //ignore
        }
        // Reached only when parsing threw, for example on "abc"; a malformed number is reported as
        // invalid rather than thrown.
        return false;
    }

    /**
     * Blocking lookup: the calling thread waits up to 15 s for the service, so it should not be
     * the UI thread. Returns null on failure or timeout. No cache is read or written.
     */
    public static CTGeoAddress getAddrByCoordinate(double latitude, double longitude) {
        // Logged before the request so the query shows up even when the lookup times out.
        LocationLogUtil.d("CTLocationUtil getAddrByCoordinate latitude:" + latitude + " longitude:" + longitude);
        // 构建坐标对象
        CTCoordinate2D coordinate2d = new CTCoordinate2D(longitude, latitude, 10);
        // The fixed third constructor argument of 10 fills the accuracy slot, since the caller
        // supplies none.
        return getInstance().getGeoAddress(coordinate2d);
    }

    /**
     * Non-blocking counterpart of getAddrByCoordinate. It sends one request with no retry, and the
     * listener runs on the thread that delivers the HTTP callback.
     */
    public static void getAddressByCoordinateAsync(double latitude, double longitude, OnGeoAddressGetListener listener) {
        // Without a listener there is nobody to report to, so no request is sent.
        if (listener == null) {
            return;
        }
        // An empty sourceType makes the request source "android", and -1 marks the metrics as
        // having no sequence id. isRetry false means a network error goes straight to the
        // listener's onError.
        getCtripCityFromCoordinate("", -1, new CTCoordinate2D(longitude, latitude, 10), false, false, new CTLocationUtil.LocationRequestCallback() {
            @Override
            public void onFinish(CTCoordinate2D location, CTGeoAddress geoAddress, CTCtripCity ctCtripCity) {
                // The city result is ignored; any null address, whatever the reason, is reported
                // as an error.
                if (geoAddress == null) {
                    listener.onError();
                } else {
                    listener.onResult(geoAddress);
                }
            }
        });
    }

    /**
     * Each call makes a new helper, so its wait lock and result field are private to this one
     * lookup.
     */
    private CTGeoAddress getGeoAddress(CTCoordinate2D location) {
        // Blocks the calling thread until the helper's looper thread reports or 15 s pass.
        return new CTAddressHelper().getLocation(location);
    }

    /**
     * Posts the coordinate to the address service and reports through callback as
     * onFinish(coordinate, address, city). sourceType and sequenceID label the request and the
     * metrics. isRetry allows one more attempt after a network error.
     */
    public static void getCtripCityFromCoordinate(String sourceType, long sequenceID, CTCoordinate2D coordinate2d, boolean isRetry, boolean needCtripCity, final LocationRequestCallback callback) {
        // A null coordinate returns without calling callback, so anyone waiting on it must rely on
        // their own timeout.
        if (coordinate2d == null) {
            return;
        }
        // Taken before the request body is built, so the logged interval covers building, the
        // network round trip and parsing.
        final long startTime = System.currentTimeMillis();
        com.alibaba.fastjson.JSONObject requestJSONObject = new com.alibaba.fastjson.JSONObject();
        // Overwritten on both branches below; the initial true never reaches the request.
        boolean isDemosticLocation = true;
        // A non-null fromWhere decides on its own: WHERE_IN_CN means domestic and any other value
        // means overseas, and the rectangles are not consulted.
        if (coordinate2d.fromWhere != null) {
            isDemosticLocation = (coordinate2d.fromWhere == CTCoordinate2D.WHERE.WHERE_IN_CN);
        } else {
            // With no fromWhere, the region tables decide, and so does countryType if one is set
            // on the coordinate.
            isDemosticLocation = isDemosticLocation(coordinate2d);
        }
        try {
            // Latitude and longitude are sent exactly as stored, with no conversion; the coordType
            // field tells the service which datum they are in.
            requestJSONObject.put("latitude", coordinate2d.latitude);
            requestJSONObject.put("longitude", coordinate2d.longitude);
            // 1 marks domestic and 2 overseas; the same decision picks coordType on the next line,
            // so the two fields always agree with each other.
            requestJSONObject.put("type", isDemosticLocation ? 1 : 2);
            // Domestic points are declared GCJ02 and all others WGS84, matching the tagging in
            // getCoordinateFromLocation.
            requestJSONObject.put("coordType", isDemosticLocation ? "GCJ02" : "WGS84");
            // Both values come from the singleton and are empty strings until setLanguage,
            // setAPP_ID or setCtripCityParams set them.
            requestJSONObject.put("language", getLanguage());
            requestJSONObject.put("appId", getAPP_ID());
            // Always true, whatever needCtripCity says.
            requestJSONObject.put("isNeedCityID", true);
            // An empty or null sourceType becomes "android", the same default later used for the
            // biztype metric.
            requestJSONObject.put("source", TextUtils.isEmpty(sourceType) ? "android" : sourceType);
        } catch (Exception e) {
            // A failed put is only logged; the request is still sent with the fields added before
            // the failure.
            LocationLogUtil.e(e.toString());
        }
        // Copied to a final local because the anonymous callback below needs an effectively final
        // value.
        final boolean finalIsDemosticLocation = isDemosticLocation;
        // The URL depends on the environment set by setCtripCityParams; the JSON above is the
        // body, and the response is read as a fastjson object.
        CTHTTPClient.getInstance().sendRequest(CTHTTPRequest.buildHTTPRequestForJson(getCtripCityRequestUrlV2(), requestJSONObject).setBadNetworkConfig(new BadNetworkConfig(true)), new CTHTTPCallback<com.alibaba.fastjson.JSONObject>() {
            @Override
            public void onResponse(CTHTTPResponse<com.alibaba.fastjson.JSONObject> response) {
                // Logs the full response body under the V2 parsing label before anything is
                // checked.
                LocationLogUtil.d("parseLBSData_V2 result:" + response.responseBean.toJSONString());
                final com.alibaba.fastjson.JSONObject result = response.responseBean;
                // One metrics map serves whichever branch is taken below, so the shared fields are
                // added before the branch.
                HashMap<String, Object> metricParams = new HashMap<>();
                metricParams.put("biztype", TextUtils.isEmpty(sourceType) ? "android" : sourceType);
                // The app id for metrics is read through the static context set by
                // setCtripCityParams.
                metricParams.put("appid", FileUtil.getAppId(CTLocationUtil.context));
                String traceId = "";
                String rootMId = "";
                // Without headers, both trace fields are logged as empty strings rather than left
                // out.
                if (response.headers != null) {
                    traceId = response.headers.get("CLOGGING_TRACE_ID");
                    rootMId = response.headers.get("RootMessageId");
                }
                metricParams.put("CLOGGING_TRACE_ID", traceId);
                metricParams.put("RootMessageId", rootMId);
                // -1 here means the call came from the helper or the async address lookup.
                metricParams.put("sequenceId", sequenceID);
                try {
                    // 1 is the only success code; getIntValue gives 0 for a missing field, so a
                    // response without resultCode takes the failure path.
                    if (result.getIntValue("resultCode") != 1) {
                        // Marks a service-side failure, as opposed to the LBS_Serialize_Failed
                        // mark used for local parse errors.
                        metricParams.put("FailedStatus", "LBS_Service_Failed");
                        // coordinate2d was checked for null at the top, so this block always runs.
                        if (coordinate2d != null) {
                            metricParams.put("latitude", String.valueOf(coordinate2d.latitude));
                            metricParams.put("longitude", String.valueOf(coordinate2d.longitude));
                            metricParams.put("request", requestJSONObject);
                            // This failure branch logs "0" for domestic and "1" for overseas,
                            // while the success and parse-failure branches log "1" and "2".
                            metricParams.put("countryType", finalIsDemosticLocation ? "0" : "1");
                            metricParams.put("response", result);
                        }
                        // The interval is measured from startTime, so slow failures show up as
                        // long intervals.
                        logIntervalMetrics("o_lbs_fail", startTime, metricParams);
                        if (callback != null) {
                            // Null address and city tell the caller the service rejected the
                            // query; there is no retry here, since retries happen only on network
                            // errors.
                            callback.onFinish(coordinate2d, null, null);
                        }
                    } else {
                        // Static field updated for every successful response, so concurrent
                        // requests overwrite one another's value.
                        isInternationalIP = result.getBooleanValue("isInternationalIP");

                        // Four optional sections. getJSONObject returns null for a missing key,
                        // and each missing section leaves the matching result or metric out.
                        final com.alibaba.fastjson.JSONObject ctripCityJSON = result.getJSONObject("ctripPOIInfo");
                        final com.alibaba.fastjson.JSONObject geoAddressJSON = result.getJSONObject("pOIInfo");
                        final com.alibaba.fastjson.JSONObject htlCurrentCityJSON = result.getJSONObject("htlCurrentCity");
                        final com.alibaba.fastjson.JSONObject gsCurrentCityJSON = result.getJSONObject("gsCurrentCity");
                        CTCtripCity ctripCity = null;
                        CTGeoAddress geoAddress = null;
                        // No ctripPOIInfo means no city object, even when the hotel or other city
                        // sections are present.
                        if (ctripCityJSON != null) {
                            // createV2 takes org.json objects, so each fastjson section is
                            // serialized and parsed again. Malformed content throws, and the catch
                            // below turns that into a parse failure.
                            ctripCity = CTCtripCity.createV2(
                                    new JSONObject(ctripCityJSON.toJSONString()),
                                    htlCurrentCityJSON == null ? null : new JSONObject(htlCurrentCityJSON.toJSONString()),
                                    gsCurrentCityJSON == null ? null : new JSONObject(gsCurrentCityJSON.toJSONString()));
                            LocationLogUtil.d("requestJSONObject ctripCity: " + ctripCity);
                        }
                        // The address comes only from the pOIInfo section; without it the callback
                        // gets a null address even on success.
                        if (geoAddressJSON != null) {
                            // Any exception from this parse skips the success metrics and the
                            // callback below and goes to the catch instead.
                            geoAddress = CTGeoAddress.createV2(new JSONObject(geoAddressJSON.toJSONString()));
                            LocationLogUtil.d("requestJSONObject geoAddress: " + geoAddress);
                        }

                        // "1" for domestic and "2" for overseas on the success path.
                        metricParams.put("countryType", finalIsDemosticLocation ? "1" : "2");
                        // A missing detailPioInfoType is logged as "0".
                        metricParams.put("detailPioInfoType", String.valueOf(result.getIntValue("detailPioInfoType")));
                        // The logged coordinates are those of the returned address, not of the
                        // request.
                        if (geoAddress != null) {
                            metricParams.put("latitude", String.valueOf(geoAddress.coordinate.latitude));
                            metricParams.put("longitude", String.valueOf(geoAddress.coordinate.longitude));
                            metricParams.put("geoAddress", geoAddress.formattedAddress);
                        } else {
                            metricParams.put("geoAddress", "");
                        }
                        if (ctripCity != null) {
                            // Only the first city entity is logged; an empty or missing list logs
                            // city id "0" and an empty name.
                            if (ctripCity.CityEntities != null && ctripCity.CityEntities.size() > 0) {
                                metricParams.put("cityID", ctripCity.CityEntities.get(0).CityID);
                                metricParams.put("cityName", ctripCity.CityEntities.get(0).CityName);
                            } else {
                                metricParams.put("cityID", "0");
                                metricParams.put("cityName", "");
                            }
                            metricParams.put("destinationID", ctripCity.DestinationID);
                            metricParams.put("destinationName", ctripCity.DestinationName);
                            metricParams.put("lbsType", ctripCity.LBSType);
                        }
                        // The hotel city section is logged raw whenever present, even if no city
                        // object was built.
                        if (htlCurrentCityJSON != null) {
                            metricParams.put("htlCurrentCity", htlCurrentCityJSON.toString());
                        }
                        // Logged before the callback, so the interval excludes time spent in the
                        // caller's handler.
                        logIntervalMetrics("o_lbs_success", startTime, metricParams);

                        // A second metric that records where the result came from.
                        HashMap<String, Object> fromTags = new HashMap<>();
                        fromTags.put("sequenceId", sequenceID);
                        // 0 marks a network result rather than a cached one.
                        fromTags.put("fromCache", 0);
                        LocationLogUtil.logMonitor("o_lbs_from", 1, fromTags);
                        if (callback != null) {
                            // Either value may still be null here when its section was absent from
                            // the reply.
                            callback.onFinish(coordinate2d, geoAddress, ctripCity);
                        }
                    }
                } catch (Exception e) {
                    // Catches anything thrown from the result-code check on, including org.json
                    // parse errors in createV2.
                    metricParams.put("FailedStatus", "LBS_Serialize_Failed");
                    if (coordinate2d != null) {
                        metricParams.put("latitude", String.valueOf(coordinate2d.latitude));
                        metricParams.put("longitude", String.valueOf(coordinate2d.longitude));
                        metricParams.put("request", requestJSONObject);
                        metricParams.put("response", result);
                        // Logs the request, the response and the exception itself next to the
                        // coordinate.
                        metricParams.put("countryType", finalIsDemosticLocation ? "1" : "2");
                        metricParams.put("exception", e);
                    }
                    logIntervalMetrics("o_lbs_fail", startTime, metricParams);
                    if (callback != null) {
                        // Reports failure with null address and city, the same as a rejected
                        // query.
                        callback.onFinish(coordinate2d, null, null);
                    }
                }

            }

            @Override
            public void onError(CTHTTPError error) {
                // A network error on a first attempt sent with isRetry true re-sends once with
                // isRetry false, so there are at most two attempts and the second one's failure
                // goes to the callback.
                if (isRetry) {
                    // The same arguments go with the repeat, so the metrics and the source field
                    // match the first attempt.
                    getCtripCityFromCoordinate(sourceType, sequenceID, coordinate2d, false, needCtripCity, callback);
                } else {
                    if (callback != null) {
                        // Final network failure: null address and city, and no metrics are logged
                        // on this path.
                        callback.onFinish(coordinate2d, null, null);
                    }
                }
            }
        });
    }

    /**
     * Latitude comes first here but longitude first in the constructor, hence the swapped
     * arguments on the next line.
     */
    public static String getCoordinateType(double lat, double lon) {
        CTCoordinate2D coordinate = new CTCoordinate2D(lon, lat);
        // Taiwan is tested first because Taiwan points also pass isDemosticLocation through the
        // inner rectangles. Example: lng 121.0, lat 24.0 would otherwise come back as "CN".
        if (isTaiwanLocation(coordinate)) {
            return "TW";
        } else if (isDemosticLocation(coordinate)) {
            return "CN";
        } else {
            // Everything neither Taiwan nor domestic; Hong Kong and Macao points pass the domestic
            // test and so return "CN".
            return "EARTH";
        }
    }

    /**
     * Logs the elapsed time since startTime in seconds under tag, together with the given
     * parameters.
     */
    static void logIntervalMetrics(String tag, double startTime, Map<String, Object> value) {
        // Milliseconds divided by 1000.0 give fractional seconds. Example: 1,250 ms gives 1.25.
        double interval = (System.currentTimeMillis() - startTime) / 1000.00;
        LocationLogUtil.d("CTLocationUtil logIntervalMetrics interval:"+interval);
        // An interval of exactly 0, when start and end fall in the same millisecond, is logged as
        // 1 instead.
        LocationLogUtil.logMonitor(tag,  interval==0?1:interval, value);
    }

    /**
     * Public alias for getSDKCachedGeoAddress; both return a clone whose provider may carry a
     * "Cached/" prefix.
     */
    public static CTGeoAddress getCachedGeoAddress() {
        return getSDKCachedGeoAddress();
    }

    /**
     * Returns null when nothing is stored or when the last store is older than
     * LOCATION_CACHE_EFFECTIVE_TIME_MS, which is the same lifetime the coordinate cache uses.
     */
    static CTGeoAddress getSDKCachedGeoAddress() {
        CTLocationUtil cacheLocationInfo = getInstance();
        // Because mGeoAddrCacheTime starts at 0, the age check fails until setCachedGeoAddress has
        // run once. Storing null also returns null here, because of the null check.
        if (cacheLocationInfo.checkOverdue(cacheLocationInfo.mGeoAddrCacheTime, LOCATION_CACHE_EFFECTIVE_TIME_MS) || null == cacheLocationInfo.mCachedGeoAddr) {
            return null;
        }

        // Callers get a clone, so the provider prefix below is applied to the returned object
        // rather than written through the stored field.
        CTGeoAddress resultAddr = cacheLocationInfo.mCachedGeoAddr.clone();

        // A clone without a coordinate is returned unchanged.
        if (resultAddr != null && resultAddr.coordinate != null) {
            String prefix = "Cached/";
            String type = resultAddr.coordinate.provider;
            // An empty provider gets no prefix, so no result ends up with a bare "Cached/".
            if (TextUtils.isEmpty(type)) {
                prefix = "";
            } else if (type.startsWith("Cached/")) {
                prefix = "";
            } else if ("sys_mock".equals(type) || "internal_mock".equals(type)) {
                prefix = "";
            }

            resultAddr.coordinate.provider = prefix + resultAddr.coordinate.provider;
        }

        return resultAddr;
    }

    /**
     * Synchronized on the class so the time and the value are written together with respect to the
     * other synchronized setters; passing null clears the entry.
     */
    public static synchronized void setCachedGeoAddress(CTGeoAddress address) {
        LocationLogUtil.d("CTLocationUtil setGeoAddressCache geoAddr:" + address);
        CTLocationUtil cacheLocationInfo = getInstance();
        // The timestamp is taken when the address is stored, not when it was resolved, so the
        // lifetime counts from this call.
        cacheLocationInfo.mGeoAddrCacheTime = System.currentTimeMillis();
        cacheLocationInfo.mCachedGeoAddr = address;
    }

    /**
     * Public reader that returns null or a clone. Mutating the result leaves the cache unchanged
     * only as far as clone copies the fields.
     */
    public static CTCoordinate2D getCachedCoordinate() {
        CTCoordinate2D coordinate = getSDKCachedCoordinate();
        // getSDKCachedCoordinate has already cloned, so this clones a second time.
        return coordinate == null ? null : coordinate.clone();
    }

    /**
     * Package-level reader that is subject to the same LOCATION_CACHE_EFFECTIVE_TIME_MS lifetime
     * as the address cache.
     */
    static CTCoordinate2D getSDKCachedCoordinate() {
        CTLocationUtil cacheLocationInfo = getInstance();
        CTCoordinate2D coordinate = null;
        // Expired or never-set entries leave coordinate null, so an old coordinate is never
        // returned.
        if (!cacheLocationInfo.checkOverdue(cacheLocationInfo.mCoordinateCacheTime, LOCATION_CACHE_EFFECTIVE_TIME_MS)) {
            coordinate = cacheLocationInfo.mCachedCoordinate;
        }

        // Null stays null; otherwise a clone is returned.
        return coordinate != null ? coordinate.clone() : null;
    }

    /**
     * Returns time when it lies in 1 to defTime, and otherwise the third argument, which
     * setupEffectiveTime passes as the current lifetime. Example: (0, 600000, 300000) gives
     * 300000, and (450000, 600000, 300000) gives 450000.
     */
    private long checkEffectiveTime(long time, long defTime, long minTime) {
        // Zero, negative and too-large values all fall back to the third argument.
        if (time <= 0 || time > defTime) {
            return minTime;
        }
        return time;
    }

    /**
     * Reads the coordinate persisted by setOrUpdateLastCoordinate, with no expiry; instead it
     * reports its age so the caller can decide.
     */
    public static CTCoordinate2D getLastCoordinate() {
        // Without a context from setCtripCityParams nothing is read, and the result is null.
        if (context != null) {
            // The group and key literals match the constants above; an empty default means "never
            // stored".
            String tmpStr = CTKVStorage.getInstance().getString("sp_last_location", "key_last_coordinate", "");
            if (!TextUtils.isEmpty(tmpStr)) {
                // Parsed with fastjson into CTCoordinate2D, so the stored JSON must match that
                // class's fields.
                CTCoordinate2D lastCoordinate = JSON.parseObject(tmpStr, CTCoordinate2D.class);
                if (lastCoordinate != null) {
                    // A missing time reads as 0, which makes the reported age the whole epoch time
                    // in seconds.
                    long lastCacheTime = CTKVStorage.getInstance().getLong("sp_last_location", "key_last_coordinate_update_time", 0);
                    long curTime = System.currentTimeMillis();
                    // Stores the absolute write time in milliseconds on the returned object.
                    lastCoordinate.setTimestampFromUpdate(lastCacheTime);
                    // Age in whole seconds with integer division. Example: a write 90,500 ms ago
                    // gives 90.
                    lastCoordinate.setTimeFromUpdate((curTime - lastCacheTime) / 1000);
                    return lastCoordinate;
                }
            }
        }
        return null;
    }

    /**
     * Returns at once; the write happens later on a background thread, so synchronized only orders
     * the scheduling, not the storage writes.
     */
    public static synchronized void setOrUpdateLastCoordinate(final CTCoordinate2D coordinate) {
        // Storage I/O is kept off the calling thread; a getLastCoordinate right after this call
        // may still see the old value.
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                // Checked when the task runs, so a null coordinate or a context not yet set means
                // nothing is written.
                if (coordinate != null && context != null) {
                    // Serialized when the task runs, so changes the caller makes to the object
                    // before then are what gets stored.
                    String tmpStr = JSON.toJSONString(coordinate);
                    CTKVStorage.getInstance().setString("sp_last_location", "key_last_coordinate", tmpStr);
                    CTKVStorage.getInstance().setLong("sp_last_location", "key_last_coordinate_update_time", System.currentTimeMillis());
                }
            }
        });

    }

    /**
     * City counterpart of getLastCoordinate: no expiry, age reported in seconds, null without a
     * context or a stored value.
     */
    public static CTCtripCity getLastCity() {
        if (context != null) {
            String tmpStr = CTKVStorage.getInstance().getString("sp_last_location", "key_last_city", "");
            if (!TextUtils.isEmpty(tmpStr)) {
                // fastjson parses the stored string into CTCtripCity; a stored JSON null gives a
                // null city, and the method then returns null.
                CTCtripCity lastCity = JSON.parseObject(tmpStr, CTCtripCity.class);
                if (lastCity != null) {
                    long lastCacheTime = CTKVStorage.getInstance().getLong("sp_last_location", "key_last_city_update_time", 0);
                    long curTime = System.currentTimeMillis();
                    lastCity.setTimestampFromUpdate(lastCacheTime);
                    // Whole seconds since the write. Example: 3,600,999 ms gives 3600.
                    lastCity.setTimeFromUpdate((curTime - lastCacheTime) / 1000);
                    return lastCity;
                }
            }
        }
        return null;
    }

    /**
     * Unlike setOrUpdateLastCoordinate, this writes on the calling thread, so a following
     * getLastCity sees the new value.
     */
    public static synchronized void setOrUpdateLastCity(CTCtripCity city) {
        if (context != null) {
            // Serialized straight away; null is stored as a JSON null, which getLastCity turns
            // back into null.
            String tmpStr = JSON.toJSONString(city);
            CTKVStorage.getInstance().setString("sp_last_location", "key_last_city", tmpStr);
            CTKVStorage.getInstance().setLong("sp_last_location", "key_last_city_update_time", System.currentTimeMillis());
        }
    }


    /**
     * Synchronized like setCachedGeoAddress; passing null clears the coordinate and restarts its
     * clock.
     */
    public static synchronized void setCachedCoordinate(CTCoordinate2D coordinate) {
        LocationLogUtil.d("CTLocationUtil setCachedCoordinate setCachedCoordinate:" + coordinate);
        CTLocationUtil cacheLocationInfo = getInstance();
        // The lifetime counts from this call, not from when the fix was taken.
        cacheLocationInfo.mCoordinateCacheTime = System.currentTimeMillis();
        cacheLocationInfo.mCachedCoordinate = coordinate;
    }

    /**
     * Returns -180.0 when nothing fresh is cached, a value isValidLocation rejects as a latitude.
     */
    public static double getCachedLatitude() {
        CTCoordinate2D coordinate = getCachedCoordinate();
        // Goes through getCachedCoordinate, so the usual expiry applies and the coordinate is
        // cloned twice.
        return coordinate != null ? coordinate.latitude : -180.0;
    }

    /**
     * Also returns -180.0 when empty, which is a legal longitude, so callers should test the
     * latitude or the coordinate itself to detect "no value".
     */
    public static double getCachedLongitude() {
        CTCoordinate2D coordinate = getCachedCoordinate();
        return coordinate != null ? coordinate.longitude : -180.0;
    }

    /**
     * Reads the stored field directly, skipping the expiry check, so an old coordinate still
     * answers; with no coordinate the result is UNKNOWN.
     */
    public static CTCountryType getCachedCountryType() {
        CTCoordinate2D cacheCoordinate = getInstance().mCachedCoordinate;

        return cacheCoordinate != null ? cacheCoordinate.countryType : CTCountryType.UNKNOWN;
    }

    /**
     * True for any cached HMTType other than NONE; with no cached coordinate the type is NONE, so
     * the result is false.
     */
    public static boolean isLocationInHMT() {
        return getCachedHMTType() != CTHMTType.NONE;
    }

    /**
     * Direct field read like getCachedCountryType: no expiry and no clone.
     */
    public static CTHMTType getCachedHMTType() {
        CTCoordinate2D cacheCoordinate = getInstance().mCachedCoordinate;

        return cacheCoordinate != null ? cacheCoordinate.HMTType : CTHMTType.NONE;
    }

    /**
     * Direct field read; UNKNOWN when no coordinate was ever stored or the store was cleared with
     * null.
     */
    public static CTCoordinateType getCachedCoordinateType() {
        CTCoordinate2D cacheCoordinate = getInstance().mCachedCoordinate;

        return cacheCoordinate != null ? cacheCoordinate.coordinateType : CTCoordinateType.UNKNOWN;
    }

    /**
     * Empty string rather than null when the address is missing or expired.
     */
    public static String getCachedFormattedAddress() {
        CTGeoAddress geoAddress = getCachedGeoAddress();
        return geoAddress != null ? geoAddress.formattedAddress : "";
    }

    /**
     * getSDKCachedCtripCity already returns a clone, so this clones again.
     */
    public static CTCtripCity getCachedCtripCity() {
        CTCtripCity apiCtripCity = getSDKCachedCtripCity();
        LocationLogUtil.d("CTLocationUtil getCachedCtripCity ctripCity:" + apiCtripCity);
        // Null when the city is absent or older than CTRIPCITY_CACHE_EFFECTIVE_TIME_MS.
        return apiCtripCity == null ? null : apiCtripCity.clone();
    }

    /**
     * Uses the city lifetime, not the location one, so a city can stay valid after the coordinate
     * it came from has expired.
     */
    static CTCtripCity getSDKCachedCtripCity() {
        CTLocationUtil cacheLocationInfo = getInstance();
        CTCtripCity apiCtripCity = null;
        // mCtripCityCacheTime starts at 0, so the city reads as expired until setCachedCtripCity
        // has been called.
        if (!cacheLocationInfo.checkOverdue(cacheLocationInfo.mCtripCityCacheTime, CTRIPCITY_CACHE_EFFECTIVE_TIME_MS)) {
            apiCtripCity = cacheLocationInfo.mCachedCtripCity;
        }
        LocationLogUtil.d("CTLocationUtil getCachedCtripCity ctripCity:" + apiCtripCity);
        return apiCtripCity != null ? apiCtripCity.clone() : null;
    }


    /**
     * Not synchronized, unlike the other two cache setters; null clears the city and restarts its
     * timestamp.
     */
    public static void setCachedCtripCity(CTCtripCity ctripcity) {
        LocationLogUtil.d("CTLocationUtil setCachedCtripCity ctripCity:" + ctripcity);
        CTLocationUtil cacheLocationInfo = getInstance();
        cacheLocationInfo.mCtripCityCacheTime = System.currentTimeMillis();
        cacheLocationInfo.mCachedCtripCity = ctripcity;
    }

    /**
     * Checks only the fine location permission, and returns false for a null context.
     */
    public static boolean isLocationFeatureEnabled(Context context) {
        if (context == null) {
            return false;
        }
        // Context.checkSelfPermission exists only from Android 6.0 (API 23); hasLocationPermission
        // below guards that level, this method does not.
        int permissionCode = context.checkSelfPermission(
                "android.permission.ACCESS_FINE_LOCATION");
        return permissionCode == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Normalizes a city name. Null and empty input is returned unchanged.
     */
    static String trimCityName(String cityName) {
        if (!TextUtils.isEmpty(cityName)) {
            // The city and county suffixes, tried in this order, one character each.
            String[] citySuffixes = new String[]{"市", "县"};
            String suffix;
            for (String citySurffix : citySuffixes) {
                suffix = citySurffix;
                // Each suffix removes at most one trailing character, and both checks run in turn.
                // A name ending in the county suffix followed by the city suffix loses both; one
                // ending in the city suffix then the county suffix loses only the county suffix.
                if (cityName.endsWith(suffix)) {
                    cityName = cityName.substring(0, cityName.length() - 1);
                }
            }

            // The special-administrative-region wording in simplified and traditional characters.
            String[] invalidPartitions = new String[]{"特别行政区", "特別行政區"};
            for (String invalidPartition : invalidPartitions) {
                // Removed wherever it occurs in the name, not only at the end.
                cityName = cityName.replace(invalidPartition, "");
            }

            // Maps the traditional spelling of Macao to the simplified one, so both spellings
            // compare equal afterwards.
            if (cityName.equalsIgnoreCase("澳門")) {
                cityName = "澳门";
            }
        }
        // Returns the possibly shortened name, or the original null or empty value.
        return cityName;
    }

    /**
     * Setup entry point: it stores the environment, app id and header JSON, sets the static
     * context and builds the region polygons. Region tests and the persisted-data methods depend
     * on it having run.
     */
    public static void setCtripCityParams(String envType, String APP_ID, String headJsonStr, Context context) {
        CTLocationUtil cacheLocationInfo = getInstance();
        cacheLocationInfo.mEnvType = envType;
        cacheLocationInfo.APP_ID = APP_ID;
        cacheLocationInfo.mHeadJsonStr = headJsonStr;
        // Every caller shares this one static context, and the last call wins.
        CTLocationUtil.context = context;
        // Re-parses all three polygons on every call and replaces the previous lists.
        initPolygonList(CTLocationUtil.context);
    }

    /**
     * FAT and UAT pick test gateways; any other value, including null, picks the production
     * endpoint.
     */
    public static String getCtripCityRequestUrlV2() {
        CTLocationUtil cacheLocationInfo = getInstance();
        // An exact, case-sensitive match, so "fat" falls through to production.
        if ("FAT".equals(cacheLocationInfo.mEnvType))
            return "http://gateway.fat.example/restapi/soa2/12378/json/lBS";
        else if ("UAT".equals(cacheLocationInfo.mEnvType))
            return "http://gateway.uat.example/restapi/soa2/12378/json/lBS";
        else
            return "https://m.api.example/restapi/soa2/12378/json/lBS";
    }

    /**
     * Returns the stored header JSON, or "{}" from an empty fastjson object when none was set.
     */
    public static String getHeadJsonString() {
        CTLocationUtil cacheLocationInfo = getInstance();
        // TextUtils.isEmpty treats null and "" alike, so both produce the empty object.
        if (TextUtils.isEmpty(cacheLocationInfo.mHeadJsonStr))
            return new com.alibaba.fastjson.JSONObject().toString();
        else
            return cacheLocationInfo.mHeadJsonStr;
    }

    /**
     * Whether more than timeOutS milliseconds have passed since lastTime. The comparison is
     * strict, so an age exactly equal to the timeout is still fresh. Example: lastTime 0 is always
     * overdue.
     */
    public static boolean checkOverdue(long lastTime, long timeOutS) {
        long curTime = System.currentTimeMillis();
        // A lastTime in the future, for example after a clock change, gives a negative age and
        // never expires.
        if ((curTime - lastTime) > timeOutS) {
            LocationLogUtil.d("CTLocationManager checkOverdue curTime:" + curTime + " startTime:" + lastTime + " timeout:" + timeOutS);
            return true;
        }
        return false;
    }

    /**
     * Sets the mock coordinate and clears all three caches, so later reads cannot return data from
     * the real location.
     */
    public static void setMockCoordinate(CTCoordinate2D coordinate) {
        CTLocationUtil cacheLocationInfo = getInstance();
        LocationLogUtil.d("CTLocationManager setMockCoordinate mockCoordinate:" + coordinate);
        // Only a valid coordinate gets its type adjusted; null or out-of-range input is stored
        // unchanged.
        if (isValidLocation(coordinate)) {
            // The passed object itself is changed. Because its coordinateType is read before it is
            // reset here, the WGS84 conversion inside the checks happens only if the caller
            // already tagged it GCJ02.
            if (isDemosticLocation(coordinate) || isHongkongLocation(coordinate)
                    || isMacauLocation(coordinate) || isTaiwanLocation(coordinate)) {
                coordinate.coordinateType = CTCoordinateType.GCJ02;
            } else {
                coordinate.coordinateType = CTCoordinateType.WGS84;

            }
        }
        // Stored before the caches are cleared; nothing here reads it back apart from
        // getMockCoordinate.
        cacheLocationInfo.mMockCoordinate = coordinate;
        // Clearing sets each value to null and restarts its time, and the null checks in the
        // readers make each cache report nothing.
        CTLocationUtil.setCachedCoordinate(null);
        CTLocationUtil.setCachedGeoAddress(null);
        CTLocationUtil.setCachedCtripCity(null);
    }

    /**
     * Returns the stored object itself, not a clone.
     */
    public static CTCoordinate2D getMockCoordinate() {
        CTLocationUtil cacheLocationInfo = getInstance();
        return cacheLocationInfo.mMockCoordinate;
    }

    /**
     * Only stores the flag; the change is logged.
     */
    public static void setSysMockEnable(boolean enable) {
        CTLocationUtil cacheLocationInfo = getInstance();
        cacheLocationInfo.mIsSysMockEnable = enable;
        LocationLogUtil.d("CTLocationManager setSysMockEnable enable:" + enable);
    }

    /**
     * Reads the flag set by setSysMockEnable, false by default.
     */
    public static boolean getSysMockEnable() {
        CTLocationUtil cacheLocationInfo = getInstance();
        return cacheLocationInfo.mIsSysMockEnable;
    }

    /**
     * The value sent as "language" in address requests; it is empty until set.
     */
    public static String getLanguage() {
        CTLocationUtil cacheLocationInfo = getInstance();
        return cacheLocationInfo.mLanguage;
    }

    /**
     * Takes effect from the next request; requests already sent keep the old value.
     */
    public static void setLanguage(String language) {
        CTLocationUtil cacheLocationInfo = getInstance();
        cacheLocationInfo.mLanguage = language;
        LocationLogUtil.d("CTLocationManager setLanguage: " + language);
    }

    /**
     * True unless setNeedCtripCity turned it off.
     */
    public static boolean getNeedCtripCity() {
        CTLocationUtil cacheLocationInfo = getInstance();
        return cacheLocationInfo.mNeedCtripCity;
    }

    /**
     * Only stores the flag; the request built in getCtripCityFromCoordinate does not read it.
     */
    public static void setNeedCtripCity(boolean needCtripCity) {
        CTLocationUtil cacheLocationInfo = getInstance();
        cacheLocationInfo.mNeedCtripCity = needCtripCity;
        LocationLogUtil.d("CTLocationManager setNeedCtripCity: " + needCtripCity);
    }

    /**
     * The value sent as "appId"; setCtripCityParams also sets it.
     */
    public static String getAPP_ID() {
        CTLocationUtil cacheLocationInfo = getInstance();
        return cacheLocationInfo.APP_ID;
    }

    /**
     * Overwrites the value given to setCtripCityParams.
     */
    public static void setAPP_ID(String APP_ID) {
        CTLocationUtil cacheLocationInfo = getInstance();
        cacheLocationInfo.APP_ID = APP_ID;
        LocationLogUtil.d("CTLocationManager setAPP_ID: " + APP_ID);
    }

    /**
     * Passes the flag straight to LocationLogUtil, which controls the debug logging used
     * throughout.
     */
    public static void setLogEnable(boolean isEnable) {
        LocationLogUtil.setLogEnable(isEnable);
    }

    /**
     * Builds the conventional default preferences name. Example: package "a.b" gives
     * "a.b_preferences". The context must not be null.
     */
    public static String getDefaultSharedPreferencesName(Context context) {
        return context.getPackageName() + "_preferences";
    }

    /**
     * Below Android 6.0 (API 23) permissions are granted at install, so the result is true. From
     * 6.0 on, both fine and coarse permissions must be granted.
     */
    static boolean hasLocationPermission(Context context) {
        // The version check comes first and short-circuits, so checkSelfPermission, which exists
        // only from API 23, is never called on older devices.
        return (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) || (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Distance between two coordinates, or -1.0 when either one is null or cannot be converted.
     */
    public static double getDistance(CTCoordinate2D srcCoordinate, CTCoordinate2D desCoordinate) {
        if (srcCoordinate == null || desCoordinate == null) {
            return -1.0f;
        }
        // The datum passed along comes from each coordinate's coordinateType, so an untagged
        // coordinate goes in as UNKNOWN.
        CtripMapLatLng srcLatLng = new CtripMapLatLng(getTypeFromCoordinate(srcCoordinate), srcCoordinate.latitude, srcCoordinate.longitude);

        CtripMapLatLng desLatLng = new CtripMapLatLng(getTypeFromCoordinate(desCoordinate), desCoordinate.latitude, desCoordinate.longitude);

        // Both points are converted into the map SDK's own coordinate type, so the distance is
        // measured in one datum even when the inputs differ.
        com.baidu.mapapi.model.LatLng srcBDLatLng = srcLatLng.convertBD02LatLng();
        com.baidu.mapapi.model.LatLng desBDLatLng = desLatLng.convertBD02LatLng();

        // A failed conversion, for example of an UNKNOWN-type coordinate, gives the -1.0 sentinel
        // rather than a misleading distance.
        if (srcBDLatLng == null || desBDLatLng == null) {
            return -1.0f;
        }

        // The map SDK's DistanceUtil computes the distance between the two converted points.
        return DistanceUtil.getDistance(srcBDLatLng, desBDLatLng);
    }

    /**
     * Maps the class's coordinate type enum to the converter's GeoType; null input and UNKNOWN
     * both give GeoType.UNKNOWN.
     */
    public static GeoType getTypeFromCoordinate(CTCoordinate2D coordinate) {
        if (coordinate == null || coordinate.coordinateType == CTCoordinateType.UNKNOWN) {
            return GeoType.UNKNOWN;
        }
        // After the check above, only WGS84 and GCJ02 reach a specific case; the UNKNOWN case and
        // default are a fallback.
        switch (coordinate.coordinateType) {
            case WGS84:
                return GeoType.WGS84;
            case GCJ02:
                return GeoType.GCJ02;
            case UNKNOWN:
            default:
                return GeoType.UNKNOWN;
        }
    }


    //Not available in privacy restricted mode or when no location provider is enabled
    public static boolean isLocationServiceAvailable() {

        // With no base-info provider registered, privacy mode counts as off and the provider check
        // decides.
        if (FoundationLibConfig.getBaseInfoProvider()!=null && FoundationLibConfig.getBaseInfoProvider().getPrivacyRestrictedMode()) {
            return false;
        } else {
            // Either provider is enough; both checks return false when no context is set.
            return isNetWorkProviderEnable() || isNetGPSProviderEnable();
        }
    }

    /**
     * True only when a context is set and the system reports the network provider enabled.
     */
    public static boolean isNetWorkProviderEnable() {
        if (context != null) {
            // getSystemService can return null, which is checked on the next line rather than
            // allowed to throw.
            LocationManager locManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            return (locManager != null && locManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
        }
        return false;
    }

    /**
     * Same as the network check but for the GPS provider.
     */
    public static boolean isNetGPSProviderEnable() {
        if (context != null) {
            LocationManager locManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            return (locManager != null && locManager.isProviderEnabled(LocationManager.GPS_PROVIDER));
        }
        return false;
    }

    //get location frequency (capped at 2 seconds outside UTC+8)
    public static long getUseLocationRateDuration() {
        // How often to use a location, in milliseconds, taken from config or a 12 s default, then
        // capped for devices not at UTC+8.
        long locationRateDuration;
        // The provider value is used as given, with no range check, before the cap below.
        if (CTLocationConfig.getLocationConfigProvider() != null) {
            locationRateDuration = CTLocationConfig.getLocationConfigProvider().getLocationRateDuration();
        } else {
            // 12,000 ms when no config provider is registered.
            locationRateDuration = 12 * 1000L;//default－12s
        }
        // The device's default time zone stands in for the region.
        TimeZone timeZone = TimeZone.getDefault();
        // getRawOffset leaves out daylight saving, so a zone's summer time does not change the
        // result.
        int utcOffset = timeZone.getRawOffset();
        //Non-China area should not be greater than 2 seconds
        if (utcOffset / (60 * 60 * 1000) != 8 && locationRateDuration > 2 * 1000L) {
            // Integer division drops fractions of an hour. Example: UTC+5:30 gives 19,800,000 /
            // 3,600,000 = 5, so a 12 s setting is cut to 2,000 ms; UTC+8:45 gives 8, so it is not
            // capped.
            locationRateDuration = 2 * 1000L;
        }
        return locationRateDuration;
    }

    /**
     * Resolves the geo address of a coordinate on a looper thread and blocks the caller until it is done
     * or 15 s pass (use it from a background thread).
     */
    private class CTAddressHelper {
        /**
         * Lock and wait target for one lookup; the looper thread's handler notifies on it when the
         * result is in.
         */
        private Object syncObj = new Object();
        /**
         * Written by the HTTP callback and read by getLocation after the wait; it stays null on
         * failure or timeout.
         */
        private CTGeoAddress geoAddress = null;

        /**
         * Starts the looper thread, which sends the request, then waits; a timeout returns null
         * without stopping that thread.
         */
        public CTGeoAddress getLocation(CTCoordinate2D coordinate) {
            // CTAddressThread extends Thread but is used here only as the Runnable of a new
            // Thread, so its run executes on that outer thread.
            CTAddressThread thread = new CTAddressThread(coordinate);
            // Started before this thread takes syncObj, so a fast reply can arrive before the wait
            // begins.
            new Thread(thread).start();

            // Holding syncObj is required for wait; the handler on the looper thread must take the
            // same lock to notify.
            synchronized (syncObj) {
                try {
                    // Waits at most the lookup request's own 15 s timeout, so a callback that never
                    // fires (or a notify sent before this wait begins) cannot block the caller for
                    // good; a timeout or an interrupt returns whatever address is set so far,
                    // possibly null.
                    syncObj.wait(15 * 1000);
                } catch (InterruptedException e) {
                }
            }
            // The callback writes geoAddress before it sends the message, and the handler then
            // takes syncObj. A caller woken by that notify therefore sees the written value. A
            // caller that timed out may still see null.
            return geoAddress;
        }

        /**
         * Runs a looper on its own thread so that a Handler can receive the completion message
         * from the HTTP callback and then end the loop.
         */
        private class CTAddressThread extends Thread {
            /**
             * The only message type; the handler does not check msg.what, so any message ends the
             * lookup.
             */
            private static final int MSG_SEARCH_FINISHED = 1;
            /**
             * Created in run before the request is sent, so it is never null when the callback
             * posts to it.
             */
            private Handler mHandler;
            private CTCoordinate2D coordinate2D;

            /**
             * Keeps the coordinate to send once the thread runs.
             */
            public CTAddressThread(CTCoordinate2D coordinate) {
                this.coordinate2D = coordinate;
            }

            @Override
            public void run() {
                // Needed before the Handler is built: the no-argument Handler constructor binds to
                // the current thread's looper and throws when there is none.
                Looper.prepare();
                // Bound to this thread's looper, so handleMessage runs here whatever thread posts
                // the message.
                mHandler = new Handler() {

                    @Override
                    public void handleMessage(Message msg) {
                        // Wakes getLocation if it is still waiting; if it already timed out, the
                        // notify has no effect.
                        synchronized (syncObj) {
                            syncObj.notify();
                        }
                        // Quitting makes Looper.loop return, so run finishes and the thread ends
                        // after one result.
                        Looper.myLooper().quit();
                    }

                };
                // Sent after the handler exists and before the loop starts; the callback may
                // arrive on another thread while the loop is running.
                startSearchServices();
                // Blocks this thread, handling messages, until the handler quits the looper.
                Looper.loop();
                LocationLogUtil.d("CTBDMapSearch finished");
            }


            /**
             * Same call as the async lookup: empty source, sequence -1, no retry. The callback
             * posts the result back to this thread's handler.
             */
            private void startSearchServices() {
                // Every response, rejection, parse failure and final network error calls onFinish,
                // so the loop always gets its quit message for a non-null coordinate.
                getCtripCityFromCoordinate("", -1, coordinate2D, false, false, new LocationRequestCallback() {
                    @Override
                    public void onFinish(CTCoordinate2D coordinate, CTGeoAddress address, CTCtripCity city) {
                        // Written on the HTTP callback thread before the message is sent, so the
                        // value is in place when the handler wakes getLocation.
                        geoAddress = address;
                        // Posts to this thread's looper, so the notify and the quit run on the
                        // looper thread rather than on the HTTP callback thread.
                        mHandler.sendEmptyMessage(MSG_SEARCH_FINISHED);
                    }
                });
            }
        }
    }

    /**
     * Returns the literal directly, which matches the SDK_VERSION constant.
     */
    public static String getSdkVersion() {
        return "1.0.1";
    }

}
