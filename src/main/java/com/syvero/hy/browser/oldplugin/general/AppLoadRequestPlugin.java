/*
 * Handles the "appLoadRequest" bridge call by sending the page's WebView to the "url" held in the
 * parameter map. receiveJsMsg casts the parameter to a HashMap and passes it to loadUrl. loadUrl
 * checks the url, decides whether to attach network headers, and then may answer the page through
 * successCallback. Every method first reads the static $flashChange hook; when it is set, the
 * method hands the call to it and returns without running its own body.
 */
package com.syvero.hy.browser.oldplugin.general;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.plugin.JsApi;
import com.syvero.hy.plugin.PluginCallContext;
import com.syvero.project.network.NetworkUtils;

import app.plugin.base.BasePlugin;
import app.util.RequestHeaderBuilder;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 通过调用这个JSBridge,可以让WebView加载参数中的url
 */
public class AppLoadRequestPlugin extends BasePlugin {

    /**
     * Hook read at the start of each method. It is volatile so a hook set on one thread is seen by
     * others, and transient so serialization leaves it out.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -3530796274260128729L;


    @Override
    public void onCallback(PluginCallContext context, String requestCode, Object r) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCallback.(Lcom/syvero/hy/plugin/b;Ljava/lang/String;Ljava/lang/Object;)V", this, context, requestCode, r);
            return;
        }
        // The cast throws ClassCastException unless r is a Boolean or null.
        handleCallback(context, requestCode, (Boolean) r);
    }

    @Override
    @JsApi(value = "appLoadRequest")
    public void receiveJsMsg(PluginCallContext context, Object param, String callbackUrl) throws JSONException {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("receiveJsMsg.(Lcom/syvero/hy/plugin/b;Ljava/lang/Object;Ljava/lang/String;)V", this, context, param, callbackUrl);
            return;
        }
        // A parameter that is not a HashMap fails here with ClassCastException before any
        // navigation.
        loadUrl(context, (HashMap) param, callbackUrl);
    }

    @JsApi(value = "appLoadRequest")
    public void loadUrl(PluginCallContext context, HashMap param, String callbackUrl) throws JSONException {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hy/plugin/b;Ljava/util/HashMap;Ljava/lang/String;)V", this, context, param, callbackUrl);
            return;
        }
        // A null map or a missing "url" key skips navigation; the value stored under "url" must
        // not be null, since toString is called on it.
        if (param != null && param.containsKey("url")) {
            String url = param.get("url").toString();
            // Only an http(s) address with a host is opened; the network headers go only with a
            // page on the current page's scheme and host.
            if (RequestHeaderBuilder.isValidUrl(url)) {
                if (RequestHeaderBuilder.isSameHost(url, context.webView.getUrl())) {
                    context.webView.gotoUrl(url, NetworkUtils.getHeaders());
                } else {
                    context.webView.gotoUrl(url);
                }
            }
        }
        // The reply does not depend on navigation: a missing or rejected url still answers success
        // when the context carries params, and without params no reply is sent at all.
        if (context.hasParams()) {
            successCallback(context, context.params);
        }

    }

    public void handleCallback(PluginCallContext context, String requestCode, Boolean r) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hy/plugin/b;Ljava/lang/String;Ljava/lang/Boolean;)V", this, context, requestCode, r);
            return;
        }

    }

}
