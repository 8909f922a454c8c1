/*
 * Handles the page's Login call. When the app reports no logged-in user and the page sent a user
 * model, it opens two router requests: one stores the page's user id and token, the other
 * refreshes user info with zero delay. It then replies to the page with result 0 for action Login.
 * receiveJsMsg casts the message and forwards it to login, and onCallback casts its result and
 * forwards it to handleBooleanCallback. Each method first checks the static FlashChange hook; when
 * the hook is set, the method passes its arguments to it and returns without running its own body.
 */
package com.syvero.hy.browser.oldplugin.general;

import com.syvero.base.util.JsonUtils2;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.webbridge.JsBridgeBaseResultJsonModel;
import com.syvero.webbridge.JsBridgeResultJsonModel;
import com.syvero.hy.plugin.JsApi;
import com.syvero.hy.plugin.PluginCallContext;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.router.RouterModel;
import com.syvero.project.router.UrlRouter;
import app.plugin.base.BasePlugin;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginPlugin extends BasePlugin {
    /**
     * Hook shared by all instances of the plugin; null means each method runs its own body, and
     * volatile makes a value set on one thread visible to calls on other threads.
     */
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = -2366243242162657060L;

    /**
     * Carries the user id and token sent by the page; login reads both through these getters when
     * it builds the setUserMethod route.
     */
    public static class JsUserModel implements Serializable {
        public static transient volatile FlashChange $flashChange;

        public static final long serialVersionUID = -5348658369777237022L;
        private String userToken;
        private int userId;

        public String getUserToken() {
            FlashChange change = $flashChange;
            if (change != null)
                return (String) change._access$dispatch("getUserToken.()Ljava/lang/String;", this);
            return userToken;
        }

        public void setUserToken(String userToken) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("setUserToken.(Ljava/lang/String;)V", this, userToken);
                return;
            }
            this.userToken = userToken;
        }

        public int getUserId() {
            FlashChange change = $flashChange;
            if (change != null)
                return ((Number) change._access$dispatch("getUserId.()I", this)).intValue();
            return userId;
        }

        public void setUserId(int userId) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("setUserId.(I)V", this, userId);
                return;
            }
            this.userId = userId;
        }
    }

    @Override
    public void onCallback(PluginCallContext callContext, String action, Object result) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCallback.(Lcom/syvero/hy/plugin/b;Ljava/lang/String;Ljava/lang/Object;)V", this, callContext, action, result);
            return;
        }

        // The cast needs result to be a Boolean or null; any other type throws ClassCastException
        // before handleBooleanCallback runs.
        handleBooleanCallback(callContext, action, (Boolean) result);
    }


    @Override
    @JsApi(value = "Login")
    public void receiveJsMsg(PluginCallContext callContext, Object messageModel, String doApiName) throws JSONException {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("receiveJsMsg.(Lcom/syvero/hy/plugin/b;Ljava/lang/Object;Ljava/lang/String;)V", this, callContext, messageModel, doApiName);
            return;
        }

        // messageModel must be a JsUserModel or null, or the cast throws ClassCastException.
        login(callContext, (JsUserModel) messageModel, doApiName);
    }

    @JsApi(value = "Login")
    public void login(PluginCallContext callContext, JsUserModel jsusermodel, String callBackTag) throws JSONException {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hy/plugin/b;Lcom/syvero/hy/browser/oldplugin/general/LoginPlugin$JsUserModel;Ljava/lang/String;)V", this, callContext, jsusermodel, callBackTag);
            return;
        }


        // If a user is already logged in, the page's id and token are ignored and only the success
        // reply below is sent.
        if (AppInsntance.getInstance().isLogin()) {
            //已经登录的情况下不需要重复设置用户状态.

        } else {
            // A null model also skips routing but still gets the success reply.
            if (jsusermodel != null) {
                // Any exception from building or opening either route is caught and dropped, so
                // the page still gets result 0 even when the user was not set.
                try {
                    RouterModel model = new RouterModel.RouterModelBuilder().method("setUserMethod")
                            .param("user_id_key", jsusermodel.getUserId())
                            .param("user_token_key", jsusermodel.getUserToken())
                            .build();
                    UrlRouter.openModel(callContext.webView.getContext(), model);
                    // The refresh route is opened second, after setUserMethod, with delay_key 0.
                    RouterModel model2 = new RouterModel.RouterModelBuilder().method("refreshUserInfoMethod").param("delay_key", 0).build();
                    UrlRouter.openModel(callContext.webView.getContext(), model2);
                } catch (Exception e) {
                }
            }
        }

        // Result 0 with action Login is sent on every path that reaches here; the model is
        // wrapped, serialized by JsonUtils2 and parsed back into a JSONObject for successCallback.
        JsBridgeResultJsonModel resultJsonModel = new JsBridgeResultJsonModel();
        resultJsonModel.setResult(0);
        resultJsonModel.setAction("Login");
        JsBridgeBaseResultJsonModel modelBaseResultModel = new JsBridgeBaseResultJsonModel(resultJsonModel);

        var result = JsonUtils2.toJson(modelBaseResultModel);
        // new JSONObject throws JSONException if the serialized text is not a JSON object, and
        // that exception leaves the method as its throws clause allows.
        successCallback(callContext, new JSONObject(result));
    }

    /**
     * Only the dispatch hook gives this method an effect; without one it returns straight away.
     */
    public void handleBooleanCallback(PluginCallContext callContext, String action, Boolean result) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hy/plugin/b;Ljava/lang/String;Ljava/lang/Boolean;)V", this, callContext, action, result);
            return;
        }
    }


}
