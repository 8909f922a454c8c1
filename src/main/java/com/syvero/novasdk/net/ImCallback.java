/*
 * Receives connection changes and bind, unbind and bind-timeout events from IMHandler.
 */
package com.syvero.novasdk.net;

import com.syvero.novasdk.model.IMMessage;

public interface ImCallback {
    void onConnectionChanged(boolean connected);
    void onBindTimeout();
    void onBindAck(IMMessage msg);
    void onUnbindAck(IMMessage msg);
}
