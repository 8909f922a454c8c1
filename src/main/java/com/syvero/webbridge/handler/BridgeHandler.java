/*
 * Declares the callback type that native handlers registered on the bridge implement.
 */
package com.syvero.webbridge.handler;

import com.syvero.webbridge.CallBackFunction;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
