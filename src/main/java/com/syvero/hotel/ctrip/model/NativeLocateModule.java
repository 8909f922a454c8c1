/*
 * Serves the React Native "Location" module: locate turns the JS parameter map into LocateParams,
 * normalizes the timeout and starts one locating run whose listener replies to the JS callback.
 * The listener's methods fill one shared JSON object with coordinate, geo, address and city data
 * as each stage arrives, and locateLevel picks which stage sends the success reply: 2 after
 * coordinates, 1 after the address, 0 after the city. Failure replies go out only if no success
 * reply has been sent. invokeCallback turns the gathered JSON into a React map for every reply.
 * Each method first hands its call to $flashChange when that field is set.
 */
package com.syvero.hotel.ctrip.model;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.content.PermissionChecker;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.module.annotations.ReactModule;
import com.syvero.flash.core.runtime.FlashChange;

import ctrip.android.basebusiness.permission.PermissionUtils;
import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTCoordinateType;
import ctrip.android.location.CTCtripCity;
import ctrip.android.location.CTGeoAddress;
import ctrip.android.location.CTLocation;
import ctrip.android.location.CTLocationListener;
import ctrip.android.location.CTLocationManager;
import ctrip.android.location.CTLocationType;
import ctrip.android.location.CTLocationUtil;
import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.android.reactnative.modules.NativeBaseLocateModule;
import ctrip.crn.utils.ReactNativeJson;
import ctrip.foundation.ProguardKeep;
import ctrip.foundation.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

@ReactModule(name = "Location")
public class NativeLocateModule extends NativeBaseLocateModule {
    /**
     * Read once at the top of each method; when non-null, the method passes its signature string,
     * this and its arguments to _access$dispatch and returns without running its own body, so only
     * a null value lets the code below run.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 106146616992330158L;

    public NativeLocateModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public void locate(ReadableMap paramsMap, Callback callback) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("locate.(Lcom/facebook/react/bridge/ReadableMap;Lcom/facebook/react/bridge/Callback;)V", this, paramsMap, callback);
            return;
        }
        // When convertToPOJO gives null, locate returns here and the callback is never invoked.
        LocateParams params = ReactNativeJson.convertToPOJO(paramsMap, LocateParams.class);
        if (params == null) {
            return;
        }
        // Copied into a final local so the anonymous listener can read it. Any value other than 0,
        // 1 or 2 means no listener method ever sends a success reply.
        final int locateLevel = params.locateLevel;
        int timeout = params.timeout;
        // Seconds outside 2..59 fall back to 15, and the next step turns the value into
        // milliseconds: 0 becomes 15000, 30 becomes 30000, 60 becomes 15000.
        if (timeout <= 1 || timeout >= 60) {
            params.timeout = 15;
        }
        params.timeout *= 1000;
        String locationType = params.locationType;
        // Resolved before locating starts, from the string locationType (default "0") and the
        // force flag; it is passed as the last argument of startLocating.
        final CTLocationType defaultLocationType = CTLocationManager.getInstance().parseLocationType(locationType, params.isForceLocate);
        // Shared by all listener methods and never cleared, so each reply carries every section
        // gathered up to that point.
        final JSONObject dataJson = new JSONObject();

        // bizType, the millisecond timeout and the inverse of isForceLocate go first; results come
        // back only through the listener below.
        CTLocationManager.getInstance().startLocating(params.bizType,
                params.timeout,
                !params.isForceLocate,
                new CTLocationListener() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = 7934670956929029375L;
                    // Set when a level 2 or level 1 success reply has gone out, so a later
                    // onLocationFail does not answer the same callback again.
                    private boolean answered;

                    @Override
                    public void onCoordinateSuccess(CTCoordinate2D coordinate) {
                        FlashChange change1 = $flashChange;
                        if (change1 != null) {
                            change1._access$dispatch("onCoordinateSuccess.(Lctrip/android/location/CTCoordinate2D;)V", this, coordinate);
                            return;
                        }
                        // A null coordinate adds nothing and sends no reply, even at level 2.
                        if (coordinate == null) {
                            return;
                        }
                        JSONObject coordinateJson = new JSONObject();
                        try {
                            coordinateJson.put("longitude", coordinate.longitude);
                            coordinateJson.put("latitude", coordinate.latitude);
                            if (coordinate.coordinateType != null) {
                                // An UNKNOWN type is rewritten to GCJ02 on the coordinate object
                                // itself before its lower-cased name is written; a null type
                                // leaves the key out.
                                if (coordinate.coordinateType == CTCoordinateType.UNKNOWN) {
                                    coordinate.coordinateType = CTCoordinateType.GCJ02;
                                }
                                coordinateJson.put("coordinateType", coordinate.coordinateType.getName().toLowerCase());
                            }
                            // The countryType value is shifted down by one and sent as text, so a
                            // value of 1 is sent as "0"; HMTType is sent as its value unchanged.
                            coordinateJson.put("countryType", String.valueOf(coordinate.countryType.getValue() - 1));

                            coordinateJson.put("HMTType", String.valueOf(coordinate.HMTType.getValue()));

                            // The coordinate JSON goes in under "coordinate" and the whole
                            // coordinate object under "geo". On a JSONException the error is
                            // logged and the keys already put stay in place.
                            dataJson.put(COORDINATE, coordinateJson);
                            // 直接将 CTCoordinate2D 转换
                            dataJson.put("geo", coordinate.toJSONObjectForHybrid());
                        } catch (JSONException e) {
                            LogUtil.e("error when generate json", e);
                        }
                        // Level 2 replies as soon as coordinates are in, so address and city
                        // sections are not part of that reply.
                        if (locateLevel == 2) {
                            answered = true;
                            invokeCallback(true, callback, "", dataJson);
                        }
                    }

                    /**
                     * 地址解析成功
                     */
                    @Override
                    public void onGeoAddressSuccess(CTGeoAddress address) {
                        FlashChange change1 = $flashChange;
                        if (change1 != null) {
                            change1._access$dispatch("onGeoAddressSuccess.(Lctrip/android/location/CTGeoAddress;)V", this, address);
                            return;
                        }
                        try {
                            // 直接将 CTGeoAddress 转换
                            dataJson.put(ADDRESS, address.toJSONObjectForHybrid());
                        } catch (JSONException e) {
                            LogUtil.e("error when generate json", e);
                        }
                        // Level 1 replies after the address, carrying the coordinate and geo
                        // sections too if they arrived before it.
                        if (locateLevel == 1) {
                            answered = true;
                            invokeCallback(true, callback, "", dataJson);
                        }
                    }

                    @Override
                    public void onLocationCtripCity(CTCtripCity ctripCity) {
                        FlashChange change1 = $flashChange;
                        if (change1 != null) {
                            change1._access$dispatch("onLocationCtripCity.(Lctrip/android/location/CTCtripCity;)V", this, ctripCity);
                            return;
                        }
                        try {
                            dataJson.put(CTRIP_CITY, ctripCity.toJSONObject());
                        } catch (JSONException e) {
                            LogUtil.e("error when generate json", e);
                        }
                        // Level 0 waits for the city and replies with all sections gathered so
                        // far.
                        if (locateLevel == 0) {
                            invokeCallback(true, callback, "", dataJson);
                        }
                    }

                    @Override
                    public void onLocationFail(CTLocation.CTLocationFailType failType) {
                        FlashChange change1 = $flashChange;
                        if (change1 != null) {
                            change1._access$dispatch("onLocationFail.(Lctrip/android/location/CTLocation$CTLocationFailType;)V", this, failType);
                            return;
                        }
                        // Starts as the generic message and is replaced for each listed fail type
                        // by a text that begins with its numeric code, e.g.
                        // CTLocationFailTypeTimeout gives the (-203) text; a type not listed keeps
                        // the generic message.
                        String failMsg = "定位失败";
                        switch (failType) {
                            case CTLocationFailTypeNotEnabled:
                                failMsg = "(-201)定位未开启";
                                break;
                            case CTLocationFailTypeCoordinate:
                                failMsg = "(-202)获取经纬度失败";
                                break;
                            case CTLocationFailTypeTimeout:
                                failMsg = "(-203)定位超时";
                                break;
                            case CTLocationFailTypeGeoAddress:
                                failMsg = "(-204)逆地址解析失败";
                                break;
                            case CTLocationFailTypeCtripCity:
                                failMsg = "(-205)获取Ctrip城市信息失败";
                                break;
                            case CTLocationFailTypeManualTypeNotAllow:
                                failMsg = "(-207)Manual类型biztype不对";
                                break;
                            case CTLocationFailTypePrivacyRestrictedMode:
                                failMsg = "(-208)隐私限制模式";
                                break;
                            case CTLocationFailTypeAuthorizationNotStart:
                                failMsg = "(-209)无权限";
                                break;
                        }

                        // Failure invokes the callback unless a success has already answered, and
                        // passes along any data gathered so far.
                        if (!answered) {
                            invokeCallback(false, callback, failMsg, dataJson);
                        }
                    }
                },
                true,
                true,
                (context, listener) -> {
                    FlashChange change1 = $flashChange;
                    if (change1 != null) {
                        change1._access$dispatch("lambda$locate$0.(Landroid/content/Context;Lctrip/android/location/ILocationPermissionHandler$OnLocationPermissionHandleResultListener;)V", context, listener);
                        return;
                    }
                    // Without a context or a listener the handler returns without calling either
                    // result method.
                    if (context == null || listener == null) {
                        return;
                    }

                    // Granted only when coarse location is already allowed and the location
                    // service is available; if either is missing, denied is reported.
                    if (PermissionChecker.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                            && CTLocationUtil.isLocationServiceAvailable()) {
                        listener.onPermissionGranted();
                    } else {
                        listener.onPermissionDenied();//没有权限 不弹窗申请
                    }
                },
                params.customerAlertMessage,
                defaultLocationType);
    }

    @Override
    public void showMapNavigation(ReadableMap paramsMap, Callback callback) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("showMapNavigation.(Lcom/facebook/react/bridge/ReadableMap;Lcom/facebook/react/bridge/Callback;)V", this, paramsMap, callback);
            return;
        }
    }

    /**
     * Every reply passes through here. The JSON becomes a WritableNativeMap and is sent after a
     * success map, or after a failed map with code -1 and errorMsg. If conversion yields null,
     * only a failed map with code -1 and a fixed message is sent, and errorMsg and the data are
     * dropped.
     */
    private void invokeCallback(final boolean isSuccess, final Callback callback, final String errorMsg, final JSONObject jsonObject) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("invokeCallback.(ZLcom/facebook/react/bridge/Callback;Ljava/lang/String;Lorg/json/JSONObject;)V", this, isSuccess, callback, errorMsg, jsonObject);
            return;
        }
        WritableNativeMap nativeMap = ReactNativeJson.convertJsonToMap(jsonObject);
        if (nativeMap != null) {
            CRNPluginManager.gotoCallback(callback, isSuccess ? CRNPluginManager.buildSuccessMap()
                    : CRNPluginManager.buildFailedMap(-1, errorMsg), nativeMap);
        } else {
            callback.invoke(CRNPluginManager.buildFailedMap(-1, "Error when generate json"));
        }
    }

    @Override
    public WritableMap getCachedLocationDataSync() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (WritableMap) change._access$dispatch("getCachedLocationDataSync.()Lcom/facebook/react/bridge/WritableMap;", this);
        }
        // Returns a new empty map rather than any cached location data.
        return Arguments.createMap();
    }

    @Override
    public void getCachedLocationData(Callback callback) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("getCachedLocationData.(Lcom/facebook/react/bridge/Callback;)V", this, callback);
            return;
        }
    }

    @Override
    public void bdlocate(Callback callback) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("bdlocate.(Lcom/facebook/react/bridge/Callback;)V", this, callback);
            return;
        }
    }

    @Override
    public void hasLocationPermission(Callback callback) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("hasLocationPermission.(Lcom/facebook/react/bridge/Callback;)V", this, callback);
            return;
        }
        // Checks fine location against the current activity and passes the boolean as the only
        // callback argument; the permission handler in locate checks coarse location instead.
        callback.invoke(PermissionUtils.hasSelfPermissions(getCurrentActivity(), Manifest.permission.ACCESS_FINE_LOCATION));
    }

    /**
     * Keys under which the listener stores each stage's JSON in the reply data.
     */
    private static final String COORDINATE = "coordinate";
    private static final String ADDRESS = "address";
    private static final String CTRIP_CITY = "ctripCity";

    /**
     * Filled from the JS map by ReactNativeJson.convertToPOJO. The default timeout of 0 is out of
     * range, so locate turns it into 15000 ms.
     */
    @ProguardKeep
    public static class LocateParams {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -1345533482895793949L;
        public int locateLevel = 0;
        public int timeout = 0;
        public boolean isForceLocate = false;
        public String customerAlertMessage = "";
        public String bizType = "";
        // 根据locationType 设置defaultLocationType
        public String locationType = "0";
    }
}
