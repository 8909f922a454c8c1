/*
 * Answers app.getDtt with the value of DeviceRegistry.getToken2, wrapped in a JSON object; the
 * call's parameters are ignored.
 */
package com.syvero.hy.browser.plugin.common;

import com.syvero.hy.plugin.JsApi;
import com.syvero.hy.plugin.PluginCallContext;
import com.syvero.tools.DeviceRegistry;

import app.plugin.base.BasePlugin;

import org.json.JSONException;
import org.json.JSONObject;

public class GetDttPlugin extends BasePlugin<Object, Object> {

    @JsApi(value = "app.getDtt")
    @Override
    public void receiveJsMsg(PluginCallContext pluginCallContext, Object o, String s) throws JSONException {
        String dtt = DeviceRegistry.getToken2();
        JSONObject result = new JSONObject();
        // Pages read the value under the key dff.
        result.put("dff",dtt);

        success(pluginCallContext,result);
    }
}
