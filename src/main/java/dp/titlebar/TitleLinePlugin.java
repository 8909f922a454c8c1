/*
 * Forwards the appTitleLine and app.titleLine bridge calls to the web view's plugin handler under
 * the action_set_title action, carrying the call's params unchanged. No fields are checked and no
 * reply is sent here. When the static $flashChange is set, both methods pass their call to it
 * instead.
 */
package dp.titlebar;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.plugin.JsApi;
import com.syvero.hy.plugin.JsPlugin;
import com.syvero.hy.plugin.PluginCallContext;

import org.json.JSONException;
import org.json.JSONObject;

public class TitleLinePlugin extends JsPlugin {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 5980818074680078677L;

    @JsApi(value = "appTitleLine | app.titleLine")
    @Override
    public void receiveJs(PluginCallContext pluginCallContext, JSONObject jsonObject, String api) throws JSONException {
        if ($flashChange != null) {
            $flashChange._access$dispatch("receiveJs.(Lcom/syvero/hy/plugin/b;Lorg/json/JSONObject;Ljava/lang/String;)V", this, pluginCallContext, jsonObject, api);
        } else {
            // The jsonObject argument is unused; the payload is pluginCallContext.params, which
            // may be null.
            pluginCallContext.webView.getPluginHandler().handleAction(pluginCallContext, this, "action_set_title", pluginCallContext.params);
        }
    }

    @Override
    public void onCallback(PluginCallContext pluginCallContext, String someThing, Object operate) {
        // Without a set $flashChange this callback does nothing.
        if ($flashChange != null) {
            $flashChange._access$dispatch("onCallback.(Lcom/syvero/hy/plugin/b;Ljava/lang/String;Ljava/lang/Object;)V", this, pluginCallContext, someThing, operate);
        }
    }
}
