/*
 * Hides the right button of the native title bar when page script asks. receiveJsMsg sends
 * "action_hide_right_button" with no payload to the web view's plugin handler. If the call context
 * carries parameters, it then echoes context.params back through successCallback; the param
 * argument itself is not read. Every method defers to the static $flashChange hook when it is set.
 */
package com.syvero.hy.browser.oldplugin.navigation;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.plugin.JsApi;
import com.syvero.hy.plugin.PluginCallContext;

import app.plugin.base.BasePlugin;

import org.json.JSONException;

/**
 * 隐藏navigatin的右button
 *
 */
public class HideRightButtonPlugin extends BasePlugin{

    /**
     * Shared, volatile hook field. While it is null, the local bodies run.
     */
    public  static  transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -1171013283509013734L;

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
    @JsApi(value = "appHideRightButton")
    public void receiveJsMsg(PluginCallContext context, Object param, String callback) throws JSONException
    {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("receiveJsMsg.(Lcom/syvero/hy/plugin/b;Ljava/lang/Object;Ljava/lang/String;)V", this, context, param, callback);
            return;
        }

        // Sent first, so the button is hidden whether or not a reply follows.
        context.webView.getPluginHandler().handleAction(context, this, "action_hide_right_button",null);
        // With no parameters on the context, this method sends no reply at all.
        if(context.hasParams()){
            successCallback(context, context.params);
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
