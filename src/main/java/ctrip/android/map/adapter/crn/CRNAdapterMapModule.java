/*
 * Bridges JavaScript map commands to a CRNAdapterMapView, exposed to React Native through one
 * method, mapCommandChannel. That method takes a view tag and a command map, pulls the command's
 * params out as a string, and queues a UI block. The block resolves the tag to a map view and
 * hands the name, params and promise to exeCommand, which dispatches on the command name. Each
 * handler parses the params string into a model through CRNAdapterMapUtil and calls the view. The
 * promise is resolved only inside view callbacks: for the location marker, the point and pixel
 * conversions, the three status queries and the two searches.
 */
package ctrip.android.map.adapter.crn;

import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.NativeViewHierarchyManager;
import com.facebook.react.uimanager.UIBlock;
import com.facebook.react.uimanager.UIManagerModule;

import ctrip.android.map.adapter.listener.OnAdapterMapStatusCallback;
import ctrip.android.map.adapter.listener.OnCoordinatesToPixelsCallback;
import ctrip.android.map.adapter.listener.OnPixelsToCoordinatesCallback;
import ctrip.android.map.adapter.location.CAdapterMapLocationCallback;
import ctrip.android.map.adapter.location.CAdapterMapLocationOptions;
import ctrip.android.map.adapter.location.CAdapterMapLocationResult;
import ctrip.android.map.adapter.model.CAdapterMapBoundsAndPaddingOptions;
import ctrip.android.map.adapter.model.CAdapterMapCenterZoomOptions;
import ctrip.android.map.adapter.model.CAdapterMapCoordinate;
import ctrip.android.map.adapter.model.CAdapterMapPointPixel;
import ctrip.android.map.adapter.model.CAdapterMapStatus;
import ctrip.android.map.adapter.model.CAdapterScaleControlOptions;
import ctrip.android.map.adapter.model.CCircleOptions;
import ctrip.android.map.adapter.model.CMapStyleOptions;
import ctrip.android.map.adapter.model.CMarkerOptions;
import ctrip.android.map.adapter.model.COverlayOptions;
import ctrip.android.map.adapter.model.CPolygonOptions;
import ctrip.android.map.adapter.model.CPolylineOptions;
import ctrip.android.map.adapter.overlay.CMarker;
import ctrip.android.map.adapter.overlay.COverlay;
import ctrip.android.map.adapter.service.district.CAdapterMapDistrictSearchCallbackInfo;
import ctrip.android.map.adapter.service.district.CAdapterSearchDistrictOptions;
import ctrip.android.map.adapter.service.district.OnAdapterMapDistrictSearchResultListener;
import ctrip.android.map.adapter.service.route.CAdapterRouteSearchCallbackInfo;
import ctrip.android.map.adapter.service.route.CAdapterRouteSearchOptions;
import ctrip.android.map.adapter.service.route.OnRouterSearchResultListener;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 封装了调用地图Adapter的方法
 */
public class CRNAdapterMapModule extends ReactContextBaseJavaModule {
    /**
     * Used as the log tag when exeCommand meets a command name it does not know.
     */
    private static final String TAG = "ctrip.android.map.adapter.crn.CRNAdapterMapModule";

    // 命令列表
    private static final String COMMAND_SETZOOM = "setZoom";
    /**
     * Each of these values is matched against commandName with an exact, case-sensitive equals in
     * exeCommand, so it must equal the string sent from JavaScript character for character.
     */
    private static final String COMMAND_SETCENTER = "setCenter";
    private static final String COMMAND_SETMINZOOM = "setMinZoom";
    private static final String COMMAND_SETMAXZOOM = "setMaxZoom";
    private static final String COMMAND_SETMAPSTYLE = "setMapStyle";
    private static final String COMMAND_ENABLEROTATE = "enableRotate";
    private static final String COMMAND_ENABLETILT = "enableTilt";
    private static final String COMMAND_ADDOVERLAYS = "addOverlays";
    private static final String COMMAND_REMOVEOVERLAYS = "removeOverlays";
    private static final String COMMAND_REMOVEMARKERS = "removeMarkers";
    private static final String COMMAND_SETCLICKABLEPOI = "setClickablePoi";
    private static final String COMMAND_SHOWLOCATIONMARKER = "showLocationMarker";
    private static final String COMMAND_FITBOUNDSWITHPADDING = "fitBoundsWithPadding";
    private static final String COMMAND_GETCENTER = "getCenter";
    private static final String COMMAND_GETZOOM = "getZoom";
    private static final String COMMAND_GETBOUNDS = "getBounds";
    private static final String COMMAND_POINTSTOPIXELS = "pointsToPixels";
    private static final String COMMAND_PIXELSTOPOINTS = "pixelsToPoints";
    private static final String COMMAND_ROUTE_SEARCH = "routeSearch";
    private static final String COMMAND_DISTRICTSEARCH = "districtSearch";
    private static final String COMMAND_SETSCALECONTROL = "setScaleControl";
    private static final String COMMAND_SETZOOMANDCENTER = "setZoomAndCenter";


    public CRNAdapterMapModule(@NonNull ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @NonNull
    @Override
    public String getName() {
        // React Native registers the module under this string, and JavaScript looks it up by the
        // same name.
        return "AdapterMapModule";
    }

    /**
     * Called from JavaScript with the React tag of a map view and a map holding commandName and
     * params. A null command returns at once and leaves the promise unsettled.
     */
    @ReactMethod
    public void mapCommandChannel(final int tag, final ReadableMap command, final Promise promise) {
        if (command == null) {
            return;
        }
        final String commandName = command.getString("commandName");
        String params;
        try {
            // For addOverlays, params is read as an array, and addOverlays later parses it as a
            // JSON array. Every other command reads params through a JSON object built from the
            // whole command map.
            if (COMMAND_ADDOVERLAYS.equals(commandName)) {
                params = command.getArray("params").toString();
            } else {
                params = CRNAdapterMapUtil.getJSONObjectFromMap(command).getString("params");
            }
        } catch (Exception e) {
            // Any failure here, including a missing params entry or a null result from
            // getJSONObjectFromMap, leaves params null. The handlers then treat it as input they
            // cannot parse.
            e.printStackTrace();
            params = null;
        }
        final String finalParams = params;
        // The view lookup and the command run inside a UIBlock, which the UIManager executes on
        // the UI thread in order with pending view operations. The tag should therefore resolve to
        // a view that is already created.
        getReactApplicationContext().getNativeModule(UIManagerModule.class).addUIBlock(new UIBlock() {
            @Override
            public void execute(NativeViewHierarchyManager nativeViewHierarchyManager) {
                View object = nativeViewHierarchyManager.resolveView(tag);
                // If the tag resolves to any other view type, or commandName is null, nothing runs
                // and the promise is never settled.
                if (object instanceof CRNAdapterMapView) {
                    if (commandName == null) {
                        return;
                    }
                    exeCommand(commandName, (CRNAdapterMapView) object, finalParams, promise);
                }
            }
        });
    }

    /**
     * A name outside the list is only logged, and its promise stays unsettled. Only some handlers
     * receive the promise, and not all of those resolve it.
     */
    private void exeCommand(String commandName,
                            final CRNAdapterMapView view,
                            String params,
                            Promise promise) {
        if (COMMAND_SETZOOM.equals(commandName)) {
            setZoom(view, params);
        } else if (COMMAND_SETCENTER.equals(commandName)) {
            setCenter(view, params);
        } else if (COMMAND_SETMINZOOM.equals(commandName)) {
            setMinZoom(view, params);
        } else if (COMMAND_SETMAXZOOM.equals(commandName)) {
            setMaxZoom(view, params);
        } else if (COMMAND_SETMAPSTYLE.equals(commandName)) {
            setMapStyle(view, params);
        } else if (COMMAND_ENABLEROTATE.equals(commandName)) {
            enableRotate(view, params);
        } else if (COMMAND_ENABLETILT.equals(commandName)) {
            enableTilt(view, params);
        } else if (COMMAND_SETCLICKABLEPOI.equals(commandName)) {
            setClickablePoi(view, params);
        } else if (COMMAND_ADDOVERLAYS.equals(commandName)) {
            addOverlays(view, params, promise);
        } else if (COMMAND_REMOVEOVERLAYS.equals(commandName)) {
            removeOverlays(view, params, promise);
        } else if (COMMAND_REMOVEMARKERS.equals(commandName)) {
            removeMarkers(view, params, promise);
        } else if (COMMAND_SHOWLOCATIONMARKER.equals(commandName)) {
            showLocationMarker(view, params, promise);
        } else if (COMMAND_FITBOUNDSWITHPADDING.equals(commandName)) {
            fitBoundsWithPadding(view, params, promise);
        } else if (COMMAND_GETCENTER.equals(commandName)) {
            getCenter(view, params, promise);
        } else if (COMMAND_GETZOOM.equals(commandName)) {
            getZoom(view, params, promise);
        } else if (COMMAND_GETBOUNDS.equals(commandName)) {
            getBounds(view, params, promise);
        } else if (COMMAND_POINTSTOPIXELS.equals(commandName)) {
            pointsToPixels(view, params, promise);
        } else if (COMMAND_PIXELSTOPOINTS.equals(commandName)) {
            pixelsToPoints(view, params, promise);
        } else if (COMMAND_ROUTE_SEARCH.equals(commandName)) {
            routeSearch(view, params, promise);
        } else if (COMMAND_DISTRICTSEARCH.equals(commandName)) {
            districtSearch(view, params, promise);
        } else if (COMMAND_SETSCALECONTROL.equals(commandName)) {
            setScaleControl(view, params);
        } else if (COMMAND_SETZOOMANDCENTER.equals(commandName)) {
            setZoomAndCenter(view, params);
        } else {
            Log.e(TAG, "Unsupported method " + commandName);
        }
    }


    /**
     * The Float stays null when parsing fails, so the view is left unchanged. A null params string
     * makes parseFloat throw, and so does text like "abc". For example, "14" becomes 14.0f and is
     * applied.
     */
    private void setZoom(final CRNAdapterMapView view, String params) {
        Float zoom = null;
        try {
            zoom = Float.parseFloat(params);
        } catch (Exception ignore) {
        }
        if (zoom != null) {
            view.setZoom(zoom);
        }
    }

    /**
     * Only the center is set, with animation turned on. The zoom in the options stays unset. A
     * "{}" or unparseable params string yields null and does nothing.
     */
    private void setCenter(final CRNAdapterMapView view, String params) {
        CAdapterMapCoordinate center = CRNAdapterMapUtil.parseObjectFromJsonString(params, CAdapterMapCoordinate.class);
        if (center != null) {
            CAdapterMapCenterZoomOptions options = new CAdapterMapCenterZoomOptions();
            options.setCenter(center);
            options.setAnimate(true);
            view.setCenterAndZoom(options);
        }
    }

    /**
     * Unlike setCenter, every field, animate included, comes from the JSON as sent.
     */
    private void setZoomAndCenter(final CRNAdapterMapView view, String params) {
        CAdapterMapCenterZoomOptions options = CRNAdapterMapUtil.parseObjectFromJsonString(params, CAdapterMapCenterZoomOptions.class);
        if (options != null) {
            view.setCenterAndZoom(options);
        }
    }

    /**
     * A parse failure is swallowed before the view is called, so bad input leaves the minimum zoom
     * unchanged.
     */
    private void setMinZoom(final CRNAdapterMapView view, String params) {
        try {
            float minZoom = Float.parseFloat(params);
            view.setMinZoom(minZoom);
        } catch (Exception ignore) {
        }
    }

    private void setMaxZoom(final CRNAdapterMapView view, String params) {
        try {
            float maxZoom = Float.parseFloat(params);
            view.setMaxZoom(maxZoom);
        } catch (Exception ignore) {
        }
    }

    private void setMapStyle(final CRNAdapterMapView view, String params) {
        CMapStyleOptions mapStyleOptions = CRNAdapterMapUtil.parseObjectFromJsonString(params, CMapStyleOptions.class);
        if (mapStyleOptions != null) {
            view.setMapStyle(mapStyleOptions);
        }
    }

    /**
     * Boolean.parseBoolean never throws. It returns true only for "true" in any letter case, so
     * null, "1" or "yes" disable rotation. The catch can only trap an exception from the view
     * call.
     */
    private void enableRotate(final CRNAdapterMapView view, String params) {
        try {
            boolean enable = Boolean.parseBoolean(params);
            view.enableRotate(enable);
        } catch (Exception ignore) {
        }
    }

    /**
     * Same parsing as enableRotate: any text other than "true", ignoring case, disables tilt.
     */
    private void enableTilt(final CRNAdapterMapView view, String params) {
        try {
            boolean enable = Boolean.parseBoolean(params);
            view.enableTilt(enable);
        } catch (Exception ignore) {
        }
    }

    /**
     * Same parsing as enableRotate: any text other than "true", ignoring case, makes POIs
     * unclickable.
     */
    private void setClickablePoi(final CRNAdapterMapView view, String params) {
        try {
            boolean clickable = Boolean.parseBoolean(params);
            view.clickablePoi(clickable);
        } catch (Exception ignore) {
        }
    }

    /**
     * Unlike the other setters, the parse result goes to the view even when it is null, which
     * happens for "{}" or unparseable params.
     */
    private void setScaleControl(final CRNAdapterMapView view, String params) {
        CAdapterScaleControlOptions adapterScaleControlOptions = CRNAdapterMapUtil.parseObjectFromJsonString(params, CAdapterScaleControlOptions.class);
        view.setScaleControl(adapterScaleControlOptions);
    }

    /**
     * JSON parsing and model building run on a background thread. The finished list is then posted
     * back to the UI thread, where the view is changed.
     */
    private void addOverlays(final CRNAdapterMapView mapView, final String paramsJson, final Promise promise) {
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                JSONArray jsonArray = null;
                try {
                    jsonArray = JSONArray.parseArray(paramsJson);
                } catch (Exception ignore) {
                }
                if (jsonArray == null) {
                    return;
                }

                // Each element is parsed into the options class chosen by its "type" field.
                // Elements whose type is not polyline, polygon or circle, or that fail to parse,
                // are dropped. The input order of the rest is kept.
                final List<COverlayOptions> cOverlayOptionsList = new ArrayList<>();
                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String type = jsonObject.getString("type");
                    String objStr = jsonObject.toJSONString();
                    COverlayOptions obj = null;
                    if ("polyline".equals(type)) {
                        obj = CRNAdapterMapUtil.parseObjectFromJsonString(objStr, CPolylineOptions.class);
                    } else if ("polygon".equals(type)) {
                        obj = CRNAdapterMapUtil.parseObjectFromJsonString(objStr, CPolygonOptions.class);
                    } else if ("circle".equals(type)) {
                        obj = CRNAdapterMapUtil.parseObjectFromJsonString(objStr, CCircleOptions.class);
                    }
                    if (obj != null) {
                        cOverlayOptionsList.add(obj);
                    }
                }

                // The list is complete before this runnable is posted and is not touched again on
                // the background thread. The UI thread reads it alone.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mapView.addOverlays(cOverlayOptionsList);
                    }
                });
            }
        });
    }

    /**
     * Each element must have the shape {"overlay":{"identify":...}}. A COverlay is built for it
     * that carries only that identify and no other option. Unparseable params return before the
     * view is called.
     */
    private void removeOverlays(final CRNAdapterMapView view, String params, final Promise promise) {
        JSONArray jsonArray = null;
        try {
            jsonArray = JSONArray.parseArray(params);
        } catch (Exception ignore) {
        }
        if (jsonArray == null) {
            return;
        }

        List<COverlay> cOverlayList = new ArrayList<>();
        for (int i = 0; i < jsonArray.size(); i++) {
            String identify = jsonArray.getJSONObject(i).getJSONObject("overlay").getString("identify");
            COverlayOptions coverlayOptions = new COverlayOptions();
            coverlayOptions.setIdentify(identify);
            COverlay cOverlay = new COverlay.Builder()
                    .setCOverlayOptions(coverlayOptions)
                    .build();
            cOverlayList.add(cOverlay);
        }
        view.removeOverlays(cOverlayList);
    }

    /**
     * Works like removeOverlays, but builds CMarker objects from the identify under "overlay" and
     * passes them to removeMarkers.
     */
    private void removeMarkers(final CRNAdapterMapView view, String params, final Promise promise) {
        JSONArray jsonArray = null;
        try {
            jsonArray = JSONArray.parseArray(params);
        } catch (Exception ignore) {
        }
        if (jsonArray == null) {
            return;
        }
        List<CMarker> markerList = new ArrayList<>();
        for (int i = 0; i < jsonArray.size(); i++) {
            String targetMarkerIdentify = jsonArray.getJSONObject(i).getJSONObject("overlay").getString("identify");
            CMarkerOptions markerOptions = new CMarkerOptions();
            markerOptions.setIdentify(targetMarkerIdentify);
            CMarker marker = new CMarker.Builder().setCMarkerOptions(markerOptions).build();
            markerList.add(marker);
        }
        view.removeMarkers(markerList);
    }

    /**
     * The options are null when params is "{}" or cannot be parsed, and the view gets them as they
     * are. The promise resolves with the location result converted to a map, or with null if the
     * result or its conversion is null.
     */
    private void showLocationMarker(final CRNAdapterMapView view, String params, final Promise promise) {
        CAdapterMapLocationOptions options = CRNAdapterMapUtil.parseObjectFromJsonString(params, CAdapterMapLocationOptions.class);
        view.showLocationMarker(options, new CAdapterMapLocationCallback() {
            @Override
            public void onLocationResult(CAdapterMapLocationResult result) {
                promise.resolve(CRNAdapterMapUtil.convertObjectToWritableMap(result));
            }
        });
    }

    /**
     * parseArrayFromJsonString returns null on bad input, and the view receives that null. The
     * promise resolves with the pixel list converted to a JavaScript array.
     */
    private void pointsToPixels(final CRNAdapterMapView view, String params, final Promise promise) {
        List<CAdapterMapCoordinate> coordinates = CRNAdapterMapUtil.parseArrayFromJsonString(params, CAdapterMapCoordinate.class);
        view.coordinatesToPixels(coordinates, new OnCoordinatesToPixelsCallback() {
            @Override
            public void onResult(List<CAdapterMapPointPixel> cAdapterMapPointPixels) {
                promise.resolve(CRNAdapterMapUtil.convertArrayToWritableArray(cAdapterMapPointPixels));
            }
        });
    }

    /**
     * The reverse of pointsToPixels: pixel JSON is parsed into CAdapterMapPointPixel objects, and
     * the coordinates from the view come back as a JavaScript array.
     */
    private void pixelsToPoints(final CRNAdapterMapView view, String params, final Promise promise) {
        List<CAdapterMapPointPixel> pixels = CRNAdapterMapUtil.parseArrayFromJsonString(params, CAdapterMapPointPixel.class);
        view.pixelsToCoordinates(pixels, new OnPixelsToCoordinatesCallback() {
            @Override
            public void onResult(List<CAdapterMapCoordinate> cAdapterMapCoordinates) {
                promise.resolve(CRNAdapterMapUtil.convertArrayToWritableArray(cAdapterMapCoordinates));
            }
        });
    }

    /**
     * The parsed options, null for "{}" or bad input, go to the view as they are.
     */
    private void fitBoundsWithPadding(final CRNAdapterMapView view, String params, final Promise promise) {
        CAdapterMapBoundsAndPaddingOptions boundsAndPaddingOptions = CRNAdapterMapUtil.parseObjectFromJsonString(params, CAdapterMapBoundsAndPaddingOptions.class);
        view.fitBoundsWithPadding(boundsAndPaddingOptions);
    }

    /**
     * getCenter, getZoom and getBounds each ask the view for its status and pick one field from
     * it. When the status is null, each resolves with an empty map rather than rejecting.
     */
    private void getCenter(final CRNAdapterMapView view, String params, final Promise promise) {
        view.getAdapterMapStatus(new OnAdapterMapStatusCallback() {
            @Override
            public void onResult(CAdapterMapStatus status) {
                WritableMap ret = Arguments.createMap();
                if (status != null) {
                    ret.putMap("center", CRNAdapterMapUtil.convertObjectToWritableMap(status.getCenter()));
                }
                promise.resolve(ret);
            }
        });
    }

    private void getZoom(final CRNAdapterMapView view, String params, final Promise promise) {
        view.getAdapterMapStatus(new OnAdapterMapStatusCallback() {
            @Override
            public void onResult(CAdapterMapStatus status) {
                WritableMap ret = Arguments.createMap();
                if (status != null) {
                    // The zoom is written as a double under "zoom", so JavaScript receives a
                    // number such as 14.0.
                    ret.putDouble("zoom", status.getZoom());
                }
                promise.resolve(ret);
            }
        });
    }

    /**
     * The bounds object goes out under "bounds" in whatever field shape JSON serialization gives
     * it.
     */
    private void getBounds(final CRNAdapterMapView view, String params, final Promise promise) {
        view.getAdapterMapStatus(new OnAdapterMapStatusCallback() {
            @Override
            public void onResult(CAdapterMapStatus status) {
                WritableMap ret = Arguments.createMap();
                if (status != null) {
                    ret.putMap("bounds", CRNAdapterMapUtil.convertObjectToWritableMap(status.getBounds()));
                }
                promise.resolve(ret);
            }
        });
    }

    /**
     * The route options come from params, and the search result is serialized to a map when the
     * promise resolves.
     */
    private void routeSearch(final CRNAdapterMapView view, String params, final Promise promise) {
        CAdapterRouteSearchOptions routeOptions = CRNAdapterMapUtil.parseObjectFromJsonString(params, CAdapterRouteSearchOptions.class);
        view.routeSearch(routeOptions, new OnRouterSearchResultListener() {
            @Override
            public void callback(CAdapterRouteSearchCallbackInfo callbackInfo) {
                promise.resolve(CRNAdapterMapUtil.convertObjectToWritableMap(callbackInfo));
            }
        });
    }

    /**
     * Unlike routeSearch, the view's result is converted and the promise resolved on a background
     * thread, not on the thread that delivered the callback.
     */
    private void districtSearch(final CRNAdapterMapView view, String params, final Promise promise) {
        CAdapterSearchDistrictOptions districtBaseOptions = CRNAdapterMapUtil.parseObjectFromJsonString(params, CAdapterSearchDistrictOptions.class);
        view.districtSearch(districtBaseOptions, new OnAdapterMapDistrictSearchResultListener() {
            @Override
            public void callback(final CAdapterMapDistrictSearchCallbackInfo callbackInfo) {
                ThreadUtils.runOnBackgroundThread(new Runnable() {
                    @Override
                    public void run() {
                        promise.resolve(CRNAdapterMapUtil.convertObjectToWritableMap(callbackInfo));
                    }
                });
            }
        });
    }
}
