// Stand-in for React Native's JS promise handle: whoever calls a module passes the receiver.
package com.facebook.react.bridge;

public interface Promise {
    void resolve(Object value);

    void reject(String code, String message);

    void reject(String code, String message, Throwable throwable);

    void reject(String code, String message, Throwable throwable, WritableMap userInfo);

    void reject(Throwable throwable);
}
