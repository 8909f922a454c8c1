package com.facebook.fbreact.specs;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

/**
 * Base of the "CRNEvent" native module, generated from the project's JS spec: one abstract method for
 * each call JS makes; the value-returning ones are answered synchronously.
 */
public abstract class NativeCRNEventSpec extends ReactContextBaseJavaModule {
    public NativeCRNEventSpec(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public abstract void addEventListener(String eventName, String sequenceId, Callback callback);

    @ReactMethod
    public abstract void removeEventListener(String eventName);

    @ReactMethod
    public abstract void sendEvent(String eventName, ReadableMap map);
}
