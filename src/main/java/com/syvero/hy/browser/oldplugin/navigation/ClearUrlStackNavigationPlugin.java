/*
 * Lets page script ask the native side to clear its navigation URL stack. receiveJsMsg casts the
 * argument to String and calls clearUrlStack, which sends the "clear_urlStack" action with no
 * payload to the web view's plugin handler. Callback data reaches handleCallback through
 * onCallback as a Boolean. Every method first reads the static $flashChange hook. When the hook is
 * set, the method hands the call to it with its method descriptor and arguments, and returns
 * without running its own body.
 */
package com.syvero.hy.browser.oldplugin.navigation;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.plugin.JsApi;
import com.syvero.hy.plugin.PluginCallContext;

import app.plugin.base.BasePlugin;

import org.json.JSONException;

/**
 * 清除原生导航路由栈
 *
 */
public class ClearUrlStackNavigationPlugin extends BasePlugin{

    /**
     * Shared by all instances of the class. Volatile, so a hook set on another thread is seen by
     * the next call. While it is null, the class's own method bodies run.
     */
    public  static  transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -8093906885952089343L;
    @Override
    public void onCallback(PluginCallContext context, String callback, Object data) {
        // Read into a local once, so the null check and the dispatch use the same hook even if the
        // field changes in between.
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCallback.(Lcom/syvero/hy/plugin/b;Ljava/lang/String;Ljava/lang/Object;)V", this, context, callback, data);
            return;
        }
        // The cast throws ClassCastException unless data is a Boolean or null.
        handleCallback(context, callback, (Boolean) data);
    }

    /**
     * 清楚导航栈
     */
    @Override
    @JsApi(value = "appClearUrlStackNavigationNodes")
    public void receiveJsMsg(PluginCallContext context, Object param, String callback) throws JSONException
    {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("receiveJsMsg.(Lcom/syvero/hy/plugin/b;Ljava/lang/Object;Ljava/lang/String;)V", this, context, param, callback);
            return;
        }
        // param must be a String or null, or the cast throws. clearUrlStack then sends a null
        // payload, so the value itself is not passed on.
        clearUrlStack(context, (String) param, callback);
    }

    @JsApi(value = "appClearUrlStackNavigationNodes")
    public void clearUrlStack(PluginCallContext context, String param, String callbackId) throws JSONException
    {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hy/plugin/b;Ljava/lang/String;Ljava/lang/String;)V", this, context, param, callbackId);
            return;
        }
        context.webView.getPluginHandler().handleAction(context, this, "clear_urlStack",null);
    }

    public void handleCallback(PluginCallContext context, String callBackId, Boolean data) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hy/plugin/b;Ljava/lang/String;Ljava/lang/Boolean;)V", this, context, callBackId, data);
            return;
        }
    }
}
