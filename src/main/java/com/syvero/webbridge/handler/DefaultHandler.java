/*
 * Fallback handler that answers each call with a fixed response string, and does nothing when no
 * callback is given.
 */
package com.syvero.webbridge.handler;

import com.syvero.webbridge.CallBackFunction;

public class DefaultHandler implements BridgeHandler {

    String TAG = "DefaultHandler";

    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack("DefaultHandler response data");
        }
    }

}
