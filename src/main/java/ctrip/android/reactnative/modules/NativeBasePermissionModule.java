/*
 * Registers a React Native module named "Permission" whose two script-callable methods answer at
 * once through CRNPluginManager with a failed map holding code -1 and a not-implemented message.
 */
package ctrip.android.reactnative.modules;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.module.annotations.ReactModule;

import ctrip.android.reactnative.manager.CRNPluginManager;

/** Base of the "Permission" native module: an app overrides the calls it supports; the others answer failed. */
@ReactModule(name = NativeBasePermissionModule.NAME)
public class NativeBasePermissionModule extends ReactContextBaseJavaModule {
    public static final String NAME = "Permission";

    public NativeBasePermissionModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    @ReactMethod
    public void checkPermissions(ReadableMap permissionsMap, Callback callback) {
        // The callback is answered exactly once, as a React Native Callback may be invoked only
        // once; an override must likewise call it a single time.
        CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(-1, "This method is not implemented."));
    }

    @ReactMethod
    public void gotoSystemSetting(Callback callback) {
        CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(-1, "This method is not implemented."));
    }
}
