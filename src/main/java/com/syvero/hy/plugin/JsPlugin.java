/*
 * Base class for a JS-callable plugin. PluginManager hands it a MessageHolder; receiveJsMsg
 * unwraps the call context and passes its JSON params and API name to the subclass's receiveJs.
 * The subclass answers through success or one of the error overloads, which send the result over
 * the context's bridge to the calling web view. onCallback from PluginCallback stays abstract for
 * subclasses.
 */
package com.syvero.hy.plugin;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.utils.StatusCode;

import app.webbridge.MessageHolder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc: 通过js调用方法时的业务处理类。
 */
public abstract class JsPlugin<V> implements JsMessageReceiver, PluginCallback<V> {
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = 2259995294941062236L;

    public abstract void receiveJs(PluginCallContext contextParam, JSONObject params, String apiName) throws JSONException;

    @Override
    public final void receiveJsMsg(MessageHolder h, String apiName) throws JSONException {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("receiveJsMsg.(Ldj/g;Ljava/lang/String;)V", this, h, apiName);
            return;
        }
        PluginCallContext contextParam = h.getMessage();
        if (contextParam != null) {
            JSONObject params = contextParam.params;
            receiveJs(contextParam, params, apiName);
        } else {
            throw new NullPointerException("contextParam is null");
        }
    }

    /**
     * @desc: 提供给业务使用：返回正确结果。
     */
    public void success(PluginCallContext callContext, JSONObject params) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("success.(Lcom/syvero/hy/plugin/b;Lorg/json/JSONObject;)V", this, callContext, params);
            return;
        }
        // The callbackId routes the reply to the waiting JS callback; success sends the flag true
        // with the fixed code -10000.
        callContext.bridge.sendResponse(callContext.webView, callContext.callbackId, true, -10000, "", params);
    }

    /**
     * 提供给业务使用：返回错误结果。
     */
    public void error(PluginCallContext callContext, int errorCode, String errorMessage, JSONObject params) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("error.(Lcom/syvero/hy/plugin/b;ILjava/lang/String;Lorg/json/JSONObject;)V", this, callContext, errorCode, errorMessage, params);
            return;
        }
        callContext.bridge.sendResponse(callContext.webView, callContext.callbackId, false, errorCode, errorMessage, params);
    }

    public void error(PluginCallContext callContext, StatusCode statusCode, JSONObject params) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("error.(Lcom/syvero/hy/plugin/b;Lcom/syvero/hy/utils/StatusCode;Lorg/json/JSONObject;)V", this, callContext, statusCode, params);
            return;
        }
        // Unpacks the StatusCode into its numeric code and message, so this reply also goes
        // through the four-argument overload.
        error(callContext, statusCode.getCode(), statusCode.getMsg(), params);
    }

    public void error(PluginCallContext callContext, StatusCode statusCode) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("error.(Lcom/syvero/hy/plugin/b;Lcom/syvero/hy/utils/StatusCode;)V", this, callContext, statusCode);
            return;
        }
        // Sends the status with null result params.
        error(callContext, statusCode, null);
    }

    /**
     * 子类可以复写该方法
     */
    @Override
    public void onDestory() {
        // Does nothing by default. PluginManager calls it once per receiver instance when it
        // destroys project or global plugins.
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDestory.()V", this);
            return;
        }
    }
}
