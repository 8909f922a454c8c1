/*
 * Lets JavaScript call native plugins through CRNPluginManager, passing in the current activity.
 * It also handles JS errors by logging a dev trace and then either relaunching or closing the
 * current page.
 */
package ctrip.android.reactnative.packages;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

import ctrip.android.reactnative.CRNBaseActivity;
import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.UBTLogUtil;

import unnamed.BridgeConverter;

public class CRNNativeCall extends ReactContextBaseJavaModule {
    public CRNNativeCall(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "CRNNativeCall";
    }


    @ReactMethod
    public void callNativeWithCallback(String pluginName, String method, ReadableMap args, Callback callback) {
        LogUtil.e("PayTest:callNativeWithCallback:" + pluginName + "_" + method);
        try {
            CRNPluginManager.get().invokeCallback(getCurrentActivity(), pluginName, method, args, callback, false);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void callNative(String pluginName, String method, ReadableMap args) {
        LogUtil.e("PayTest:callNative:" + pluginName + "_" + method);
        CRNPluginManager.get().invokeCallback(getCurrentActivity(), pluginName, method, args, null, false);
    }


    @ReactMethod
    public void errorHandler(ReadableMap options) {
        // The trace is logged before the activity check, so it is recorded even when no activity
        // is current.
        UBTLogUtil.logDevTrace("dev_crn_error", BridgeConverter.convert(options));
        Activity currentActivity = getCurrentActivity();
        if (currentActivity == null) {
            return;
        }
        // The page is relaunched only when the current activity is a CRNBaseActivity whose JS has
        // loaded; any other activity is just finished. The intent is read before finish, so the
        // new page starts with the same extras.
        boolean hasLoaded = getCurrentActivity() instanceof CRNBaseActivity ?
                ((CRNBaseActivity) getCurrentActivity()).isJSLoaded() : false;
        if (hasLoaded) {
            //JS已加载时用原intent重启页面，否则直接finish
            Intent intent = currentActivity.getIntent();
            currentActivity.finish();
            currentActivity.startActivity(intent);
        } else {
            currentActivity.finish();
        }
    }

    @Override
    public void onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy();
    }
}
