/*
 * Shows a single point of interest as a marker in one of four external map apps. Each
 * public-facing open method builds an app-specific URI from a MapPoiMarkerModel and wraps it in an
 * Intent. It then hands the Intent to MapNavigationUtilV2.startThirdMapActivityWithFilter.
 * Building or launching can throw, but every Throwable is caught and turned into a string, so
 * callers never see an exception. Each attempt, successful or not, is reported through finallyLog.
 */
package ctrip.android.map.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import ctrip.android.map.CtripMapLatLng;
import ctrip.android.map.model.MapPoiMarkerModel;
import ctrip.android.map.model.MapType;

public class MapPoiMarkerUtil {

    /**
     * Opens the marker through a baidumap scheme URI with no package or class set on the Intent,
     * so which app answers depends on the URI alone.
     */
    static void openBaiduMapPoi(Context context, String bizType, MapPoiMarkerModel poiMarkerModel) {
        String uri = null;
        String errorMsg = null;
        try {
            uri = getBaiduMapPoiUri(poiMarkerModel);
            Intent intent = new Intent();
            intent.setData(Uri.parse(uri));
            intent.addFlags(0);
            MapNavigationUtilV2.startThirdMapActivityWithFilter(context, intent, bizType, uri, "openBaiduMapPoi", true);
        } catch (Throwable t) {
            // Only the message is kept, so a model missing its coordinates or title ends here
            // without a launch, and the null-or-partial uri is still logged.
            errorMsg = t.toString();
        } finally {
            // Runs on success and failure alike, so the log always gets one entry per call, with
            // uri null when URI building itself failed.
            finallyLog("openBaiduMapPoi", uri, errorMsg);
        }
    }

    /**
     * Unlike the other open methods, this one pins the Intent to a fixed package, so only that app
     * can take the view action.
     */
    static void openGDMapPoi(Context context, String bizType, MapPoiMarkerModel poiMarkerModel) {
        String uri = null;
        String errorMsg = null;
        try {
            uri = getGDMapPoiUri(poiMarkerModel);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setPackage("com.autonavi.minimap");
            MapNavigationUtilV2.startThirdMapActivityWithFilter(context, intent, bizType, uri, "openGDMapPoi", true);
        } catch (Throwable t) {
            errorMsg = t.toString();
        } finally {
            finallyLog("openGDMapPoi", uri, errorMsg);
        }
    }

    /**
     * The tag passed here differs in spelling from the method name, and it is used for both the
     * launch and the log, so log searches must use it as written.
     */
    static void openTencentMapPoi(Context context, String bizType, MapPoiMarkerModel poiMarkerModel) {
        String uri = null;
        String errorMsg = null;
        try {
            uri = getTencentPoiUri(poiMarkerModel);
            Intent intent = new Intent();
            intent.setData(Uri.parse(uri));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MapNavigationUtilV2.startThirdMapActivityWithFilter(context, intent, bizType, uri, "openTencentPMapPoi", true);
        } catch (Throwable t) {
            errorMsg = t.toString();
        } finally {
            finallyLog("openTencentPMapPoi", uri, errorMsg);
        }
    }

    /**
     * A non-empty Google place id selects the https search form, which can carry the id; otherwise
     * a geo: URI with coordinates and an optional label is used.
     */
    static void openGoogleMapPoi(Context context, String bizType, MapPoiMarkerModel poiMarkerModel) {
        String uri = null;
        String errorMsg = null;
        try {
            if (!TextUtils.isEmpty(poiMarkerModel.getGooglePlaceId())) {
                uri = getGooglePoiUriNew(poiMarkerModel);
            } else {
                uri = getGooglePoiUri(poiMarkerModel);
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // An explicit class name targets the maps activity directly instead of letting the
            // system resolve ACTION_VIEW.
            intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
            MapNavigationUtilV2.startThirdMapActivityWithFilter(context, intent, bizType, uri, "openGoogleMapPoi", true);
        } catch (Throwable t) {
            errorMsg = t.toString();
        } finally {
            finallyLog("openGoogleMapPoi", uri, errorMsg);
        }
    }

    /**
     * Always records the URI outcome, and adds an error entry only when errorCode is non-empty, so
     * a successful launch logs once and a failed one logs twice.
     */
    private static void finallyLog(String tag, String scheme, String errorCode) {
        MapNavigationUtilV2.logOpenMapUri(tag, scheme, errorCode);
        if (!TextUtils.isEmpty(errorCode)) {
            MapNavigationUtilV2.logNavigateLocationError(tag, errorCode);
        }
    }

    /**
     * Coordinates are passed through unconverted; instead coord_type tells the app which system
     * they use, e.g. lat 31.2, lon 121.5 gives
     * "location=31.2,121.5&coord_type=…&title=…&traffic=on&src=…".
     */
    private static String getBaiduMapPoiUri(MapPoiMarkerModel model) throws Exception {
        CtripMapLatLng latLng = model.getCtripMapLatLng();
        String title = model.addressTitleEncode();
        String content = model.contentEncode();
        // The title is required here, so the later emptiness check on it always passes and title
        // is always present in the URI.
        if (latLng == null || TextUtils.isEmpty(title)) {
            throw new Exception("latlng or title cannot be empty");
        }
        String coordType = MapNavigationUtilV2.getBaiduCooType(latLng.getCoordinateType());
        StringBuilder builder = new StringBuilder();
        builder.append("baidumap://map/marker?");
        builder.append("location=");
        builder.append(latLng.getLatitude());
        builder.append(",");
        builder.append(latLng.getLongitude());
        builder.append("&coord_type=");
        builder.append(coordType);
        if (!TextUtils.isEmpty(title)) {
            builder.append("&title=");
            builder.append(title);
        }
        if (!TextUtils.isEmpty(content)) {
            builder.append("&content=");
            builder.append(content);
        }
        builder.append("&traffic=on");
        builder.append("&src=andr.baidu.openAPIdemo");
        return builder.toString();
    }

    /**
     * Only the coordinates are required; a null title becomes an empty poiname rather than an
     * error.
     */
    private static String getGDMapPoiUri(MapPoiMarkerModel model) throws Exception {
        CtripMapLatLng latLng = model.getCtripMapLatLng();
        String title = model.addressTitleEncode();
        if (latLng == null) {
            throw new Exception("latlng cannot be empty");
        }
        // Coordinates are converted for the target map type before use, because this URI carries
        // no coordinate-type parameter.
        CtripMapLatLng latLng1 = MapNavigationUtilV2.latLngAdapterTargetMap(latLng, MapType.GAODE);
        double lat = latLng1.getLatitude();
        double lon = latLng1.getLongitude();
        String sourceapp = "ctrip";
        return "androidamap://viewMap?" +
                "sourceApplication=" + sourceapp +
                "&poiname=" + (title == null ? "" : title) +
                "&lat=" + lat +
                "&lon=" + lon +
                "&dev=" + 0;
    }

    /**
     * Builds one marker parameter whose fields are separated by semicolons, e.g.
     * "marker=coord:31.2,121.5;title:T;addr:C", with the content going in the addr field.
     */
    private static String getTencentPoiUri(MapPoiMarkerModel model) throws Exception {
        CtripMapLatLng latLng = model.getCtripMapLatLng();
        String title = model.addressTitleEncode();
        String content = model.contentEncode();
        if (latLng == null || TextUtils.isEmpty(title)) {
            throw new Exception("latlng or title cannot be empty");
        }
        CtripMapLatLng mapLatLng = MapNavigationUtilV2.latLngAdapterTargetMap(latLng, MapType.TENCENT);
        double lat = mapLatLng.getLatitude();
        double lon = mapLatLng.getLongitude();
        StringBuilder builder = new StringBuilder();
        builder.append("qqmap://map/marker?marker=");
        builder.append("coord:");
        builder.append(lat);
        builder.append(",");
        builder.append(lon);
        if (!TextUtils.isEmpty(title)) {
            builder.append(";title:");
            builder.append(title);
        }
        if (!TextUtils.isEmpty(content)) {
            builder.append(";addr:");
            builder.append(content);
        }
        return builder.toString();
    }

    /**
     * The Google-specific title is preferred, and the general encoded title is the fallback. With
     * a label the result is "geo:0,0?q=lat,lon(label)"; without one it is the bare "geo:lat,lon".
     */
    private static String getGooglePoiUri(MapPoiMarkerModel model) throws Exception {
        CtripMapLatLng latLng = model.getCtripMapLatLng();
        String title = model.addressTitleEncode();
        String gTitle = model.googleAddressTitleEncode();
        if (latLng == null) {
            throw new Exception("latlng cannot be empty");
        }
        CtripMapLatLng latLng1 = MapNavigationUtilV2.latLngAdapterTargetMap(latLng, MapType.GOOGLE);
        double lat = latLng1.getLatitude();
        double lon = latLng1.getLongitude();
        if (TextUtils.isEmpty(gTitle)) {
            gTitle = title;
        }
        StringBuilder builder = new StringBuilder();
        builder.append("geo:");
        if (!TextUtils.isEmpty(gTitle)) {
            builder.append("0,0");
            builder.append("?q=");
            builder.append(lat);
            builder.append(",");
            builder.append(lon);
            builder.append("(");
            builder.append(gTitle);
            builder.append(")");
        } else {
            builder.append(lat);
            builder.append(",");
            builder.append(lon);
        }
        return builder.toString();
    }

    /**
     * The Google title is URL-encoded here from its raw value, unlike the other builders, which
     * take already-encoded titles from the model. The query part comes from getGooglePoiStr.
     */
    private static String getGooglePoiUriNew(MapPoiMarkerModel model) {
        CtripMapLatLng latLng = model.getCtripMapLatLng();
        String title = model.addressTitleEncode();
        String gTitle = MapNavigationUtilV2.URLEncode(model.getGoogleAddressTitle());
        String placeId = model.getGooglePlaceId();
        return "https://www.google.com/maps/search/?api=1" + getGooglePoiStr(MapNavigationUtilV2.latLngAdapterTargetMap(latLng, MapType.GOOGLE), title, gTitle, placeId);
    }

    /**
     * Chooses the search query and returns it as URL parameters. The Google title is used if
     * present; otherwise "lat,lon" is used. The place id is added only when a query exists, e.g.
     * empty title, latLng (1.5, 2.5) and id P give "&query=1.5,2.5&query_place_id=P". It returns
     * null when both the title and latLng are missing.
     */
    private static String getGooglePoiStr(CtripMapLatLng latLng, String title, String gTitle, String googlePlaceId) {
        if (TextUtils.isEmpty(gTitle)) gTitle = null;
        if (TextUtils.isEmpty(gTitle) && latLng != null) {
            gTitle = latLng.getLatitude() + "," + latLng.getLongitude();
        }
        if (!TextUtils.isEmpty(gTitle)) {
            gTitle = "&query=" + gTitle;
        }
        if (!TextUtils.isEmpty(gTitle) && !TextUtils.isEmpty(googlePlaceId)) {
            gTitle = gTitle + "&query_place_id=" + googlePlaceId;
        }
        return gTitle;
    }

    /**
     * URL-encodes only when the remote config flag is on; otherwise the text is returned
     * unchanged, so callers must accept either form.
     */
    public static String URLEncodeForPoi(String txt) {
        return CTNavigationMCDConfigUtil.useURLEncode() ? MapNavigationUtilV2.URLEncode(txt) : txt;
    }
}
