/*
 * Answers a page's question whether a URL can be opened on the device. The raw string from the
 * bridge is parsed as JSON holding a url field, turned into a VIEW intent and checked against the
 * package manager. receiveJsMsg and the annotated canOpenUrl both lead to checkUrlInstalled, whose
 * "true"/"false" string goes back in one of two shapes depending on whether the call is kept
 * alive.
 */
package com.syvero.hy.browser.oldplugin.general;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.plugin.base.BasePlugin;

import com.google.gson.reflect.TypeToken;
import unnamed.LogUtil2;
import com.syvero.hy.browser.oldplugin.OldBridgeConstants;
import com.syvero.hy.plugin.JsApi;
import com.syvero.hy.plugin.PluginCallContext;
import unnamed.StringUtils2;

import org.json.JSONException;
import org.json.JSONObject;

public class CanOpenUrlPlugin extends BasePlugin {

    public static final long serialVersionUID = 6477643669574445069L;

    public void handleCallback(PluginCallContext pluginCall, String callbackId, Boolean handled) {

    }

    @Override
    public void onCallback(PluginCallContext pluginCall, String callbackId, Object handled) {
        handleCallback(pluginCall, callbackId, (Boolean) handled);
    }

    @Override
    @JsApi(value = "appCanOpenUrl")
    public void receiveJsMsg(PluginCallContext pluginCall, Object data, String callbackId) throws JSONException {
        canOpenUrl(pluginCall, (String) data, callbackId);
    }

    /**
     * Returns "false" when rawParams is empty or does not parse into a MapUrl; otherwise it
     * returns "true" only if some activity resolves the built intent.
     */
    private String checkUrlInstalled(PluginCallContext pluginCall, String rawParams) {
        boolean installed = false;
        String url = rawParams;
        if (!TextUtils.isEmpty(rawParams)) {
            OldBridgeConstants.MapUrl data = (OldBridgeConstants.MapUrl) StringUtils2.fromJson(rawParams,
                    new TypeToken<OldBridgeConstants.MapUrl>() {
                public static final long serialVersionUID = -6217523745200692906L;
            }.getType());
            if (data != null) {
                url = data.url;
                Intent installedIntent = new Intent(Intent.ACTION_VIEW);
                if (url.contains("comgooglemaps://")) {
                    url = url.replace("comgooglemaps://", "");
                    installedIntent.setPackage("com.google.android.apps.maps");
                } else if (url.contains("amap")) {
                    installedIntent.setPackage("com.autonavi.minimap");
                }
                installedIntent.setData(Uri.parse(url));
                // resolveActivity returns null when no installed activity matches the intent, and
                // installed then stays false.
                ComponentName activityInfo = installedIntent.resolveActivity(pluginCall.webView.getContext().getPackageManager());
                if (activityInfo != null) {
                    installed = true;
                }
            }
        }
        LogUtil2.d("CanOpenUrlPlugin", "can open url : " + url + " ? " + installed);

        return installed ? "true" : "false";
    }

    @JsApi(value = "appCanOpenUrl")
    public void canOpenUrl(final PluginCallContext pluginCall, final String rawParams, final String callbackId) throws JSONException {
        String isInstalled = checkUrlInstalled(pluginCall, rawParams);
        // Kept-alive calls get the bare string; other calls get {"isInstalled":"true"} or
        // {"isInstalled":"false"}, where the value is a string and not a JSON boolean.
        if (pluginCall.keepAlive) {
            successCallback(pluginCall, isInstalled);
        } else {
            JSONObject obj = new JSONObject();
            obj.put("isInstalled", isInstalled);
            success(pluginCall, obj);
        }
    }
}
