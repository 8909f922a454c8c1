/*
 * Requests go out through fetch and sendPBRequest and settle a Promise later, while the cache and
 * header reads block the JS thread and hand their value straight back. A subclass must implement
 * every method before the module can be built.
 */
package com.facebook.fbreact.specs;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;

/**
 * Base of the "CRNHTTPClient" native module, generated from the project's JS spec: one abstract method for
 * each call JS makes; the value-returning ones are answered synchronously.
 */
public abstract class NativeCRNHTTPClientSpec extends ReactContextBaseJavaModule {
    public NativeCRNHTTPClientSpec(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * The outcome reaches JS only through the promise, so an implementation must resolve or reject
     * it once on every path, errors included.
     */
    @ReactMethod
    public abstract void fetch(String url, ReadableMap param, Promise promise);

    @ReactMethod
    public abstract void cancelFetch(String url, ReadableMap param);

    @ReactMethod
    public abstract void removeCache(ReadableMap param);

    /**
     * JS waits until this returns, so a slow cache read here stalls the JS thread.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    public abstract String getCacheResponseString(ReadableMap param);

    @ReactMethod(isBlockingSynchronousMethod = true)
    public abstract WritableMap getCacheResponse(ReadableMap param);

    @ReactMethod(isBlockingSynchronousMethod = true)
    public abstract boolean isSameRequestOnRoad(ReadableMap param);

    @ReactMethod(isBlockingSynchronousMethod = true)
    public abstract WritableMap getRequestHeader();

    @ReactMethod
    public abstract void getPBCacheResponse(ReadableMap param, Promise promise);

    @ReactMethod
    public abstract void sendPBRequest(String param, ReadableMap param1, ReadableMap param2, Promise promise);
}
