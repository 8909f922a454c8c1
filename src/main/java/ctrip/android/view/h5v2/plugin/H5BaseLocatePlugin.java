/*
 * Bridges location requests from H5 pages to CTLocationManager. locate starts a request on the
 * plugin handler. The request's listener turns each stage (coordinate, reverse-geocoded address,
 * city, combined address and city, failure) into a callback filtered by locateCallBackV2. Each
 * started client is kept in locationHistoryMap under the page's sequenceId, so stopLocate can
 * cancel one request and clear can cancel all of them. The other bridge methods read or set cached
 * and mock location data through CTLocationUtil and answer right away.
 */
package ctrip.android.view.h5v2.plugin;

import android.Manifest;
import android.webkit.JavascriptInterface;

import androidx.core.content.PermissionChecker;

import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTCtripCity;
import ctrip.android.location.CTGeoAddress;
import ctrip.android.location.CTLocation;
import ctrip.android.location.CTLocationListener;
import ctrip.android.location.CTLocationManager;
import ctrip.android.location.CTLocationType;
import ctrip.android.location.CTLocationUtil;
import ctrip.android.view.h5v2.plugin.interfaces.event.H5LocateEventListener;
import ctrip.android.view.h5v2.view.H5WebView;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.util.Collection;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class H5BaseLocatePlugin extends H5Plugin implements H5LocateEventListener {

    public String TAG = "Locate_a";
    /**
     * Maps a sequenceId to the client object returned by startLocating. add and remove lock on the
     * plugin instance, while stopLocate and clear read the map without that lock.
     */
    public HashMap<String, Object> locationHistoryMap = new HashMap<>();

    //注册定位事件监听
    @Override
    public void init(H5WebView webView) {
        webView.setLocateEventListener(this);
    }

    private void addNewLocationClient(String sequenceId, Object client) {
        synchronized (this) {
            // A request without a sequenceId, or one that returns no client, is not tracked and
            // cannot be stopped by id.
            if (!StringUtil.emptyOrNull(sequenceId) && null != client) {
                locationHistoryMap.put(sequenceId, client);
            }
        }
    }

    private void removeLocationClientBySequenceId(String sequenceId) {
        synchronized (this) {
            locationHistoryMap.remove(sequenceId);
        }
    }

    @JavascriptInterface
    public void locate(String commandString) {
        writeLog(commandString);
        H5URLCommand urlCommand = new H5URLCommand(commandString);
        this.urlCommand = urlCommand;
        JSONObject dict = urlCommand.getArgumentsDict();

        // Both branches start locating, so the checkPermission flag and the permission state do
        // not change what happens; nothing starts at all when h5Activity is null.
        boolean checkPermission = dict.optBoolean("checkPermission", false);
        if (null != h5Activity) {
            if (checkPermission && PermissionChecker.checkSelfPermission(h5Activity, Manifest.permission.ACCESS_FINE_LOCATION) == PermissionChecker.PERMISSION_GRANTED) {
                startLocate(urlCommand);
            } else {
                startLocate(urlCommand);
            }
        }
    }

    @Override
    public void startLocate(final H5URLCommand urlCommand) {
        // The work runs on mHandler; any exception while reading arguments or starting the request
        // is only printed, and the page gets no callback.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject dict = urlCommand.getArgumentsDict();
                    int timeout = dict.optInt("timeout", 0);
                    boolean isForeResh = dict.optBoolean("isForceLocate");
                    // Defaults to null, so a request without an id is never stored and its
                    // callbacks carry no sequenceId.
                    final String sequenceId = dict.optString("sequenceId", null);
                    String customerAlertMessage = dict.optString("customerAlertMessage", "");
                    String bizType = dict.optString("bizType", "");
                    String locationType = dict.optString("locationType", "0");

                    // The timeout is given in seconds and is used only when it lies strictly
                    // between 1 and 60; 10 becomes 10000 ms, while 0, 1 or 60 fall back to the
                    // 15000 ms default.
                    int timeOld = 1000 * 15;
                    if (timeout > 1 && timeout < 60) {
                        timeOld = 1000 * timeout;
                    }

                    final boolean isNeedCtripCity = dict.optBoolean("isNeedCtripCity", false);
                    final String callTagName = urlCommand.getCallbackTagName();
                    // Maps the string location type, "0" by default, together with the force flag
                    // onto the manager's enum, which is passed as the last argument of
                    // startLocating.
                    CTLocationType mLocationType = CTLocationManager.getInstance().parseLocationType(locationType, isForeResh);

                    Object client = CTLocationManager.getInstance(h5Activity).startLocating(bizType, timeOld, isForeResh,
                            new CTLocationListener() {
                                @Override
                                public void onCoordinateSuccess(CTCoordinate2D coordinate2D) {
                                    //返回经纬度 GPS value
                                    locateCallBackV2(callTagName, sequenceId, coordinate2D, null, null, CTLocateCallbackType.LocateCallbackType_Geo);

                                }

                                @Override
                                public void onGeoAddressSuccess(CTGeoAddress geoAddress) {
                                    // 返回逆地址 回GPS，地址信息
                                    locateCallBackV2(callTagName, sequenceId, geoAddress.coordinate, geoAddress, null, CTLocateCallbackType.LocateCallbackType_Address);
                                }

                                @Override
                                public void onLocationCtripCity(CTCtripCity ctripCity) {
                                    // 返回城市信息，回GPS，地址信息，ctprip城市
                                    LogUtil.d("Location", ctripCity.toJSONObject().toString());
                                    // The city callback has no coordinate or address of its own,
                                    // so the cached ones are used; the city stage ends the
                                    // request, so its client is then removed from the map.
                                    locateCallBackV2(callTagName, sequenceId, CTLocationUtil.getCachedCoordinate(), CTLocationUtil.getCachedGeoAddress(),
                                            ctripCity, CTLocateCallbackType.LocateCallbackType_CtripCity);
                                    removeLocationClientBySequenceId(sequenceId);
                                }

                                @Override
                                public void onLocationGeoAddressAndCtripCity(CTGeoAddress geoAddress, CTCtripCity ctripCity) {
                                    locateCallBackV2(callTagName, sequenceId, geoAddress.coordinate, geoAddress, ctripCity, CTLocateCallbackType.LocateCallbackType_Address_CtripCity);
                                }

                                @Override
                                public void onLocationFail(CTLocation.CTLocationFailType ctLocationFailType) {
                                    // The generic message covers any failure type not listed
                                    // below; each known type gets its own numbered message, which
                                    // is sent as the error_code.
                                    String errorCode = "定位失败";
                                    switch (ctLocationFailType) {
                                        case CTLocationFailTypeTimeout://定位超时
                                            errorCode = "(-203)定位超时";
                                            break;
                                        case CTLocationFailTypeCoordinate://获取经纬度失败
                                            errorCode = "(-202)获取经纬度失败";
                                            break;
                                        case CTLocationFailTypeNotEnabled://定位未开启
                                            errorCode = "(-201)定位未开启";
                                            break;
                                        case CTLocationFailTypeGeoAddress://逆地址解析失败
                                            errorCode = "(-204)逆地址解析失败";
                                            break;
                                        case CTLocationFailTypeCtripCity://获取Ctrip城市失败
                                            errorCode = "(-205)获取Ctrip城市信息失败";
                                            break;
                                        case CTLocationFailTypeManualTypeNotAllow://Manual类型bizType不对
                                            errorCode = "(-207)Manual类型biztype不对";
                                            break;
                                        case CTLocationFailTypePrivacyRestrictedMode://隐私限制模式
                                            errorCode = "(-208)隐私限制模式";
                                            break;
                                        case CTLocationFailTypeAuthorizationNotStart://无权限
                                            errorCode = "(-209)无权限";
                                            break;
                                        default:
                                            break;
                                    }

                                    // The failure payload holds only the sequenceId, so the page
                                    // can tell which request failed.
                                    JSONObject resResp = new JSONObject();
                                    try {
                                        resResp.put("sequenceId", sequenceId);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    callBackToH5(callTagName, errorCode, resResp);
                                    // A failure ends the request, so its client is no longer
                                    // tracked.
                                    removeLocationClientBySequenceId(sequenceId);
                                }
                            }, isNeedCtripCity,
                            false, null, customerAlertMessage, mLocationType
                    );

                    // Registered only after startLocating returns, so a callback that arrives
                    // before this line has nothing to remove yet.
                    addNewLocationClient(sequenceId, client);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void clear() {
        super.clear();
        // Each pending request is cancelled before the map is emptied, so no listener can call
        // back into a page that is being torn down.
        Collection<Object> clients = locationHistoryMap.values();
        for (Object object : clients) {
            CTLocationManager.getInstance(mContext).cancelLocating(object);
        }
        locationHistoryMap.clear();
    }


    private void locateCallBackV2(String callTagName, String sequenceId, CTCoordinate2D coordinate2D, CTGeoAddress retcoor1, CTCtripCity ctripCity, CTLocateCallbackType locateCallbackType) {
        // Tags containing "locate_v72" receive only the coordinate and the combined
        // address-and-city results; all other tags receive the coordinate, address and city
        // results separately, and never the combined one.
        if (callTagName != null && callTagName.contains("locate_v72")) {
            if (locateCallbackType == CTLocateCallbackType.LocateCallbackType_Address
                    || locateCallbackType == CTLocateCallbackType.LocateCallbackType_CtripCity) {
                return;
            }
        } else if (locateCallbackType == CTLocateCallbackType.LocateCallbackType_Address_CtripCity) {
            return;
        }

        JSONObject value = null;
        String errorCode = null;
        // value stays null when the matching source object is missing; org.json drops a key whose
        // value is null, so the reply then has no "value" field.
        switch (locateCallbackType) {
            case LocateCallbackType_Geo:
                if (coordinate2D != null) {
                    value = coordinate2D.toJSONObjectForHybrid();
                }
                break;
            case LocateCallbackType_Address:
                if (retcoor1 != null) {
                    value = retcoor1.toJSONObjectForHybrid();
                }
                break;
            case LocateCallbackType_CtripCity:
                if (ctripCity != null) {
                    value = ctripCity.toJSONObjectForHybrid();
                }
                break;
            // The combined result nests whichever of address and city are present under "address"
            // and "ctripCity".
            case LocateCallbackType_Address_CtripCity:
                try {
                    value = new JSONObject();
                    if (retcoor1 != null) {
                        value.put("address", retcoor1.toJSONObjectForHybrid());
                    }
                    if (ctripCity != null) {
                        value.put("ctripCity", ctripCity.toJSONObjectForHybrid());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            default:
                break;
        }

        // A JSON error while building the reply is passed on as the error_code, so the page still
        // gets a callback.
        JSONObject resp = new JSONObject();
        try {
            resp.put("type", locateCallbackType.name);
            resp.put("value", value);
            resp.put("sequenceId", sequenceId);
        } catch (JSONException e) {
            errorCode = e.getLocalizedMessage();
            e.printStackTrace();
        }
        callBackToH5(callTagName, errorCode, resp);
    }


    /**
     * Stages of a location request; name is the string sent to the page as "type".
     */
    public enum CTLocateCallbackType {

        //定位成功[GPS]
        LocateCallbackType_Geo("geo"),
        //获取逆地址成功[GPS 地址]
        LocateCallbackType_Address("address"),
        //获取城市信息成功 [Ctrip 城市信息]
        LocateCallbackType_CtripCity("CtripCity"),
        //逆地址解析值定位成功[GPS 地址]
        LocateCallbackType_Address_CtripCity("Address_CtripCity"),

        //获取失败信息
        LocateCallbackType_Error("unknown");

        public String name;

        CTLocateCallbackType(String name) {
            this.name = name;
        }
    }

    @JavascriptInterface
    public void getCachedLocationData(String commandString) {
        writeLog(commandString);
        final H5URLCommand urlCommand = new H5URLCommand(commandString);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Runs on the handler and replies with the static snapshot below.
                callBackToH5(urlCommand.getCallbackTagName(), getCachedLocationData());
            }
        });
    }

    /**
     * Gathers whatever city, coordinate and address are cached; a missing item leaves its key out,
     * so an empty object means nothing is cached.
     */
    public static JSONObject getCachedLocationData() {
        CTCtripCity cachedCity = CTLocationUtil.getCachedCtripCity();
        CTCoordinate2D cachedCoordinate = CTLocationUtil.getCachedCoordinate();
        CTGeoAddress cachedAddress = CTLocationUtil.getCachedGeoAddress();
        JSONObject objects = new JSONObject();
        try {
            if (null != cachedCity) {
                objects.put("cachedCtripCity", cachedCity.toJSONObjectForHybrid());
            }

            if (null != cachedCoordinate) {
                objects.put("cachedGeo", cachedCoordinate.toJSONObjectForHybrid());
            }

            if (null != cachedAddress) {
                objects.put("cachedAddress", cachedAddress.toJSONObjectForHybrid());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return objects;
    }

    @JavascriptInterface
    public void getCachedCtripCity(String commandString) {
        writeLog(commandString);
        final H5URLCommand urlCommand = new H5URLCommand(commandString);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                CTCtripCity ctCtripCity;
                JSONObject reps = null;
                // reps stays null when no city is cached, so the page then gets the callback with
                // no param.
                if ((ctCtripCity = CTLocationUtil.getCachedCtripCity()) != null) {
                    reps = ctCtripCity.toJSONObject();
                    try {
                        CTCoordinate2D coor = CTLocationUtil.getCachedCoordinate();
                        if (coor != null) {
                            // The cached coordinate is added as two flat fields, only when one
                            // exists.
                            reps.putOpt("CachedLatitude", coor.latitude);
                            reps.putOpt("CachedLongitude", coor.longitude);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                callBackToH5(urlCommand.getCallbackTagName(), reps);
            }
        });
    }

    /**
     * 停止定位
     *
     * @param commandString
     */
    @JavascriptInterface
    public void stopLocate(String commandString) {
        writeLog(commandString);
        final H5URLCommand urlCommand = new H5URLCommand(commandString);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                JSONObject params = urlCommand.getArgumentsDict();
                String sequenceId = params.optString("sequenceId", "");
                // An unknown or empty id finds no client; the page gets the same empty callback
                // whether or not anything was cancelled.
                Object client = locationHistoryMap.get(sequenceId);
                if (null != client) {
                    CTLocationManager.getInstance(mContext).cancelLocating(client);
                }

                callBackToH5(urlCommand.getCallbackTagName(), null);
            }
        });
    }


    @JavascriptInterface
    public void setSimulatedLocation(String commandString) {
        writeLog(commandString);
        final H5URLCommand urlCommand = new H5URLCommand(commandString);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                JSONObject params = urlCommand.getArgumentsDict();
                params.optString("coordinateType", "");
                // Missing fields default to 0; the CTCoordinate2D constructor takes longitude
                // first.
                Double latitude = params.optDouble("latitude", 0);
                Double longitude = params.optDouble("longitude", 0);
                CTCoordinate2D coor = new CTCoordinate2D(longitude, latitude);
                // Only a coordinate that passes isValidLocation becomes the mock location; an
                // invalid one is ignored, and the page still gets an empty callback.
                if (CTLocationUtil.isValidLocation(coor)) {
                    CTLocationUtil.setMockCoordinate(coor);
                }

                callBackToH5(urlCommand.getCallbackTagName(), null);
            }
        });
    }
}
