/*
 * Shows a short Android toast for the appAlert and app.showToast bridge calls, taking its text
 * from the message field of the call context's params. When message is absent, it reports
 * ERROR_PARAMS_TYPE_INVALID through error. When the toast is shown, no success reply is sent. As
 * in the sibling plugins, a set static $flashChange receives each call instead of the local body.
 */
package do_.plugins;

import android.widget.Toast;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.plugin.JsApi;
import com.syvero.hy.plugin.JsPlugin;
import com.syvero.hy.plugin.PluginCallContext;
import com.syvero.hy.utils.StatusCode;

import org.json.JSONException;
import org.json.JSONObject;

public class ToastPlugin extends JsPlugin {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -4435447719585975295L;

    @JsApi(value = "appAlert | app.showToast")
    @Override
    public void receiveJs(PluginCallContext pluginCallContext, JSONObject jsonObject, String api) throws JSONException {
        if ($flashChange != null) {
            $flashChange._access$dispatch("receiveJs.(Lcom/syvero/hy/plugin/b;Lorg/json/JSONObject;Ljava/lang/String;)V", this, pluginCallContext, jsonObject, api);
        } else {
            // This reads pluginCallContext.params, not the jsonObject argument. Only the key's
            // presence is tested; the content of the value is not checked before it is displayed.
            if (pluginCallContext.params.has("message")) {
                String message = pluginCallContext.params.getString("message");
                // The web view's context supplies the Context the toast needs.
                Toast.makeText(pluginCallContext.webView.getContext(), message, Toast.LENGTH_SHORT).show();
            } else {
                error(pluginCallContext, StatusCode.ERROR_PARAMS_TYPE_INVALID);
            }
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
