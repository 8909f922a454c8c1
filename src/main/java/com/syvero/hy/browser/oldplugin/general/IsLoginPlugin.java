/*
 * Answers the "IsLogin" bridge call with the current login state read from AppInsntance. A
 * JsBridgeResultJsonModel is filled with the result code, the user id and token when logged in,
 * and the action name. It is then wrapped in a JsBridgeBaseResultJsonModel and sent through
 * successCallback. When the static $flashChange hook is set, it takes over each method before its
 * body runs.
 */
package com.syvero.hy.browser.oldplugin.general;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.webbridge.JsBridgeBaseResultJsonModel;
import com.syvero.webbridge.JsBridgeResultJsonModel;
import com.syvero.hy.plugin.JsApi;
import com.syvero.hy.plugin.PluginCallContext;
import com.syvero.project.modle.AppInsntance;

import app.plugin.base.BasePlugin;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取登录状态的JSBridge插件，action是IsLogin。已经登录返回0,否则返回1
 */
public class IsLoginPlugin extends BasePlugin {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -6680413060992352798L;

    @Override
    public void onCallback(PluginCallContext context, String requestCode, Object r) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCallback.(Lcom/syvero/hy/plugin/b;Ljava/lang/String;Ljava/lang/Object;)V", this, context, requestCode, r);
            return;
        }
        // Throws ClassCastException unless r is a Boolean or null.
        handleCallback(context, requestCode, (Boolean) r);
    }

    @Override
    @JsApi(value = "IsLogin")
    public void receiveJsMsg(PluginCallContext context, Object param, String callbackUrl) throws JSONException {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("receiveJsMsg.(Lcom/syvero/hy/plugin/b;Ljava/lang/Object;Ljava/lang/String;)V", this, context, param, callbackUrl);
            return;
        }
        // 回调参数{"result":”0/1“, "parameter":{"userToken":"xxxx","userId":"xxxx"}}
        JsBridgeResultJsonModel resultJson = new JsBridgeResultJsonModel();
        if (AppInsntance.getInstance().isLogin()) {
            resultJson.setResult(0);
            // The user is fetched again for each field, so both values come from whatever user
            // AppInsntance holds at that moment.
            Map parameter = new HashMap<>();
            parameter.put("userId", AppInsntance.getInstance().getUser().userID);
            parameter.put("userToken", AppInsntance.getInstance().getUser().userToken);
            resultJson.setParameter(parameter);
        } else {
            resultJson.setResult(1);
        }
        // Set after the branch, so both the logged-in and logged-out replies carry the action
        // "IsLogin".
        resultJson.setAction("IsLogin");
        JsBridgeBaseResultJsonModel baseResultJson = new JsBridgeBaseResultJsonModel(resultJson);
        // The model is turned into JSON text with JsonUtils2 and parsed back so that
        // successCallback gets a JSONObject. A parse failure leaves receiveJsMsg as a
        // JSONException, and no reply is sent.
        successCallback(context, new JSONObject(com.syvero.base.util.JsonUtils2.toJson(baseResultJson)));

    }

    public void handleCallback(PluginCallContext context, String requestCode, Boolean r) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hy/plugin/b;Ljava/lang/String;Ljava/lang/Boolean;)V", this, context, requestCode, r);
            return;
        }

    }

}
