package com.facebook.fbreact.specs;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;

/**
 * Base of the "SOTP" native module, generated from the project's JS spec: one abstract method for
 * each call JS makes; the value-returning ones are answered synchronously.
 */
public abstract class NativeSOTPSpec extends ReactContextBaseJavaModule {
    public NativeSOTPSpec(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public abstract void cancel(String sequenceId, Callback aCallback, Promise promise);

    @ReactMethod
    public abstract void send(ReadableMap requestParam, Promise promise);

    @ReactMethod
    public abstract void removeCache(ReadableMap readableMap);

    @ReactMethod(isBlockingSynchronousMethod = true)
    public abstract WritableMap getCacheResponse(ReadableMap readableMap);
}
