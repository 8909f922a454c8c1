/*
 * Answers the "appSupportList" bridge call with the names of the plugins registered in the
 * WebView's project. receiveJsMsg casts the parameter to a String and forwards it to
 * sendSupportList. sendSupportList collects the names and chooses the reply form from
 * context.keepAlive. As in the other plugins, each method defers to the static $flashChange hook
 * when it is set.
 */
package com.syvero.hy.browser.oldplugin.general;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.plugin.JsApi;
import com.syvero.hy.plugin.PluginCallContext;
import com.syvero.project.utils.JsonUtils2;

import app.plugin.base.BasePlugin;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * H5通过appSupportList获取客户端支持的列表
 */
public class AppSupportListPlugin extends BasePlugin {


    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 1403905340354696057L;

    @Override
    public void onCallback(PluginCallContext context, String requestCode, Object r) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCallback.(Lcom/syvero/hy/plugin/b;Ljava/lang/String;Ljava/lang/Object;)V", this, context, requestCode, r);
            return;
        }
        handleCallback(context, requestCode, (Boolean) r);
    }

    @Override
    @JsApi(value = "appSupportList")
    public void receiveJsMsg(PluginCallContext context, Object param, String callbackUrl) throws JSONException {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("receiveJsMsg.(Lcom/syvero/hy/plugin/b;Ljava/lang/Object;Ljava/lang/String;)V", this, context, param, callbackUrl);
            return;
        }
        // Throws ClassCastException when the page sends a non-string parameter, even though
        // sendSupportList never reads it.
        sendSupportList(context, (String) param, callbackUrl);

    }

    @JsApi(value = "appSupportList")
    public void sendSupportList(PluginCallContext context, String param, String callbackUrl) throws JSONException {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hy/plugin/b;Ljava/lang/String;Ljava/lang/String;)V", this, context, param, callbackUrl);
            return;
        }
        List<String> supportList = context.webView.getProject().getPlugins().getPluginNames();
        String list = JsonUtils2.getGson().toJson(supportList);
        // Kept-alive calls get the List itself through successCallback; other calls get a
        // JSONObject whose "supportList" value is the Gson text, a string, not an array. For the
        // names Share and IsLogin that second form is {"supportList":"[\"Share\",\"IsLogin\"]"}.
        if (context.keepAlive) {
            successCallback(context, supportList);
        } else {
            JSONObject jsonobj = new JSONObject();
            jsonobj.put("supportList", list);
            success(context, jsonobj);
        }

    }

    public void handleCallback(PluginCallContext context, String requestCode, Boolean r) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hy/plugin/b;Ljava/lang/String;Ljava/lang/Boolean;)V", this, context, requestCode, r);
            return;
        }
    }
}
