package com.facebook.fbreact.specs;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;

/**
 * Base of the "Application" native module, generated from the project's JS spec: one abstract method for
 * each call JS makes; the value-returning ones are answered synchronously.
 */
public abstract class NativeApplicationSpec extends ReactContextBaseJavaModule {
    public NativeApplicationSpec(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public abstract WritableMap getConstantsV2();

    @ReactMethod(isBlockingSynchronousMethod = true)
    public abstract WritableMap getApplicationInfoSync();

    @ReactMethod
    public abstract void getApplicationInfo(Callback callback);
}
