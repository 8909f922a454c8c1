package com.facebook.fbreact.specs;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

/**
 * Base of the "Screen" native module, generated from the project's JS spec: one abstract method for
 * each call JS makes; the value-returning ones are answered synchronously.
 */
public abstract class NativeScreenSpec extends ReactContextBaseJavaModule {
    public NativeScreenSpec(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public abstract void setScreenBrightness(double brightness, Callback callback);

    @ReactMethod
    public abstract void getScreenBrightness(Callback callback);

    @ReactMethod(isBlockingSynchronousMethod = true)
    public abstract double getScreenBrightnessSync();

    @ReactMethod
    public abstract void adjustScreenBrightnessForQRCode();

    @ReactMethod
    public abstract void resetScreenBrightness();
}
