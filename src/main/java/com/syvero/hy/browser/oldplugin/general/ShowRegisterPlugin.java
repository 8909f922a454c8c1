/*
 * Handles the page's ShowRegister call by opening the mobile registration route with the page's
 * channel code under request code 4. It answers the page only when the opened screen returns.
 * Before routing, showRegister attaches a RegisterResultHandler to the web view. For request code
 * 4 that handler reports result 0 with the logged-in user's id and token, or result -2 when no
 * user is logged in. Each method first passes its call to the static FlashChange hook when one is
 * set.
 */
package com.syvero.hy.browser.oldplugin.general;

import android.content.Intent;

import com.syvero.base.util.JsonUtils2;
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

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShowRegisterPlugin extends BasePlugin {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -6228734486382382911L;

    /**
     * Request from the page; channelCode goes to the router as given, null included.
     */
    public static class JsRegisterModel implements Serializable {
        public static transient volatile FlashChange $flashChange;

        public static final long serialVersionUID = 2870142331345887220L;
        public String channelCode;
    }

    @Override
    public void onCallback(PluginCallContext callContext, String action, Object result) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCallback.(Lcom/syvero/hy/plugin/b;Ljava/lang/String;Ljava/lang/Object;)V", this, callContext, action, result);
            return;
        }

        // result must be a Boolean or null, or the cast throws ClassCastException.
        handleBooleanCallback(callContext, action, (Boolean) result);
    }


    @Override
    @JsApi(value = "ShowRegister")
    public void receiveJsMsg(PluginCallContext callContext, Object messageModel, String doApiName) throws JSONException {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("receiveJsMsg.(Lcom/syvero/hy/plugin/b;Ljava/lang/Object;Ljava/lang/String;)V", this, callContext, messageModel, doApiName);
            return;
        }

        // messageModel must be a JsRegisterModel or null, or the cast throws ClassCastException.
        showRegister(callContext, (JsRegisterModel) messageModel, doApiName);
    }


    @JsApi(value = "ShowRegister")
    public void showRegister(PluginCallContext callContext, JsRegisterModel registerModel, String callBackTag) throws JSONException {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hy/plugin/b;Lcom/syvero/hy/browser/oldplugin/general/ShowRegisterPlugin$JsRegisterModel;Ljava/lang/String;)V", this, callContext, registerModel, callBackTag);
            return;
        }


        // A null model returns before any handler is attached or page opened, so the page receives
        // no reply at all.
        if (registerModel == null) {
            return;
        }

        // The handler is attached before the page is opened so that it is already in place when
        // the activity result comes back.
        callContext.webView.addHyPageStatus(new RegisterResultHandler(callContext));
        RouterModel.RouterModelBuilder builder = new RouterModel.RouterModelBuilder().method("regMobile");
        builder.param("channelCode", registerModel.channelCode);
        RouterModel routerModel = builder.build();
        // Request code 4 must match the check in RegisterResultHandler.onActivityResult; if the
        // two differ, the reply is never sent.
        UrlRouter.openModel(callContext.webView.getContext(), routerModel, 4);
    }

    public void handleBooleanCallback(PluginCallContext callContext, String action, Boolean result) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hy/plugin/b;Ljava/lang/String;Ljava/lang/Boolean;)V", this, callContext, action, result);
            return;
        }
    }

    /**
     * Non-static inner class, so it can call the outer plugin's successCallback; each showRegister
     * call adds a new instance to the web view.
     */
    public class RegisterResultHandler extends HyPageStatusAdapter {

        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 5028285249115923060L;

        /**
         * Call context of the showRegister call that created this handler; the reply goes to its
         * page.
         */
        private PluginCallContext plugin;

        public RegisterResultHandler(PluginCallContext plugin) {
            this.plugin = plugin;
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            FlashChange change = $flashChange;
            if (change != null) {
                // The hook replaces the whole method, including the request code check below.
                change._access$dispatch("a.(IILandroid/content/Intent;)V", this, requestCode, resultCode, data);
                return;
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }

            // 4 is the request code used when opening the registration page
            if (requestCode == 4) {
                JsBridgeResultJsonModel result = new JsBridgeResultJsonModel();
                // Login state is read when the result arrives; resultCode and data are not
                // consulted.
                if (AppInsntance.getInstance().isLogin()) {
                    result.setResult(0);
                    Map<String, Object> map = new HashMap<String, Object>();
                    // The reply parameter is a map keyed userId and userToken, both read from the
                    // app's current user.
                    map.put("userId", AppInsntance.getInstance().getUser().userID);
                    map.put("userToken", AppInsntance.getInstance().getUser().userToken);
                    result.setParameter(map);
                } else {
                    // -2 tells the page that no user is logged in after the registration screen
                    // returned.
                    result.setResult(-2);
                }

                result.setAction("ShowRegister");

                JsBridgeBaseResultJsonModel model = new JsBridgeBaseResultJsonModel(result);

                try {

                    // The model is serialized and parsed into a JSONObject; a JSONException is
                    // printed and the page then gets no reply.
                    ShowRegisterPlugin.this.successCallback(this.plugin, new JSONObject(JsonUtils2.toJson(model)));

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }

}
