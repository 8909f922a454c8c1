// Stand-in for React Native's error for an operation on a view tag that isn't there.
package com.facebook.react.uimanager;

public class IllegalViewOperationException extends RuntimeException {
    public IllegalViewOperationException(String msg) {
        super(msg);
    }
}
