/*
 * Answers the JavaScript call lanvonix.getDoorPassword by initialising the AbBleToothKit SDK and
 * then asking it for a lock password. receiveJsMsg only casts the parameters and hands them to
 * getDoorPassword, which nests two listener callbacks. The password request is issued only inside
 * the init success callback, so it never runs unless initialisation has succeeded. The outcome is
 * answered through successCallback or error on the same PluginCallContext that came in with the
 * call.
 */
package com.syvero.hy.browser.plugin.business.lanvonix;

import android.app.Activity;

import com.lanvonix.abbluetoothkit.AbBleToothKitManager;
import com.lanvonix.abbluetoothkit.callback.AbBleToothInitializerListener;
import com.lanvonix.abbluetoothkit.callback.AbLockPwdListener;
import com.lanvonix.abbluetoothkit.net.AbBleApiException;
import com.syvero.hy.browser.model.GetDoorPasswordModel;
import com.syvero.hy.plugin.JsApi;
import com.syvero.hy.plugin.PluginCallContext;
import com.syvero.hy.utils.StatusCode;

import app.plugin.base.BasePlugin;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 安伴智能门锁相关插件
 */

public class DoorPasswordPlugin extends BasePlugin {


    @JsApi(value = "lanvonix.getDoorPassword")
    @Override
    public void receiveJsMsg(final PluginCallContext pluginCallContext, Object params, String s) throws JSONException {

         // The cast assumes the bridge already turned params into a GetDoorPasswordModel; any
         // other non-null type throws ClassCastException here.
         getDoorPassword(pluginCallContext, (GetDoorPasswordModel) params, s);
    }

    @JsApi(value = "lanvonix.getDoorPassword")
    public void getDoorPassword(final PluginCallContext pluginCallContext, final GetDoorPasswordModel params, String s) throws JSONException {

        if (params != null) {
            // The WebView's context is cast to Activity, so this call needs the WebView to be
            // hosted directly in an Activity; the phone number from params goes to the SDK
            // together with the app key.
            AbBleToothKitManager.init((Activity) pluginCallContext.webView.getContext(),"YOUR_LANVONIX_APP_KEY",params.phoneNumber, new AbBleToothInitializerListener() {

                @Override
                public void onSuccessInit() {
                    // orderId selects which lock's password is fetched.
                    AbBleToothKitManager.getLockPwd(params.orderId, new AbLockPwdListener() {

                        @Override
                        public void onSuccess(Map<String, String> map) {
                            JSONObject result = new JSONObject();
                            try {
                                // The SDK's keys pwd, startTime and endTime are copied out, with
                                // pwd renamed to password; a missing key gives null, and putting
                                // null removes that name, so the field is simply absent from the
                                // result.
                                String pwd = map.get("pwd");
                                String startTime = map.get("startTime");
                                String endTime = map.get("endTime");
                                result.put("password", pwd);
                                result.put("startTime", startTime);
                                result.put("endTime", endTime);
                                successCallback(pluginCallContext, result);
                            } catch (Exception e) {
                                e.printStackTrace();
                                error(pluginCallContext, StatusCode.ERROR_DATA_ACTUIRE_FAILED);
                            }
                        }

                        @Override
                        public void onError(AbBleApiException e) {
                            // Both SDK failures, at init and at password fetch, report the same
                            // code 10005 with the SDK's message, so the page can tell them apart
                            // only by the message text.
                            error(pluginCallContext, 10005, e.getEmsg(), null);
                        }
                    });

                }

                @Override
                public void onErrorInit(AbBleApiException e) {
                    error(pluginCallContext, 10005, e.getEmsg(), null);
                }
            });

        } else {
          // Null parameters fail at once, without touching the SDK.
          error(pluginCallContext, StatusCode.ERROR_PARAMS_NULL);
        }

    }

    @Override
    public void onCallback(PluginCallContext pluginCallContext, String s, Object o) {

    }
}
