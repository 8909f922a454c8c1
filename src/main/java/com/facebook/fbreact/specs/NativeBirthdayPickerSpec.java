package com.facebook.fbreact.specs;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

/**
 * Base of the "BirthdayPicker" native module, generated from the project's JS spec: one abstract method for
 * each call JS makes; the value-returning ones are answered synchronously.
 */
public abstract class NativeBirthdayPickerSpec extends ReactContextBaseJavaModule {
    public NativeBirthdayPickerSpec(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public abstract void selectDate(ReadableMap reactParam, Callback callback);

    @ReactMethod
    public abstract void selectDateAll(ReadableMap reactParam, Callback callback);
}
