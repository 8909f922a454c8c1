/*
 * Opens an in-app market page at a URL supplied by the page. The youZanMarket call's model gives
 * url and title, which become params of a route to the "youzanMarket" page, sent through UrlRouter
 * as a URI. This plugin sends no callback on any path.
 */
package com.syvero.hy.browser.oldplugin.general;

import android.net.Uri;
import android.text.TextUtils;

import app.plugin.base.BasePlugin;

import com.syvero.hy.plugin.JsApi;
import com.syvero.hy.plugin.PluginCallContext;
import com.syvero.project.router.RouterModel;
import com.syvero.project.router.UrlRouter;

import java.io.Serializable;

import org.json.JSONException;

public class YouZanMarketPlugin extends BasePlugin {

    public static final long serialVersionUID = -3741430361285967055L;

    public void handleCallback(PluginCallContext pluginCall, String callbackId, Boolean handled) {

    }

    @Override
    public void onCallback(PluginCallContext pluginCall, String callbackId, Object handled) {
        handleCallback(pluginCall, callbackId, (Boolean) handled);
    }

    @Override
    @JsApi(value = "youZanMarket")
    public void receiveJsMsg(PluginCallContext pluginCall, Object data, String callbackId) throws JSONException {
        openYouzanMarket(pluginCall, (YouzanMarketModel) data, callbackId);
    }

    @JsApi(value = "youZanMarket")
    public void openYouzanMarket(final PluginCallContext pluginCall, YouzanMarketModel data, final String callbackId)
            throws JSONException {
        // A missing model or an empty url ends the call silently; title is not checked and goes
        // into the route as given.
        if (data == null || TextUtils.isEmpty(data.url)) {
            return;
        }
        RouterModel routerModel = new RouterModel.RouterModelBuilder().page("youzanMarket").param("url", data.url).param("title", data.title).build();
        UrlRouter.routeUri(pluginCall.webView.getContext(), Uri.parse(routerModel.toString()));
    }

    /**
     * Filled from the page's call data; url is required and title is optional.
     */
    public static class YouzanMarketModel implements Serializable {
        public static final long serialVersionUID = 5052874300631179434L;

        public String url;
        public String title;
    }
}
