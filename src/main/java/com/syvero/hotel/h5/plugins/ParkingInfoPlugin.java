/*
 * Sends the page the value of the static parkingInfo field under the key parkingInfo, then clears
 * the field. Each stored value is therefore delivered once, and later calls get an empty string
 * until the field is set again.
 */
package com.syvero.hotel.h5.plugins;

import app.util.StringUtils2;

import com.syvero.hy.browser.model.HybridEvent;
import com.syvero.hy.plugin.JsApi;
import com.syvero.hy.plugin.PluginCallContext;

import app.plugin.base.BasePlugin;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 停车信息插件
 */
public class ParkingInfoPlugin extends BasePlugin {
    public static String parkingInfo = "";

    @Override
    @JsApi(value = "facilityParkingInfo")
    public void receiveJsMsg(PluginCallContext pcc, Object he, String action) throws JSONException {
        handleAction(pcc, (HybridEvent) he, action);
    }

    @JsApi(value = "facilityParkingInfo")
    public void handleAction(PluginCallContext pcc, HybridEvent he, String action)
            throws JSONException {
        JSONObject data = new JSONObject();
        data.put("parkingInfo", StringUtils2.isNotEmpty(parkingInfo) ? parkingInfo : "");
        parkingInfo = "";
        success(pcc, data);
    }

}
