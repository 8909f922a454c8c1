package com.facebook.fbreact.specs;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

/**
 * Base of the "ScreenShot" native module, generated from the project's JS spec: one abstract method for
 * each call JS makes; the value-returning ones are answered synchronously.
 */
public abstract class NativeScreenShotSpec extends ReactContextBaseJavaModule {
    public NativeScreenShotSpec(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public abstract void captureScreenShot(Callback callback);

    @ReactMethod
    public abstract void captureComponentShot(double reactTag, Callback callback);

    @ReactMethod
    public abstract void captureLongScroolView(Callback callback);
}
