package com.lorvinia.pulse.filter;

/**
 * The engine's filter context: the native handle that a pipe's filters share.
 */
public class FilterContext {
    protected long nativeHandle;

    public long getNativeHandle() {
        return nativeHandle;
    }
}
