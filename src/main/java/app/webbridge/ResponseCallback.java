/*
 * Receives a page's responseData when WebViewJsBridge.handleMessage matches its responseId; the
 * argument is null if the page sent none.
 */
package app.webbridge;

import org.json.JSONObject;

/**
 * 响应回调
 */
public interface ResponseCallback {
    void onResponse(JSONObject responseData);
}
