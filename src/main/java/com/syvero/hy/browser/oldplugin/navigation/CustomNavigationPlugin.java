/*
 * Handles the JS call appShowCustomNavigation. It asks the web view's plugin handler to run
 * "action_show_custom_navigation" with a left title-bar model, which holds the call's params and a
 * CustomNavigationAction bound to the same call context. When that action later gets a URL, a
 * non-empty one goes to performJsFunction and any other goes to the "webview.pop" action. Handler
 * callbacks are cast to Boolean and passed to updateCustomNavigation.
 */
package com.syvero.hy.browser.oldplugin.navigation;

import com.syvero.hy.browser.action.actionModel.TitleBarLeftCustomActionModel;
import com.syvero.hy.plugin.JsApi;
import com.syvero.hy.plugin.PluginCallContext;
import unnamed.StringUtils2;

import browser.bridge.BrowserActionPlugin;
import org.json.JSONException;
import app.plugin.base.BasePlugin;

/**
 * 添加自定义的导航栏
 *
 */
public class CustomNavigationPlugin extends BasePlugin {
    /**
     * serialVersionUID
     */
    public static final long serialVersionUID = 2430783617640428382L;

    @Override
    @JsApi(value = "appShowCustomNavigation")
    public void receiveJsMsg(PluginCallContext context,
                             Object params, String key) throws JSONException {
        // The action is dispatched even when the call has no params. Only the success reply below
        // depends on them.
        context.webView.getPluginHandler().handleAction(context, this,
                "action_show_custom_navigation", new TitleBarLeftCustomActionModel(context.params, new CustomNavigationAction(context)));
        if(context.hasParams()) {
            successCallback(context, context.params);
        }
    }

    @Override
    public void onCallback(PluginCallContext context, String key, Object params) {
        // The handler must send a Boolean here; any other type throws ClassCastException.
        updateCustomNavigation(context, key, (Boolean) params);
    }


    public void updateCustomNavigation(PluginCallContext context, String key, Boolean visibility) {
    }

    public class CustomNavigationAction implements BrowserActionPlugin.UrlMatcher {
        /**
         * serialVersionUID
         */
        public static final long serialVersionUID = -1835844821453317144L;
        private PluginCallContext context;

        public CustomNavigationAction(PluginCallContext context) {
            this.context = context;
        }

        @Override
        public boolean accept(String url) {
            // A URL that fails StringUtils2.isNotEmpty pops the web view instead of calling a JS
            // function.
            if (StringUtils2.isNotEmpty(url)) {
                performJsFunction(context, url, "");
            } else {
                context.webView.getPluginHandler().handleAction(context, CustomNavigationPlugin.this, "webview.pop", null);
            }
            // Returns true on both branches, so every URL this matcher sees is accepted.
            return true;
        }
    }
}
