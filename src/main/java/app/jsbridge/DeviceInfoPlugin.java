/*
 * Answers "app.getDeviceInfo" with one JSON object. It holds the device model, the OS release, the
 * operator name, the IMEI and the fixed platform "Android", with null lookups replaced by empty
 * strings.
 */
package app.jsbridge;

import com.syvero.hy.plugin.JsApi;
import com.syvero.hy.plugin.JsPlugin;
import com.syvero.hy.plugin.PluginCallContext;
import com.syvero.hy.utils.DeviceUtils;
import com.syvero.hy.utils.NetworkUtils2;
import com.syvero.hy.webview.HyWebView2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备信息
 */
public class DeviceInfoPlugin extends JsPlugin {

    @Override
    public void onCallback(PluginCallContext call, String s, Object o) {

    }

    @Override
    @JsApi(value = "app.getDeviceInfo")
    public void receiveJs(PluginCallContext call, JSONObject jsonObject, String s) throws JSONException {
        HyWebView2 webView = call.webView;
        JSONObject r = new JSONObject();
        r.put("model", android.os.Build.MODEL);
        r.put("osVersion", android.os.Build.VERSION.RELEASE);
        String opchar = NetworkUtils2.getOperatorName(webView.getContext());
        // The "mac" key carries the value returned by getOperatorName. A null value becomes "" so
        // that the key is always present.
        r.put("mac", opchar == null ? "" : opchar);
        String imei = DeviceUtils.getInstance().getImei();
        // A null IMEI is sent as "" so that the page always receives a string.
        r.put("imei", imei == null ? "" : imei);
        r.put("platform", "Android");
        success(call, r);
    }


    @Override
    public void onDestory() {

    }

}
