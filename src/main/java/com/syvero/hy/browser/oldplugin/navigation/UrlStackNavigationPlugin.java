/*
 * Installs a left title-bar back action driven by a stack of URLs. The
 * appSetUrlStackNavigationNode call dispatches "action_set_url_stack_navigation" with a model
 * holding the params and a UrlStackBackAction, then replies success. The stack itself arrives
 * later through onCallback, which stores the handler's List<String> in urlStack. Each time the
 * back action fires, it pops the last URL and loads it in the web view, or finishes everything
 * through HyWebManager when ListUtils reports the stack empty.
 */
package com.syvero.hy.browser.oldplugin.navigation;

import com.syvero.hy.browser.HyWebManager;
import com.syvero.hy.browser.action.actionModel.TitleBarLeftUrlStackNavigationActionModel;
import com.syvero.hy.plugin.JsApi;
import com.syvero.hy.plugin.PluginCallContext;
import com.syvero.project.utils.ListUtils;

import java.util.List;

import browser.bridge.BrowserActionPlugin;
import org.json.JSONException;
import app.plugin.base.BasePlugin;

public class UrlStackNavigationPlugin extends BasePlugin {
    /**
     * serialVersionUID
     */
    public static final long serialVersionUID = 8357284994556317360L;
    /**
     * This field is shared by the plugin and every UrlStackBackAction it creates. The list is
     * stored by reference, and popping changes that same list.
     */
    private List<String> urlStack;

    @JsApi(value = "appSetUrlStackNavigationNode")
    public void setUrlStackNavigation(PluginCallContext context, StartWebBrowserNavigationPlugin.StartWebBrowserNavigationOption params,
                                      String callback) throws JSONException {
        context.webView.getPluginHandler().handleAction(context, this,
                "action_set_url_stack_navigation", new TitleBarLeftUrlStackNavigationActionModel(context.params, new UrlStackBackAction(context)));
        successCallback(context, context.params);
    }

    @Override
    @JsApi(value = "appSetUrlStackNavigationNode")
    public void receiveJsMsg(PluginCallContext context,
                             Object params, String key) throws JSONException {
        setUrlStackNavigation(context,
                (StartWebBrowserNavigationPlugin.StartWebBrowserNavigationOption) params, key);
    }

    @Override
    public void onCallback(PluginCallContext context, String key, Object params) {
        // This is an unchecked cast. It replaces any earlier stack, so the next back press works
        // from the new list.
        setUrlStack(context, key, (List<String>) params);
    }


    public void setUrlStack(PluginCallContext context, String key, List<String> params) {
        this.urlStack = params;
    }

    public class UrlStackBackAction implements BrowserActionPlugin.UrlFilter {
        /**
         * serialVersionUID
         */
        public static final long serialVersionUID = 5804133017539440420L;
        private PluginCallContext context;

        public UrlStackBackAction(PluginCallContext context) {
            this.context = context;
        }

        @Override
        public boolean accept(String url) {
            if (ListUtils.isEmpty(urlStack)) {
                HyWebManager.getInstance().finishAll();
            } else {
                // For a stack [a, b, c], this removes and loads c and leaves [a, b]; the next
                // press loads b. The list must be mutable, since remove on an unmodifiable list
                // throws UnsupportedOperationException.
                String oldUrl = urlStack.remove(urlStack.size() - 1);
                //跳转到历史的url
                context.webView.gotoUrl(oldUrl);
            }
            // Returns true on both branches, whether it navigated or finished all pages.
            return true;
        }

    }
}
