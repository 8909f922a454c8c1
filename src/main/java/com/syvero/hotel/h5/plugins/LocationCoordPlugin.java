/*
 * Answers the locationCoord request with the device's latitude and longitude. handleAction saves
 * the call in pendingCall and starts a LocationHelper, which is created together with its listener
 * only on the first call. Each accepted listener callback answers pendingCall with lat and lng. It
 * answers with an error code instead when the location is null, the pair is not valid, or building
 * the JSON fails. Because the listener reads pendingCall when it fires, every result goes to the
 * most recent call.
 */
package com.syvero.hotel.h5.plugins;

import android.content.Context;

import location.LocationHelper;
import app.map.location.LocationListener2;
import app.plugin.base.BasePlugin;
import ui.util.NumberValidator;

import com.syvero.hy.browser.model.HybridEvent;
import com.syvero.hy.plugin.JsApi;
import com.syvero.hy.plugin.PluginCallContext;
import com.syvero.hy.utils.StatusCode;
import com.syvero.mapsdk.location.entity.TjLocation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 定位服务插件
 */
public class LocationCoordPlugin extends BasePlugin {
    private LocationHelper locationClient;
    private PluginCallContext pendingCall;
    /**
     * Milliseconds of the last callback that was processed; starting at 0 lets the first callback
     * through.
     */
    private long lastLocationTime = 0L; //上次定位的时间（Android系统中）

    @Override
    @JsApi(value = "locationCoord")
    public void receiveJsMsg(PluginCallContext pcc, Object he, String action) throws JSONException {
        handleAction(pcc, (HybridEvent) he, action);
    }

    @JsApi(value = "locationCoord")
    public void handleAction(PluginCallContext pcc, HybridEvent he, String action)
            throws JSONException {
        pendingCall = pcc;
        startLocation(pcc.webView.getContext());
    }

    /**
     * 开始定位
     *
     * @param context
     */
    private void startLocation(Context context) {
        if (locationClient == null) {
            locationClient = new LocationHelper(context);
            locationClient.setListener(new LocationListener2() {
                @Override
                public void onReceiveLocation(TjLocation location) {
                    //定位SDK回调函数可能不断的回调，所以在回调处做一些特殊处理
                    if (System.currentTimeMillis() - lastLocationTime < 300) { //每定位一次以后最快300ms才能重新回调，否则不处理返回数据
                        return;
                    } else {
                        lastLocationTime = System.currentTimeMillis(); //重置记录上次定位的时间
                    }
                    if (location != null && NumberValidator.isValidPair(location.getLatitude(), location.getLongitude())) {
                        try {
                            JSONObject data = new JSONObject();
                            data.put("lat", location.getLatitude());
                            data.put("lng", location.getLongitude());
                            success(pendingCall, data);
                        } catch (Exception ex) {
                            error(pendingCall, StatusCode.ERROR_EXCEPTION);
                        }
                    } else {
                        error(pendingCall, StatusCode.ERROR_DATA_ACTUIRE_FAILED);
                    }
                }
            });
        }
        // Runs on every request, including when the helper and listener already exist.
        locationClient.startLocation();
    }
}
