/*
 * When the call has params, dispatches "action_stop_navigation" with a right title-bar model that
 * carries those params, then returns success with them. Unlike the other plugins here, it has no
 * @JsApi annotation. Handler callbacks are cast to Boolean and passed to updateStopNavigation.
 */
package com.syvero.hy.browser.oldplugin.navigation;

import com.syvero.hy.browser.action.actionModel.TitleBarRightCustomActionModel;
import com.syvero.hy.plugin.PluginCallContext;

import org.json.JSONException;
import app.plugin.base.BasePlugin;

public class StopNavigationPlugin extends BasePlugin {
    /**
     * serialVersionUID
     */
    public static final long serialVersionUID = 3019286680670600907L;

    @Override
    public void receiveJsMsg(final PluginCallContext context, final Object params, final String key) throws JSONException {
        if (context.hasParams()) {
            context.webView.getPluginHandler().handleAction(context, this,
                    "action_stop_navigation", new TitleBarRightCustomActionModel(context.params, null));
            successCallback(context, context.params);
        }
    }

    @Override
    public void onCallback(PluginCallContext context, String key, Object params) {
        updateStopNavigation(context, key, (Boolean) params);
    }


    public void updateStopNavigation(PluginCallContext context, String key, Boolean visibility) {
    }

}
