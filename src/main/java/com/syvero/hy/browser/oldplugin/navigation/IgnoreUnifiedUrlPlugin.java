/*
 * Receives the "appIgnoreUnifiedUrl" call from page script. receiveJsMsg casts the argument to a
 * raw HashMap and passes it, with the callback id, to ignoreUnifiedUrl. Callback data reaches
 * handleCallback through onCallback as a Boolean. Every method first reads the static $flashChange
 * hook. When the hook is set, the method hands over the call with its method descriptor and
 * arguments and returns.
 */
package com.syvero.hy.browser.oldplugin.navigation;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.plugin.JsApi;
import com.syvero.hy.plugin.PluginCallContext;

import app.plugin.base.BasePlugin;

import java.util.HashMap;

import org.json.JSONException;

/**
 * Description:忽略指定的unifiedUrl
 *
 */
public class IgnoreUnifiedUrlPlugin extends BasePlugin
{
    /**
     * Shared by all instances and volatile, so a hook set on another thread is seen by the next
     * call.
     */
    public  static  transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -7747919912553334545L;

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
    @JsApi(value = "appIgnoreUnifiedUrl")
    public void receiveJsMsg(PluginCallContext context, Object param, String callback) throws JSONException
    {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("receiveJsMsg.(Lcom/syvero/hy/plugin/b;Ljava/lang/Object;Ljava/lang/String;)V", this, context, param, callback);
            return;
        }
        // param must be a HashMap or null, or the cast throws. The map is raw, so its keys and
        // values are not type-checked here.
        ignoreUnifiedUrl(context, (HashMap)param, callback);
    }

    public void handleCallback(PluginCallContext context, String callBackId, Boolean data) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hy/plugin/b;Ljava/lang/String;Ljava/lang/Boolean;)V", this, context, callBackId, data);
            return;
        }
    }

    // Currently does nothing beyond the hot-fix hook
    @JsApi(value = "appIgnoreUnifiedUrl")
    public void ignoreUnifiedUrl(PluginCallContext context, HashMap param, String callbackId) throws JSONException
    {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hy/plugin/b;Ljava/util/HashMap;Ljava/lang/String;)V", this, context, param, callbackId);
            return;
        }
    }
}
