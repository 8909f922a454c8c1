package com.syvero.libs.imageEngine;

/**
 * A failed image load, as ImageEngine.LoadCallback.onError reports it; wraps the loader's cause.
 */
public class TJImageException extends Exception {
    public TJImageException(Throwable cause) {
        super(cause == null ? "image load failed" : cause.getMessage(), cause);
    }
}
