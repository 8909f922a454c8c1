package com.facebook.fbreact.specs;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

/**
 * Base of the "URL" native module, generated from the project's JS spec: one abstract method for
 * each call JS makes; the value-returning ones are answered synchronously.
 */
public abstract class NativeURLSpec extends ReactContextBaseJavaModule {
    public NativeURLSpec(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public abstract void openURL(String url, String title);

    @ReactMethod
    public abstract void openURLWithCallback(String url, String title, Callback callback);

    @ReactMethod
    public abstract void openURLWithDefaultBrowser(String url);

    @ReactMethod
    public abstract void openURLWithPreloadKey(String crnUrl, String title, String instanceKey);

    @ReactMethod
    public abstract void openURLWithExtend(String url, ReadableMap map);

    @ReactMethod
    public abstract void canOpenURL(String url, Callback callback);
}
