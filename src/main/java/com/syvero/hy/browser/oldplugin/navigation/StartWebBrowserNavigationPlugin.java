/*
 * Moves a page into native navigation. receiveJsMsg casts the argument to
 * StartWebBrowserNavigationOption and calls startWebBrowserNavigation. That method sends
 * "action_start_web_browser_naviation" to the web view's plugin handler, with a
 * TitleBarLeftBrowserNavigationActionModel built from the context's params and a new
 * BrowserCloseCallback. The callback is a BrowserActionPlugin.UrlFilter: each call to accept runs
 * HyWebManager's finishAll and accepts the URL. Every method defers to the static $flashChange
 * hook when it is set.
 */
package com.syvero.hy.browser.oldplugin.navigation;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.browser.HyWebManager;
import com.syvero.hy.browser.action.actionModel.TitleBarLeftBrowserNavigationActionModel;
import com.syvero.hy.plugin.JsApi;
import com.syvero.hy.plugin.PluginCallContext;

import app.plugin.base.BasePlugin;
import browser.bridge.BrowserActionPlugin;

import java.io.Serializable;

import org.json.JSONException;

/**
 *
 * @描述{进入原生导航}
 */
public class StartWebBrowserNavigationPlugin extends BasePlugin {

    /**
     * Shared, volatile hook field. While it is null, each method runs its own body.
     */
    public  static  transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 3247266571415879342L;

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
    @JsApi(value = "appStartWebBrowserNavigation")
    public void receiveJsMsg(PluginCallContext context, Object param, String callback) throws JSONException {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("receiveJsMsg.(Lcom/syvero/hy/plugin/b;Ljava/lang/Object;Ljava/lang/String;)V", this, context, param, callback);
            return;
        }
        // param must be a StartWebBrowserNavigationOption or null, or the cast throws.
        // startWebBrowserNavigation then builds its model from context.params rather than from
        // this object.
        startWebBrowserNavigation(context, (StartWebBrowserNavigationOption) param, callback);
    }

    @JsApi(value = "appStartWebBrowserNavigation")
    public void startWebBrowserNavigation(PluginCallContext context, StartWebBrowserNavigationOption param, String callbackId) throws JSONException
    {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hy/plugin/b;Lcom/syvero/hy/browser/oldplugin/navigation/StartWebBrowserNavigationPlugin$StartWebBrowserNavigationOption;Ljava/lang/String;)V", this, context, param, callbackId);
            return;
        }
        // Each call builds its own callback holding this call's context. The model receives the
        // raw context params, not the typed option object.
        context.webView.getPluginHandler().handleAction(context, this, "action_start_web_browser_naviation", new TitleBarLeftBrowserNavigationActionModel(context.params, new BrowserCloseCallback(context)));
    }

    public void handleCallback(PluginCallContext context, String callBackId, Boolean data) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hy/plugin/b;Ljava/lang/String;Ljava/lang/Boolean;)V", this, context, callBackId, data);
            return;
        }
    }

    /**
     * Serializable options for this call. enableCloseButton is a primitive, so an absent value
     * reads as false, while an absent title stays null.
     */
    public static class StartWebBrowserNavigationOption implements Serializable {
        public static final long serialVersionUID = 1311041484025780794L;
        public String title;
        public boolean enableCloseButton;
        public  static  transient volatile FlashChange $flashChange;
    }

    /**
     * An inner, non-static class, so each instance also holds a reference to the enclosing plugin,
     * besides the context it stores.
     */
    public class BrowserCloseCallback implements BrowserActionPlugin.UrlFilter{

        public  static  transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 659019148876513243L;
        /**
         * Call context captured at construction.
         */
        private  PluginCallContext plugin;

        public BrowserCloseCallback(PluginCallContext plugin){
            this.plugin=plugin;
        }

        @Override
        public boolean accept(String url) {
            FlashChange change = $flashChange;
            if (change != null) {
                // When the hook is set, its result is unboxed as the return value, so a null
                // result throws NullPointerException.
                return (Boolean) change._access$dispatch("a.(Ljava/lang/String;)Z", this, url);
            }
            // Closing the native navigation finishes all browser pages
            HyWebManager.getInstance().finishAll();
            // Every URL is accepted, after all pages have been finished.
            return true;
        }
    }
}
