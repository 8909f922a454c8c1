/*
 * Handles the "ShowLogin" bridge call by opening the login route for a result and replying once
 * that result comes back. receiveJsMsg first registers a LoginResultPageStatus on the WebView,
 * then starts the route with request code 16. The status's onActivityResult picks up that code,
 * builds the reply from the login state in AppInsntance and removes itself. Each method hands its
 * call to the static $flashChange hook when one is set.
 */
package com.syvero.hy.browser.oldplugin.general;

import android.content.Intent;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.webbridge.JsBridgeBaseResultJsonModel;
import com.syvero.webbridge.JsBridgeResultJsonModel;
import com.syvero.hy.plugin.JsApi;
import com.syvero.hy.plugin.PluginCallContext;
import com.syvero.hy.webview.HyPageStatusAdapter;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.router.RouterModel;
import com.syvero.project.router.UrlRouter;

import app.plugin.base.BasePlugin;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用来弹出登录页面和返回登录状态
 */
public class ShowLoginPlugin extends BasePlugin<Object, Object> {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -1682118707657974921L;

    @Override
    @JsApi(value = "ShowLogin")
    public void receiveJsMsg(PluginCallContext context, Object param, String callbackUrl) throws JSONException {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("receiveJsMsg.(Lcom/syvero/hy/plugin/b;Ljava/lang/Object;Ljava/lang/String;)V", this, context, param, callbackUrl);
            return;
        }

        // Added before the route opens, so the status is already listening when the login page
        // returns its result; the page's parameter and callback url are not used.
        context.webView.addHyPageStatus(new LoginResultPageStatus(context));

        // 16 是登录页的 requestCode
        RouterModel build = new RouterModel.RouterModelBuilder().setPath("login").build();
        // 16 must match the check in LoginResultPageStatus.onActivityResult, or no reply is sent
        // and the status stays registered.
        UrlRouter.openModelForResult(context.webView.getContext(), build, 16);
    }

    public class LoginResultPageStatus extends HyPageStatusAdapter {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 6906456160098938095L;

        private PluginCallContext plugin;

        public LoginResultPageStatus(PluginCallContext plugin) {
            this.plugin = plugin;
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("a.(IILandroid/content/Intent;)V", this, new Integer(requestCode), new Integer(resultCode), data);
                return;
            }
            super.onActivityResult(requestCode, resultCode, data);
            // Results for other request codes only reach super and leave this status registered
            // for a later result.
            if (requestCode == 16) {
                // 回调参数{"result":”0/-2“, "parameter":{"userToken":"xxxx","userId":"xxxx"}}
                JsBridgeResultJsonModel resultJson = new JsBridgeResultJsonModel();
                // resultCode is not consulted: the reply follows AppInsntance.isLogin. Closing the
                // login page while already logged in still gives 0, and any outcome that leaves
                // the user logged out gives -2.
                if (AppInsntance.getInstance().isLogin()) {
                    resultJson.setResult(0);
                    Map parameter = new HashMap<>();
                    parameter.put("userId", AppInsntance.getInstance().getUser().userID);
                    parameter.put("userToken", AppInsntance.getInstance().getUser().userToken);
                    resultJson.setParameter(parameter);
                } else {
                    resultJson.setResult(-2);
                }

                resultJson.setAction("ShowLogin");
                JsBridgeBaseResultJsonModel baseResultJson = new JsBridgeBaseResultJsonModel(resultJson);
                try {
                    // The model's JSON text is parsed back into a JSONObject for successCallback;
                    // a parse error is printed and the page gets no reply.
                    ShowLoginPlugin.this.successCallback(plugin, new JSONObject(com.syvero.base.util.JsonUtils2.toJson(baseResultJson)));
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Placed in finally, so the status is removed after one handled result even
                    // when the reply fails.
                    plugin.webView.removePageStatus(this);
                }

            }
        }

        public void super$onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCallback(PluginCallContext context, String requestCode, Object r) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCallback.(Lcom/syvero/hy/plugin/b;Ljava/lang/String;Ljava/lang/Object;)V", this, context, requestCode, r);
            return;
        }
    }

}
