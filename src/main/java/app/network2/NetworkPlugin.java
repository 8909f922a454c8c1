/*
 * Answers the JavaScript network-type calls: receiveJs reads the current network type through
 * NetworkUtils2, using the context held by HybridManager, and returns it through success under a
 * key chosen by which of its two registered API names was invoked.
 */
package app.network2;

import com.syvero.hy.HybridManager;
import com.syvero.hy.plugin.JsApi;
import com.syvero.hy.plugin.JsPlugin;
import com.syvero.hy.plugin.PluginCallContext;
import com.syvero.hy.utils.NetworkUtils2;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkPlugin extends JsPlugin {
    @Override
    @JsApi("network.getType|app.getNetworkType")
    public void receiveJs(PluginCallContext pluginCallContext, JSONObject jSONObject, String apiName) throws JSONException {
        String networkType = NetworkUtils2.getNetworkType2(HybridManager.getInstance().getContext());
        JSONObject result = new JSONObject();
        // Each API name reports the type under its own key
        if ("network.getType".equals(apiName)) {
            result.put("networkType", networkType);
        } else if ("app.getNetworkType".equals(apiName)) {
            result.put("type", networkType);
        }
        // An apiName matching neither name still reports success, with an empty object.
        success(pluginCallContext, result);
    }

    @Override
    public void onCallback(PluginCallContext pluginCallContext, String str, Object obj) {
    }

    @Override
    public void onDestory() {
    }
}
