/*
 * Receives either a response body's text or an error code and message.
 */
package net.melsatia;

public interface HttpCallback {
    void onSuccess(String result);
    void onFailure(int code, String msg);
}
