/*
 * Handles three bridge calls, chosen by the api string. webview.push and webview.pop pass the
 * call's params to the web view's plugin handler under an action of the same name, and
 * webview.closeAll asks the HyWebManager singleton to finish all. Only push answers the page with
 * success; pop and closeAll send no reply on their normal path. Any other api value does nothing.
 * A set static $flashChange takes over each method instead.
 */
package do_.plugins;

import android.net.Uri;
import android.text.TextUtils;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.browser.HyWebManager;
import com.syvero.hy.plugin.JsApi;
import com.syvero.hy.plugin.JsPlugin;
import com.syvero.hy.plugin.PluginCallContext;
import com.syvero.hy.utils.StatusCode;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewPlugin extends JsPlugin {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 493403551101472848L;

    @JsApi(value = "webview.push|webview.pop|webview.closeAll")
    @Override
    public void receiveJs(PluginCallContext pluginCallContext, JSONObject jsonObject, String api) throws JSONException {
        if ($flashChange != null) {
            $flashChange._access$dispatch("receiveJs.(Lcom/syvero/hy/plugin/b;Lorg/json/JSONObject;Ljava/lang/String;)V", this, pluginCallContext, jsonObject, api);
        } else {
            if ("webview.push".equals(api)) {
                // When params is null, push does nothing and sends no reply at all.
                if (pluginCallContext.params != null) {
                    String url = pluginCallContext.params.optString("url");
                    if (!TextUtils.isEmpty(url)) {
                        try{
                            Uri.parse(url);
                        }catch (Exception e){
                            error(pluginCallContext,10003,"参数不为一个标准Url",null);
                        }
                        pluginCallContext.webView.getPluginHandler().handleAction(pluginCallContext, this, "webview.push", pluginCallContext.params);
                        success(pluginCallContext, null);
                        return;
                    }
                    // Reached when url is missing or empty, since optString yields an empty string
                    // for a missing key and both cases fail the isEmpty test.
                    error(pluginCallContext, StatusCode.ERROR_PARAMS_NULL);
                }
            } else if ("webview.pop".equals(api)) {
                // The url check on pop is optional: without params or without a url key, the
                // action still goes to the handler, with params possibly null.
                if (pluginCallContext.params != null && pluginCallContext.params.has("url")){
                    try{
                        Uri.parse(pluginCallContext.params.optString("url"));
                    }catch(Exception e){
                        error(pluginCallContext, 10002, "参数不为一个标准Url", null);
                        // Returning skips the handler call, so a failed parse ends pop with only
                        // the 10002 error.
                        return;
                    }
                }
                pluginCallContext.webView.getPluginHandler().handleAction(pluginCallContext, this, "webview.pop", pluginCallContext.params);
            } else if ("webview.closeAll".equals(api)) {
                HyWebManager.getInstance().finishAll();
            }
        }
    }


    @Override
    public void onCallback(PluginCallContext pluginCallContext, String someThing, Object operate) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onCallback.(Lcom/syvero/hy/plugin/b;Ljava/lang/String;Ljava/lang/Object;)V", this, pluginCallContext, someThing, operate);
        }


    }

    @Override
    public void onDestory() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onDestory.()V", this);
        }
    }
}
