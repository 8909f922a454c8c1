/*
 * Forwards a JS request to move through navigation history. The "delta" entry of the call's string
 * map is passed unchanged, still a String, to the plugin handler's "unified_go_history" action.
 * receiveJsMsg casts the raw params to HashMap and delegates to goHistory. Handler callbacks are
 * cast to Boolean and routed to updateGoHistory.
 */
package com.syvero.hy.browser.oldplugin.navigation;

import com.syvero.hy.plugin.JsApi;
import com.syvero.hy.plugin.PluginCallContext;

import java.util.HashMap;

import org.json.JSONException;
import app.plugin.base.BasePlugin;

/**
 * 导航栏/状态回退到指定页
 */
public class GoHistoryPlugin extends BasePlugin {
    /**
     * serialVersionUID
     */
    public static final long serialVersionUID = -1814729618606816866L;

    @JsApi(value = "appUnifiedGoHistory")
    public void goHistory(PluginCallContext context,
                          final HashMap<String, String> params, final String callback) throws JSONException {
        // With null params or no "delta" key, nothing is dispatched and no callback is sent.
        if (params != null && params.containsKey("delta")) {
            String delta = params.get("delta");
            context.webView.getPluginHandler().handleAction(context, this, "unified_go_history", delta);
        }
    }

    @Override
    @JsApi(value = "appUnifiedGoHistory")
    public void receiveJsMsg(PluginCallContext context,
                             Object params, String key) throws JSONException {
        // This is an unchecked cast; params that are not a HashMap throw ClassCastException.
        goHistory(context, (HashMap<String, String>) params, key);
    }

    @Override
    public void onCallback(PluginCallContext context, String key, Object params) {
        updateGoHistory(context, key, (Boolean) params);
    }

    public void updateGoHistory(PluginCallContext context, String text, Boolean visibility) {
    }
}
