/*
 * Hands the native web view's URL stack to page script. receiveJsMsg asks the plugin handler for
 * "get_webview_url_stack" with no payload. A list delivered to onCallback is passed to
 * respondWithUnifiedUrls, which replies through successCallback. Every method defers to the static
 * $flashChange hook when it is set.
 */
package com.syvero.hy.browser.oldplugin.navigation;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.plugin.JsApi;
import com.syvero.hy.plugin.PluginCallContext;

import app.plugin.base.BasePlugin;

import java.util.List;

import org.json.JSONException;

/**
 * Description:  返回当前的urlStack
 *
 */
public class GetUnifiedUrlsPlugin extends BasePlugin{

    /**
     * Shared, volatile hook field. While it is null, each method runs its own body.
     */
    public  static  transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -8818253476393825518L;
    @Override
    public void onCallback(PluginCallContext context, String callback, Object data) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCallback.(Lcom/syvero/hy/plugin/b;Ljava/lang/String;Ljava/lang/Object;)V", this, context, callback, data);
            return;
        }
        // data must be a List or null, or the cast throws. The raw cast does not check element
        // types, so non-String entries pass through unchecked.
        respondWithUnifiedUrls(context, callback, (List) data);
    }

    @Override
    @JsApi(value = "appGetUnifiedUrls")
    public void receiveJsMsg(PluginCallContext context, Object param, String callback) throws JSONException
    {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("receiveJsMsg.(Lcom/syvero/hy/plugin/b;Ljava/lang/Object;Ljava/lang/String;)V", this, context, param, callback);
            return;
        }
        context.webView.getPluginHandler().handleAction(context, this, "get_webview_url_stack",null);
    }

    public void respondWithUnifiedUrls(PluginCallContext context, String  callbackId,List<String>  tokens)
    {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hy/plugin/b;Ljava/lang/String;Ljava/util/List;)V", this, context, callbackId, tokens);
            return;
        }
        // Null and empty lists both reply with an empty string, not an empty array. Any other
        // list, for example ["a","b"], is sent as it is.
        if (null == tokens || tokens.isEmpty()) {
            successCallback(context, "");
        }else{
            successCallback(context, tokens);
        }
    }
}
