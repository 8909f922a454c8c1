/*
 * Answers the native.getDeviceInfo bridge call. It reads the device manufacturer, model and
 * Android release from Build, adds a value from NetworkUtils2, packs them into one JSON object and
 * passes it to success. While the static $flashChange is set, each method hands its call and
 * arguments to that object instead of running its own body.
 */
package do_.plugins;

import android.os.Build;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.plugin.JsApi;
import com.syvero.hy.plugin.JsPlugin;
import com.syvero.hy.plugin.PluginCallContext;
import com.syvero.hy.utils.NetworkUtils2;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoPlugin extends JsPlugin {

    /**
     * Shared by all instances and read on each call; volatile, so a value set on another thread is
     * seen at the next call.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 2819554831442186042L;

    @JsApi(value = "native.getDeviceInfo")
    @Override
    public void receiveJs(PluginCallContext pluginCallContext, JSONObject jsonObject, String api) throws JSONException {
        if ($flashChange != null) {
            $flashChange._access$dispatch("receiveJs.(Lcom/syvero/hy/plugin/b;Lorg/json/JSONObject;Ljava/lang/String;)V", this, pluginCallContext, jsonObject, api);
        } else {
            String manufacturer = Build.MANUFACTURER;
            String model = Build.MODEL;
            String version = Build.VERSION.RELEASE;
            // The "mac" entry holds whatever NetworkUtils2.getOperatorName returns for the web
            // view's context.
            String mac =NetworkUtils2.getOperatorName(pluginCallContext.webView.getContext());
            JSONObject data = new JSONObject();
            data.put("devManufacturer",manufacturer);
            data.put("devModel",model);
            data.put("osVersion",version);
            data.put("mac",mac);
            data.put("platform","Android");
            // The jsonObject argument and the call's params are never read, so the page cannot
            // pass options to this call.
            success(pluginCallContext,data);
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
