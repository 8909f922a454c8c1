package com.facebook.fbreact.specs;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/**
 * Base of the "User" native module, generated from the project's JS spec; the spec declares no
 * method that the shared base has to answer.
 */
public abstract class NativeUserSpec extends ReactContextBaseJavaModule {
    public NativeUserSpec(ReactApplicationContext reactContext) {
        super(reactContext);
    }
}
