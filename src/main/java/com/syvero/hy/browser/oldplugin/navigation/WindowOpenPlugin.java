/*
 * Opens a URL in a new native web view page at page script's request. receiveJsMsg casts the
 * argument to AppWindowOpenOption and calls openWindow. When the option's url passes
 * StringUtils2.isNotEmpty, openWindow runs it through BrowserOpener.Builder.appendUrlParams,
 * stores the result under "url" in a JSONObject, and sends that object as the "webview.push"
 * action to the plugin handler. Callback data reaches handleCallback through onCallback as a
 * String. Every method defers to the static $flashChange hook when it is set.
 */
package com.syvero.hy.browser.oldplugin.navigation;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.browser.BrowserOpener;
import com.syvero.hy.plugin.JsApi;
import com.syvero.hy.plugin.PluginCallContext;
import unnamed.StringUtils2;

import app.plugin.base.BasePlugin;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class WindowOpenPlugin extends BasePlugin{

    /**
     * Shared, volatile hook field. While it is null, the local bodies run.
     */
    public  static  transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -54675945824840688L;
    @Override
    public void onCallback(PluginCallContext context, String callback, Object data) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCallback.(Lcom/syvero/hy/plugin/b;Ljava/lang/String;Ljava/lang/Object;)V", this, context, callback, data);
            return;
        }
        // Unlike the Boolean-based navigation plugins, this one expects String callback data.
        // Anything other than a String or null throws ClassCastException.
        handleCallback(context, callback, (String) data);
    }

    /**
     * @描述: jsBridge传递参数, 让native打开新的webview页面
     */
    @Override
    @JsApi(value = "appWindowOpen")
    public void receiveJsMsg(PluginCallContext context, Object param, String callback) throws JSONException
    {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("receiveJsMsg.(Lcom/syvero/hy/plugin/b;Ljava/lang/Object;Ljava/lang/String;)V", this, context, param, callback);
            return;
        }
        // param must be an AppWindowOpenOption or null, or the cast throws.
        openWindow(context, (AppWindowOpenOption) param, callback);
    }

    @JsApi(value = "appWindowOpen")
    public void openWindow(PluginCallContext context, AppWindowOpenOption param, String callbackId) throws JSONException
    {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hy/plugin/b;Lcom/syvero/hy/browser/oldplugin/navigation/WindowOpenPlugin$AppWindowOpenOption;Ljava/lang/String;)V", this, context, param, callbackId);
            return;
        }
        // A null option, or a url rejected by isNotEmpty, opens nothing and sends no reply. mode
        // and needMenu are not read on this path.
        if(null!=param&&StringUtils2.isNotEmpty(param.url)){
            JSONObject params=new JSONObject();
            // The page is opened with the URL as returned by appendUrlParams, not with the raw
            // string from the page.
            params.put("url",BrowserOpener.Builder.appendUrlParams(param.url));
            context.webView.getPluginHandler().handleAction(context, this, "webview.push",params);
        }
    }

    public void handleCallback(PluginCallContext context, String callBackId, String data) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hy/plugin/b;Ljava/lang/String;Ljava/lang/String;)V", this, context, callBackId, data);
            return;
        }
    }

    /**
     * Serializable options from page script. mode and needMenu are primitives, so absent values
     * read as 0 and false, while an absent url stays null and blocks the open.
     */
    public static class AppWindowOpenOption implements Serializable{
        public static final long serialVersionUID = 536329993273342875L;
        public int mode;
        public String url;
        public boolean needMenu;

        public  static  transient volatile FlashChange $flashChange;
    }
}
