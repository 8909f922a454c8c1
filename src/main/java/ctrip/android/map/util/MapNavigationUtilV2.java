/*
 * Shows a chooser of installed third-party map apps and then launches the chosen app, either with
 * a route between two points or with a single point of interest. Both public entry points move to
 * the main thread, rebuild mMapList from installed-app and oversea checks, and put the map tag
 * saved in SharedPreferences first. They then show CtripAlertDialog, whose tapped position is
 * looked up in mMapList. For a route, the coordinates are converted to the target app's system and
 * an app-specific URI is built. The URI passes CTMapOpenThirdAppUtil's filter before
 * startActivity. The shared singleton keeps a weak context from getInstance and the current
 * mMapList, and trace events are logged along the way.
 */
package ctrip.android.map.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.mapapi.model.LatLng;

import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTCoordinateType;
import ctrip.android.location.CTLocationUtil;
import ctrip.android.map.CtripMapLatLng;
import ctrip.android.map.R;
import ctrip.android.map.model.CtripLatLng;
import ctrip.android.map.model.MapModel;
import ctrip.android.map.model.MapNavigationModel;
import ctrip.android.map.model.MapPoiMarkerModel;
import ctrip.android.map.model.MapType;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;
import ctrip.geo.convert.GeoType;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A single shared instance is handed out, so mMapList and the context reference are shared by all
 * callers. The route dialog reads its context only from mContextRef, so getInstance(context) must
 * be called before popMapNavigationDialog.
 */
public class MapNavigationUtilV2{
    private static final String BAIDU_MAP_NAME = "百度地图";
    private static final String GOOGLE_MAP_NAME = "Google Maps";
    private static final String TENCENT_MAP_NAME = "腾讯地图";
    private static final String AUTONAVI_MAP_NAME = "高德地图";
    private static final String BAIDU_MAP_TAG = "baidu";
    private static final String GOOGLE_MAP_TAG = "google";
    private static final String AUTONAVI_MAP_TAG = "autonavi";
    private static final String TENCENT_MAP_TAG = "tencent";
    private static final String NAVIGATE_MODE_TRANS = "transit";
    private static final String NAVIGATE_MODE_DRIV = "driving";
    private static final String NAVIGATE_MODE_WALK = "walking";
    private static final double AUTO_NAVI_SUPPORT_MIN_VERSION_NO = 413.0;
    /**
     * Compared with the installed package's integer versionCode in openAutoNaviMap. Anything below
     * it, including 0 for an app that is not installed, shows the not-supported toast and stops.
     */
    private static final double AUTO_NAVI_SUPPORT_MIN_VERSION_CODE = 153;
    /**
     * Held weakly so the static singleton does not keep the context reachable. Each getInstance
     * call replaces it, so the most recent caller's context is the one used.
     */
    private static WeakReference<Context> mContextRef;
    /**
     * Written only by checkNavigationModel, which also rewrites the model's start coordinate and
     * coordinate type.
     */
    private MapNavigationModel mMapNavigationModel;
    /**
     * Menu order of the offered map apps: item i of the dialog built by getStrings corresponds to
     * mMapList.get(i). initialMapList replaces this list with a new one on each dialog. The item
     * listeners read the field when an item is tapped, so they see whichever list was built last.
     */
    private ArrayList<MapModel> mMapList = new ArrayList<>();
    private Bundle mCoordsData;
    /**
     * Preference key under which saveSelectMap stores the tag of the last chosen map.
     * addLastMapToTop reads it back to decide which map is listed first.
     */
    private static final String MAP_TAG = "map_type_tag";
    private static final String MAP_CACHE_NAME = "MapNavigationUtil";

    /**
     * Evaluated when the class is initialized, so FoundationContextHolder must already hold a
     * context by the time this class is first touched.
     */
    private static final SharedPreferences mapCacheSettings = FoundationContextHolder.getContext().getSharedPreferences(MAP_CACHE_NAME , Context.MODE_PRIVATE);
    /**
     * A single editor is reused for every save. saveSelectMap writes one key and commits
     * synchronously on the calling thread.
     */
    private static final SharedPreferences.Editor  mapCacheSettingsEditor = mapCacheSettings.edit();
    private static final String APP_ID = "99999999";
    private final String NAV_GOOGLE_MAP_NAME = "GoogleMap";
    private final String NAV_GAODE_MAP_NAME = "AMap";
    private final String NAV_BAIDU_MAP_NAME = "BaiduMap";
    private final String NAV_TENCENT_MAP_NAME = "TencentMap";
    /**
     * Created eagerly with the class; getInstance never creates another.
     */
    private static MapNavigationUtilV2 instance = new MapNavigationUtilV2();
    public static int NormalNav = 1;
    public static int OverseaNav = 2;

    private MapNavigationUtilV2 () {}

    /**
     * Returns the same instance every time, and as a side effect replaces the stored context, even
     * with null.
     */
    public static MapNavigationUtilV2 getInstance(Context context) {
        mContextRef = new WeakReference<>(context);
        return instance;
    }

    /**
     * Null when getInstance was never called, when it was called with null, or when the context
     * has since been garbage-collected.
     */
    private static Context getCurrentContext() {
        return mContextRef != null ? mContextRef.get() : null;
    }

    /**
     * 百度地图
     */
    private void openBaiduMap(String mapName, CtripMapLatLng fromCoordinate, CtripMapLatLng toCoordinate, String fromAddressTitle, String toAddressTitle, String navigateMode, boolean isNavigateFromUserLocation) {
        String intentUri = null;
        String errorMsg = null;
        try {

            // The start stays at 0,0 when navigating from the user's location, and it is then left
            // out of the URI.
            double slat = 0;
            double slon = 0;

            double dlat = 0;
            double dlon = 0;

            String coordType = null;
            // From the user's location, only the destination is used, and coord_type declares the
            // destination's own coordinate system.
            if(isNavigateFromUserLocation) {
                coordType = getBaiduCooType(toCoordinate.getCoordinateType());
                dlat = toCoordinate.getLatitude();
                dlon = toCoordinate.getLongitude();
            }else {
                CtripMapLatLng startCoordinate = null;
                CtripMapLatLng endCoordinate = null;
                // If the two endpoints use different systems, both are converted to Baidu's system
                // and coord_type is left out. If they use the same system, they are sent unchanged
                // and coord_type names that system. Example: GCJ02 to GCJ02 sends raw values with
                // coord_type=gcj02, while GCJ02 to WGS84 converts both and sends no coord_type.
                if(fromCoordinate.getCoordinateType() != toCoordinate.getCoordinateType()) {
                    startCoordinate = CTNavigationAdapterMapUtil.convertLatLngAdapterMapType(fromCoordinate, MapType.BAIDU);
                    endCoordinate = CTNavigationAdapterMapUtil.convertLatLngAdapterMapType(toCoordinate, MapType.BAIDU);
                    coordType = null;
                }else {
                    startCoordinate = fromCoordinate;
                    coordType = getBaiduCooType(toCoordinate.getCoordinateType());
                    endCoordinate = toCoordinate;
                }

                slat = startCoordinate.getLatitude();
                slon = startCoordinate.getLongitude();

                dlat = endCoordinate.getLatitude();
                dlon = endCoordinate.getLongitude();
            }

            StringBuffer doc = new StringBuffer();

            doc.append("intent://map/direction?");

            // Default origin label used when fromAddressTitle is null or empty; the destination
            // has its own default below.
            String locationText = "起点";
            if(!TextUtils.isEmpty(fromAddressTitle)) {
                locationText = fromAddressTitle;
            }

            // The query starts with either "destination=" or
            // "origin=latlng:slat,slon|name:label&destination=". Example: start 31.2,121.4 with an
            // empty title gives "origin=latlng:31.2,121.4|name:" followed by the default label,
            // and then "&destination=latlng:dlat,dlon|name:...".
            if(isNavigateFromUserLocation) {
                doc.append("destination=");
            }else {
                doc.append("origin=");
                doc.append(String.format("latlng:%s|name:%s", slat + "," + slon, locationText));
                doc.append("&destination=");
            }

            doc.append("latlng:");

            doc.append(dlat + "," +dlon);

            if(!TextUtils.isEmpty(toAddressTitle)) {
                doc.append("|name:" + toAddressTitle);
            }else {
                doc.append("|name:终点");
            }

            // An empty mode becomes driving. Any other value is copied into the URI as given,
            // unlike the Google and Tencent converters, which map it.
            doc.append(String.format("&mode=%s", TextUtils.isEmpty(navigateMode) ? NAVIGATE_MODE_DRIV : navigateMode));
            if(!TextUtils.isEmpty(coordType)) {
                doc.append("&coord_type=" + coordType);
            }

            doc.append("&src=ctrip|ctripWiress");
            // Uses the intent: URI form with scheme and package in the fragment. Intent.getIntent
            // below turns this into an Intent aimed at that package.
            doc.append("#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
            intentUri = doc.toString();

            LogUtil.d("baidu intentUri" + intentUri);
            // Intent.getIntent parses the intent: URI string. A malformed string throws, and the
            // throw is caught below like any other failure.
            Intent intent = Intent.getIntent(intentUri);
            intent.addFlags(0);
            startThirdMapActivityWithFilter(getCurrentContext(),intent, mapName, intentUri, BAIDU_MAP_TAG);
        } catch (Throwable e) {
            LogUtil.e(e.getMessage());
            errorMsg = e.toString();
        } finally {
            if(!TextUtils.isEmpty(errorMsg)) {
                errorMsg = "intentUriStr=" + intentUri + ", errorMsg=" + errorMsg;
                logNavigateLocationError(BAIDU_MAP_TAG, errorMsg);
            }
            logOpenMapUri(BAIDU_MAP_TAG, intentUri, errorMsg);
        }
    }

    /**
     * Maps a GeoType to the coord_type value Baidu expects. Any other value, null included, falls
     * back to gcj02.
     */
    static String getBaiduCooType(GeoType geoType) {
        String coordType = "gcj02";
        if (geoType == GeoType.GCJ02) {
            coordType = "gcj02";
        } else if (geoType == GeoType.BD09) {
            coordType = "bd09ll";
        } else if (geoType == GeoType.WGS84) {
            coordType = "wgs84";
        }
        return coordType;
    }

    /**
     * Google Map
     */
    private void openGoogleMap(String mapName, CtripMapLatLng fromCoordinate, CtripMapLatLng toCoordinate, String fromAddressTitle, String toAddressTitle, String navigateMode,
                               boolean isNavigateFromUserLocation, String fromGoogleAddressTitle, String toGoogleAddressTitle, String fromGooglePlaceId, String toGooglePlaceId) {
        String intentUri = null;
        String errorMsg = null;
        try{

            // Only the Google-specific titles are encoded here, and place ids are appended as
            // given. fromAddressTitle and toAddressTitle are not used to build this URI.
            fromGoogleAddressTitle = URLEncode(fromGoogleAddressTitle);
            toGoogleAddressTitle = URLEncode(toGoogleAddressTitle);

            CtripMapLatLng startCoordinate = fromCoordinate;
            CtripMapLatLng endCoordinate = toCoordinate;
            // Converts both endpoints to the system Google Maps expects, using whichever converter
            // latLngAdapterTargetMap selects from config.
            startCoordinate = latLngAdapterTargetMap(startCoordinate, MapType.GOOGLE);
            endCoordinate = latLngAdapterTargetMap(endCoordinate, MapType.GOOGLE);

            StringBuilder uriBuilder = new StringBuilder();

            uriBuilder.append("https://www.google.com/maps/dir/?api=1");

            String googleStartPlaceStr = null;
            // When navigating from the user's location, no origin parameter is added at all, so
            // the URI carries only a destination.
            if(!isNavigateFromUserLocation) {
                googleStartPlaceStr = getGooglePlaceStr(true, startCoordinate, fromGoogleAddressTitle, fromGooglePlaceId);
            }
            String googleEndPlaceStr = getGooglePlaceStr(false, endCoordinate, toGoogleAddressTitle, toGooglePlaceId);
            if(googleStartPlaceStr != null) {
                uriBuilder.append(googleStartPlaceStr);
            }
            uriBuilder.append(googleEndPlaceStr);
            uriBuilder.append("&travelmode=" + convertGoogleTravelMode(navigateMode));

            intentUri = uriBuilder.toString();

            // The explicit component targets the Google Maps app directly. If it is missing,
            // startActivity throws and startThirdMapActivity shows the not-supported toast.
            Intent intent = new Intent(
                    android.content.Intent.ACTION_VIEW, Uri.parse(intentUri));
            intent.addFlags(0);
            intent.setClassName("com.google.android.apps.maps",
                    "com.google.android.maps.MapsActivity");

            startThirdMapActivityWithFilter(getCurrentContext(), intent, mapName, intentUri, GOOGLE_MAP_TAG);
        } catch (Throwable e) {
            LogUtil.e("start google map exception:" + e);
            errorMsg = e.toString();
        } finally {
            if(!TextUtils.isEmpty(errorMsg)) {
                errorMsg = "intentUriStr=" + intentUri + ", errorMsg=" + errorMsg;
                logNavigateLocationError(GOOGLE_MAP_TAG, errorMsg);
            }
            logOpenMapUri(GOOGLE_MAP_TAG, intentUri, errorMsg);
        }
    }

    /**
     * Builds the origin or destination part of a Google Maps directions URL.
     */
    static String getGooglePlaceStr(boolean isStartPlace, CtripMapLatLng coordinate, String addressTitle, String placeId) {
        String placeAttr = "origin";
        String placeIdAttr = "origin_place_id";
        if (!isStartPlace) {
            placeAttr = "destination";
            placeIdAttr = "destination_place_id";
        }
        String placeStr = null;
        // Without a place id, the coordinate wins over the title. With a place id, the title wins
        // over the coordinate. Example: no place id with coordinate 1.5,2.5 gives
        // "&origin=1.5,2.5"; place id "p" with title "X" gives
        // "&destination=X&destination_place_id=p".
        if(TextUtils.isEmpty(placeId)) {
            if(coordinate != null) {
                placeStr = coordinate.getLatitude() + "," + coordinate.getLongitude();
            }else {
                if(!TextUtils.isEmpty(addressTitle)) {
                    placeStr = addressTitle;
                }
            }
        }else {
            if (TextUtils.isEmpty(addressTitle)) {
                if(coordinate != null) {
                    placeStr = coordinate.getLatitude() + "," + coordinate.getLongitude();
                }
            } else {
                placeStr = addressTitle;
            }
        }

        // Null is returned when there is neither a coordinate nor a title. A place id on its own
        // is never emitted, because it is appended only after a non-empty value.
        if(!TextUtils.isEmpty(placeStr)) {
            placeStr = "&" + placeAttr + "=" + placeStr;
        }

        if(!TextUtils.isEmpty(placeStr) && !TextUtils.isEmpty(placeId)) {
            placeStr += "&" + placeIdAttr + "=" + placeId;
        }

        return placeStr;
    }


    /**
     * Case-sensitive: only exact "transit" or "walking" change the mode. Null, "driving" or any
     * other value gives driving.
     */
    private static String convertGoogleTravelMode(String navigateMode) {
        String mode = "driving";

        if (NAVIGATE_MODE_TRANS.equals(navigateMode)) {
            mode = "transit";
        } else if (NAVIGATE_MODE_WALK.equals(navigateMode)) {
            mode = "walking";
        }

        return mode;
    }

    /**
     * Null or empty input is returned unchanged, and if encoding throws, the raw string is
     * returned. Example: "a b&c" encodes to "a+b%26c" and becomes "a%20b%26c".
     */
    static String URLEncode(String string) {
        if(TextUtils.isEmpty(string)) {
            return string;
        }
        try {
            String encodedString =  URLEncoder.encode(string, "UTF-8");
            // spaces must be %20 rather than '+'
            return encodedString.replaceAll("\\+", "%20");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return string;
    }


    /**
     * 高德地图
     */
    private void openAutoNaviMap(String mapName, CtripMapLatLng fromCoordinate, CtripMapLatLng toCoordinate, String fromAddressTitle, String toAddressTitle, String navigateMode,
                                 boolean isNavigateFromUserLocation) {
        String intentUri = null;
        String errorMsg = null;
        try {
            CtripMapLatLng startCoordinate = fromCoordinate;
            CtripMapLatLng endCoordinate = toCoordinate;
            // Both endpoints are converted to AutoNavi's system before the null check. A null
            // result from conversion therefore counts as missing input.
            startCoordinate = latLngAdapterTargetMap(startCoordinate, MapType.GAODE);
            endCoordinate = latLngAdapterTargetMap(endCoordinate, MapType.GAODE);

            // && binds tighter than ||, so this fails when the end is null, or when the start is
            // null and the route does not begin at the user's location. errorMsg is set before
            // returning so the finally block still logs.
            if (startCoordinate == null && !isNavigateFromUserLocation || endCoordinate == null) {
                errorMsg = "params error";
                return;
            }

            // getVersionCode returns 0 when the package is not installed, so a missing app also
            // ends in the not-supported branch.
            double versionNo = getVersionCode("com.autonavi.minimap");
            LogUtil.d("versionNo:" + versionNo);

            if (versionNo < AUTO_NAVI_SUPPORT_MIN_VERSION_CODE) {
                showMapNotSupportToast();
                errorMsg = "version NotSupport";
                return;
            }

            StringBuffer doc = new StringBuffer();
            doc.append("androidamap://route");
            doc.append("?sourceApplication=ctrip");
            // Start coordinates and name are written only for a route with an explicit start.
            // Otherwise the URI carries only the destination.
            if(!isNavigateFromUserLocation) {
                if (startCoordinate != null) {
                    doc.append("&slat=" + startCoordinate.getLatitude() + "&slon=" + startCoordinate.getLongitude());
                    doc.append("&sname=" + (TextUtils.isEmpty(fromAddressTitle) ? "起点" : fromAddressTitle));
                }
            }

            doc.append("&dlat=" + endCoordinate.getLatitude() + "&dlon=" + endCoordinate.getLongitude());
            doc.append("&dname=" + (TextUtils.isEmpty(toAddressTitle) ? "终点" : toAddressTitle));
            doc.append("&dev=0&m=0");

            // The t value defaults to 2 for empty, driving or unknown modes. Transit gives 1 and
            // walking gives 4, compared case-insensitively here, unlike the Google and Tencent
            // converters.
            int method = 2;
            if (!TextUtils.isEmpty(navigateMode)) {
                if (NAVIGATE_MODE_TRANS.equalsIgnoreCase(navigateMode)) {
                    method = 1;
                } else if (NAVIGATE_MODE_WALK.equalsIgnoreCase(navigateMode)) {
                    method = 4;
                }
            }

            doc.append("&t=" + method);

            intentUri = doc.toString();

            // setPackage limits resolution to AutoNavi's package, so no other app can handle this
            // route URI.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(intentUri));
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setPackage("com.autonavi.minimap");
            startThirdMapActivityWithFilter(getCurrentContext(), intent, mapName, intentUri, AUTONAVI_MAP_TAG);

        } catch (Throwable e) {
            LogUtil.e("start auto naviMap exception:" + e);
            errorMsg = e.toString();
        } finally {
            if(!TextUtils.isEmpty(errorMsg)) {
                errorMsg = "intentUriStr=" + intentUri + ", errorMsg=" + errorMsg;
                logNavigateLocationError(AUTONAVI_MAP_TAG, errorMsg);
            }
            logOpenMapUri(AUTONAVI_MAP_TAG, intentUri, errorMsg);
        }

    }

    /**
     * Builds the menu in two steps. addLastMapToTop first adds the remembered map if it is still
     * allowed and installed. Then Tencent, AutoNavi, Baidu and Google are appended in that fixed
     * order, skipping the remembered tag so it never appears twice.
     */
    private void initialMapList (boolean showGDNavigate, boolean showTXNavigate) {

        mMapList = new ArrayList<>();

        String mapTag = addLastMapToTop(showGDNavigate, showTXNavigate);
        // An empty saved tag matches none of the map tags, so every allowed installed app is
        // listed. Example: saved "baidu", domestic trip, with Baidu and Google installed, gives
        // [Baidu, Google].
        if (mapTag != null) {
            // Tencent and AutoNavi also depend on the show flags, which the callers derive from
            // the oversea checks; Baidu and Google need only to be installed.
            if (showTXNavigate && DeviceUtil.isAppInstalled(FoundationContextHolder.context, "com.tencent.map") && !mapTag.equals(TENCENT_MAP_TAG)) {
                MapModel mapModel = new MapModel();
                mapModel.setName(TENCENT_MAP_NAME);
                mapModel.setTag(TENCENT_MAP_TAG);
                mMapList.add(mapModel);
            }
            if (showGDNavigate && DeviceUtil.isAppInstalled(FoundationContextHolder.context, "com.autonavi.minimap") && !mapTag.equals(AUTONAVI_MAP_TAG)) {
                MapModel mapModel = new MapModel();
                mapModel.setName(AUTONAVI_MAP_NAME);
                mapModel.setTag(AUTONAVI_MAP_TAG);
                mMapList.add(mapModel);
            }

            if (DeviceUtil.isAppInstalled(FoundationContextHolder.context, "com.baidu.BaiduMap") && !mapTag.equals(BAIDU_MAP_TAG)) {
                MapModel mapModel = new MapModel();
                mapModel.setName(BAIDU_MAP_NAME);
                mapModel.setTag(BAIDU_MAP_TAG);
                mMapList.add(mapModel);
            }

            if (DeviceUtil.isAppInstalled(FoundationContextHolder.context, "com.google.android.apps.maps") && !mapTag.equals(GOOGLE_MAP_TAG)) {
                MapModel mapModel = new MapModel();
                mapModel.setName(GOOGLE_MAP_NAME);
                mapModel.setTag(GOOGLE_MAP_TAG);
                mMapList.add(mapModel);
            }
        }
    }

    /**
     * Reads the saved tag and adds that map first if it is installed and its flag allows it. The
     * tag is returned even when nothing was added. In each such case, initialMapList's own checks
     * would also exclude that app, so no entry is lost by the skip.
     */
    private String addLastMapToTop(boolean showGDNavigate, boolean showTXNavigate) {
        String mapTag = "";
        mapTag = mapCacheSettings.getString(MAP_TAG, mapTag);
        MapModel mapModel = null;
        if (!StringUtil.emptyOrNull(mapTag)) {
            // Kept outside the else-if chain below; the tags are distinct, so at most one model is
            // added here.
            if (mapTag.equals(TENCENT_MAP_TAG) && showTXNavigate && DeviceUtil.isAppInstalled(FoundationContextHolder.context, "com.tencent.map") ) {
                mapModel = new MapModel();
                mapModel.setName(TENCENT_MAP_NAME);
                mapModel.setTag(TENCENT_MAP_TAG);
                mMapList.add(mapModel);
            }
            if (mapTag.equals(BAIDU_MAP_TAG) ) {
                if(DeviceUtil.isAppInstalled(FoundationContextHolder.context, "com.baidu.BaiduMap")) {
                    mapModel = new MapModel();
                    mapModel.setName(BAIDU_MAP_NAME);
                    mapModel.setTag(BAIDU_MAP_TAG);
                    mMapList.add(mapModel);
                }
            } else if (mapTag.equals(AUTONAVI_MAP_TAG)) {
                if (showGDNavigate && DeviceUtil.isAppInstalled(FoundationContextHolder.context, "com.autonavi.minimap")) {
                    mapModel = new MapModel();
                    mapModel.setName(AUTONAVI_MAP_NAME);
                    mapModel.setTag(AUTONAVI_MAP_TAG);
                    mMapList.add(mapModel);
                }
            } else if (mapTag.equals(GOOGLE_MAP_TAG)) {
                if (DeviceUtil.isAppInstalled(FoundationContextHolder.context, "com.google.android.apps.maps")) {
                    mapModel = new MapModel();
                    mapModel.setName(GOOGLE_MAP_NAME);
                    mapModel.setTag(GOOGLE_MAP_TAG);
                    mMapList.add(mapModel);
                }
            }
        }
        return mapTag;
    }

    /**
     * Public entry for showing a single point. It shows dialogs, so the work is moved onto the
     * main thread. The dialog uses the context passed in, but getStrings still checks the context
     * from getInstance.
     */
    public void popMapPoiMarkerDialog(final Context context, final MapPoiMarkerModel poiDisplayModel, final OnMapSelectedListener onMapSelectedListener) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                popMapPoiMarkerDialogAction(context, poiDisplayModel, onMapSelectedListener);
            }
        });
    }

    private void popMapPoiMarkerDialogAction(final Context context, final MapPoiMarkerModel poiDisplayModel, final OnMapSelectedListener onMapSelectedListener) {

        // Logged before the null check so that calls with missing input still leave a trace.
        logOpenMapPoiParams(poiDisplayModel, context);

        if(poiDisplayModel == null || context == null) {
            logNavigateLocationError("popMapPoiinit", "poiDisplayModel == null or context == null");
            return;
        }

        // For an oversea point, AutoNavi is offered only when config enables it, and Tencent is
        // not offered. A domestic point allows both.
        boolean ret = isOverseaLatLng(poiDisplayModel.getCtripMapLatLng());
        initialMapList(CTNavigationMCDConfigUtil.openOverseaAmap() || !ret, !ret);

        String strings[] = getStrings();

        // getStrings returns null both for an empty list, after toasting, and for a finishing
        // Activity. The empty-option log records which map apps are installed.
        if(strings == null || strings.length == 0) {
            logNavigateLocationEmptyOption();
            return;
        }

        CtripAlertDialog.showAlert(context, null, strings, null, new CtripAlertDialog.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                // Any position at or past the list size is handled as a cancel.
                if (position < mMapList.size()) {
                    MapModel mapModel = mMapList.get(position);
                    String mapName = mapModel.getName();
                    String mapTag = mapModel.getTag();
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("mapTag", mapTag);
                    map.put("logFrom","PoiMarker");
                    UBTLogUtil.logTrace("c_thirdmap_map_click", map);
                    // Each branch opens the point through MapPoiMarkerUtil, saves the tag as the
                    // new first choice and reports the tag to the listener.
                    switch (mapTag) {
                        case BAIDU_MAP_TAG: {
                            MapPoiMarkerUtil.openBaiduMapPoi(context, mapName, poiDisplayModel);
                            saveSelectMap(mapTag);
                            if(onMapSelectedListener != null) {
                                onMapSelectedListener.onMapSelected(new MapSelectedModel(mapTag));
                            }
                        }
                        break;
                        case AUTONAVI_MAP_TAG: {
                            MapPoiMarkerUtil.openGDMapPoi(context, mapName, poiDisplayModel);
                            saveSelectMap(mapModel.getTag());
                            if(onMapSelectedListener != null) {
                                onMapSelectedListener.onMapSelected(new MapSelectedModel(mapTag));
                            }
                        }
                        break;
                        case TENCENT_MAP_TAG: {
                            MapPoiMarkerUtil.openTencentMapPoi(context, mapName, poiDisplayModel);
                            saveSelectMap(mapModel.getTag());
                            if(onMapSelectedListener != null) {
                                onMapSelectedListener.onMapSelected(new MapSelectedModel(mapTag));
                            }
                        }
                        break;
                        // Google is opened only after the user confirms in GoogleMapTipsDialog.
                        // Declining opens nothing, saves no tag and does not notify the listener.
                        case GOOGLE_MAP_TAG: {
                            GoogleMapTipsDialog.DialogClickCallback dialogClickCallback = new GoogleMapTipsDialog.DialogClickCallback() {
                                @Override
                                public void onPositiveBtnClick() {
                                    MapPoiMarkerUtil.openGoogleMapPoi(context, mapName, poiDisplayModel);
                                    saveSelectMap(mapModel.getTag());
                                    if(onMapSelectedListener != null) {
                                        onMapSelectedListener.onMapSelected(new MapSelectedModel(mapTag));
                                    }
                                }

                                @Override
                                public void onNegtiveBtnClick() {
                                }
                            };
                            new GoogleMapTipsDialog(context, dialogClickCallback).show();
                        }
                        break;
                    }
                } else {
                    // On cancel, the listener receives an empty map name.
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("system", "android");
                    map.put("appid", APP_ID);
                    map.put("logFrom","poicancel");
                    UBTLogUtil.logTrace("c_thirdmap_cancel_click", map);
                    if(onMapSelectedListener != null) {
                        onMapSelectedListener.onMapSelected(new MapSelectedModel(""));
                    }
                }
            }
        });
    }

    /**
     * Public entry for route navigation. Unlike the POI entry it takes no context, so the context
     * set by getInstance is used for the log, the dialog and the Google tips dialog.
     */
    public void popMapNavigationDialog(@NonNull final MapNavigationModel navigationModel, @Nullable final OnMapSelectedCallback callback) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
               popMapNavigationDialogAction(navigationModel, callback);
            }
        });
    }

    private void popMapNavigationDialogAction(@NonNull final MapNavigationModel navigationModel, @Nullable final OnMapSelectedCallback callback) {

        // Logged before the null check so that a null model still leaves a trace with thread and
        // context information.
        logNavigateLocation(navigationModel, getCurrentContext());

        if(navigationModel == null) {
            logNavigateLocationError("popMapNavigationinit", "navigationModel == null");
            return;
        }

        // AutoNavi is shown when config allows oversea use or neither endpoint is oversea. Tencent
        // is shown only when neither is oversea.
        initialMapList(isShowGDNavigate(navigationModel), isShowTXNavigate(navigationModel));

        String strings[] = getStrings();

        if(strings == null || strings.length == 0) {
            logNavigateLocationEmptyOption();
            return;
        }

        // If showing the dialog throws, the exception and its stack trace are logged. The map-list
        // trace below still runs.
        try {
            CtripAlertDialog.showAlert(getCurrentContext(), null, strings, null, new CtripAlertDialog.OnItemSelectedListener() {

                @Override
                public void onItemSelected(int position) {
                    LogUtil.d("onItemSelected message");

                    if (position < mMapList.size()) {
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("system", "android");
                        map.put("appid", APP_ID);

                        MapModel mapModel = mMapList.get(position);
                        String mapName = mapModel.getName();

                        CtripMapLatLng fromLatlng = navigationModel.getFromCoordinate();
                        CtripMapLatLng toLatlng = navigationModel.getToCoordinate();

                        String fromWhere = navigationModel.getFromWhere();
                        String toWhere = navigationModel.getToWhere();

                        String navigationType = navigationModel.getNavigationType();

                        boolean isNavigateFromUserLocation = navigationModel.isNavigateFromUserLocation();

                        /* add for Google Map */
                        String fromGoogleAddressTitle = navigationModel.getFromGoogleAddressTitle();
                        String toGoogleAddressTitle = navigationModel.getToGoogleAddressTitle();
                        String fromGooglePlaceId = navigationModel.getFromGooglePlaceId();
                        String toGooglePlaceId = navigationModel.getToGooglePlaceId();
                        // Same rule as in openAutoNaviMap and openTenCentGuideMap: a destination
                        // is always needed, and a start is needed unless navigation begins at the
                        // user's location. When it fails, the user gets a toast, the trace carries
                        // the error and the callback receives an empty string.
                        if ((fromLatlng == null && !isNavigateFromUserLocation) || toLatlng == null) {
                            CommonUtil.showToast("导航信息获取失败，暂时无法导航");
                            logNavigateLocationError("onItemSelected", "params is null");
                            map.put("errorMsg", "params error");
                            UBTLogUtil.logTrace("c_thirdmap_map_click", map);
                            if(callback != null) {
                                callback.selectedMapCallback("");
                            }
                            return;
                        }

                        // Config-controlled encoding of the plain titles. Google uses its own
                        // titles, which openGoogleMap always encodes, so only the other three apps
                        // are affected.
                        if(CTNavigationMCDConfigUtil.useURLEncode()) {
                            fromWhere = URLEncode(fromWhere);
                            toWhere = URLEncode(toWhere);
                        }

                        // Each branch traces the click, opens the app, saves the tag and reports a
                        // fixed app name to the callback. Failures inside the open methods are
                        // caught there, so the tag is saved and the callback fires even when the
                        // launch fails.
                        switch (mapModel.getTag()) {
                            case BAIDU_MAP_TAG: {
                                map.put("maptype", "Baidu");
                                UBTLogUtil.logTrace("c_thirdmap_map_click", map);
                                openBaiduMap(mapName, fromLatlng, toLatlng, fromWhere, toWhere, navigationType, isNavigateFromUserLocation);
                                saveSelectMap(mapModel.getTag());
                                if(callback != null) {
                                    callback.selectedMapCallback("BaiduMap");
                                }
                            }
                            break;
                            case AUTONAVI_MAP_TAG: {
                                map.put("maptype", "Gaode");
                                UBTLogUtil.logTrace("c_thirdmap_map_click", map);
                                openAutoNaviMap(mapName, fromLatlng, toLatlng, fromWhere, toWhere, navigationType, isNavigateFromUserLocation);
                                saveSelectMap(mapModel.getTag());
                                if(callback != null) {
                                    callback.selectedMapCallback("AMap");
                                }
                            }
                            break;
                            case TENCENT_MAP_TAG: {
                                map.put("maptype", "Tencent");
                                UBTLogUtil.logTrace("c_thirdmap_map_click", map);
                                openTenCentGuideMap(mapName, fromLatlng, toLatlng, fromWhere, toWhere, navigationType, isNavigateFromUserLocation);
                                saveSelectMap(mapModel.getTag());
                                if(callback != null) {
                                    callback.selectedMapCallback("TencentMap");
                                }
                            }
                            break;
                            case GOOGLE_MAP_TAG: {
                                map.put("maptype", "Google");
                                UBTLogUtil.logTrace("c_thirdmap_map_click", map);
                                // Copies are needed because fromWhere and toWhere may be
                                // reassigned above, and the anonymous class can capture only
                                // effectively final locals.
                                String finalFromWhere = fromWhere;
                                String finalToWhere = toWhere;
                                // Google is opened only after confirmation. The negative button
                                // does nothing, so the callback is not called on that path.
                                GoogleMapTipsDialog.DialogClickCallback dialogClickCallback = new GoogleMapTipsDialog.DialogClickCallback() {
                                    @Override
                                    public void onPositiveBtnClick() {
                                        openGoogleMap(mapName, fromLatlng, toLatlng, finalFromWhere, finalToWhere, navigationType, isNavigateFromUserLocation, fromGoogleAddressTitle, toGoogleAddressTitle, fromGooglePlaceId, toGooglePlaceId);
                                        saveSelectMap(mapModel.getTag());
                                        if(callback != null) {
                                            callback.selectedMapCallback("GoogleMap");
                                        }
                                    }

                                    @Override
                                    public void onNegtiveBtnClick() {

                                    }
                                };
                                new GoogleMapTipsDialog(getCurrentContext(), dialogClickCallback).show();
                            }
                            break;
                        }
                    } else {
                        // The cancel trace carries no map type, and the callback receives an empty
                        // string.
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("system", "android");
                        map.put("appid", APP_ID);
                        UBTLogUtil.logTrace("c_thirdmap_cancel_click", map);
                        if(callback != null) {
                            callback.selectedMapCallback("");
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            logNavigateLocationError("showAlertException", e.toString() + "," +  ThreadUtils.getStackTraceString(e.getStackTrace()));
        }

        {
            // Runs right after the dialog is shown, not after a choice. It traces the offered maps
            // as a comma-separated list in menu order, for example [Baidu, Google] gives
            // "Baidu,Google".
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("system", "android");
            map.put("appid", APP_ID);
            StringBuilder builder = new StringBuilder();
            if (!mMapList.isEmpty()) {
                for (MapModel mapModel : mMapList) {
                    // A comma is added only once the builder already holds text, so nothing comes
                    // before the first name.
                    if (!StringUtil.isEmpty(builder.toString())) {
                        builder.append(",");
                    }
                    switch (mapModel.getTag()) {
                        case BAIDU_MAP_TAG: {
                            builder.append("Baidu");
                        }
                        break;
                        case AUTONAVI_MAP_TAG: {
                            builder.append("Gaode");
                        }
                        break;
                        case TENCENT_MAP_TAG: {

                        }
                        break;
                        case GOOGLE_MAP_TAG: {
                            builder.append("Google");
                        }
                        break;
                    }
                }
            }

            map.put("maptype", builder.toString());
            UBTLogUtil.logTrace("o_map_awake", map);
        }
    }

    /**
     * 腾讯地图
     */
    private void openTenCentGuideMap(String mapName, CtripMapLatLng fromCoordinate, CtripMapLatLng toCoordinate, String fromAddressTitle, String toAddressTitle, String navigateMode,
                                     boolean isNavigateFromUserLocation) {
        String intentUri = null;
        String errorMsg = null;
        try {
            CtripMapLatLng startCoordinate = fromCoordinate;
            CtripMapLatLng endCoordinate = toCoordinate;
            // Both endpoints are converted to Tencent's system, and a null result counts as
            // missing input in the check below.
            startCoordinate = latLngAdapterTargetMap(startCoordinate, MapType.TENCENT);
            endCoordinate = latLngAdapterTargetMap(endCoordinate, MapType.TENCENT);

            if (startCoordinate == null && !isNavigateFromUserLocation || endCoordinate == null) {
                errorMsg = "params error";
                return;
            }

            double dlat = 0;
            double dlon = 0;
            double slat = 0;
            double slon = 0;
            // A null start, which is allowed only when navigating from the user's location, leaves
            // slat and slon at 0.
            if(startCoordinate != null) {
                slat = startCoordinate.getLatitude();
                slon = startCoordinate.getLongitude();
            }
            if(endCoordinate != null) {
                dlat = endCoordinate.getLatitude();
                dlon = endCoordinate.getLongitude();
            }

            String fromLocation =slat + "," + slon;
            String fromLocation1;
            // fromcoord becomes "CurrentLocation" for user-location routes, and also when an
            // explicit start is exactly 0,0. Otherwise it is "lat,lng", for example "39.9,116.4".
            if(isNavigateFromUserLocation) {
                fromLocation1 = "CurrentLocation";
            }else {
                fromLocation1 = 0 == slat && 0 == slon ? "CurrentLocation" : fromLocation;
            }

            String doc = "qqmap://map/routeplan?type=" + convertTenCentNavigationMode(navigateMode) + "&from=" + fromAddressTitle  + "&fromcoord=" +  fromLocation1 +"&to=" + toAddressTitle + "&tocoord=" + dlat + "," +dlon;
            intentUri = doc;

            // The Intent carries only data, with no action or package set. Which app handles it is
            // left to the system's resolution of the qqmap scheme.
            Intent intent = new Intent();
            intent.setData(Uri.parse(doc));
            startThirdMapActivityWithFilter(getCurrentContext(), intent, mapName, intentUri, TENCENT_MAP_TAG);
        } catch (Throwable e) {
            e.printStackTrace();
            errorMsg = e.toString();
        } finally {
            if(!TextUtils.isEmpty(errorMsg)) {
                errorMsg = "intentUriStr=" + intentUri + ", errorMsg=" + errorMsg;
                logNavigateLocationError(TENCENT_MAP_TAG, errorMsg);
            }
            logOpenMapUri(TENCENT_MAP_TAG, intentUri, errorMsg);
        }

    }

    /**
     * check coordinate , automatic deployment of CT coordinate and type
     */
    @Deprecated
    private void checkNavigationModel(@NonNull MapNavigationModel mapnavigationModel) {
        CTCoordinate2D destCoordinate;
        CtripMapLatLng startCoordinate = null;

        // Missing coordinates end the method without changing any state. The toast appears only in
        // a DEV package.
        if (mapnavigationModel.isNavigateFromUserLocation()) {
            if (mapnavigationModel.getToCoordinate() == null) {
                if (ctrip.android.basebusiness.env.Package.isDEVPackage()) {
                    Toast.makeText(FoundationContextHolder.context, "coordinate is empty!", Toast.LENGTH_LONG).show();
                }
                return;
            }
        } else {
            if (mapnavigationModel.getFromCoordinate() == null || mapnavigationModel.getToCoordinate() == null) {
                if (ctrip.android.basebusiness.env.Package.isDEVPackage()) {
                    Toast.makeText(FoundationContextHolder.context, "coordinate is empty!", Toast.LENGTH_LONG).show();
                }
                return;
            }
        }

        if (!mapnavigationModel.isNavigateFromUserLocation()) {
            startCoordinate = mapnavigationModel.getFromCoordinate();
        }


        // The arguments are passed as longitude then latitude, in that order.
        destCoordinate = new CTCoordinate2D(mapnavigationModel.getToCoordinate().getLongitude(), mapnavigationModel.getToCoordinate().getLatitude());

        CtripLatLng.CTLatLngType coordinateType = null;
        // The start is converted in place into the destination's system, and the matching
        // CtripLatLng type is chosen.
        switch (mapnavigationModel.getToCoordinate().getCoordinateType()) {
            case GCJ02:
                destCoordinate.setCoordinateType(CTCoordinateType.GCJ02);
                coordinateType = CtripLatLng.CTLatLngType.COMMON;
                if (startCoordinate != null) {
                    startCoordinate.convertGCJ02LatLng();
                }
                break;
            case WGS84:
                destCoordinate.setCoordinateType(CTCoordinateType.WGS84);
                coordinateType = CtripLatLng.CTLatLngType.GPS;

                if (startCoordinate != null) {
                    startCoordinate.convertWGS84LatLng();
                }
                break;
            case BD09:
                if (startCoordinate != null) {
                    LatLng tmpLatLng = startCoordinate.convertBD02LatLng();
                    startCoordinate.setLatLng(tmpLatLng.latitude, tmpLatLng.longitude);
                    startCoordinate.setCoordinateType(GeoType.BD09);
                }

                coordinateType = CtripLatLng.CTLatLngType.BAIDU;
            default:
                destCoordinate.setCoordinateType(CTCoordinateType.UNKNOWN);
                break;
        }
        // A GCJ02 destination in Taiwan or oversea only triggers a toast, and only in a DEV
        // package. The method then carries on.
        if (destCoordinate.getCoordinateType() == CTCoordinateType.GCJ02) {
            if (CTLocationUtil.isTaiwanLocation(destCoordinate) || CTLocationUtil.isOverseaLocation(destCoordinate)) {
                if (ctrip.android.basebusiness.env.Package.isDEVPackage()) {
                    Toast.makeText(FoundationContextHolder.context, "coordinateType is illegal!", Toast.LENGTH_LONG).show();
                }
            }
        }

        // Keeps the caller's model object and changes it directly. Its from-coordinate becomes the
        // converted start, which is null for user-location routes.
        mMapNavigationModel = mapnavigationModel;
        mMapNavigationModel.setFromCoordinate(startCoordinate);
        mMapNavigationModel.setCoordinateType(coordinateType);
    }



    /**
     * Returns names in mMapList order so that dialog position i maps to mMapList.get(i). Returns
     * null after a toast when the list is empty, or when the context from getInstance is a
     * finishing Activity.
     */
    @Nullable
    private String[] getStrings() {
        String[] strings;
        int i;

        if (mMapList.size() == 0) {
            CommonUtil.showToast(FoundationContextHolder.context.getString(R.string.no_map_tip));
            return null;
        }

        strings = new String[mMapList.size()];
        i = 0;
        for (MapModel mapModel : mMapList) {
            strings[i] = mapModel.getName();
            i = i + 1;
        }
        Context context = getCurrentContext();
        if (context instanceof Activity) {
            if (((Activity)context).isFinishing()) {
                return  null;
            }
        }
        return  strings;
    }

    /**
     * commit writes to disk synchronously on the calling thread, which is the main thread for
     * every selection path shown.
     */
    private void saveSelectMap(String tag) {
        mapCacheSettingsEditor.putString(MAP_TAG, tag);
        mapCacheSettingsEditor.commit();
    }

    private double getVeisonName(Context context, String packageName) {
        String versionName = "";
        PackageManager packageManager = context.getPackageManager();
        try {
           versionName  = packageManager.getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return TextUtils.isEmpty(versionName) ? 0 : Double.parseDouble(versionName.replace(".", ""));
    }

    /**
     * Returns 0 when the package is not installed; that exception is only printed.
     */
    private int getVersionCode(String packageName) {
        int versionCode = 0;
        PackageManager packageManager = FoundationContextHolder.context.getPackageManager();
        try {
            versionCode  = packageManager.getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Maps transit to "r" and walking to "w"; every other value gives "driving". Matching is
     * case-sensitive.
     */
    public static String convertGoogleNavigationMode(String navigateMode) {
        String mode = "driving";

        if ("transit".equals(navigateMode)) {
            mode = "r";
        } else if ("walking".equals(navigateMode)) {
            mode = "w";
        }

        return mode;
    }

    /**
     * Maps transit to "bus" and walking to "walk"; every other value, null included, gives
     * "drive".
     */
    public static String convertTenCentNavigationMode(String navigateMode) {
        String mode = "drive";
        if ("transit".equals(navigateMode)) {
            mode = "bus";
        } else if ("walking".equals(navigateMode)) {
            mode = "walk";
        }
        return mode;
    }

    /**
     * The config flag overrides the oversea check. Without it, AutoNavi is shown only when no used
     * endpoint is oversea.
     */
    private static boolean isShowGDNavigate(MapNavigationModel navigationModel) {
        if(CTNavigationMCDConfigUtil.openOverseaAmap()) {
            return true;
        }
        boolean ret = isOverseaNavigate(navigationModel);
        if(ret) {
            return false;
        }else {
            return true;
        }
    }

    /**
     * Tencent has no config override and is hidden whenever any used endpoint is oversea.
     */
    private static boolean isShowTXNavigate(MapNavigationModel navigationModel) {
        boolean ret = isOverseaNavigate(navigationModel);
        if(ret) {
            return false;
        }else {
            return true;
        }
    }

    /**
     * A null model counts as domestic, so both Chinese map apps stay allowed.
     */
    private static boolean isOverseaNavigate(MapNavigationModel navigationModel) {
        if(navigationModel == null) {
            return false;
        }

        if(isOverseaNavigate(navigationModel.getFromCoordinate(), navigationModel.getToCoordinate(), navigationModel.isNavigateFromUserLocation())) {
            return true;
        }else {
            return false;
        }
    }

    /**
     * The start is ignored when navigating from the user's location, and null or 0,0 points are
     * skipped. One oversea point among the rest is enough. Example: start in Shanghai and end in
     * Tokyo returns true.
     */
    private static boolean isOverseaNavigate(CtripMapLatLng startCoordinate, CtripMapLatLng endCoordinate,  boolean isNavigateFromUserLocation) {
        List<CtripMapLatLng> list = new ArrayList<>();
        if(!isNavigateFromUserLocation && isValidCoordinate(startCoordinate)) {
            list.add(startCoordinate);
        }
        if(isValidCoordinate(endCoordinate)) {
            list.add(endCoordinate);
        }
        for(CtripMapLatLng item : list) {
            if(isOverseaLatLng(item)) {
                return true;
            }
        }

        return false;
    }

    /**
     * A point counts as missing only when both latitude and longitude are exactly 0; a single zero
     * axis is still valid.
     */
    private static boolean isValidCoordinate(CtripMapLatLng latLng) {
        if(latLng == null) {
            return false;
        }
        if(latLng.getLatitude() != 0 || latLng.getLongitude() != 0) {
            return true;
        }
        return false;
    }

    /**
     * Taiwan always counts as oversea; otherwise GCJ02 coordinates are treated as domestic.
     */
    private static boolean isOverseaLatLng(CtripMapLatLng ctripMapLatLng) {
        if(ctripMapLatLng == null) {
            return false;
        }
        CTCoordinate2D coordinate2D = CTNavigationAdapterMapUtil.createCTCoordinate2DFromCtripMapLatLng(ctripMapLatLng);
        // Checked before the type test so that a GCJ02 point in Taiwan still returns true.
        if (CTLocationUtil.isTaiwanLocation(coordinate2D)) {
            return true;
        }
        if (ctripMapLatLng.getCoordinateType() == GeoType.GCJ02) {
            return false;
        } else if (CTLocationUtil.isOverseaLocation(coordinate2D)) {
            return true;
        }
        return false;
    }

    /**
     * Records the request and whether it arrived on the main thread. The context's class name
     * shows which screen supplied the context, or notes that it was null.
     */
    private static void logNavigateLocation(MapNavigationModel navigationModel, Context context) {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("NavigateVer", "v2");
        if(navigationModel != null) {
            hashMap.put("isNavigateFromUserLocation", navigationModel.isNavigateFromUserLocation());
            hashMap.put("fromLocation", navigationModel.getFromCoordinate() != null ? navigationModel.getFromCoordinate().toString() : null);
            hashMap.put("toLocation", navigationModel.getToCoordinate() != null ? navigationModel.getToCoordinate().toString() : null);
            hashMap.put("fromAddressTitle", navigationModel.getFromWhere());
            hashMap.put("toAddressTitle", navigationModel.getToWhere());
            hashMap.put("navigateMode", navigationModel.getNavigationType());
            hashMap.put("fromGoogleAddressTitle", navigationModel.getFromGoogleAddressTitle());
            hashMap.put("toGoogleAddressTitle", navigationModel.getToGoogleAddressTitle());
            hashMap.put("fromGooglePlaceId", navigationModel.getFromGooglePlaceId());
            hashMap.put("toGooglePlaceId", navigationModel.getToGooglePlaceId());
        }else {
            hashMap.put("errorParams", "navigationModel is null");
        }
        hashMap.put("isMainThread", ThreadUtils.isMainThread());
        hashMap.put("context_msg", context == null ? "context is null" : context.getClass().getName());
        UBTLogUtil.logDevTrace("o_map_navigate_location", hashMap);
    }

    /**
     * Uses the same trace event as the route log but different keys, so POI entries can be told
     * apart by their fields.
     */
    private static void logOpenMapPoiParams(MapPoiMarkerModel poiDisplayModel, Context context) {
        Map<String, Object> hashMap = new HashMap<>();
        if(poiDisplayModel != null) {
            hashMap.put("addressTitle", poiDisplayModel.getAddressTitle());
            hashMap.put("content", poiDisplayModel.getContent());
            hashMap.put("poiLatLng", poiDisplayModel.getCtripMapLatLng() != null ? poiDisplayModel.getCtripMapLatLng().toString() : null);
            hashMap.put("googleAddressTitle", poiDisplayModel.getGoogleAddressTitle());
            hashMap.put("googlePlaceId", poiDisplayModel.getGooglePlaceId());
        }else {
            hashMap.put("errorParams", "poiDisplayModel is null");
        }



        hashMap.put("isMainThread", ThreadUtils.isMainThread());
        hashMap.put("context_msg", context == null ? "context is null" : context.getClass().getName());
        UBTLogUtil.logDevTrace("o_map_navigate_location", hashMap);
    }


    /**
     * Any exception while gathering installed-app flags is swallowed, so this diagnostic cannot
     * interrupt the caller's early return.
     */
    private static void logNavigateLocationEmptyOption() {
        try {
            Map<String, Object> hashMap = new HashMap<>();
            hashMap.put("ver", "v2");
            hashMap.put("baiduInstalled", DeviceUtil.isAppInstalled(FoundationContextHolder.context, "com.baidu.BaiduMap"));
            hashMap.put("gdInstalled", DeviceUtil.isAppInstalled(FoundationContextHolder.context, "com.autonavi.minimap"));
            hashMap.put("txInstalled", DeviceUtil.isAppInstalled(FoundationContextHolder.context, "com.tencent.map"));
            hashMap.put("googleInstalled", DeviceUtil.isAppInstalled(FoundationContextHolder.context, "com.google.android.apps.maps"));
            UBTLogUtil.logDevTrace("o_map_navigate_location_empty_option", hashMap);
        }catch (Exception e) {}
    }

    /**
     * Public so other map helpers can log under the same event. from names the step or map tag
     * where the error occurred.
     */
    public static void logNavigateLocationError(String from, String errorMsg) {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("NavigateVer", "v2");
        hashMap.put("from", from);
        hashMap.put("errorMsg", errorMsg);
        hashMap.put("isMainThread", ThreadUtils.isMainThread());
        UBTLogUtil.logDevTrace("o_map_navigate_location_error", hashMap);
    }

    /**
     * Coordinates are taken as strings and joined as "lat,lng". A null part appears as "null" in
     * the trace.
     */
    public static void logNavigateLocation(boolean isNavigateFromUserLocation, String fromLat, String fromLng, String toLat, String toLng, String coordinateType,String fromAddressTitle, String toAddressTitle, String navigateMode) {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("isNavigateFromUserLocation", isNavigateFromUserLocation);
        hashMap.put("fromLocation", fromLat + "," + fromLng);
        hashMap.put("toLocation", toLat + "," +  toLng);
        hashMap.put("coordinateType", coordinateType);
        hashMap.put("fromAddressTitle", fromAddressTitle);
        hashMap.put("toAddressTitle", toAddressTitle);
        hashMap.put("navigateMode", navigateMode);
        UBTLogUtil.logDevTrace("o_map_navigate_location", hashMap);
    }

    /**
     * Called from the finally block of each route opener, so every attempt is recorded with its
     * URI and error, both of which may be null.
     */
    public static void logOpenMapUri(String mapType, String openUri, String errorMsg) {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("mapType", mapType);
        hashMap.put("openUri", openUri);
        hashMap.put("errorMsg", errorMsg);
        UBTLogUtil.logDevTrace("o_map_navigate_open_uri", hashMap);
    }

    /**
     * Used by the POI dialog. It receives the tapped map tag, or an empty name on cancel or when
     * the Google confirmation is accepted.
     */
    public interface OnMapSelectedListener {
        public void onMapSelected(MapSelectedModel selectedModel);
    }
    /**
     * Used by the route dialog. It receives "BaiduMap", "AMap", "TencentMap" or "GoogleMap", or an
     * empty string on cancel or invalid input.
     */
    public interface OnMapSelectedCallback {
        public void selectedMapCallback(String mapName);
    }
    /**
     * Carries the map tag chosen in the POI dialog, or an empty string on cancel.
     */
    public static class MapSelectedModel {
        public String mapName;

        public MapSelectedModel(String mapName) {
            this.mapName = mapName;
        }
    }

    /**
     * A config flag picks between two converters. Callers treat a null result as missing input.
     */
    static CtripMapLatLng latLngAdapterTargetMap(CtripMapLatLng ctripMapLatLng, MapType mapType) {
        if(CTNavigationMCDConfigUtil.useNewConvertAdapterMap()) {
            return CTNavigationAdapterMapUtil.convertLatLngAdapterMapType(ctripMapLatLng, mapType);
        }else {
            return GeoUtils.convertGeoTypeV2(ctripMapLatLng, mapType);
        }
    }

    /**
     * Runs the task synchronously when already on the main thread. Otherwise it is posted, so the
     * public entry returns before the dialog appears.
     */
    private void runOnMainThread(final Runnable myRunnable) {
        if(ThreadUtils.isMainThread()) {
            myRunnable.run();
        }else {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    myRunnable.run();
                }
            });
        }
    }

    /**
     * Route variant: isFromPoi is false, so a launch failure shows the navigation not-supported
     * toast.
     */
    private static void startThirdMapActivityWithFilter(final Context mContext, final Intent intent, String mapName, final String intentUriStr, final String logFrom) {
        startThirdMapActivityWithFilter(mContext, intent, mapName, intentUriStr, logFrom, false);
    }

    /**
     * The launch happens only if the filter calls onPass. onNoPass starts nothing and logs
     * nothing.
     */
    static void startThirdMapActivityWithFilter(final Context mContext, final Intent intent, String mapName, final String intentUriStr, final String logFrom, final boolean isFromPoi) {

        CTMapOpenThirdAppUtil.openThirdMapAppFilter(mContext, intent, mapName, new CTMapOpenThirdAppUtil.OnOpenThirdAppFilterCallback() {
            @Override
            public void onPass() {
                startThirdMapActivity(mContext, intent, intentUriStr, logFrom, isFromPoi);
            }

            @Override
            public void onNoPass() {

            }
        });
    }

    /**
     * Any failure shows a toast and logs the URI, including a null context, since
     * getCurrentContext may return null. The toast text depends on isFromPoi.
     */
    private static void startThirdMapActivity(Context context, Intent intent, String intentUriStr, String logFrom, boolean isFromPoi) {
        try {
            context.startActivity(intent);
        } catch (Throwable e) {
            e.printStackTrace();
            if(isFromPoi) {
                showMapPoiNotSupportToast();
            }else {
                showMapNotSupportToast();
            }
            logNavigateLocationError(logFrom, "mapType=" + logFrom + "," + e.toString() + ",intentUriStr=" + intentUriStr);
        }
    }

    /**
     * Uses the application context from FoundationContextHolder, so it works even when the
     * screen's context is gone.
     */
    private static void showMapNotSupportToast() {
        CommonUtil.showToast(FoundationContextHolder.context.getString(R.string.map_navigation_not_support_tip));
    }

    private static void showMapPoiNotSupportToast() {
        CommonUtil.showToast(FoundationContextHolder.context.getString(R.string.map_poi_not_support_tip));
    }
}
