/*
 * On an "appReLogin" bridge call, posts the event value 100 through EventBusHelper; the parameter
 * and callback url are not read and the page gets no reply. Every method checks the static
 * $flashChange hook first, and when it is set, hands the call to it and returns.
 */
package com.syvero.hy.browser.oldplugin.general;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.plugin.JsApi;
import com.syvero.hy.plugin.PluginCallContext;

import unnamed.EventBusHelper;
import app.plugin.base.BasePlugin;

import org.json.JSONException;

/**
 * 收到appReLogin消息时，通过事件通知客户端重新登录
 */
public class AppReLoginPlugin extends BasePlugin {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -6107465221655695695L;

    @Override
    public void onCallback(PluginCallContext context, String requestCode, Object r) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCallback.(Lcom/syvero/hy/plugin/b;Ljava/lang/String;Ljava/lang/Object;)V", this, context, requestCode, r);
            return;
        }
        // Throws ClassCastException if r is neither a Boolean nor null; without a hook,
        // handleCallback then has no effect.
        handleCallback(context, requestCode, (Boolean) r);
    }

    @Override
    @JsApi(value = "appReLogin")
    public void receiveJsMsg(PluginCallContext context, Object param, String callbackUrl) throws JSONException {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("receiveJsMsg.(Lcom/syvero/hy/plugin/b;Ljava/lang/Object;Ljava/lang/String;)V", this, context, param, callbackUrl);
            return;
        }
        // The same value 100 is posted on every call, so repeated messages post repeated events.
        EventBusHelper.post(100);
    }

    public void handleCallback(PluginCallContext context, String requestCode, Boolean r) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hy/plugin/b;Ljava/lang/String;Ljava/lang/Boolean;)V", this, context, requestCode, r);
            return;
        }

    }
}
