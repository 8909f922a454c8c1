/*
 * Contract for sending a string to the page, with or without a callback for the reply.
 */
package com.syvero.webbridge;

public interface WebViewJavascriptBridge {
    public void send(String data);

    public void send(String data, CallBackFunction responseCallback);
}
