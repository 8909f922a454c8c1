/*
 * Handles the app.backToFlutterHouseNav call from web pages. receiveJsMsg casts the incoming
 * params to HybridEvent and hands off to navigateToFlutterHouse, which reads houseGuid and
 * requestTag from the call context's JSON params. It then either pops the activity stack back to
 * flutter/house_nav or opens a router URL for that container carrying the houseGuid. Both branches
 * report success with an empty JSON object.
 */
package com.syvero.hy.browser.plugin.business;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.browser.model.HybridEvent;
import com.syvero.hy.plugin.JsApi;
import com.syvero.hy.plugin.PluginCallContext;
import com.syvero.project.router.UrlRouter;
import unnamed.StringUtils2;
import lifecycle.ActivityStackTracker;
import app.plugin.base.BasePlugin;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理Flutter房屋导航相关逻辑Hybrid
 */
public class FlutterHouseNavPlugin extends BasePlugin {

    /**
     * When this static FlashChange is set, each method here forwards its call to it with a
     * signature string and its arguments, and skips its own body.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -1722215705407602509L;

    public FlutterHouseNavPlugin() {
    }

    @JsApi(value = "app.backToFlutterHouseNav")
    @Override
    public void receiveJsMsg(PluginCallContext callContext, Object params, String appendInfo) throws JSONException {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("receiveJsMsg.(Lcom/syvero/hy/plugin/b;Ljava/lang/Object;Ljava/lang/String;)V", this, callContext, params, appendInfo);
            return;
        }

        // The cast throws ClassCastException if params is not a HybridEvent, yet
        // navigateToFlutterHouse never reads that value and works from callContext.params instead.
        navigateToFlutterHouse(callContext, (HybridEvent) params, appendInfo);
    }

    @JsApi(value = "app.backToFlutterHouseNav")
    public void navigateToFlutterHouse(PluginCallContext callContext, HybridEvent params, String appendInfo) throws JSONException {

        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hy/plugin/b;Lcom/syvero/hy/browser/model/HybridEvent;Ljava/lang/String;)V", this, callContext, params, appendInfo);
            return;
        }
        String houseGuid = "";
        int errorStatus = 0;
        if (callContext != null && callContext.params != null) {
            // Both keys are read in one try: a missing houseGuid leaves both defaults, while a
            // good houseGuid followed by a missing or non-integer requestTag keeps the houseGuid
            // with errorStatus 0.
            try {
                houseGuid = callContext.params.getString("houseGuid");
                errorStatus = callContext.params.getInt("requestTag");
            } catch (Exception e) {

            }
        }

        // Example: requestTag 1 pops back even when a houseGuid is present, while requestTag 0
        // with houseGuid "abc" opens the URL.
        if (errorStatus == 1 || !StringUtils2.isNotEmpty(houseGuid)) {
            ActivityStackTracker.getInstance().popToActivity("flutter/house_nav");
            successCallback(callContext, new JSONObject());
        } else {
            String url;
            // The container value here is the same name the other branch pops back to.
            url = "https://app.stays.example/go/flutter?container=flutter/house_nav&houseGuid=" + houseGuid;
            UrlRouter.openUrl(callContext.webView.getContext(), url);
            successCallback(callContext, new JSONObject());
        }
    }
}
