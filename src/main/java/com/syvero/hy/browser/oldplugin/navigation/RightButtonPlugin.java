/*
 * For an appShowRightButton call that has params, dispatches "action_show_right_button" with a
 * right title-bar model. The model holds those params and a RightButtonAction, and the plugin then
 * replies success with the same params. The RightButtonAction keeps the original call context and
 * hands every URL it receives to performJsFunction. Handler callbacks are cast to Boolean and
 * passed to updateRightButton.
 */
package com.syvero.hy.browser.oldplugin.navigation;

import com.syvero.hy.browser.action.actionModel.TitleBarRightCustomActionModel;
import com.syvero.hy.plugin.JsApi;
import com.syvero.hy.plugin.PluginCallContext;

import browser.bridge.BrowserActionPlugin;
import org.json.JSONException;
import app.plugin.base.BasePlugin;

/**
 * 添加自定义的导航右按钮栏
 *
 */
public class RightButtonPlugin extends BasePlugin {
    /**
     * serialVersionUID
     */
    public static final long serialVersionUID = 5000793397640669457L;

    @Override
    @JsApi(value = "appShowRightButton")
    public void receiveJsMsg(PluginCallContext context,
                             Object params, String key) throws JSONException {
        // Without params, neither the action nor the success reply happens.
        // CustomNavigationPlugin, by contrast, dispatches its action regardless.
        if (context.hasParams()) {
            context.webView.getPluginHandler().handleAction(context, this,
                    "action_show_right_button", new TitleBarRightCustomActionModel(context.params, new RightButtonAction(context)));
            successCallback(context, context.params);
        }
    }

    @Override
    public void onCallback(PluginCallContext context, String key, Object params) {
        updateRightButton(context, key, (Boolean) params);
    }


    public void updateRightButton(PluginCallContext context, String key, Boolean visibility) {
    }

    /**
     * It is an inner class so that it can call the enclosing plugin's performJsFunction with the
     * stored context.
     */
    public class RightButtonAction implements BrowserActionPlugin.UrlInterceptor {
        /**
         * serialVersionUID
         */
        public static final long serialVersionUID = -670658793811077865L;
        private PluginCallContext context;

        public RightButtonAction(PluginCallContext context) {
            this.context = context;
        }

        @Override
        public boolean accept(String url) {
            // Unlike CustomNavigationAction, the URL is not checked for emptiness before the JS
            // call, and the method always returns true.
            performJsFunction(context, url, "");
            return true;
        }
    }
}
