/*
 * Hides the left (close) button of the native title bar when page script asks. receiveJsMsg casts
 * the argument to String and calls disableCloseButton. That method sends "action_hide_left_button"
 * to the web view's plugin handler, then reports success with the same string only when
 * StringUtils2.isNotEmpty accepts it. Every method defers to the static $flashChange hook when it
 * is set, skipping its own body.
 */
package com.syvero.hy.browser.oldplugin.navigation;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.plugin.JsApi;
import com.syvero.hy.plugin.PluginCallContext;
import unnamed.StringUtils2;

import app.plugin.base.BasePlugin;

import org.json.JSONException;

/**
 * 关闭按钮不显示插件
 *
 */
public class DisableCloseButtonPlugin extends BasePlugin{

    /**
     * Shared, volatile hook field. While it is null, each method runs its own body.
     */
    public  static  transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 9052901114706205239L;

    @Override
    public void onCallback(PluginCallContext context, String callback, Object data) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCallback.(Lcom/syvero/hy/plugin/b;Ljava/lang/String;Ljava/lang/Object;)V", this, context, callback, data);
            return;
        }
        // data must be a Boolean or null, or the cast throws ClassCastException.
        handleCallback(context, callback, (Boolean) data);
    }

    @Override
    @JsApi(value = "appDisableCloseButton")
    public void receiveJsMsg(PluginCallContext context, Object param, String callback) throws JSONException
    {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("receiveJsMsg.(Lcom/syvero/hy/plugin/b;Ljava/lang/Object;Ljava/lang/String;)V", this, context, param, callback);
            return;
        }
        // param must be a String or null, or the cast throws before any action is sent.
        disableCloseButton(context, (String) param, callback);
    }

    @JsApi(value = "appDisableCloseButton")
    public void disableCloseButton(PluginCallContext context, String param, String callbackId) throws JSONException
    {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hy/plugin/b;Ljava/lang/String;Ljava/lang/String;)V", this, context, param, callbackId);
            return;
        }
        // The action is sent before the check below, so the button is hidden even when no success
        // reply follows.
        context.webView.getPluginHandler().handleAction(context, this, "action_hide_left_button",null);
        // The param string doubles as the success result: a value such as "ok" is echoed back to
        // the page. A value rejected by isNotEmpty gets no reply from this method.
        if(StringUtils2.isNotEmpty(param)){
            successCallback(context, param);
        }
    }

    public void handleCallback(PluginCallContext context, String callBackId, Boolean data) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hy/plugin/b;Ljava/lang/String;Ljava/lang/Boolean;)V", this, context, callBackId, data);
            return;
        }
    }
}
