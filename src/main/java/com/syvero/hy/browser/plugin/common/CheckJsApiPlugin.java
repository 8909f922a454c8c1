/*
 * Lets a page ask which JavaScript API names the current project has registered, answering with
 * one boolean per requested name.
 */
package com.syvero.hy.browser.plugin.common;

import com.syvero.hy.plugin.JsApi;
import com.syvero.hy.plugin.PluginCallContext;
import com.syvero.hy.utils.StatusCode;
import com.syvero.project.utils.ListUtils;

import app.plugin.base.BasePlugin;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检查本地是否支持该API插件
 */

public class CheckJsApiPlugin extends BasePlugin<CheckJsApiPlugin.JsApiList, Boolean> {

    @Override
    public void onCallback(PluginCallContext pluginCallContext, String s, Boolean aBoolean) {

    }

    /**
     * Request body: jsApiList holds the API names to check.
     */
    public static class JsApiList implements Serializable {
        public static final long serialVersionUID = 7524951542127319541L;
        public List<String> jsApiList;

    }

    @JsApi(value = "app.checkJsApi")
    @Override
    public void receiveJsMsg(PluginCallContext pluginCallContext, JsApiList params, String s) throws JSONException {
        Map<String, Boolean> resultMap = new HashMap<>();
        // A null body, or a list that ListUtils.isNotEmpty rejects, fails with a parameter-type
        // error before any lookup.
        if (params == null || !ListUtils.isNotEmpty(params.jsApiList)) {
            error(pluginCallContext, StatusCode.ERROR_PARAMS_TYPE_INVALID);
            return;
        }
        List<String> registerApis = pluginCallContext.webView.getProject().getPlugins().getPluginNames();
        for (int i = 0; i < params.jsApiList.size(); i++) {
            String api = params.jsApiList.get(i);
            // Each name maps to whether it appears among the project's plugin names, and a name
            // requested twice collapses into one key. For example, asking for app.getDtt and foo
            // when only app.getDtt is registered yields {"res":{"app.getDtt":true,"foo":false}}.
            resultMap.put(api, registerApis.contains(api));
        }
        JSONObject json = new JSONObject();
        json.put("res",new JSONObject(resultMap));
        success(pluginCallContext,json);
    }
}
