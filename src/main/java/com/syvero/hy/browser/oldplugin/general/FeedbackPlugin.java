/*
 * Opens the in-app feedback page for appGoFeedback. It routes to the "feedBack" page with
 * isLandlord fixed to "false", passing the route model's string form to UrlRouter as a URI.
 */
package com.syvero.hy.browser.oldplugin.general;

import android.net.Uri;

import app.plugin.base.BasePlugin;

import com.syvero.hy.plugin.JsApi;
import com.syvero.hy.plugin.PluginCallContext;
import com.syvero.project.router.RouterModel;
import com.syvero.project.router.UrlRouter;

import org.json.JSONException;

public class FeedbackPlugin extends BasePlugin {

    public static final long serialVersionUID = -1916819105040375865L;

    public void handleCallback(PluginCallContext pluginCall, String callbackId, Boolean handled) {

    }

    @Override
    public void onCallback(PluginCallContext pluginCall, String callbackId, Object handled) {
        handleCallback(pluginCall, callbackId, (Boolean) handled);
    }

    @Override
    @JsApi(value = "appGoFeedback")
    public void receiveJsMsg(PluginCallContext pluginCall, Object data, String callbackId) throws JSONException {
        RouterModel routerModel = new RouterModel.RouterModelBuilder().page("feedBack").param("isLandlord", "false").build();
        UrlRouter.routeUri(pluginCall.webView.getContext(), Uri.parse(routerModel.toString()));

        // The call's params are echoed back as the success result only when present; without
        // params nothing is sent back.
        if (pluginCall.hasParams()) {
            successCallback(pluginCall, pluginCall.params);
        }
    }
}
