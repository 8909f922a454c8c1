/*
 * Bridges hybrid page requests to the native map chooser. A JSON parameter string is parsed with
 * fastjson and turned into a navigation or POI marker model. That model goes to the
 * MapNavigationUtilV2 instance for the activity, which shows the dialog. The chosen map name
 * returns to the optional callback as a JSON object keyed selectMap. If parsing fails or yields
 * null, nothing is shown and the error text is logged instead.
 */
package ctrip.android.map.util;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import ctrip.android.map.CtripMapLatLng;
import ctrip.android.map.model.MapNavigationHybridParams;
import ctrip.android.map.model.MapNavigationModel;
import ctrip.android.map.model.MapPoiMarkerHybridParams;
import ctrip.android.map.model.MapPoiMarkerModel;

import org.json.JSONException;
import org.json.JSONObject;

public class MapNavigationHybridPluginUtil {
    /**
     * for hybrid
     *
     * @param activity
     * @param params
     */
    public static void showMapNavigationForHybrid(Activity activity, String params, final OnMapNavigationCallback callback) {
        MapNavigationHybridParams hybridParams = null;
        String logError = null;
        // A parse exception is kept as text for the log below. If parsing yields null without
        // throwing, logError stays null.
        try {
            hybridParams = JSON.parseObject(params, MapNavigationHybridParams.class);
        } catch (Exception e) {
            logError = e.toString();
        }
        if (hybridParams != null) {
            MapNavigationUtilV2.getInstance(activity)
                    .popMapNavigationDialog(convertToMapNavigationModel(hybridParams), new MapNavigationUtilV2.OnMapSelectedCallback() {
                        @Override
                        public void selectedMapCallback(String mapName) {
                            if (callback != null) {
                                // With a null mapName, org.json's put removes the key, so the
                                // callback receives an empty object.
                                JSONObject data = new JSONObject();
                                try {
                                    data.put("selectMap", mapName);
                                } catch (JSONException e) {
                                }
                                callback.onCallback(data);
                            }
                        }
                    });
        } else {
            MapNavigationUtilV2.logNavigateLocationError("MapNavigationHybridPluginUtil_showMapNavigationForHybrid",
                    logError);
        }
    }

    /**
     * convert MapNavigationHybridParams to MapNavigationModel
     *
     * @param hybridParams
     * @return
     */
    private static MapNavigationModel convertToMapNavigationModel(MapNavigationHybridParams hybridParams) {
        MapNavigationModel model = null;
        // The destination's coordinate system falls back to the origin's when coordinateType2 is
        // absent or empty. A request giving only coordinateType therefore applies it to both
        // points.
        String coordinateType = hybridParams.coordinateType;
        String coordinateType2 = hybridParams.coordinateType2;
        if (TextUtils.isEmpty(coordinateType2)) {
            coordinateType2 = coordinateType;
        }
        if (hybridParams != null) {
            // The CtripMapLatLng constructor takes latitude before longitude. Each point's type
            // comes from getMapTypeFromString on its own string.
            CtripMapLatLng fromLatLng = new CtripMapLatLng(CtripMapLatLng.getMapTypeFromString(coordinateType),
                    hybridParams.fromLatitude, hybridParams.fromLongitude);
            CtripMapLatLng toLatLng = new CtripMapLatLng(CtripMapLatLng.getMapTypeFromString(coordinateType2),
                    hybridParams.toLatitude, hybridParams.toLongitude);
            // The Google titles and place ids are not constructor arguments, so the setters below
            // copy them in.
            model = new MapNavigationModel(fromLatLng, hybridParams.fromAddressTitle, toLatLng, hybridParams.toAddressTitle,
                    hybridParams.navigateMode, hybridParams.navigateFromUserLocation);
            model.setNavigateFromUserLocation(hybridParams.navigateFromUserLocation);
            model.setFromGoogleAddressTitle(hybridParams.fromGoogleAddressTitle);
            model.setToGoogleAddressTitle(hybridParams.toGoogleAddressTitle);
            model.setFromGooglePlaceId(hybridParams.fromGooglePlaceId);
            model.setToGooglePlaceId(hybridParams.toGooglePlaceId);
        }
        return model;
    }

    /**
     * Same parse, show and report flow as showMapNavigationForHybrid, but for a single POI marker
     * dialog, which also receives the activity.
     */
    public static void showMapPoiForHybrid(Activity activity, String params, final OnMapNavigationCallback callback) {
        MapPoiMarkerHybridParams hybridParams = null;
        String logError = null;
        try {
            hybridParams = JSON.parseObject(params, MapPoiMarkerHybridParams.class);
        } catch (Exception e) {
            logError = e.toString();
        }
        if (hybridParams != null) {
            MapNavigationUtilV2.getInstance(activity)
                    .popMapPoiMarkerDialog(activity, convertToMapPoiMarkerModel(hybridParams),
                            new MapNavigationUtilV2.OnMapSelectedListener() {
                                @Override
                                public void onMapSelected(MapNavigationUtilV2.MapSelectedModel mapSelectedModel) {
                                    // Unlike the navigation flow, a null selection model produces
                                    // no callback at all.
                                    if (callback != null && mapSelectedModel != null) {
                                        JSONObject data = new JSONObject();
                                        try {
                                            data.put("selectMap", mapSelectedModel.mapName);
                                        } catch (JSONException e) {
                                        }
                                        callback.onCallback(data);
                                    }
                                }
                            });
        } else {
            MapNavigationUtilV2.logNavigateLocationError("MapNavigationHybridPluginUtil_showMapPoiForHybrid",
                    logError);
        }
    }

    /**
     * convert MapPoiMarkerHybridParams to MapPoiMarkerModel
     *
     * @param hybridParams
     * @return
     */
    private static MapPoiMarkerModel convertToMapPoiMarkerModel(MapPoiMarkerHybridParams hybridParams) {
        // Builds the marker from one point, whose system comes from coordinateType, plus title,
        // content and Google place data. Null input returns null.
        MapPoiMarkerModel model = null;
        if (hybridParams != null) {
            model = new MapPoiMarkerModel();
            String coordinateType = hybridParams.coordinateType;
            model.setCtripMapLatLng(new CtripMapLatLng(CtripMapLatLng.getMapTypeFromString(coordinateType),
                    hybridParams.latitude, hybridParams.longitude));
            model.setAddressTitle(hybridParams.addressTitle);
            model.setContent(hybridParams.content);
            model.setGoogleAddressTitle(hybridParams.googleAddressTitle);
            model.setGooglePlaceId(hybridParams.googlePlaceId);
        }
        return model;
    }

    public interface OnMapNavigationCallback {
        void onCallback(JSONObject jsonObject);
    }
}
