/*
 * Lets page script pop the native URL stack back to a given URL. receiveJsMsg casts the argument
 * to a HashMap and calls popUnifiedUrl. That method reads the "url" entry and sends it as the
 * payload of the "webview_url_pop" action to the web view's plugin handler. Every method defers to
 * the static $flashChange hook when it is set, skipping its own body.
 */
package com.syvero.hy.browser.oldplugin.navigation;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.plugin.JsApi;
import com.syvero.hy.plugin.PluginCallContext;

import app.plugin.base.BasePlugin;

import java.util.HashMap;

import org.json.JSONException;

/**
 * Description: pop to 指定的unifiedUrl
 *
 */
public class PopToUnifiedUrlPlugin extends BasePlugin
{
    /**
     * Shared, volatile hook field. While it is null, each method runs its own body.
     */
    public  static  transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -2968695812571206455L;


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
    @JsApi(value = "appPopToUnifiedUrl")
    public void receiveJsMsg(PluginCallContext context, Object param, String callback) throws JSONException
    {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("receiveJsMsg.(Lcom/syvero/hy/plugin/b;Ljava/lang/Object;Ljava/lang/String;)V", this, context, param, callback);
            return;
        }
        // The raw cast only checks for HashMap. A "url" value that is not a String fails later,
        // when popUnifiedUrl reads it into a String variable.
        popUnifiedUrl(context, (HashMap)param, callback);
    }

    public void handleCallback(PluginCallContext context, String callBackId, Boolean data) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hy/plugin/b;Ljava/lang/String;Ljava/lang/Boolean;)V", this, context, callBackId, data);
            return;
        }
    }


    @JsApi(value = "appPopToUnifiedUrl")
    public void popUnifiedUrl(PluginCallContext context, HashMap<String,String> param, String callbackId) throws JSONException
    {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hy/plugin/b;Ljava/util/HashMap;Ljava/lang/String;)V", this, context, param, callbackId);
            return;
        }
        // A null map, or one without "url", does nothing and sends no reply. A "url" key mapped to
        // null passes containsKey, so null is forwarded. For example, {"url":"x"} forwards "x".
        if(null!=param&&param.containsKey("url")){
            final String url=  param.get("url");
            context.webView.getPluginHandler().handleAction(context, this, "webview_url_pop",url);
        }
    }

}
