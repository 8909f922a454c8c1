/*
 * Turns the native navigation bar on or off from page script. receiveJsMsg casts the argument to
 * EnableNavigationEnable and calls setNavigationBarEnabled. That method forwards the object's
 * enable flag as the payload of the "action_enable_navigation" action to the web view's plugin
 * handler. Every method first checks the static $flashChange hook. When the hook is set, the
 * method hands over the call with its descriptor and arguments and returns without running its own
 * body.
 */
package com.syvero.hy.browser.oldplugin.navigation;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.plugin.JsApi;
import com.syvero.hy.plugin.PluginCallContext;

import app.plugin.base.BasePlugin;

import java.io.Serializable;

import org.json.JSONException;

/**
 *
 * @描述{启动导航栏的插件}
 */
public class EnableNavigationBarPlugin extends BasePlugin {

    /**
     * Shared, volatile hook for the plugin's methods. While it is null, the local bodies run.
     */
    public  static  transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 6422270625301857478L;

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

    /**
     * 启动导航栏
     */
    @Override
    @JsApi(value = "appEnableNavigationBar")
    public void receiveJsMsg(PluginCallContext context, Object param, String callback) throws JSONException {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("receiveJsMsg.(Lcom/syvero/hy/plugin/b;Ljava/lang/Object;Ljava/lang/String;)V", this, context, param, callback);
            return;
        }
        // param must be an EnableNavigationEnable or null, or the cast throws ClassCastException.
        setNavigationBarEnabled(context, (EnableNavigationEnable) param, callback);
    }

    @JsApi(value = "appEnableNavigationBar")
    public void setNavigationBarEnabled(PluginCallContext context, EnableNavigationEnable param, String callbackId) throws JSONException {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hy/plugin/b;Lcom/syvero/hy/browser/oldplugin/navigation/EnableNavigationBarPlugin$EnableNavigationEnable;Ljava/lang/String;)V", this, context, param, callbackId);
            return;
        }
        // A null param throws NullPointerException when enable is read. A null enable is passed on
        // unchanged as the payload.
        context.webView.getPluginHandler().handleAction(context, this, "action_enable_navigation", param.enable);
    }

    public void handleCallback(PluginCallContext context, String callBackId, Boolean data) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hy/plugin/b;Ljava/lang/String;Ljava/lang/Boolean;)V", this, context, callBackId, data);
            return;
        }
    }

    /**
     * Serializable option object carrying the requested state. enable is a Boolean wrapper, so an
     * unset value stays null rather than becoming false.
     */
    public static class EnableNavigationEnable implements Serializable {
        public static final long serialVersionUID = -5419807116048180842L;
        public Boolean enable;
        public  static  transient volatile FlashChange $flashChange;
    }
}
