/*
 * Serves the React Native "Permission" module: gotoSystemSetting finds an activity, opens the
 * system app-details settings page for this app from it, and then reports success to the JS
 * callback. Each method first hands its call to $flashChange when that field is set.
 */
package com.syvero.hotel.ctrip.model;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.syvero.flash.core.runtime.FlashChange;

import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.android.reactnative.modules.NativeBasePermissionModule;
import ctrip.foundation.FoundationContextHolder;

@ReactModule(name = "Permission")
public class NativePermissionModule extends NativeBasePermissionModule {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -2943415921500477273L;

    public NativePermissionModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public void checkPermissions(ReadableMap permissionsMap, Callback callback) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("checkPermissions.(Lcom/facebook/react/bridge/ReadableMap;Lcom/facebook/react/bridge/Callback;)V", this, permissionsMap, callback);
            return;
        }
    }

    /**
     * 跳系统设置权限窗口
     */
    @Override
    public void gotoSystemSetting(Callback callback) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("gotoSystemSetting.(Lcom/facebook/react/bridge/Callback;)V", this, callback);
            return;
        }
        // The React context's current activity is tried first, then the one held by
        // FoundationContextHolder.
        Activity activity = getCurrentActivity();
        if (activity == null) {
            activity = FoundationContextHolder.getCurrentActivity();
        }

        // With no activity from either source, nothing opens and the callback is never invoked.
        if (activity == null) {
            return;
        }
        // The "package:" URI names this app's own package, so the settings page opens on this
        // app's details.
        Uri packageURI = Uri.parse("package:" + activity.getPackageName());
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
        activity.startActivity(intent);
        // Success is reported right after the settings screen is started, not after the user comes
        // back from it.
        CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap());
    }
}
