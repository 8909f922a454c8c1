/*
 * Opens the in-app customer-service page when a page calls appGoCustomerSvc. It builds a route
 * model for the "startKF" page and hands its string form, parsed as a URI, to UrlRouter.
 */
package com.syvero.hy.browser.oldplugin.general;

import android.net.Uri;

import app.plugin.base.BasePlugin;

import com.syvero.hy.plugin.JsApi;
import com.syvero.hy.plugin.PluginCallContext;
import com.syvero.project.router.RouterModel;
import com.syvero.project.router.UrlRouter;

import org.json.JSONException;

public class CustomerServicePlugin extends BasePlugin {

    public static final long serialVersionUID = 5407722134067099467L;

    public void handleCallback(PluginCallContext pluginCall, String callbackId, Boolean handled) {

    }

    @Override
    public void onCallback(PluginCallContext pluginCall, String callbackId, Object handled) {
        handleCallback(pluginCall, callbackId, (Boolean) handled);
    }

    @Override
    @JsApi(value = "appGoCustomerSvc")
    public void receiveJsMsg(PluginCallContext pluginCall, Object data, String callbackId) throws JSONException {
        RouterModel routerModel = new RouterModel.RouterModelBuilder().page("startKF").build();

        UrlRouter.routeUri(pluginCall.webView.getContext(), Uri.parse(routerModel.toString()));

        // A success callback echoing the call's own params is sent only when the call carried
        // params; otherwise the page gets no reply.
        if (pluginCall.hasParams())
        {
            successCallback(pluginCall, pluginCall.params);
        }
    }
}
