/*
 * Lets the user pick an installed third-party map app and hands it a route request, built as a URI
 * and launched with an Intent. Callers first call getInstance, which stores the Context used for
 * every toast, package check and activity start. Each dialog flow rebuilds mMapList from the
 * installed apps, with the last chosen app first. It shows the list's names and maps the tapped
 * index back to a MapModel tag, which picks the URI builder. Destination coordinates come from
 * either the mCoordsData Bundle or a MapNavigationModel. The chosen tag is saved in
 * SharedPreferences for the next ordering. popMapNavigationDialogV2 skips all of this and
 * delegates to MapNavigationUtilV2.
 */
package ctrip.business.map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTCoordinateType;
import ctrip.android.location.CTLocationUtil;
import ctrip.android.map.CTMapConfig;
import ctrip.android.map.CtripMapLatLng;
import ctrip.android.map.R;
import ctrip.android.map.model.MapModel;
import ctrip.android.map.model.MapType;
import ctrip.android.map.util.CtripAlertDialog;
import ctrip.android.map.util.GeoUtils;
import ctrip.android.map.util.GoogleMapTipsDialog;
import ctrip.android.map.util.MapNavigationUtilV2;
import ctrip.android.map.model.CtripLatLng.CTLatLngType;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogUtil;
import ctrip.geo.convert.GeoType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static ctrip.android.map.model.CtripLatLng.CTLatLngType.BAIDU;
import static ctrip.android.map.model.CtripLatLng.CTLatLngType.COMMON;
import static ctrip.android.map.model.CtripLatLng.CTLatLngType.GPS;

/**
 * One eagerly created instance serves every caller, so mMapList, mCoordsData and
 * mMapNavigationModel are shared by all flows; starting a second flow before the first dialog is
 * answered replaces the list the first dialog's indexes point into.
 */
public class MapNavigationUtil {
    private final String NAVIGATE_MODE_TRANS = "transit";
    private final String NAVIGATE_MODE_DRIV = "driving";
    private final String NAVIGATE_MODE_WALK = "walking";
    /**
     * Names reported to OnMapSelectedCallback and matched, ignoring case, against navName in
     * openNavigation.
     */
    private final String NAV_GOOGLE_MAP_NAME = "GoogleMap";
    private final String NAV_BAIDU_MAP_NAME = "BaiduMap";
    private final String NAV_GAODE_MAP_NAME = "AMap";
    private final String NAV_TENCENT_MAP_NAME = "TencentMap";
    /**
     * Each app has a display name shown in the dialog and a tag stored in MapModel and persisted
     * under MAP_TAG; the tags drive every switch on item.getTag().
     */
    private static final String AUTONAVI_MAP_TAG = "autonavi";
    private static final String AUTONAVI_MAP_NAME = "高德地图";
    private static final String BAIDU_MAP_NAME = "百度地图";
    private static final String BAIDU_MAP_TAG = "baidu";
    private static final String GOOGLE_MAP_NAME = "Google Maps";
    private static final String GOOGLE_MAP_TAG = "google";
    private static final String TENCENT_MAP_NAME = "腾讯地图";
    private static final String TENCENT_MAP_TAG = "tencent";
    /**
     * netType values; getStrings uses them only to choose which "no map installed" toast to show.
     */
    public static int NormalNav = 1;
    public static int OverseaNav = 2;
    /**
     * openAutoNaviMap compares the installed package's versionCode against this; getVersionCode
     * returns 0 for a missing package, so an uninstalled app also fails the check.
     */
    private static final double AUTO_NAVI_SUPPORT_MIN_VERSION_CODE = 153;
    private static final double AUTO_NAVI_SUPPORT_MIN_VERSION_NO = 413;
    /**
     * SharedPreferences file name and the key holding the tag of the last map the user picked.
     */
    private static final String MAP_CACHE_NAME = "MapNavigationUtil";
    private static final String MAP_TAG = "map_type_tag";

    /**
     * Initialized when the class loads, so FoundationContextHolder must already hold a Context
     * before MapNavigationUtil is first referenced.
     */
    private static final SharedPreferences mapCacheSettings = FoundationContextHolder.getContext()
            .getSharedPreferences(MAP_CACHE_NAME, Activity.MODE_PRIVATE);
    /**
     * A single editor kept for the life of the process; saveSelectMap writes through it.
     */
    private static final SharedPreferences.Editor mapCacheSettingsEditor = mapCacheSettings.edit();

    /**
     * Entries are in dialog order, so the index the dialog reports is used directly as a list
     * index; initialMapList replaces this list with a new one on every build.
     */
    private ArrayList<MapModel> mMapList = new ArrayList<>();
    /**
     * Static and overwritten by each getInstance call; the most recent caller's Context is the one
     * used by every later call, including dialog callbacks of earlier flows.
     */
    private static Context mContext;
    /**
     * Destination Bundle read through the keys "mGeoLongStr"/"mGeoLatStr" and, for Google,
     * "mGeoLongStr_google"/"mGeoLatStr_google".
     */
    private Bundle mCoordsData;
    private static MapNavigationUtil instance = new MapNavigationUtil();
    /**
     * Set only by popMapNavigationDialogV23; the 8-argument openBaiduMap and both openAutoNaviMap
     * overloads read it to decide whether to leave out the start point.
     */
    private MapNavigationModel mMapNavigationModel;

    private MapNavigationUtil() {}

    /**
     * Must be called before any other method, because every path reads mContext.
     */
    public static MapNavigationUtil getInstance(Context context) {
        mContext = context;
        return instance;
    }


    /**
     * 获取应用支持的地图
     *
     * @return
     */
    public List<MapModel> getSupportedMap() {
        // Passing null makes isShowGDNavigate return true, so installed Tencent and AMap apps are
        // included. Later builds assign a new list, so the list returned here is not changed by
        // later calls.
        initialMapList(null);
        return mMapList;
    }

    //baidu路线规划，只支持国内路线规划
    private void openBaiduMap(String fromLongitude, String fromLatitude, String fromWhere, String toLongitude, String toLatitude, String toWhere,
                              String navigateMode) {
        Intent intent = null;
        try {
            StringBuffer mUriBuffer = new StringBuffer();
            mUriBuffer.append("intent://map/direction?");
            mUriBuffer.append("origin=");
            mUriBuffer.append("latlng:");
            mUriBuffer.append(fromLatitude + "," + fromLongitude);
            if (!TextUtils.isEmpty(fromWhere)) {
                mUriBuffer.append("|name:" + fromWhere);
            } else {
                mUriBuffer.append("|name:起点");
            }
            mUriBuffer.append("&destination=");
            mUriBuffer.append("latlng:");
            mUriBuffer.append(toLatitude + "," + toLongitude);
            if (!TextUtils.isEmpty(toWhere)) {
                mUriBuffer.append("|name:" + toWhere);
            } else {
                mUriBuffer.append("|name:终点");
            }
            // An empty or null mode falls back to "driving"; any other value is passed through
            // unchanged.
            mUriBuffer.append(String.format("&mode=%s", TextUtils.isEmpty(navigateMode) ? "driving" : navigateMode));
            mUriBuffer.append("&coord_type=gcj02");
            mUriBuffer.append("&src=ctrip|ctripWiress");
            // The "#Intent;...;end" suffix is what Intent.getIntent parses into the scheme and
            // target package, so the result can only be handled by com.baidu.BaiduMap.
            mUriBuffer.append("#Intent;");
            mUriBuffer.append("scheme=bdapp;package=com.baidu.BaiduMap;end");
            LogUtil.d("baidu intentUri" + mUriBuffer.toString());
            intent = Intent.getIntent(mUriBuffer.toString());
            // NEW_TASK lets startActivity work when mContext is an application Context rather than
            // an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
            CommonUtil.showToast(mContext.getString(R.string.map_navigation_not_support_tip));
        }
        mContext.startActivity(intent);
    }

    private void openBaiduMap(String fromLongitude, String fromLatitude, String fromWhere, String toLongitude, String toLatitude, String toWhere,
                              String coordinateType, String navigateMode) {
        // Same URI as the 7-argument version, but the origin can be left out and the coordinate
        // type is supplied by the caller. An empty fromWhere is replaced before use.
        Intent intent = null;
        try {
            StringBuffer mUriBuffer = new StringBuffer();
            mUriBuffer.append("intent://map/direction?");
            if (TextUtils.isEmpty(fromWhere))
                fromWhere = "起点";
            // When the stored model asks to start from the user's location, the origin block is
            // dropped entirely, so the URI begins "destination=" and the Baidu app supplies the
            // start. With no stored model the origin is always written.
            if (mMapNavigationModel != null && mMapNavigationModel.isNavigateFromUserLocation()) {
                mUriBuffer.append("destination=");
            } else {
                mUriBuffer.append("origin=");
                mUriBuffer.append("latlng:");
                mUriBuffer.append(fromLatitude + "," + fromLongitude);
                mUriBuffer.append("|name:" + fromWhere);
                mUriBuffer.append("&destination=");
            }
            // The destination coordinates are written only when both strings are non-empty, but
            // the name is always appended; with empty coordinates and toWhere "Hotel" the fragment
            // is "destination=|name:Hotel".
            if (!StringUtil.emptyOrNull(toLatitude) && !StringUtil.emptyOrNull(toLongitude)) {
                mUriBuffer.append("latlng:");
                mUriBuffer.append(toLatitude + "," + toLongitude);
            }

            if (!TextUtils.isEmpty(toWhere)) {
                mUriBuffer.append("|name:" + toWhere);
            } else {
                mUriBuffer.append("|name:终点");
            }
            mUriBuffer.append(String.format("&mode=%s", TextUtils.isEmpty(navigateMode) ? "driving" : navigateMode));
            // Callers pass "gcj02", "bd09ll" or "wgs84" through openBaiduMapProxy or a raw string
            // through openNavigation; empty or null falls back to gcj02.
            if (!StringUtil.emptyOrNull(coordinateType)) {
                mUriBuffer.append("&coord_type=" + coordinateType);
            } else {
                mUriBuffer.append("&coord_type=gcj02");
            }
            mUriBuffer.append("&src=ctrip|ctripWiress");
            mUriBuffer.append("#Intent;");
            mUriBuffer.append("scheme=bdapp;package=com.baidu.BaiduMap;end");
            LogUtil.d("baidu intentUri" + mUriBuffer.toString());
            // The full URI is logged before parsing, so it is recorded even when Intent.getIntent
            // then throws.
            MapNavigationUtilV2.logOpenMapUri("baidu", mUriBuffer.toString(), null);
            intent = Intent.getIntent(mUriBuffer.toString());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
            CommonUtil.showToast(mContext.getString(R.string.map_navigation_not_support_tip));
        }
        mContext.startActivity(intent);
    }

    /**
     * Converts the enum to the Baidu coord_type string: COMMON gives "gcj02", BAIDU gives
     * "bd09ll", and GPS or null gives "wgs84". Any exception from the launch is printed and
     * otherwise swallowed.
     */
    private void openBaiduMapProxy(String fromLongitude, String fromLatitude, String fromWhere, String toLongitude, String toLatitude, String toWhere,
                                   CTLatLngType coordinateType, String navigateMode) {
        try {
            openBaiduMap(fromLongitude, fromLatitude, fromWhere, toLongitude, toLatitude, toWhere, coordinateType == COMMON ? "gcj02" : coordinateType == BAIDU ? "bd09ll" : "wgs84" , navigateMode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses both points with the given coordinate type and converts them to Google's system
     * through GeoUtils. It then builds a maps.google.com URL; a non-empty address title replaces
     * the coordinates for that end.
     */
    private void openGoogleMap(boolean isNavigateFromUserLocation, String fromLongitude, String fromLatitude, String fromWhere, String toLongitude,
                               String toLatitude, String toWhere, String coordinateType, String navigationType, String fromGoogleAddressTitle, String toGoogleAddressTitle) {
        if (!TextUtils.isEmpty(toLatitude) && !TextUtils.isEmpty(toLongitude)) {
            CtripMapLatLng mFromLatLng = parseLatlngFromStr(fromLatitude, fromLongitude, coordinateType);
            CtripMapLatLng mToLatLng = parseLatlngFromStr(toLatitude, toLongitude, coordinateType);
            // parseLatlngFromStr returns null only for an empty latitude or longitude, which the
            // outer check already rules out for the destination.
            if (mToLatLng == null) {
                return;
            }

            CtripMapLatLng mFromGeoLatLng = GeoUtils.convertGeoTypeV2(mFromLatLng, MapType.GOOGLE);
            CtripMapLatLng mToGeoLatLng = GeoUtils.convertGeoTypeV2(mToLatLng, MapType.GOOGLE);

            StringBuffer uri = new StringBuffer();
            uri.append("http://maps.google.com/maps?");

            String daddr;
            // A destination title wins over coordinates; with no title and a converted point of
            // 22.3,114.1 the fragment is "daddr=22.3,114.1".
            if (TextUtils.isEmpty(toGoogleAddressTitle))
                daddr = "daddr=" + mToGeoLatLng.getLatitude() + "," + mToGeoLatLng.getLongitude();
            else
                daddr = "daddr=" + toGoogleAddressTitle;

            // Only daddr is sent, so Google Maps chooses the start itself.
            if (isNavigateFromUserLocation) {
                uri.append(daddr);
            } else {
                // Without a parsed start point the method returns silently, with no toast.
                if (mFromGeoLatLng == null) return;
                String saddr = TextUtils.isEmpty(fromGoogleAddressTitle) ? "saddr=" + mFromGeoLatLng.getLatitude() + "," + mFromGeoLatLng.getLongitude() : "saddr=" + fromGoogleAddressTitle;
                uri.append(saddr);
                uri.append("&" + daddr);
            }
            // The travel mode string is translated by
            // MapNavigationUtilV2.convertGoogleNavigationMode into the dirflg value.
            uri.append(String.format("&dirflg=%s", MapNavigationUtilV2.convertGoogleNavigationMode(navigationType)));
            MapNavigationUtilV2.logOpenMapUri("google", uri.toString(), null);

            //使用手机中安装的google地图打开导航
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(uri.toString()));
            intent.addFlags(0);
            // The explicit component means only the Google Maps app can receive the Intent; if it
            // is absent, startActivity throws and the catch shows the not-supported toast.
            intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
            try {
                mContext.startActivity(intent);
            } catch (Exception e) {
                LogUtil.e("start google map exception:" + e);
                CommonUtil.showToast(mContext.getString(R.string.map_navigation_not_support_tip));
            }
        } else {
            // Reached when either destination string is empty; no Intent is started.
            CommonUtil.showToast("导航信息获取失败，暂时无法导航，建议检查手机内存或者网络后再试");
        }
    }

    /**
     * Uses the coordinate strings as given, with no conversion; navigationHandle passes the
     * "_google" Bundle values here. directionsmode is added only for a non-empty mode.
     */
    private void openGoogleMap(String fromLongitude, String fromLatitude, String fromWhere, String toLongitude, String toLatitude, String toWhere,
                               String navigationMode) {
        if (!TextUtils.isEmpty(toLatitude) && !TextUtils.isEmpty(toLongitude)) {
            StringBuffer mUriBuffer = new StringBuffer();
            mUriBuffer.append("http://maps.google.com/maps?");
            mUriBuffer.append("saddr=" + fromLatitude + "," + fromLongitude);// 起点
            mUriBuffer.append("&daddr=" + toLatitude + "," + toLongitude);// 终点
            if (!TextUtils.isEmpty(navigationMode)) {
                mUriBuffer.append(String.format("&directionsmode=%s", navigationMode));
            }
            //使用手机中安装的google地图打开导航
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(mUriBuffer.toString()));
            intent.addFlags(0);
            intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
            try {
                mContext.startActivity(intent);
            } catch (Exception e) {
                LogUtil.e("start google map exception:" + e);
                CommonUtil.showToast(mContext.getString(R.string.map_navigation_not_support_tip));
            }
        } else {
            CommonUtil.showToast("导航信息获取失败，暂时无法导航，建议检查手机内存或者网络后再试");
        }
    }

    /**
     * Launches AMap with raw, unconverted coordinates. The destination must be present and the
     * installed versionCode must reach AUTO_NAVI_SUPPORT_MIN_VERSION_CODE, otherwise a toast is
     * shown and nothing starts.
     */
    private void openAutoNaviMap(String fromLongitude, String fromLatitude, String fromWhere, String toLongitude, String toLatitude,
                          String toWhere, String navigationType) {
        try {
            if (TextUtils.isEmpty(toLatitude) || TextUtils.isEmpty(toLongitude)) {
                CommonUtil.showToast("导航信息获取失败，暂时无法导航，建议检查手机内存或者网络后再试");
                return;
            }
            LogUtil.d("toLatitude:" + toLatitude + "toLongitude:" + toLongitude);
            double versionNo = getVersionCode(mContext, "com.autonavi.minimap");
            LogUtil.d("versionNo:" + versionNo);
            if (versionNo < AUTO_NAVI_SUPPORT_MIN_VERSION_CODE) {
                CommonUtil.showToast(mContext.getString(R.string.map_navigation_not_support_tip));
                return;
            }
            StringBuffer uri = new StringBuffer();
            uri.append("androidamap://route");
            uri.append("?sourceApplication=ctrip");
            // The start coordinates are left out only when a stored model asks to start from the
            // user's location; sname is still appended in that case.
            if (mMapNavigationModel == null || !mMapNavigationModel.isNavigateFromUserLocation()) {
                uri.append("&slat=" + fromLatitude + "&slon=" + fromLongitude);
            }
            uri.append("&sname=" + (TextUtils.isEmpty(fromWhere) ? "起点" : fromWhere));
            uri.append("&dlat=" + toLatitude + "&dlon=" + toLongitude);
            uri.append("&dname=" + (TextUtils.isEmpty(toWhere) ? "终点" : toWhere));
            uri.append("&dev=0&m=0");
            // The route type code defaults to 2 and is picked by a case-insensitive match:
            // "transit" gives 1, "WALKING" gives 4, "driving" gives 2, and any other non-empty
            // value keeps 2.
            int t = 2;
            if (!TextUtils.isEmpty(navigationType)) {
                if ("transit".equalsIgnoreCase(navigationType)) {
                    t = 1;
                } else if ("walking".equalsIgnoreCase(navigationType)) {
                    t = 4;
                } else if ("driving".equalsIgnoreCase(navigationType)) {
                    t = 2;
                }
            }
            uri.append("&t=" + t);
            Intent mapIntent = new Intent("android.intent.action.VIEW", Uri.parse(uri.toString()));
            mapIntent.addCategory("android.intent.category.DEFAULT");
            // setPackage limits resolution to the AMap package; an ActivityNotFoundException or
            // any other failure is caught and shown as the not-supported toast.
            mapIntent.setPackage("com.autonavi.minimap");
            mContext.startActivity(mapIntent);
        } catch (Exception e) {
            LogUtil.e("start auto naviMap exception:" + e);
            CommonUtil.showToast(mContext.getString(R.string.map_navigation_not_support_tip));
        }
    }

    // 腾讯地图路线规划
    private void openTenCentGuideMap(String fromLongitude, String fromLatitude, String fromWhere,
                              String toLongitude, String toLatitude, String toWhere, String coordinateType, String navigationType, boolean isNavigateFromUserLocation) {
        try {
            if (TextUtils.isEmpty(toLatitude) || TextUtils.isEmpty(toLongitude)) {
                CommonUtil.showToast("导航信息获取失败，暂时无法导航，建议检查手机内存或者网络后再试");
                return;
            }
            CtripMapLatLng mFromLatLng = parseLatlngFromStr(fromLatitude, fromLongitude, coordinateType);
            CtripMapLatLng mToLatLng = parseLatlngFromStr(toLatitude, toLongitude, coordinateType);
            // && binds tighter than ||, so this returns when the start is missing and the flag is
            // false, or whenever the destination is missing.
            if (mFromLatLng == null && !isNavigateFromUserLocation || mToLatLng == null)
                return;

            CtripMapLatLng mFromGeoLatLng = GeoUtils.convertGeoTypeV2(mFromLatLng, MapType.TENCENT);
            CtripMapLatLng mToGeoLatLng = GeoUtils.convertGeoTypeV2(mToLatLng, MapType.TENCENT);

            // A point whose conversion yields null is written as 0 for each component.
            double fromLatitudeD = mFromGeoLatLng != null ? mFromGeoLatLng.getLatitude() : 0;
            double fromLongitudeD = mFromGeoLatLng != null ? mFromGeoLatLng.getLongitude() : 0;
            double toLatitudeD = mToGeoLatLng != null ? mToGeoLatLng.getLatitude() : 0 ;
            double toLongitudeD = mToGeoLatLng != null ? mToGeoLatLng.getLongitude() : 0 ;

            String fromlatlonstr = fromLatitudeD + "," + fromLongitudeD;
            // "CurrentLocation" is sent either when the flag asks for it or when the converted
            // start is exactly 0,0; for example a missing start with the flag set produces 0,0 and
            // then "CurrentLocation".
            if (isNavigateFromUserLocation) {
                fromlatlonstr = "CurrentLocation";
            } else {
                if (0 == fromLatitudeD && 0 == fromLongitudeD) {
                    fromlatlonstr = "CurrentLocation";
                }
            }

            String url;
            // The mode comes from MapNavigationUtilV2.convertTenCentNavigationMode, and the names
            // are concatenated into the URL as they are; destination coordinates are the converted
            // values, latitude first.
            url = "qqmap://map/routeplan?type=" + MapNavigationUtilV2.convertTenCentNavigationMode(navigationType) + "&from="
                    + fromWhere + "&fromcoord=" + fromlatlonstr + "&to="
                    + toWhere + "&tocoord=" + toLatitudeD + "," + toLongitudeD;
            MapNavigationUtilV2.logOpenMapUri("tencent", url, null);
            // No package or component is set, so whichever installed app handles the qqmap scheme
            // receives it; failures are only printed, with no toast.
            Intent intent = new Intent();
            intent.setData(Uri.parse(url));
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Older Tencent launcher using raw coordinate strings. It always requests type=drive, whatever
     * navigationType is passed.
     */
    @Deprecated
    private void openTenCentGuideMap(String fromLongitude, String fromLatitude, String fromWhere,
                                     String toLongitude, String toLatitude, String toWhere, String navigationType) {
        try {
            if (TextUtils.isEmpty(toLatitude) || TextUtils.isEmpty(toLongitude)) {
                CommonUtil.showToast("导航信息获取失败，暂时无法导航，建议检查手机内存或者网络后再试");
                return;
            }
            String fromlatlonstr = fromLatitude + "," + fromLongitude;

            // The start becomes "CurrentLocation" only when both strings equal "0.0" exactly; "0"
            // or "0.00" keep the literal coordinates.
            if (TextUtils.equals("0.0", fromLatitude) && TextUtils.equals("0.0", fromLongitude)) {
                fromlatlonstr = "CurrentLocation";
            }
            String url;
            url = "qqmap://map/routeplan?type=drive&from="
                    + fromWhere + "&fromcoord=" + fromlatlonstr + "&to="
                    + toWhere + "&tocoord=" + toLatitude + "," + toLongitude;
            Intent intent = new Intent();
            intent.setData(Uri.parse(url));
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same URI as the 7-argument openAutoNaviMap, but both points are first parsed with
     * coordinateType and converted to AMap's system, and the start's name is left out together
     * with its coordinates.
     */
    private void openAutoNaviMap(String fromLongitude, String fromLatitude, String fromWhere, String toLongitude, String toLatitude,
                                 String toWhere, String coordinateType, String navigationType, boolean isNavigateFromUserLocation) {
        try {
            if (TextUtils.isEmpty(toLatitude) || TextUtils.isEmpty(toLongitude)) {
                CommonUtil.showToast("导航信息获取失败，暂时无法导航，建议检查手机内存或者网络后再试");
                return;
            }

            CtripMapLatLng mFromLatLng = parseLatlngFromStr(fromLatitude, fromLongitude, coordinateType);
            CtripMapLatLng mToLatLng = parseLatlngFromStr(toLatitude, toLongitude, coordinateType);
            // Same guard as the Tencent launcher: the start may be missing only when
            // isNavigateFromUserLocation is true; a missing destination always returns.
            if (mFromLatLng == null && !isNavigateFromUserLocation || mToLatLng == null)
                return;

            CtripMapLatLng mFromGeoLatLng = GeoUtils.convertGeoTypeV2(mFromLatLng, MapType.GAODE);
            CtripMapLatLng mToGeoLatLng = GeoUtils.convertGeoTypeV2(mToLatLng, MapType.GAODE);

            LogUtil.d("toLatitude:" + toLatitude + "toLongitude:" + toLongitude);
            // The version check runs after conversion, so conversion happens even when the app
            // then turns out to be too old.
            double versionNo = getVersionCode(mContext, "com.autonavi.minimap");
            LogUtil.d("versionNo:" + versionNo);
            if (versionNo < AUTO_NAVI_SUPPORT_MIN_VERSION_CODE) {
                CommonUtil.showToast(mContext.getString(R.string.map_navigation_not_support_tip));
                return;
            }
            StringBuffer uri = new StringBuffer();
            uri.append("androidamap://route");
            uri.append("?sourceApplication=ctrip");
            // This decision reads the stored mMapNavigationModel, not the
            // isNavigateFromUserLocation parameter; when that field is null, the converted start
            // is always written.
            if (mMapNavigationModel == null || !mMapNavigationModel.isNavigateFromUserLocation()) {
                uri.append("&slat=" + mFromGeoLatLng.getLatitude() + "&slon=" + mFromGeoLatLng.getLongitude());
                uri.append("&sname=" + (TextUtils.isEmpty(fromWhere) ? "起点" : fromWhere));
            }
            uri.append("&dlat=" + mToGeoLatLng.getLatitude() + "&dlon=" + mToGeoLatLng.getLongitude());
            uri.append("&dname=" + (TextUtils.isEmpty(toWhere) ? "终点" : toWhere));
            uri.append("&dev=0&m=0");
            int t = 2;
            if (!TextUtils.isEmpty(navigationType)) {
                if ("transit".equalsIgnoreCase(navigationType)) {
                    t = 1;
                } else if ("walking".equalsIgnoreCase(navigationType)) {
                    t = 4;
                } else if ("driving".equalsIgnoreCase(navigationType)) {
                    t = 2;
                }
            }
            uri.append("&t=" + t);
            // The URI is logged just before the Intent is built from it.
            MapNavigationUtilV2.logOpenMapUri("autonavi", uri.toString(), null);
            Intent mapIntent = new Intent("android.intent.action.VIEW", Uri.parse(uri.toString()));
            mapIntent.addCategory("android.intent.category.DEFAULT");
            mapIntent.setPackage("com.autonavi.minimap");
            mContext.startActivity(mapIntent);
        } catch (Exception e) {
            LogUtil.e("start auto naviMap exception:" + e);
            CommonUtil.showToast(mContext.getString(R.string.map_navigation_not_support_tip));
        }
    }

    /**
     * Returns null if either string is empty; otherwise returns a point even when parsing fails. A
     * NumberFormatException is printed and the point keeps the coordinates its constructor gave
     * it.
     */
    private CtripMapLatLng parseLatlngFromStr(String latitude, String longitude, String coordinateType) {
        if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
            CtripMapLatLng mGeoLatLng = new CtripMapLatLng();
            try {
                mGeoLatLng.setLatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // Type strings match ignoring case: "BD09" or "bd09ll" give BD09, "wgs84" gives WGS84,
            // "gcj02" gives GCJ02, and anything else, including null, gives UNKNOWN.
            if ("BD09".equalsIgnoreCase(coordinateType) || "bd09ll".equalsIgnoreCase(coordinateType)) {
                mGeoLatLng.setCoordinateType(GeoType.BD09);
            } else if ("WGS84".equalsIgnoreCase(coordinateType)) {
                mGeoLatLng.setCoordinateType(GeoType.WGS84);
            } else if ("GCJ02".equalsIgnoreCase(coordinateType)) {
                mGeoLatLng.setCoordinateType(GeoType.GCJ02);
            } else {
                mGeoLatLng.setCoordinateType(GeoType.UNKNOWN);
            }
            return mGeoLatLng;
        }
        return null;
    }

    /**
     * 初始化地图列表
     */
    private void initialMapList(TempLocationModel navLoc) {
        // A new list rather than clear(), so a list already handed out by getSupportedMap keeps
        // its contents.
        mMapList = new ArrayList<>();

        boolean isShowGDNavigate= isShowGDNavigate(navLoc);

        // Adds the saved map first if it is still installed and allowed, and returns the saved tag
        // so the loop below can skip it.
        String mapTag = addLastMapToTop(isShowGDNavigate);

        // The remaining apps are appended in the fixed order Tencent, AMap, Baidu, Google,
        // skipping the saved tag to avoid a duplicate; saved "baidu" with all four installed gives
        // Baidu, Tencent, AMap, Google.
        if (mapTag != null) {

            // Tencent and AMap also depend on isShowGDNavigate; Baidu and Google depend only on
            // being installed.
            if (isShowGDNavigate && DeviceUtil.isAppInstalled(mContext, "com.tencent.map") && !mapTag.equals(TENCENT_MAP_TAG)) {

                MapModel modelTencent = new MapModel();
                modelTencent.setName(TENCENT_MAP_NAME);
                modelTencent.setTag(TENCENT_MAP_TAG);
                mMapList.add(modelTencent);
            }

            if (isShowGDNavigate && DeviceUtil.isAppInstalled(mContext, "com.autonavi.minimap") && !mapTag.equals(AUTONAVI_MAP_TAG)) {
                MapModel modelAutoNavi = new MapModel();
                modelAutoNavi.setName(AUTONAVI_MAP_NAME);
                modelAutoNavi.setTag(AUTONAVI_MAP_TAG);
                mMapList.add(modelAutoNavi);
            }

            if (DeviceUtil.isAppInstalled(mContext, "com.baidu.BaiduMap") && !mapTag.equals(BAIDU_MAP_TAG)) {
                MapModel modelBaidu = new MapModel();
                modelBaidu.setName(BAIDU_MAP_NAME);
                modelBaidu.setTag(BAIDU_MAP_TAG);
                mMapList.add(modelBaidu);
            }

            if (DeviceUtil.isAppInstalled(mContext, "com.google.android.apps.maps") && !mapTag.equals(GOOGLE_MAP_TAG)) {
                MapModel modelGoogle = new MapModel();
                modelGoogle.setName(GOOGLE_MAP_NAME);
                modelGoogle.setTag(GOOGLE_MAP_TAG);
                mMapList.add(modelGoogle);
            }
        }
    }

    /**
     * 把上一次选择的地图放到选择项的第一个
     *
     * @return
     */

    private String addLastMapToTop(boolean isShowGDNavigate) {
        // With "" as the default, the result is empty rather than null when no map has been saved
        // yet; an empty tag matches none of the known tags, so nothing is put on top.
        String mapTag = mapCacheSettings.getString(MAP_TAG, "");
        if (!StringUtil.emptyOrNull(mapTag)) {
            if (mapTag.equals(BAIDU_MAP_TAG)) {
                if (DeviceUtil.isAppInstalled(mContext, "com.baidu.BaiduMap")) {
                    MapModel mapBaidu = new MapModel();
                    mapBaidu.setName(BAIDU_MAP_NAME);
                    mapBaidu.setTag(BAIDU_MAP_TAG);
                    mMapList.add(mapBaidu);
                }
            } else if (mapTag.equals(AUTONAVI_MAP_TAG)) {
                if (isShowGDNavigate && DeviceUtil.isAppInstalled(mContext, "com.autonavi.minimap")) {
                    MapModel mapAutoNavi = new MapModel();
                    mapAutoNavi.setName(AUTONAVI_MAP_NAME);
                    mapAutoNavi.setTag(AUTONAVI_MAP_TAG);
                    mMapList.add(mapAutoNavi);
                }
            } else if (mapTag.equals(GOOGLE_MAP_TAG)) {
                if (DeviceUtil.isAppInstalled(mContext, "com.google.android.apps.maps")) {
                    MapModel mapGoogle = new MapModel();
                    mapGoogle.setName(GOOGLE_MAP_NAME);
                    mapGoogle.setTag(GOOGLE_MAP_TAG);
                    mMapList.add(mapGoogle);
                }
            } else if (mapTag.equals(TENCENT_MAP_TAG)) {
                if (isShowGDNavigate && DeviceUtil.isAppInstalled(mContext, "com.tencent.map")) {
                    MapModel mapTencent = new MapModel();
                    mapTencent.setName(TENCENT_MAP_NAME);
                    mapTencent.setTag(TENCENT_MAP_TAG);
                    mMapList.add(mapTencent);
                }
            }
        }
        // Returned even when its app was not added, for example after it was uninstalled; that app
        // is then skipped below as well, which is harmless because it is not installed.
        return mapTag;
    }

    /**
     * 启动选择框
     */
    @Deprecated

    public void openNavigation(String navName, String fromLongitude, String fromLatitude, String fromWhere, Bundle data,
                               String toWhere, String coordinateType) {
        // Launches the named app directly, with no dialog. Nothing happens for a null or empty
        // Bundle or an unrecognized navName. Every branch, Google included, reads the
        // non-"_google" keys and passes coordinateType through as a raw string.
        LogUtil.d("openNavigation params :" + navName + " " + fromLongitude + " " + data);
        // Stored before the empty check, so even an empty Bundle replaces the previous
        // destination.
        mCoordsData = data;
        if (mCoordsData == null || mCoordsData.size() <= 0) return;

        if (NAV_BAIDU_MAP_NAME.equalsIgnoreCase(navName)) {
            String toLongitude = mCoordsData.getString("mGeoLongStr");
            String toLatitude = mCoordsData.getString("mGeoLatStr");
            openBaiduMap(fromLongitude, fromLatitude, fromWhere, toLongitude, toLatitude, toWhere, coordinateType, null);
        } else if (NAV_GOOGLE_MAP_NAME.equalsIgnoreCase(navName)) {
            String toLongitude = mCoordsData.getString("mGeoLongStr");
            String toLatitude = mCoordsData.getString("mGeoLatStr");
            openGoogleMap(false, fromLongitude, fromLatitude, fromWhere, toLongitude, toLatitude, toWhere, coordinateType, null, null, null);
        } else if (NAV_GAODE_MAP_NAME.equalsIgnoreCase(navName)) {
            String toLongitude = mCoordsData.getString("mGeoLongStr");
            String toLatitude = mCoordsData.getString("mGeoLatStr");
            openAutoNaviMap(fromLongitude, fromLatitude, fromWhere, toLongitude, toLatitude, toWhere, coordinateType, null, false);
        } else if (NAV_TENCENT_MAP_NAME.equalsIgnoreCase(navName)) {
            String toLongitude = mCoordsData.getString("mGeoLongStr");
            String toLatitude = mCoordsData.getString("mGeoLatStr");
            openTenCentGuideMap(fromLongitude, fromLatitude, fromWhere, toLongitude, toLatitude, toWhere, coordinateType, null, false);
        }
    }

    /**
     * 弹出地图导航对话框，根据终点坐标判断国内或海外线路
     */
    @Deprecated

    public void popMapNavigationDialog(String fromLongitude, String fromLatitude, String fromWhere, Bundle data,
                                       String toWhere) {
        // Chooses OverseaNav when the Google destination lies in Taiwan or overseas. A missing or
        // non-numeric key makes Double.valueOf throw; the exception is caught, so the result stays
        // NormalNav.
        int tempNet = NormalNav;
        if (data != null && data.size() > 0) {
            try {
                double toLongitude=  Double.valueOf(data.getString("mGeoLongStr_google"));
                double toLatitude=  Double.valueOf(data.getString("mGeoLatStr_google"));
                CTCoordinate2D coor2D = new CTCoordinate2D(toLongitude, toLatitude, 10.0);
                if (CTLocationUtil.isTaiwanLocation(coor2D) || CTLocationUtil.isOverseaLocation(coor2D)) {
                    tempNet = OverseaNav;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Delegates to the 6-argument overload, which stores data and shows the dialog.
        popMapNavigationDialog(fromLongitude, fromLatitude, fromWhere, data, toWhere, tempNet);

    }

    /**
     * 弹出地图导航对话框
     *
     * @param fromLongitude
     * @param fromLatitude
     * @param fromWhere     起点名字
     * @param toWhere
     */
    @Deprecated

    public void popMapNavigationDialog(String fromLongitude, String fromLatitude, String fromWhere, Bundle data,
                                       String toWhere, int netType) {
        // mCoordsData must be set before navigationHandle, because navigationHandle and its item
        // handler read the destination from it.
        mCoordsData = data;
        navigationHandle(fromLongitude, fromLatitude, fromWhere, toWhere, netType, null);
    }

    @Deprecated

    public void popMapNavigationDialog(String fromLongitude, String fromLatitude, String fromWhere, Bundle data,
                                       String toWhere, int netType, CTLatLngType coordinateType) {
        // Forwards with an empty navigationType and no callback; the launchers treat an empty mode
        // as their default.
        popMapNavigationDialog(fromLongitude, fromLatitude, fromWhere, data, toWhere, netType, coordinateType, "", null);
    }


    /**
     * Converts the model and delegates entirely to MapNavigationUtilV2, so this class's list,
     * saved-map preference and stored model are not touched. The wrapper only forwards the chosen
     * name when a callback was given.
     */
    public void popMapNavigationDialogV2(@NonNull final MapNavigationModel model, @Nullable final OnMapSelectedCallback callback) {
        //直接使用map-sdk, V2.0实现
        MapNavigationUtilV2.getInstance(mContext).popMapNavigationDialog(toMapNavigationModelV2Model(model), new MapNavigationUtilV2.OnMapSelectedCallback() {
            @Override
            public void selectedMapCallback(String mapName) {
                if (callback != null) callback.selectedMapCallback(mapName);
            }
        });
    }

    /**
     * Both points share the model's single coordinate type; a type CTLatLngType2GeoType does not
     * map becomes a null GeoType.
     */
    private static ctrip.android.map.model.MapNavigationModel toMapNavigationModelV2Model(MapNavigationModel model){
        if (model==null) return null;
        CtripMapLatLng fromLatLng = new CtripMapLatLng(CTLatLngType2GeoType(model.getCoordinateType()), model.getFromLatitude(), model.getFromLongitude());

        String fromWhere = model.getFromWhere();
        CtripMapLatLng toLatLng = new CtripMapLatLng(CTLatLngType2GeoType(model.getCoordinateType()), model.getToLatitude(), model.getToLongitude());

        String toWhere = model.getToWhere();
        String navigationMode = model.getNavigationType();
        boolean navigateFromUserLocation = model.isNavigateFromUserLocation();
        String fromGoogleAddressTitle = model.getFromGoogleAddressTitle();
        String toGoogleAddressTitle = model.getToGoogleAddressTitle();
        ctrip.android.map.model.MapNavigationModel targetModel = new ctrip.android.map.model.MapNavigationModel(fromLatLng, fromWhere, toLatLng, toWhere, navigationMode,
                navigateFromUserLocation);

        targetModel.setFromGoogleAddressTitle(fromGoogleAddressTitle);
        targetModel.setToGoogleAddressTitle(toGoogleAddressTitle);

        return targetModel;
    }

    /**
     * BAIDU gives BD09, COMMON gives GCJ02, GPS gives WGS84; any other value, including null,
     * gives null.
     */
    private static GeoType CTLatLngType2GeoType(CTLatLngType coordinateType) {
        if (coordinateType == BAIDU) {
            return GeoType.BD09;
        } else if (coordinateType == COMMON) {
            return GeoType.GCJ02;
        } else if (coordinateType == GPS) {
            return GeoType.WGS84;
        }
        return null;
    }

    /**
     * 使用1.0导航方案
     */
    @Deprecated
    private void popMapNavigationDialogV23(@NonNull final MapNavigationModel model, @Nullable final OnMapSelectedCallback callback) {
        // Logs the request, then runs checkNavigationModel, which only warns on dev packages and
        // never stops the flow.
        logNavigateLocation(model);
        checkNavigationModel(model);

        // Stored so the launchers and the dialog callbacks below read the same model; a later call
        // replaces it.
        mMapNavigationModel = model;
        initialMapList(new TempLocationModel(model.isNavigateFromUserLocation(), model.getFromLongitude() + "", model.getFromLatitude() + "",
                model.getToLongitude() + "", model.getToLatitude() + "", model.getCoordinateType()));
        String[] mapNames;
        // The business type's value is passed as netType, so the "no map" toast appears only when
        // that value equals NormalNav or OverseaNav.
        mapNames = getStrings(model.getBusinessType().getValue());
        if (mapNames == null) return;

        CtripAlertDialog.showAlert(mContext, null, mapNames, null, new CtripAlertDialog.OnItemSelectedListener() {

            public void onItemSelected(int which) {

                LogUtil.d("onItemSelected message");
                // An index past the list means the user picked an entry beyond the map names; this
                // is logged as a cancel trace and the callback gets "".
                if (which < mMapList.size()) {
                    Map<String, String> extraMap = new HashMap<>();
                    extraMap.put("system", "android");
                    extraMap.put("appid", CTMapConfig.getAppID());

                    MapModel item = mMapList.get(which);
                    // Each branch logs a click trace with its maptype label, launches the app,
                    // saves the tag for ordering and reports the NAV_ name.
                    switch (item.getTag()) {
                        case BAIDU_MAP_TAG:
                            extraMap.put("maptype", "Baidu");
                            UBTLogUtil.logTrace("c_thirdmap_map_click", extraMap);
                            openBaiduMapProxy(mMapNavigationModel.getFromLongitude() + "", mMapNavigationModel.getFromLatitude() + "", mMapNavigationModel.getFromWhere(),
                                    mMapNavigationModel.getToLongitude() + "", mMapNavigationModel.getToLatitude() + "", mMapNavigationModel.getToWhere(), mMapNavigationModel.getCoordinateType(),
                                    mMapNavigationModel.getNavigationType());
                            saveSelectMap(item.getTag());
                            if (callback != null) callback.selectedMapCallback(NAV_BAIDU_MAP_NAME);
                            break;
                        case GOOGLE_MAP_TAG:
                            extraMap.put("maptype", "Google");
                            UBTLogUtil.logTrace("c_thirdmap_map_click", extraMap);
                            // Google first shows a tips dialog. The launch and the save happen
                            // only on the positive button; the negative button opens the
                            // MapNavigationUtilV2 chooser with the same model and callback.
                            new GoogleMapTipsDialog(mContext, new GoogleMapTipsDialog.DialogClickCallback() {
                                @Override
                                public void onPositiveBtnClick() {
                                    openGoogleMap(mMapNavigationModel.isNavigateFromUserLocation(), mMapNavigationModel.getFromLongitude() + "", mMapNavigationModel.getFromLatitude() + "", mMapNavigationModel.getFromWhere(),
                                            mMapNavigationModel.getToLongitude() + "", mMapNavigationModel.getToLatitude() + "", mMapNavigationModel.getToWhere(), mMapNavigationModel.getCoordinateType().toString(),
                                            mMapNavigationModel.getNavigationType(), mMapNavigationModel.getFromGoogleAddressTitle(), mMapNavigationModel.getToGoogleAddressTitle());
                                    saveSelectMap(item.getTag());
                                    if (callback != null) callback.selectedMapCallback(NAV_GOOGLE_MAP_NAME);
                                }

                                @Override
                                public void onNegtiveBtnClick() {
                                    popMapNavigationDialogV2(mMapNavigationModel, callback);
                                }
                            }).show();
                            break;
                        case AUTONAVI_MAP_TAG:
                            extraMap.put("maptype", "Gaode");
                            UBTLogUtil.logTrace("c_thirdmap_map_click", extraMap);
                            openAutoNaviMap(mMapNavigationModel.getFromLongitude() + "", mMapNavigationModel.getFromLatitude() + "", mMapNavigationModel.getFromWhere(), mMapNavigationModel.getToLongitude() + "", mMapNavigationModel.getToLatitude() + "", mMapNavigationModel.getToWhere(),
                                    mMapNavigationModel.getCoordinateType().toString(), mMapNavigationModel.getNavigationType(), mMapNavigationModel.isNavigateFromUserLocation());
                            saveSelectMap(item.getTag());
                            if (callback != null) callback.selectedMapCallback(NAV_GAODE_MAP_NAME);
                            break;
                        case TENCENT_MAP_TAG:
                            extraMap.put("maptype", "Tencent");
                            UBTLogUtil.logTrace("c_thirdmap_map_click", extraMap);
                            openTenCentGuideMap(mMapNavigationModel.getFromLongitude() + "", mMapNavigationModel.getFromLatitude() + "", mMapNavigationModel.getFromWhere(), mMapNavigationModel.getToLongitude() + "", mMapNavigationModel.getToLatitude() + "", mMapNavigationModel.getToWhere(),
                                    mMapNavigationModel.getCoordinateType().toString(), mMapNavigationModel.getNavigationType(), mMapNavigationModel.isNavigateFromUserLocation());
                            saveSelectMap(item.getTag());
                            if (callback != null) callback.selectedMapCallback(NAV_TENCENT_MAP_NAME);
                            break;
                    }
                } else {
                    Map<String, String> extraMap = new HashMap<>();
                    extraMap.put("system", "android");
                    extraMap.put("appid", CTMapConfig.getAppID());
                    UBTLogUtil.logTrace("c_thirdmap_cancel_click", extraMap);
                    if (callback != null) callback.selectedMapCallback("");
                }
            }
        });

        Map<String, String> nativeCallMap = new HashMap<>();
        nativeCallMap.put("system", "android");
        nativeCallMap.put("appid", CTMapConfig.getAppID());
        StringBuilder builder = new StringBuilder();
        // Joins the labels of Baidu, Google and AMap entries with commas, so a list of baidu then
        // google logs maptype "Baidu,Google".
        if (!mMapList.isEmpty()) {
            for (MapModel item : mMapList) {
                if (!StringUtil.isEmpty(builder.toString()))
                    builder.append(",");
                switch (item.getTag()) {
                    case BAIDU_MAP_TAG:
                        builder.append("Baidu");
                        break;
                    case GOOGLE_MAP_TAG:
                        builder.append("Google");
                        break;
                    case AUTONAVI_MAP_TAG:
                        builder.append("Gaode");
                        break;
                }
            }
        }
        nativeCallMap.put("maptype", builder.toString());
        UBTLogUtil.logTrace("o_map_awake", nativeCallMap);

    }

    /**
     * Checks the coordinate type only to warn on dev packages with a Toast; it never throws and
     * never changes the model.
     */
    private void checkNavigationModel(@NonNull MapNavigationModel model) {
        if (model.getCoordinateType() == null) {
            if ( ctrip.android.basebusiness.env.Package.isDEVPackage()) {
                Toast.makeText(mContext, "coordinateType is empty!", Toast.LENGTH_LONG).show();
            }
            return;
        }

        // Only the destination is checked. BAIDU falls to the default UNKNOWN, so only COMMON can
        // trigger the region check below.
        CTCoordinate2D coor2d = new CTCoordinate2D(model.getToLongitude(), model.getToLatitude());
        switch(model.getCoordinateType()) {
            case GPS: {
                coor2d.setCoordinateType(CTCoordinateType.WGS84);
                break;
            }
            case COMMON: {
                coor2d.setCoordinateType(CTCoordinateType.GCJ02);
                break;
            }
            default:
                coor2d.setCoordinateType(CTCoordinateType.UNKNOWN);
                break;
        }

        // 海外或台湾坐标不应使用GCJ02
        if (coor2d.getCoordinateType() == CTCoordinateType.GCJ02 && (CTLocationUtil.isTaiwanLocation(coor2d) || CTLocationUtil.isOverseaLocation(coor2d))) {
            if (ctrip.android.basebusiness.env.Package.isDEVPackage()) Toast.makeText(mContext, "coordinateType is illegal!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 弹出地图导航对话框，可指定坐标类型和导航方式
     */
    @Deprecated
    public void popMapNavigationDialog(String fromLongitude, String fromLatitude, String fromWhere, Bundle data, String toWhere, int netType, CTLatLngType coordinateType, String navigationType, final OnMapSelectedCallback callback) {
        // Same as the 6-argument form, but the coordinate type, travel mode and callback are
        // carried into navigationHandle.
        mCoordsData = data;
        navigationHandle(fromLongitude, fromLatitude, fromWhere, toWhere, netType, coordinateType, navigationType, callback);
    }

    /**
     * 地图导航条件处理
     */
    private void navigationHandle(String fromLongitude, String fromLatitude, String fromWhere, String toWhere, int netType,
                                  String navigationType) {
        // Logs the request, rebuilds the list from the Bundle's destination and shows the chooser.
        // Each selection re-reads mCoordsData at tap time and does nothing if it has since become
        // null or empty.
        MapNavigationUtilV2.logNavigateLocation(false, fromLongitude, fromLatitude, getLongitudeFromCoordsData(),
                getLatitudeFromCoordsData(), null, fromWhere, toWhere, navigationType);
        initialMapList(new TempLocationModel(false, fromLongitude, fromLatitude, getLongitudeFromCoordsData(),
                getLatitudeFromCoordsData(), null));
        String[] mapNames;
        mapNames = getStrings(netType);
        if (mapNames == null) return;
        CtripAlertDialog.showAlert(mContext, null, mapNames, null, new CtripAlertDialog.OnItemSelectedListener() {

            public void onItemSelected(int which) {
                LogUtil.d("onItemSelected message");
                MapModel item;
                if (which < mMapList.size()) {
                    item = mMapList.get(which);
                    if (item.getTag().equals(BAIDU_MAP_TAG)) {
                        if (mCoordsData != null && mCoordsData.size() > 0) {
                            String toLongitude = mCoordsData.getString("mGeoLongStr");
                            String toLatitude = mCoordsData.getString("mGeoLatStr");
                            openBaiduMap(fromLongitude, fromLatitude, fromWhere, toLongitude, toLatitude, toWhere, navigationType);
                            saveSelectMap(item.getTag());
                        }
                    } else if (item.getTag().equals(GOOGLE_MAP_TAG)) {
                        if (mCoordsData != null && mCoordsData.size() > 0) {
                            new GoogleMapTipsDialog(mContext, new GoogleMapTipsDialog.DialogClickCallback() {
                                @Override
                                public void onPositiveBtnClick() {
                                    // Only Google reads the "_google" keys; the other apps use
                                    // "mGeoLongStr"/"mGeoLatStr".
                                    String toLongitude = mCoordsData.getString("mGeoLongStr_google");
                                    String toLatitude = mCoordsData.getString("mGeoLatStr_google");
                                    openGoogleMap(fromLongitude, fromLatitude, fromWhere, toLongitude, toLatitude, toWhere, navigationType);
                                    saveSelectMap(item.getTag());
                                }

                                @Override
                                public void onNegtiveBtnClick() {
                                    // Declining the tips dialog calls this method again, which
                                    // rebuilds the list and shows the chooser anew.
                                    navigationHandle(fromLongitude, fromLatitude, fromWhere, toWhere, netType, navigationType);
                                }
                            }).show();
                        }
                    } else if (item.getTag().equals(AUTONAVI_MAP_TAG)) {
                        if (mCoordsData != null && mCoordsData.size() > 0) {
                            String toLongitude = mCoordsData.getString("mGeoLongStr");
                            String toLatitude = mCoordsData.getString("mGeoLatStr");
                            openAutoNaviMap(fromLongitude, fromLatitude, fromWhere, toLongitude, toLatitude, toWhere, navigationType);
                            saveSelectMap(item.getTag());
                        }
                    } else if (TENCENT_MAP_TAG.equals(item.getTag())) {
                        if (mCoordsData != null && mCoordsData.size() > 0) {
                            String toLongitude = mCoordsData.getString("mGeoLongStr");
                            String toLatitude = mCoordsData.getString("mGeoLatStr");
                            openTenCentGuideMap(fromLongitude, fromLatitude, fromWhere, toLongitude, toLatitude, toWhere, navigationType);
                            saveSelectMap(item.getTag());
                        }
                    }
                }
            }
        });
    }

    /**
     * Like the 6-argument handler, but it converts coordinateType for each launcher and reports
     * the chosen map's name, or "" when the tapped index is past the list.
     */
    private void navigationHandle(String fromLongitude, String fromLatitude, String fromWhere, String toWhere, int netType, CTLatLngType coordinateType, String navigationType, final OnMapSelectedCallback callback) {
        MapNavigationUtilV2.logNavigateLocation(false, fromLongitude, fromLatitude, getLongitudeFromCoordsData(), getLatitudeFromCoordsData(), coordinateType != null ? coordinateType.toString() : null, fromWhere, toWhere, navigationType);
        initialMapList(new TempLocationModel(false, fromLongitude, fromLatitude, getLongitudeFromCoordsData(),
                getLatitudeFromCoordsData(), coordinateType));
        String[] mapNames;
        mapNames = getStrings(netType);
        if (mapNames == null) return;
        CtripAlertDialog.showAlert(mContext, null, mapNames, null, new CtripAlertDialog.OnItemSelectedListener() {

            public void onItemSelected(int which) {
                LogUtil.d("onItemSelected message");
                MapModel item;
                if (which < mMapList.size()) {
                    item = mMapList.get(which);
                    if (item.getTag().equals(BAIDU_MAP_TAG)) {
                        if (mCoordsData != null && mCoordsData.size() > 0) {
                            String toLongitude = mCoordsData.getString("mGeoLongStr");
                            String toLatitude = mCoordsData.getString("mGeoLatStr");
                            openBaiduMapProxy(fromLongitude, fromLatitude, fromWhere, toLongitude, toLatitude, toWhere, coordinateType, navigationType);
                            saveSelectMap(item.getTag());
                            if (callback != null) callback.selectedMapCallback(NAV_BAIDU_MAP_NAME);
                        }
                    } else if (item.getTag().equals(GOOGLE_MAP_TAG)) {
                        if (mCoordsData != null && mCoordsData.size() > 0) {
                            new GoogleMapTipsDialog(mContext, new GoogleMapTipsDialog.DialogClickCallback() {
                                @Override
                                public void onPositiveBtnClick() {
                                    String toLongitude = mCoordsData.getString("mGeoLongStr_google");
                                    String toLatitude = mCoordsData.getString("mGeoLatStr_google");
                                    // coordinateType is turned into a string here, so
                                    // parseLatlngFromStr maps "gcj02", "bd09ll" or "wgs84" to a
                                    // known GeoType.
                                    openGoogleMap(false,fromLongitude, fromLatitude, fromWhere, toLongitude, toLatitude, toWhere, parseStrFromLatlngType(coordinateType), navigationType,null, null);
                                    saveSelectMap(item.getTag());
                                    if (callback != null) callback.selectedMapCallback(NAV_GOOGLE_MAP_NAME);
                                }

                                @Override
                                public void onNegtiveBtnClick() {
                                    navigationHandle(fromLongitude, fromLatitude, fromWhere, toWhere, netType, coordinateType, navigationType, callback);
                                }
                            }).show();
                        }
                    } else if (item.getTag().equals(AUTONAVI_MAP_TAG)) {
                        if (mCoordsData != null && mCoordsData.size() > 0) {
                            String toLongitude = mCoordsData.getString("mGeoLongStr");
                            String toLatitude = mCoordsData.getString("mGeoLatStr");
                            openAutoNaviMap(fromLongitude, fromLatitude, fromWhere, toLongitude, toLatitude, toWhere, parseStrFromLatlngType(coordinateType), navigationType, false);
                            saveSelectMap(item.getTag());
                            if (callback != null) callback.selectedMapCallback(NAV_GAODE_MAP_NAME);
                        }
                    } else if (item.getTag().equals(TENCENT_MAP_TAG)) {
                        if (mCoordsData != null && mCoordsData.size() > 0) {
                            String toLongitude = mCoordsData.getString("mGeoLongStr");
                            String toLatitude = mCoordsData.getString("mGeoLatStr");
                            openTenCentGuideMap(fromLongitude, fromLatitude, fromWhere, toLongitude, toLatitude, toWhere, parseStrFromLatlngType(coordinateType), navigationType, false);
                            saveSelectMap(item.getTag());
                            if (callback != null) callback.selectedMapCallback(TENCENT_MAP_NAME);
                        }
                    }
                } else {
                    if (callback != null) callback.selectedMapCallback("");
                }
            }
        });
    }

    /**
     * COMMON gives "gcj02", BAIDU gives "bd09ll", and GPS or null falls through to "wgs84".
     */
    private String parseStrFromLatlngType(CTLatLngType coordinateType) {
        return coordinateType == COMMON ? "gcj02" : coordinateType == BAIDU ? "bd09ll" : "wgs84";
    }

    /**
     * Returns the display names in list order, or null when the dialog must not be shown: an empty
     * list, after a toast chosen by netType, or a finishing Activity. Every caller returns on
     * null.
     */
    @Nullable
    private String[] getStrings(int netType) {
        String[] mapNames;
        // A netType other than NormalNav or OverseaNav gets no toast, only the null result.
        if (mMapList.size() == 0) {
            if (netType == OverseaNav) {
                CommonUtil.showToast(mContext.getString(R.string.no_google_map_tip));
            } else if (netType == NormalNav) {
                CommonUtil.showToast(mContext.getString(R.string.no_map_tip));
            }
            return null;
        } else {
            mapNames = new String[mMapList.size()];
            int i = 0;
            for (MapModel m : mMapList) {
                mapNames[i] = m.getName();
                i++;
            }
        }
        // Checked after the names are built so that no dialog is attached to an Activity that is
        // already closing.
        if (mContext instanceof Activity) {
            if (((Activity) mContext).isFinishing()) {
                return null;
            }
        }
        return mapNames;
    }

    /**
     * commit writes synchronously on the calling thread; its boolean result is ignored.
     */
    private void saveSelectMap(String tag) {
        mapCacheSettingsEditor.putString(MAP_TAG, tag);
        mapCacheSettingsEditor.commit();
    }

    @SuppressWarnings("unused")
    private double getVeisonName(Context context, String packageName) {
        // 版本名
        String verName = "";
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packInfo = packageManager.getPackageInfo(
                    packageName, 0);
            verName = packInfo.versionName;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return (!TextUtils.isEmpty(verName)) ? Double.parseDouble(verName.replace(".", "")) : 0;
    }

    /**
     * Returns 0 when the package is not installed, because the NameNotFoundException is caught and
     * versionCode keeps its initial value.
     */
    private int getVersionCode(Context context, String packageName) {
        int versionCode = 0;
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packInfo = packageManager.getPackageInfo(
                    packageName, 0);
            versionCode = packInfo.versionCode;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Returns null when mCoordsData is null (the exception is swallowed) or when the key is
     * absent.
     */
    public String getLongitudeFromCoordsData() {
        String longitude = null;
        try {

            longitude = mCoordsData.getString("mGeoLongStr");

        } catch (Exception e) {
        }
        return longitude;
    }

    public String getLatitudeFromCoordsData() {
        String latitude = null;
        try {
            latitude = mCoordsData.getString("mGeoLatStr");
        } catch (Exception e) {
        }
        return latitude;
    }

    /**
     * 是否显示高德、腾讯地图导航，目前始终返回true
     */
    private static boolean isShowGDNavigate(TempLocationModel loc) {
        // A null location, as from getSupportedMap, returns before any parsing.
        if (loc == null) {
            return true;
        }

        // Non-numeric or null coordinate strings throw inside the try and are only printed, so bad
        // input never changes the return value.
        CtripMapLatLng fromLatlng = new CtripMapLatLng();
        try {
            fromLatlng.setLatitude(Double.parseDouble(loc.fromLatitude));
            fromLatlng.setLongitude(Double.parseDouble(loc.fromLongitude));
            fromLatlng.setCoordinateType(CTLatLngType2GeoType(loc.coordinateType));
        } catch (Exception e) {
            e.printStackTrace();
        }

        CtripMapLatLng toLatlng = new CtripMapLatLng();
        try {
            toLatlng.setLatitude(Double.parseDouble(loc.toLatitude));
            toLatlng.setLongitude(Double.parseDouble(loc.toLongitude));
            toLatlng.setCoordinateType(CTLatLngType2GeoType(loc.coordinateType));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;

    }

    /**
     * Does nothing for a null model; numeric coordinates are passed on as their String.valueOf
     * text, and a null coordinate type as null.
     */
    private static void logNavigateLocation(MapNavigationModel model) {
        if (model != null) {
            MapNavigationUtilV2.logNavigateLocation(model.isNavigateFromUserLocation(),
                    String.valueOf(model.getFromLongitude()), String.valueOf(model.getFromLatitude()),
                    String.valueOf(model.getToLongitude()), String.valueOf(model.getToLatitude()),
                    model.getCoordinateType() != null ? model.getCoordinateType().toString() : null,
                    model.getFromWhere(), model.getToWhere(), model.getNavigationType()
            );
        }
    }

    /**
     * Carries string coordinates and a coordinate type from the dialog flows into initialMapList
     * and isShowGDNavigate. As an inner class it can only be created from an instance of the outer
     * class.
     */
    private class TempLocationModel {
        public boolean isNavigateFromUserLocation;
        public String fromLongitude;
        public String fromLatitude;
        public String toLongitude;
        public String toLatitude;
        public CTLatLngType coordinateType;

        TempLocationModel(boolean isNavigateFromUserLocation, String fromLongitude, String fromLatitude, String toLongitude, String toLatitude, CTLatLngType coordinateType) {
            this.isNavigateFromUserLocation = isNavigateFromUserLocation;
            this.fromLongitude = fromLongitude;
            this.fromLatitude = fromLatitude;
            this.toLongitude = toLongitude;
            this.toLatitude = toLatitude;
            this.coordinateType = coordinateType;
        }
    }

    /**
     * Receives the chosen map's name, or "" when the user taps an entry past the map list.
     */
    public interface OnMapSelectedCallback {
        void selectedMapCallback(String mapName);
    }
}
