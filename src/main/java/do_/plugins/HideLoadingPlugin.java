/*
 * Answers the appHideLoading and app.hideLoading bridge calls by handing a hide_loading action
 * with no payload to the web view's plugin handler. No success or error reply is sent from here.
 * Each method first checks the static $flashChange; when it is set, it forwards the call and its
 * arguments there and skips the local body.
 */
package do_.plugins;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.plugin.JsApi;
import com.syvero.hy.plugin.JsPlugin;
import com.syvero.hy.plugin.PluginCallContext;

import org.json.JSONException;
import org.json.JSONObject;

public class HideLoadingPlugin extends JsPlugin {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -7209425061669779122L;

    @JsApi(value = "appHideLoading | app.hideLoading")
    @Override
    public void receiveJs(PluginCallContext pluginCallContext, JSONObject jsonObject, String api) throws JSONException {
        if ($flashChange != null) {
            $flashChange._access$dispatch("receiveJs.(Lcom/syvero/hy/plugin/b;Lorg/json/JSONObject;Ljava/lang/String;)V", this, pluginCallContext, jsonObject, api);
        } else {
                // The request params and the jsonObject argument are ignored, so arguments from
                // the page have no effect.
                pluginCallContext.webView.getPluginHandler().handleAction(pluginCallContext, this, "hide_loading", null);
        }
    }

    @Override
    public void onDestory() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onDestory.()V", this);
        } else {
            // With no patch set, teardown falls through to JsPlugin's own onDestory.
            super.onDestory();
        }


    }

    @Override
    public void onCallback(PluginCallContext pluginCallContext, String someThing, Object operate) {
        // Without a set $flashChange this callback does nothing.
        if ($flashChange != null) {
            $flashChange._access$dispatch("onCallback.(Lcom/syvero/hy/plugin/b;Ljava/lang/String;Ljava/lang/Object;)V", this, pluginCallContext, someThing, operate);
        }


    }

    // Lets a hot patch reach the superclass implementation.
    public void super$onDestory() {
        super.onDestory();
    }
}
