package com.syvero.libs.engine.exception;

/**
 * Thrown when a result reaches a callback that was cancelled or whose host context is destroyed.
 */
public class CallbackDestroyedException extends RuntimeException {

    public CallbackDestroyedException(String message) {
        super(message);
    }
}
