/*
 * Carries one JS call through the plugin layer: the bridge and web view to reply on, the callback
 * id, the API name and its JSON params.
 */
package com.syvero.hy.plugin;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.webview.HyWebView2;

import app.webbridge.JsBridge;

import org.json.JSONObject;

/**
 * 插件调用上下文，包含各种环境参数
 */
public class PluginCallContext {
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = -2882246168144392689L;
    public JsBridge bridge = null;
    public HyWebView2 webView = null;
    public JSONObject params = null;
    public String callbackId = null;
    public String apiName = null;
    public boolean keepAlive = false;

    public boolean hasParams() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (boolean) change._access$dispatch("a.()Z", this);
        }
        // True only for a non-null object with at least one key, so an empty object {} gives
        // false.
        return (params != null && params.length() > 0);
    }
}
