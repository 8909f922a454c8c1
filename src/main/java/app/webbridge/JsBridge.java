/*
 * Contract between a WebView and native plugins: take page messages, send replies as scripts, load
 * URLs, and drop the held WebView on release.
 */
package app.webbridge;

import com.syvero.hy.webview.HyWebView2;

import org.json.JSONObject;

/**
 * 接口类 定义协议接口行为
 */
public interface JsBridge {

    void release();

    void handleMessage(HyWebView2 webView, String message);

    void sendResponse(HyWebView2 webView, String responseId, boolean success, int errorCode, String errorMessage, JSONObject data);

    void loadUrl(String url, HyWebView2 webView);
}
