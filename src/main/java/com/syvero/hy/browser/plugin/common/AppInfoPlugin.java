/*
 * Answers getAppInfo and app.getAppInfo by gathering app and device facts into one JSON object and
 * returning it through successCallback. Each value is read fresh on every call from the WebView's
 * context, Build constants or helper utilities. Nothing is cached, and the parameters sent from
 * JavaScript are ignored.
 */
package com.syvero.hy.browser.plugin.common;

import android.content.Context;
import android.os.Build;

import com.syvero.base.util.AppEnvUtils;
import com.syvero.base.util.ChannelUtils;
import com.syvero.hy.plugin.JsApi;
import com.syvero.hy.plugin.PluginCallContext;

import app.plugin.base.BasePlugin;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * APP相关信息插件
 */

public class AppInfoPlugin extends BasePlugin<String, Boolean> {

    @Override
    public void onCallback(PluginCallContext pluginCallContext, String s, Boolean aBoolean) {

    }

    @JsApi(value = "getAppInfo | app.getAppInfo")
    @Override
    public void receiveJsMsg(PluginCallContext pluginCallContext, String s, String s1) throws JSONException {
        Context context = pluginCallContext.webView.getContext();

        String appId = AppEnvUtils.getAppId(context);
        String deviceId = AppEnvUtils.getDeviceId(context);
        String devManufacturer = Build.MANUFACTURER;
        String devModel = Build.MODEL;
        String osVersion = Build.VERSION.RELEASE;
        // devType is a fixed string and is not read from the device.
        String devType = "2";
        String locale = AppEnvUtils.getLocale();
        String devScreenResolution = AppEnvUtils.getResolution(context);
        String appVersionName = AppEnvUtils.getVersionName(context);
        int appVersionCode = AppEnvUtils.getVersionCode(context);
        // Only the channel lookup uses the application context, with "portal" passed as its second
        // argument.
        String channelCode = ChannelUtils.getChannelCode(context.getApplicationContext(), "portal");

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("appId", appId);
        jsonObject.put("devManufacturer", devManufacturer);
        jsonObject.put("deviceId", deviceId);
        jsonObject.put("devModel", devModel);
        jsonObject.put("osVersion", osVersion);
        jsonObject.put("devType", devType);
        jsonObject.put("locale", locale);
        jsonObject.put("devScreenResolution", devScreenResolution);
        jsonObject.put("appVersionName", appVersionName);
        // appVersionCode is put as an int, so it reaches JavaScript as a JSON number; the other
        // fields are strings, or absent when their value is null.
        jsonObject.put("appVersionCode", appVersionCode);
        jsonObject.put("channelCode", channelCode);
        successCallback(pluginCallContext, jsonObject);

    }
}
