/*
 * Wraps a native filter object: the Java methods pass nativeHandle to native calls that read and
 * write the filter's Config and its named Property values. The handle is released only from the
 * finalizer, when the object is garbage-collected.
 */
package com.lorvinia.pulse.filter;

import com.lorvinia.pulse.Config;
import com.lorvinia.pulse.Property;

public class Filter {
    /**
     * Passed to every native call. No Java code in this class assigns it, and it is protected so
     * subclasses can reach it.
     */
    protected long nativeHandle;
    private FilterContext mCtx;

    /**
     * Calls no native init, so nativeHandle keeps its default 0 unless something else sets it.
     */
    public Filter(FilterContext ctx) {
        this.mCtx = ctx;
    }

    private Filter(FilterContext ctx, long handle) {
        this.mCtx = ctx;
        if (!nativeInitImpl(ctx, handle)) {
            throw new RuntimeException();
        }
    }

    public Filter(FilterContext ctx, String name) {
        this.mCtx = ctx;
        // When native init returns false, construction fails with a RuntimeException that carries
        // no message.
        if (!nativeInit(ctx, name)) {
            throw new RuntimeException();
        }
    }

    private native Config nativeGetConfig(long handle);

    private native Property nativeGetProperty(long handle, String key);

    private native boolean nativeInit(FilterContext ctx, String name);

    private native boolean nativeInitImpl(FilterContext ctx, long handle);

    private native void nativeRelease(long handle);

    private native boolean nativeSetConfig(long handle, Config config);

    private native boolean nativeSetProperty(long handle, String key, Property v);

    @Override
    protected void finalize() throws Throwable {
        nativeRelease(nativeHandle);
        super.finalize();
    }

    public Config getConfig() {
        return this.nativeGetConfig(this.nativeHandle);
    }

    public Property getProperty(String key) {
        return this.nativeGetProperty(this.nativeHandle, key);
    }

    public boolean setConfig(Config config) {
        return this.nativeSetConfig(this.nativeHandle, config);
    }

    public boolean setProperty(String key, Property property) {
        return this.nativeSetProperty(this.nativeHandle, key, property);
    }
}
