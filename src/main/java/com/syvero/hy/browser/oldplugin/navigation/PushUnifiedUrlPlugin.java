/*
 * Lets page script push a given URL onto the native URL stack. receiveJsMsg casts the argument to
 * a HashMap and calls pushUnifiedUrl. That method takes the "url" entry and sends it as the
 * payload of the "webview_url_push" action to the web view's plugin handler. Every method defers
 * to the static $flashChange hook when it is set, skipping its own body.
 */
package com.syvero.hy.browser.oldplugin.navigation;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.plugin.JsApi;
import com.syvero.hy.plugin.PluginCallContext;

import app.plugin.base.BasePlugin;

import java.util.HashMap;

import org.json.JSONException;

/**
 * Description:push进来指定的unifiedUrl
 *
 */
public class PushUnifiedUrlPlugin extends BasePlugin
{
    /**
     * Shared, volatile hook field. While it is null, the local bodies run.
     */
    public  static  transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 7596291067230158253L;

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
    @JsApi(value = "appPushUnifiedUrl")
    public void receiveJsMsg(PluginCallContext context, Object param, String callback) throws JSONException
    {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("receiveJsMsg.(Lcom/syvero/hy/plugin/b;Ljava/lang/Object;Ljava/lang/String;)V", this, context, param, callback);
            return;
        }
        // The raw cast only checks for HashMap. A non-String "url" value fails when pushUnifiedUrl
        // assigns it to a String.
        pushUnifiedUrl(context, (HashMap)param, callback);
    }

    public void handleCallback(PluginCallContext context, String callBackId, Boolean data) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hy/plugin/b;Ljava/lang/String;Ljava/lang/Boolean;)V", this, context, callBackId, data);
            return;
        }
    }


    @JsApi(value = "appPushUnifiedUrl")
    public void pushUnifiedUrl(PluginCallContext context, HashMap<String,String> param, String callbackId) throws JSONException
    {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hy/plugin/b;Ljava/util/HashMap;Ljava/lang/String;)V", this, context, param, callbackId);
            return;
        }
        // Without a map or a "url" key, nothing is pushed and no reply is sent. A key present with
        // a null value still forwards null. For example, {"url":"y"} pushes "y".
        if(null!=param&&param.containsKey("url")){
            final String url=  param.get("url");
            context.webView.getPluginHandler().handleAction(context, this, "webview_url_push",url);
        }
    }

}
