package com.cossacklabs.themis;

/** Stand-in for the Themis SDK: a Secure Cell that cannot open its data. */
public class SecureCellException extends Exception {
    public SecureCellException(String message, Throwable cause) {
        super(message, cause);
    }
}
