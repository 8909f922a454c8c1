package com.facebook.fbreact.specs;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;

/**
 * Base of the "Location" native module, generated from the project's JS spec: one abstract method for
 * each call JS makes; the value-returning ones are answered synchronously.
 */
public abstract class NativeLocationSpec extends ReactContextBaseJavaModule {
    public NativeLocationSpec(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public abstract void locate(ReadableMap reactParam, Callback callback);

    @ReactMethod
    public abstract void getCachedLocationData(Callback callback);

    @ReactMethod(isBlockingSynchronousMethod = true)
    public abstract WritableMap getCachedLocationDataSync();

    @ReactMethod
    public abstract void bdlocate(Callback callback);

    @ReactMethod
    public abstract void showMapNavigation(ReadableMap reactParam, Callback callback);

    @ReactMethod
    public abstract void showMapPoi(ReadableMap reactParam, Callback callback);

    @ReactMethod
    public abstract void hasLocationPermission(Callback callback);
}
