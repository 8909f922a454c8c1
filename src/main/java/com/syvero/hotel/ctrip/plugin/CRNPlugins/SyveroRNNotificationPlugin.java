/*
 * Answers one React Native query, whether the app's notifications are enabled, by asking
 * NotificationStatusUtil about the calling activity and reporting the result as a string flag with
 * a success map.
 */
package com.syvero.hotel.ctrip.plugin.CRNPlugins;

import android.app.Activity;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.push.core.util.NotificationStatusUtil;

import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.reactnative.plugins.CRNPluginMethod;

/**
 * RN是否开启通知
 */
public class SyveroRNNotificationPlugin implements CRNPlugin {
    /**
     * Plugin registered as "SyveRoNotification". It only reads whether notifications are enabled.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -8898558162257143813L;

    /**
     * 判断通知是否开启
     *
     * @param context      activity
     * @param pluginName   plugin name
     * @param params       js params
     * @param javaCallback callback for js
     */
    @SuppressWarnings("UnusedDeclaration")
    @CRNPluginMethod("isOpen")
    public void isOpen(Activity context, String pluginName, ReadableMap params, Callback javaCallback) {
        // When $flashChange is set, the call is forwarded to it and the local body is skipped.
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("isOpen.(Landroid/app/Activity;Ljava/lang/String;Lcom/facebook/react/bridge/ReadableMap;Lcom/facebook/react/bridge/Callback;)V",
                    this, context, pluginName, params, javaCallback);
            return;
        }

        WritableNativeMap writableMap = new WritableNativeMap();
        // The flag is sent as the string "1" or "0", not as a boolean, so JS callers must compare
        // against those strings.
        writableMap.putString("isOpen", NotificationStatusUtil.isEnabled(context) ? "1" : "0");
        // The success map is built unconditionally; this method has no failure path.
        CRNPluginManager.gotoCallback(javaCallback, CRNPluginManager.buildSuccessMap(pluginName), writableMap);
    }

    @Override
    public String getPluginName() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getPluginName.()Ljava/lang/String;", this);
        }
        return "SyveRoNotification";
    }
}
