/*
 * Answers the JS call registered as "immersive | app.immersive" with the screen insets the page
 * should respect. top is the status bar height converted to dp, and left, bottom and right are
 * always 0. The status argument is not read.
 */
package com.syvero.hy.browser.plugin.common;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.plugin.JsApi;
import com.syvero.hy.plugin.PluginCallContext;

import app.device2.StatusBarUtils;
import app.plugin.base.BasePlugin;

import com.syvero.base.util.AppEnvUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class StatusBarStatePlugin extends BasePlugin<String, Boolean> {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -6201802999322661627L;

    @JsApi(value = "immersive | app.immersive")
    @Override
    public void receiveJsMsg(PluginCallContext context, String status, String callBackId) throws JSONException {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("receiveJsMsg.(Lcom/syvero/hy/plugin/b;Ljava/lang/String;Ljava/lang/String;)V", this, context, status, callBackId);
            return;
        }
        JSONObject result = new JSONObject();
        // The status bar height is read in pixels from the web view's context before conversion.
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(context.webView.getContext());

        statusBarHeight = AppEnvUtils.pxToDp(context.webView.getContext(), statusBarHeight);//转换dp
        // Only top varies; the other three insets are fixed at 0 whatever the device.
        result.put("top", statusBarHeight);
        result.put("left", 0);
        result.put("bottom", 0);
        result.put("right", 0);
        successCallback(context, result);
    }

    @Override
    public void onCallback(PluginCallContext context, String callData, Boolean isSuccess) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCallback.(Lcom/syvero/hy/plugin/b;Ljava/lang/String;Ljava/lang/Boolean;)V", this, context, callData, isSuccess);
            return;
        }
    }
}
