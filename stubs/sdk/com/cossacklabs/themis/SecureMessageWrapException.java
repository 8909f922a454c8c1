package com.cossacklabs.themis;

/** Stand-in for the Themis SDK: a Secure Message that cannot be unwrapped with the given keys. */
public class SecureMessageWrapException extends Exception {
    public SecureMessageWrapException(String message, Throwable cause) {
        super(message, cause);
    }
}
