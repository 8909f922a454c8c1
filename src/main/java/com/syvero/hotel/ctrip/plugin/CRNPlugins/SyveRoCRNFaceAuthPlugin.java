/*
 * Opens the face authentication screen for a React Native page and later returns its result
 * through the callback saved at call time. callFaceAuth stores the callback, registers the plugin
 * on the event bus once, and starts FaceAuthActivity. onEvent then selects the result event by its
 * code, reads the outcome flags and credential fields from its bundle, and sends them in one
 * success map. Each method first defers to the static $flashChange hook when it is set.
 */
package com.syvero.hotel.ctrip.plugin.CRNPlugins;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import unnamed.EventBusHelper;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.flutter.page.FaceAuthActivity;

import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.reactnative.plugins.CRNPluginMethod;

public class SyveRoCRNFaceAuthPlugin implements CRNPlugin {

    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = -5858662302859584938L;
    /**
     * Holds only the latest caller's callback; a second callFaceAuth before a result arrives
     * replaces the first, and only the newer page gets the reply.
     */
    private Callback mCallback = null;

    @CRNPluginMethod("callFaceAuth")
    public void callFaceAuth(Activity activity, String fromPageId, ReadableMap data, Callback success) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("callFaceAuth.(Landroid/app/Activity;Ljava/lang/String;Lcom/facebook/react/bridge/ReadableMap;Lcom/facebook/react/bridge/Callback;)V", this, activity, fromPageId, data, success);
            return;
        }

        registerCallback(success);
        // The isRegistered check keeps repeated calls from registering the same instance twice.
        if (!EventBusHelper.getBus().isRegistered(this)) {
            EventBusHelper.register(this);
        }
        Intent in = new Intent(activity, FaceAuthActivity.class);
        activity.startActivity(in);
    }

    public void registerCallback(Callback callback) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("registerCallback.(Lcom/facebook/react/bridge/Callback;)V", this, callback);
            return;
        }
        this.mCallback = callback;
    }

    public void onEvent(EventBusHelper.BusEvent event) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onEvent.(Lcj/n$a;)V", this, event);
            return;
        }

        // only the face auth result event is handled here
        if (event.getCode() != 182) {
            return;
        }

        if (event.getBundle() == null) {
            return; // 无效数据
        }
        Bundle bundle = event.getBundle();
        if (bundle == null) {
            return;
        }
        // Bundle reads of absent keys give false or null, so a missing result becomes
        // isAuthSucceed "0", isPermit 0 and null credential strings.
        boolean isAuthSucceed = bundle.getBoolean("faceAuthResult");
        boolean isGangAoTwCredential = bundle.getBoolean("credential_gangao");
        int isPermit = isGangAoTwCredential ? 1 : 0;
        String credentialName = bundle.getString("credentialName");
        String credentialNumber = bundle.getString("credentialNumber");


        WritableNativeMap paramsMap = new WritableNativeMap();
        // isAuthSucceed is sent as the string "1" or "0", while isPermit is the int 1 or 0; the
        // page must read each in its own type.
        paramsMap.putString("isAuthSucceed", isAuthSucceed ? "1" : "0");
        paramsMap.putInt("isPermit", isPermit);
        paramsMap.putString("credentialName", credentialName);
        paramsMap.putString("credentialNumber", credentialNumber);

        CRNPluginManager.gotoCallback(mCallback, CRNPluginManager.buildSuccessMap(), paramsMap);
    }

    @Override
    public String getPluginName() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getPluginName.()Ljava/lang/String;", this);
        }

        return "TJFaceAuthPlugin";
    }
}
