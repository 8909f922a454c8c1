/*
 * Gives JS control over its page: back-button and drag-back handling, render checks, registration
 * with a page stack, and lifecycle notices. Most calls return nothing; registerPage and
 * getRegisteredPageList answer through a callback, while getRegisteredPageListSync and
 * createPageViewIdentity block the JS thread and return the value directly.
 */
package com.facebook.fbreact.specs;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

/**
 * Base of the "Page" native module, generated from the project's JS spec: one abstract method for
 * each call JS makes; the value-returning ones are answered synchronously.
 */
public abstract class NativePageModuleSpec extends ReactContextBaseJavaModule {
    public NativePageModuleSpec(ReactApplicationContext reactContext) {
        // The context kept by the base is what getReactApplicationContext returns to
        // implementations later.
        super(reactContext);
    }

    @ReactMethod
    public abstract void disableDefaultBack();

    @ReactMethod
    public abstract void enableJSHandleBackEvent(boolean enable);

    @ReactMethod
    public abstract void disableRenderCheck();

    @ReactMethod
    public abstract void disableNativeDragBack();

    @ReactMethod
    public abstract void enableNativeDragBack();

    @ReactMethod
    public abstract void goHome();

    /**
     * A React Native callback can be invoked only once, so each registerPage call yields a single
     * answer.
     */
    @ReactMethod
    public abstract void registerPage(String activityID, Callback callback);

    @ReactMethod
    public abstract void popToPage(String activityID, ReadableMap dataParam);

    @ReactMethod
    public abstract void getRegisteredPageList(Callback callback);

    /**
     * Same list as getRegisteredPageList, but JS blocks until the array is built and returned.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    public abstract WritableArray getRegisteredPageListSync();

    @ReactMethod
    public abstract void back(ReadableMap params);

    @ReactMethod
    public abstract void stopRenderCheck(ReadableMap params);

    @ReactMethod
    public abstract void finishCustomRenderCheck(boolean interrupt, ReadableMap params);

    @ReactMethod
    public abstract void startCheckPageRender(ReadableMap params);

    @ReactMethod
    public abstract void pop();

    /**
     * Lifecycle notices from JS; nothing flows back, so JS cannot tell whether native handled
     * them.
     */
    @ReactMethod
    public abstract void pageWillUnmount(ReadableMap readableMap);

    @ReactMethod
    public abstract void pageDidMount(ReadableMap readableMap);

    @ReactMethod
    public abstract void setPageName(ReadableMap readableMap);

    @ReactMethod
    public abstract void pageDidDisappear(ReadableMap readableMap);

    @ReactMethod(isBlockingSynchronousMethod = true)
    public abstract WritableMap createPageViewIdentity();
}
