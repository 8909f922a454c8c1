/*
 * Closes all H5 pages through HyWebManager when the page sends "appQuit"; the parameter and
 * callback url are not read and no reply is sent. Each method first hands its call to the static
 * $flashChange hook when one is set, and skips its own body.
 */
package com.syvero.hy.browser.oldplugin.general;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.browser.HyWebManager;
import com.syvero.hy.plugin.JsApi;
import com.syvero.hy.plugin.JsPlugin;
import com.syvero.hy.plugin.PluginCallContext;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收到appQuit消息时结束所有H5页面
 */
public class AppQuitPlugin extends JsPlugin {
    /**
     * Volatile so a hook set on another thread is seen here; transient keeps it out of
     * serialization.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 2353112965815432101L;

    @Override
    @JsApi(value = "appQuit")
    public void receiveJs(PluginCallContext context, JSONObject param, String callbackUrl) throws JSONException {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("receiveJs.(Lcom/syvero/hy/plugin/b;Lorg/json/JSONObject;Ljava/lang/String;)V", this, context, param, callbackUrl);
            return;
        }
        HyWebManager.getInstance().finishAll();
    }

    @Override
    public void onDestory() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDestory.()V", this);
            return;
        }
        super.onDestory();
    }

    @Override
    public void onCallback(PluginCallContext context, String requestCode, Object r) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCallback.(Lcom/syvero/hy/plugin/b;Ljava/lang/String;Ljava/lang/Object;)V", this, context, requestCode, r);
            return;
        }
    }

    /**
     * Calls the superclass onDestory directly, bypassing this class's override and its hook check.
     */
    public void super$onDestory() {
        super.onDestory();
    }

}
