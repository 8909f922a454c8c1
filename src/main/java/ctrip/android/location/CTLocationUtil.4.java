package ctrip.android.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.utils.DistanceUtil;
import ctrip.foundation.FoundationLibConfig;
import ctrip.foundation.ProguardKeep;
import ctrip.foundation.storage.CTKVStorage;
import ctrip.foundation.util.threadUtils.ThreadUtils;
import ctrip.geo.convert.GeoType;
import java.util.Map;
import java.util.TimeZone;

@ProguardKeep
public class CTLocationUtil {

    private static Context context;

    private static long LOCATION_CACHE_EFFECTIVE_TIME_MS = 300000L;

    private static long CTRIPCITY_CACHE_EFFECTIVE_TIME_MS = 15 * 60 * 1000;

    private CTCoordinate2D mCachedCoordinate;

    private CTGeoAddress mCachedGeoAddr;

    private CTCtripCity mCachedCtripCity;

    private long mCoordinateCacheTime;
    private long mCtripCityCacheTime;
    private long mGeoAddrCacheTime;

    public static String getCoordinateType(double lat, double lon) {
        CTCoordinate2D coordinate = new CTCoordinate2D(lon, lat);
        // Taiwan is checked first so it is not reported as CN.
        if (isTaiwanLocation(coordinate)) {
            return "TW";
        } else if (isDemosticLocation(coordinate)) {
            return "CN";
        } else {
            return "EARTH";
        }
    }

    static void logIntervalMetrics(String tag, double startTime, Map<String, Object> value) {
        double interval = (System.currentTimeMillis() - startTime) / 1000.00;
        LocationLogUtil.d("CTLocationUtil logIntervalMetrics interval:"+interval);
        // An interval of exactly 0 is reported as 1.
        LocationLogUtil.logMonitor(tag,  interval==0?1:interval, value);
    }

    public static CTGeoAddress getCachedGeoAddress() {
        return getSDKCachedGeoAddress();
    }

    static CTGeoAddress getSDKCachedGeoAddress() {
        CTLocationUtil cacheLocationInfo = getInstance();
        // The cache counts as empty once 300000 ms (5 minutes) have passed since the last set,
        // even if an address is still held.
        if (cacheLocationInfo.checkOverdue(cacheLocationInfo.mGeoAddrCacheTime, LOCATION_CACHE_EFFECTIVE_TIME_MS) || null == cacheLocationInfo.mCachedGeoAddr) {
            return null;
        }

        // A clone is returned so the provider prefix below never changes the cached object.
        CTGeoAddress resultAddr = cacheLocationInfo.mCachedGeoAddr.clone();

        if (resultAddr != null && resultAddr.coordinate != null) {
            String prefix = "Cached/";
            String type = resultAddr.coordinate.provider;
            // The "Cached/" prefix is added once only: empty providers, values already prefixed
            // and mock providers keep their text as is.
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

    public static synchronized void setCachedGeoAddress(CTGeoAddress address) {
        LocationLogUtil.d("CTLocationUtil setGeoAddressCache geoAddr:" + address);
        CTLocationUtil cacheLocationInfo = getInstance();
        cacheLocationInfo.mGeoAddrCacheTime = System.currentTimeMillis();
        cacheLocationInfo.mCachedGeoAddr = address;
    }

    public static CTCoordinate2D getCachedCoordinate() {
        CTCoordinate2D coordinate = getSDKCachedCoordinate();
        // getSDKCachedCoordinate already clones, so public callers get a second, independent copy.
        return coordinate == null ? null : coordinate.clone();
    }

    static CTCoordinate2D getSDKCachedCoordinate() {
        CTLocationUtil cacheLocationInfo = getInstance();
        CTCoordinate2D coordinate = null;
        // Only the time is checked here; a stale coordinate reads as null, a fresh one may still
        // be null if null was cached.
        if (!cacheLocationInfo.checkOverdue(cacheLocationInfo.mCoordinateCacheTime, LOCATION_CACHE_EFFECTIVE_TIME_MS)) {
            coordinate = cacheLocationInfo.mCachedCoordinate;
        }

        return coordinate != null ? coordinate.clone() : null;
    }

    /**
     * Values that are zero or below, or above defTime, fall back to minTime; otherwise the given
     * time is kept.
     */
    private long checkEffectiveTime(long time, long defTime, long minTime) {
        if (time <= 0 || time > defTime) {
            return minTime;
        }
        return time;
    }

    public static CTCoordinate2D getLastCoordinate() {
        if (context != null) {
            String tmpStr = CTKVStorage.getInstance().getString("sp_last_location", "key_last_coordinate", "");
            if (!TextUtils.isEmpty(tmpStr)) {
                CTCoordinate2D lastCoordinate = JSON.parseObject(tmpStr, CTCoordinate2D.class);
                if (lastCoordinate != null) {
                    long lastCacheTime = CTKVStorage.getInstance().getLong("sp_last_location", "key_last_coordinate_update_time", 0);
                    long curTime = System.currentTimeMillis();
                    lastCoordinate.setTimestampFromUpdate(lastCacheTime);
                    // The age is in whole seconds; a missing update time reads as 0, which gives
                    // the age since the epoch.
                    lastCoordinate.setTimeFromUpdate((curTime - lastCacheTime) / 1000);
                    return lastCoordinate;
                }
            }
        }
        return null;
    }

    public static synchronized void setOrUpdateLastCoordinate(final CTCoordinate2D coordinate) {
        // The write runs on a background thread, so a getLastCoordinate made right after may still
        // read the old value.
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                if (coordinate != null && context != null) {
                    String tmpStr = JSON.toJSONString(coordinate);
                    CTKVStorage.getInstance().setString("sp_last_location", "key_last_coordinate", tmpStr);
                    CTKVStorage.getInstance().setLong("sp_last_location", "key_last_coordinate_update_time", System.currentTimeMillis());
                }
            }
        });

    }

    public static CTCtripCity getLastCity() {
        if (context != null) {
            String tmpStr = CTKVStorage.getInstance().getString("sp_last_location", "key_last_city", "");
            if (!TextUtils.isEmpty(tmpStr)) {
                CTCtripCity lastCity = JSON.parseObject(tmpStr, CTCtripCity.class);
                if (lastCity != null) {
                    long lastCacheTime = CTKVStorage.getInstance().getLong("sp_last_location", "key_last_city_update_time", 0);
                    long curTime = System.currentTimeMillis();
                    lastCity.setTimestampFromUpdate(lastCacheTime);
                    lastCity.setTimeFromUpdate((curTime - lastCacheTime) / 1000);
                    return lastCity;
                }
            }
        }
        return null;
    }

    /**
     * Unlike the coordinate version, this write runs on the caller's thread.
     */
    public static synchronized void setOrUpdateLastCity(CTCtripCity city) {
        if (context != null) {
            String tmpStr = JSON.toJSONString(city);
            CTKVStorage.getInstance().setString("sp_last_location", "key_last_city", tmpStr);
            CTKVStorage.getInstance().setLong("sp_last_location", "key_last_city_update_time", System.currentTimeMillis());
        }
    }


    public static synchronized void setCachedCoordinate(CTCoordinate2D coordinate) {
        LocationLogUtil.d("CTLocationUtil setCachedCoordinate setCachedCoordinate:" + coordinate);
        CTLocationUtil cacheLocationInfo = getInstance();
        cacheLocationInfo.mCoordinateCacheTime = System.currentTimeMillis();
        cacheLocationInfo.mCachedCoordinate = coordinate;
    }

    public static double getCachedLatitude() {
        CTCoordinate2D coordinate = getCachedCoordinate();
        // -180.0 marks a missing or expired coordinate; check for it before using the value as a
        // latitude.
        return coordinate != null ? coordinate.latitude : -180.0;
    }

    public static double getCachedLongitude() {
        CTCoordinate2D coordinate = getCachedCoordinate();
        return coordinate != null ? coordinate.longitude : -180.0;
    }

    public static CTCountryType getCachedCountryType() {
        // The country, HMT and coordinate type getters read the raw cached field and ignore the 5
        // minute expiry.
        CTCoordinate2D cacheCoordinate = getInstance().mCachedCoordinate;

        return cacheCoordinate != null ? cacheCoordinate.countryType : CTCountryType.UNKNOWN;
    }

    public static boolean isLocationInHMT() {
        return getCachedHMTType() != CTHMTType.NONE;
    }

    public static CTHMTType getCachedHMTType() {
        CTCoordinate2D cacheCoordinate = getInstance().mCachedCoordinate;

        return cacheCoordinate != null ? cacheCoordinate.HMTType : CTHMTType.NONE;
    }

    public static CTCoordinateType getCachedCoordinateType() {
        CTCoordinate2D cacheCoordinate = getInstance().mCachedCoordinate;

        return cacheCoordinate != null ? cacheCoordinate.coordinateType : CTCoordinateType.UNKNOWN;
    }

    public static String getCachedFormattedAddress() {
        CTGeoAddress geoAddress = getCachedGeoAddress();
        return geoAddress != null ? geoAddress.formattedAddress : "";
    }

    public static CTCtripCity getCachedCtripCity() {
        CTCtripCity apiCtripCity = getSDKCachedCtripCity();
        LocationLogUtil.d("CTLocationUtil getCachedCtripCity ctripCity:" + apiCtripCity);
        return apiCtripCity == null ? null : apiCtripCity.clone();
    }

    static CTCtripCity getSDKCachedCtripCity() {
        CTLocationUtil cacheLocationInfo = getInstance();
        CTCtripCity apiCtripCity = null;
        // City data lives longer than coordinates: 15 * 60 * 1000 = 900000 ms.
        if (!cacheLocationInfo.checkOverdue(cacheLocationInfo.mCtripCityCacheTime, CTRIPCITY_CACHE_EFFECTIVE_TIME_MS)) {
            apiCtripCity = cacheLocationInfo.mCachedCtripCity;
        }
        LocationLogUtil.d("CTLocationUtil getCachedCtripCity ctripCity:" + apiCtripCity);
        return apiCtripCity != null ? apiCtripCity.clone() : null;
    }


    public static void setCachedCtripCity(CTCtripCity ctripcity) {
        LocationLogUtil.d("CTLocationUtil setCachedCtripCity ctripCity:" + ctripcity);
        CTLocationUtil cacheLocationInfo = getInstance();
        cacheLocationInfo.mCtripCityCacheTime = System.currentTimeMillis();
        cacheLocationInfo.mCachedCtripCity = ctripcity;
    }

    public static boolean isLocationFeatureEnabled(Context context) {
        if (context == null) {
            return false;
        }
        int permissionCode = context.checkSelfPermission(
                "android.permission.ACCESS_FINE_LOCATION");
        return permissionCode == PackageManager.PERMISSION_GRANTED;
    }

    static String trimCityName(String cityName) {
        if (!TextUtils.isEmpty(cityName)) {
            // Each suffix is checked in turn and strips one character, so "…县市" loses both.
            String[] citySuffixes = new String[]{"市", "县"};
            String suffix;
            for (String citySurffix : citySuffixes) {
                suffix = citySurffix;
                if (cityName.endsWith(suffix)) {
                    cityName = cityName.substring(0, cityName.length() - 1);
                }
            }

            // Both simplified and traditional forms of the region suffix are removed anywhere in
            // the name.
            String[] invalidPartitions = new String[]{"特别行政区", "特別行政區"};
            for (String invalidPartition : invalidPartitions) {
                cityName = cityName.replace(invalidPartition, "");
            }

            // Only the Macau name is mapped to simplified form; other traditional names stay as
            // they are.
            if (cityName.equalsIgnoreCase("澳門")) {
                cityName = "澳门";
            }
        }
        return cityName;
    }

    /*ctrip city url*/
    private String mEnvType;
    private String mHeadJsonStr;
    private String APP_ID = "";

    public static void setCtripCityParams(String envType, String APP_ID, String headJsonStr, Context context) {
        CTLocationUtil cacheLocationInfo = getInstance();
        cacheLocationInfo.mEnvType = envType;
        cacheLocationInfo.APP_ID = APP_ID;
        cacheLocationInfo.mHeadJsonStr = headJsonStr;
        CTLocationUtil.context = context;
        // This also sets the static context that the last-location storage and provider checks
        // need; before this call they return null or false.
        initPolygonList(CTLocationUtil.context);
    }

    public static String getCtripCityRequestUrlV2() {
        CTLocationUtil cacheLocationInfo = getInstance();
        // Any env value other than FAT or UAT, null included, selects the production address.
        if ("FAT".equals(cacheLocationInfo.mEnvType))
            return "http://gateway.fat.example/restapi/soa2/12378/json/lBS";
        else if ("UAT".equals(cacheLocationInfo.mEnvType))
            return "http://gateway.uat.example/restapi/soa2/12378/json/lBS";
        else
            return "https://m.api.example/restapi/soa2/12378/json/lBS";
    }

    public static String getHeadJsonString() {
        CTLocationUtil cacheLocationInfo = getInstance();
        // An empty or null header gives an empty JSON object string.
        if (TextUtils.isEmpty(cacheLocationInfo.mHeadJsonStr))
            return new com.alibaba.fastjson.JSONObject().toString();
        else
            return cacheLocationInfo.mHeadJsonStr;
    }

    public static boolean checkOverdue(long lastTime, long timeOutS) {
        long curTime = System.currentTimeMillis();
        // The timeout is in milliseconds despite the parameter name; a lastTime of 0 always counts
        // as overdue.
        if ((curTime - lastTime) > timeOutS) {
            LocationLogUtil.d("CTLocationManager checkOverdue curTime:" + curTime + " startTime:" + lastTime + " timeout:" + timeOutS);
            return true;
        }
        return false;
    }

    private CTCoordinate2D mMockCoordinate;

    public static void setMockCoordinate(CTCoordinate2D coordinate) {
        CTLocationUtil cacheLocationInfo = getInstance();
        LocationLogUtil.d("CTLocationManager setMockCoordinate mockCoordinate:" + coordinate);
        // Only valid coordinates get a type; Chinese mainland, Hong Kong, Macau and Taiwan use
        // GCJ02, all others WGS84.
        if (isValidLocation(coordinate)) {
            if (isDemosticLocation(coordinate) || isHongkongLocation(coordinate)
                    || isMacauLocation(coordinate) || isTaiwanLocation(coordinate)) {
                coordinate.coordinateType = CTCoordinateType.GCJ02;
            } else {
                coordinate.coordinateType = CTCoordinateType.WGS84;

            }
        }
        cacheLocationInfo.mMockCoordinate = coordinate;
        // Clearing all three caches keeps values from the real location from mixing with the mock.
        CTLocationUtil.setCachedCoordinate(null);
        CTLocationUtil.setCachedGeoAddress(null);
        CTLocationUtil.setCachedCtripCity(null);
    }

    public static CTCoordinate2D getMockCoordinate() {
        CTLocationUtil cacheLocationInfo = getInstance();
        return cacheLocationInfo.mMockCoordinate;
    }

    public static void setSysMockEnable(boolean enable) {
        CTLocationUtil cacheLocationInfo = getInstance();
        cacheLocationInfo.mIsSysMockEnable = enable;
        LocationLogUtil.d("CTLocationManager setSysMockEnable enable:" + enable);
    }

    public static boolean getSysMockEnable() {
        CTLocationUtil cacheLocationInfo = getInstance();
        return cacheLocationInfo.mIsSysMockEnable;
    }

    public static String getLanguage() {
        CTLocationUtil cacheLocationInfo = getInstance();
        return cacheLocationInfo.mLanguage;
    }

    public static void setLanguage(String language) {
        CTLocationUtil cacheLocationInfo = getInstance();
        cacheLocationInfo.mLanguage = language;
        LocationLogUtil.d("CTLocationManager setLanguage: " + language);
    }

    public static boolean getNeedCtripCity() {
        CTLocationUtil cacheLocationInfo = getInstance();
        return cacheLocationInfo.mNeedCtripCity;
    }

    public static void setNeedCtripCity(boolean needCtripCity) {
        CTLocationUtil cacheLocationInfo = getInstance();
        cacheLocationInfo.mNeedCtripCity = needCtripCity;
        LocationLogUtil.d("CTLocationManager setNeedCtripCity: " + needCtripCity);
    }

    public static String getAPP_ID() {
        CTLocationUtil cacheLocationInfo = getInstance();
        return cacheLocationInfo.APP_ID;
    }

    public static void setAPP_ID(String APP_ID) {
        CTLocationUtil cacheLocationInfo = getInstance();
        cacheLocationInfo.APP_ID = APP_ID;
        LocationLogUtil.d("CTLocationManager setAPP_ID: " + APP_ID);
    }

    public static void setLogEnable(boolean isEnable) {
        LocationLogUtil.setLogEnable(isEnable);
    }

    public static String getDefaultSharedPreferencesName(Context context) {
        return context.getPackageName() + "_preferences";
    }

    static boolean hasLocationPermission(Context context) {
        // Before API 23 permissions are granted at install, so the result is true without a check;
        // later both fine and coarse are required.
        return (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) || (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED);
    }

    public static double getDistance(CTCoordinate2D srcCoordinate, CTCoordinate2D desCoordinate) {
        if (srcCoordinate == null || desCoordinate == null) {
            // -1 means a coordinate is missing or could not be converted; real distances are never
            // negative.
            return -1.0f;
        }
        CtripMapLatLng srcLatLng = new CtripMapLatLng(getTypeFromCoordinate(srcCoordinate), srcCoordinate.latitude, srcCoordinate.longitude);

        CtripMapLatLng desLatLng = new CtripMapLatLng(getTypeFromCoordinate(desCoordinate), desCoordinate.latitude, desCoordinate.longitude);

        // Both points are first converted to BD09 because DistanceUtil measures in that system.
        com.baidu.mapapi.model.LatLng srcBDLatLng = srcLatLng.convertBD02LatLng();
        com.baidu.mapapi.model.LatLng desBDLatLng = desLatLng.convertBD02LatLng();

        if (srcBDLatLng == null || desBDLatLng == null) {
            return -1.0f;
        }

        return DistanceUtil.getDistance(srcBDLatLng, desBDLatLng);
    }

    public static GeoType getTypeFromCoordinate(CTCoordinate2D coordinate) {
        // A null coordinate or an UNKNOWN type maps to GeoType.UNKNOWN.
        if (coordinate == null || coordinate.coordinateType == CTCoordinateType.UNKNOWN) {
            return GeoType.UNKNOWN;
        }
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

        // Privacy restricted mode wins over any enabled provider; a null provider means no
        // restriction.
        if (FoundationLibConfig.getBaseInfoProvider()!=null && FoundationLibConfig.getBaseInfoProvider().getPrivacyRestrictedMode()) {
            return false;
        } else {
            return isNetWorkProviderEnable() || isNetGPSProviderEnable();
        }
    }

    public static boolean isNetWorkProviderEnable() {
        if (context != null) {
            LocationManager locManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            return (locManager != null && locManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
        }
        return false;
    }

    public static boolean isNetGPSProviderEnable() {
        if (context != null) {
            LocationManager locManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            return (locManager != null && locManager.isProviderEnabled(LocationManager.GPS_PROVIDER));
        }
        return false;
    }

    //get location frequency (capped at 2 seconds outside UTC+8)
    public static long getUseLocationRateDuration() {
        long locationRateDuration;
        if (CTLocationConfig.getLocationConfigProvider() != null) {
            locationRateDuration = CTLocationConfig.getLocationConfigProvider().getLocationRateDuration();
        } else {
            // With no config provider the period is 12000 ms, which the check below lowers to 2000
            // ms outside UTC+8.
            locationRateDuration = 12 * 1000L;//default－12s
        }
        TimeZone timeZone = TimeZone.getDefault();
        int utcOffset = timeZone.getRawOffset();
        //Non-China area should not be greater than 2 seconds
        if (utcOffset / (60 * 60 * 1000) != 8 && locationRateDuration > 2 * 1000L) {
            locationRateDuration = 2 * 1000L;
        }
        return locationRateDuration;
    }

    private static class MapPoint {
        public MapPoint(double lX, double lY) {
            x = lX;
            y = lY;
        }

        public double x, y;
    }


    public interface OnGeoAddressGetListener {
        void onError();

        void onResult(CTGeoAddress geoAddress);
    }

    /**
     * Resolves the geo address of a coordinate on a looper thread and blocks the caller until it is done
     * (use it from a background thread).
     */
    private class CTAddressHelper {
        private Object syncObj = new Object();
        private CTGeoAddress geoAddress = null;

        public CTGeoAddress getLocation(CTCoordinate2D coordinate) {
            CTAddressThread thread = new CTAddressThread(coordinate);
            new Thread(thread).start();

            synchronized (syncObj) {
                try {
                    // A notify that fires before this wait begins is lost and the caller then
                    // blocks for good; an interrupt returns whatever address is set so far,
                    // possibly null.
                    syncObj.wait();
                } catch (InterruptedException e) {
                }
            }
            return geoAddress;
        }

        private class CTAddressThread extends Thread {
            private static final int MSG_SEARCH_FINISHED = 1;
            private Handler mHandler;
            private CTCoordinate2D coordinate2D;

            public CTAddressThread(CTCoordinate2D coordinate) {
                this.coordinate2D = coordinate;
            }

            @Override
            public void run() {
                // The handler below binds to this thread's looper, so prepare must run before it
                // is created and loop must run after the search starts.
                Looper.prepare();
                mHandler = new Handler() {

                    @Override
                    public void handleMessage(Message msg) {
                        synchronized (syncObj) {
                            syncObj.notify();
                        }
                        // Quitting ends loop() so the worker thread can finish after each lookup.
                        Looper.myLooper().quit();
                    }

                };
                startSearchServices();
                Looper.loop();
                LocationLogUtil.d("CTBDMapSearch finished");
            }


            private void startSearchServices() {
                // The empty string and -1 go to getCtripCityFromCoordinate as given; the two false
                // flags are passed on unchanged.
                getCtripCityFromCoordinate("", -1, coordinate2D, false, false, new LocationRequestCallback() {
                    @Override
                    public void onFinish(CTCoordinate2D coordinate, CTGeoAddress address, CTCtripCity city) {
                        geoAddress = address;
                        // The result is stored before the message is sent, so the waiting caller
                        // sees it once notified.
                        mHandler.sendEmptyMessage(MSG_SEARCH_FINISHED);
                    }
                });
            }
        }
    }

    public static String getSdkVersion() {
        return "1.0.1";
    }

    interface LocationRequestCallback {
        void onFinish(CTCoordinate2D coordinate, CTGeoAddress address, CTCtripCity ctripcity);
    }
}
