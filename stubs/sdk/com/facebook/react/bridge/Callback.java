// Stand-in for React Native's JS callback handle: whoever calls a module passes the receiver.
package com.facebook.react.bridge;

public interface Callback {
    void invoke(Object... args);

    /** Sends a named event with its data to the same JS receiver. */
    void invokeEvent(String eventName, WritableMap data);
}
