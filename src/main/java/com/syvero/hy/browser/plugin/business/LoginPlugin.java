/*
 * Serves the app.login call, whose LoginModel.action selects one of four behaviours. Action 1
 * returns the signed-in user's id and token; action 2 opens the login screen and answers when it
 * returns. Action 3 waits for a bus event and answers then; action 4 sets a user supplied by the
 * page and refreshes it. LoginActivityCallback catches the login screen's result on request code
 * 32. LoginEventListener registers on EventBusHelper and sits in listeners until a type 16 event
 * arrives. Both helpers send the same userId/userToken JSON read from AppInsntance, or
 * ERROR_DATA_ACTUIRE_FAILED when there is no user.
 */
package com.syvero.hy.browser.plugin.business;

import android.content.Intent;

import unnamed.StringUtils2;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.plugin.JsApi;
import com.syvero.hy.plugin.PluginCallContext;
import com.syvero.hy.utils.StatusCode;
import com.syvero.hy.webview.HyPageStatusAdapter;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.router.RouterModel;
import com.syvero.project.router.UrlRouter;
import unnamed.EventBusHelper;
import app.plugin.base.BasePlugin;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginPlugin extends BasePlugin {

    /**
     * When this static FlashChange is set, each method here forwards its call to it with a
     * signature string and arguments, and skips its own body.
     */
    public static transient volatile FlashChange $flashChange;
    /**
     * Holds each pending LoginEventListener created by action 3 or 4; a listener removes itself
     * once it has handled a type 16 event.
     */
    private List<LoginEventListener> listeners = new ArrayList<>();
    public static final long serialVersionUID = 7430054397674356098L;

    @JsApi(value = "app.login")
    @Override
    public void receiveJsMsg(PluginCallContext callContext, Object params, String appendInfo) throws JSONException {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("receiveJsMsg.(Lcom/syvero/hy/plugin/b;Ljava/lang/Object;Ljava/lang/String;)V", this, callContext, params, appendInfo);
            return;
        }

        // params must be a LoginModel, otherwise the cast throws ClassCastException.
        handleLoginAction(callContext, (LoginModel) params, appendInfo);
    }

    @JsApi(value = "app.login")
    public void handleLoginAction(final PluginCallContext callContext, LoginModel action, final String appendInfo) throws JSONException {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hy/plugin/b;Lcom/syvero/hy/browser/plugin/business/LoginPlugin$LoginModel;Ljava/lang/String;)V", this, callContext, action, appendInfo);
            return;
        }
        // A null action gets no callback at all, so the page is never answered.
        if (action != null) {
            switch (action.action) {
                case 1://app返回用户信息
                    // Action 1 answers at once and never opens a screen: logged in gives id and
                    // token, otherwise ERROR_DATA_ACTUIRE_FAILED.
                    if (AppInsntance.getInstance().isLogin()) {
                        JSONObject object = new JSONObject();
                        object.put("userId", AppInsntance.getInstance().getUser().userID);
                        object.put("userToken", AppInsntance.getInstance().getUser().userToken);
                        successCallback(callContext, object);
                    } else {
                        error(callContext, StatusCode.ERROR_DATA_ACTUIRE_FAILED);
                    }
                    break;
                case 2://app拉取登录页面
                    if (AppInsntance.getInstance().isLogin()) {
                        JSONObject object = new JSONObject();
                        object.put("userId", AppInsntance.getInstance().getUser().userID);
                        object.put("userToken", AppInsntance.getInstance().getUser().userToken);
                        successCallback(callContext, object);
                        // This return has the same effect as break, since nothing follows the
                        // switch.
                        return;
                    } else {
                        // Attached before the login screen is opened; LoginActivityCallback acts
                        // on request code 32 whatever the result code.
                        callContext.webView.addHyPageStatus(new LoginActivityCallback(callContext));
                        RouterModel model = new RouterModel.RouterModelBuilder()
                                .target("login")
                                .build();
                        UrlRouter.openModelForResult(callContext.webView.getContext(), model, 32);
                    }
                    break;
                case 3:// 订阅用户绑定事件
                    // The listener registers on EventBusHelper in its constructor and reacts only
                    // to type 16, so the answer waits for such an event rather than for this post
                    // of 100.
                    LoginEventListener listener = new LoginEventListener(callContext);
                    listeners.add(listener);
                    EventBusHelper.post(100);
                    break;
                case 4://H5登陆绑定
                    // Checks run in order (userId, userToken, login state); for example, an empty
                    // userId and an empty token report only the userId error, code 10003.
                    if (StringUtils2.isEmpty(action.userId)) {
                        error(callContext, 10003, "userId 为空", null);
                    } else if (StringUtils2.isEmpty(action.userToken)) {
                        error(callContext, 10003, "userToken 为空", null);
                    } else if (AppInsntance.getInstance().isLogin()) {
                        error(callContext, 10011, "用户已是登录状态，请调用ReLogin", null);
                    } else {
                        setUserAndRefresh(callContext, action.userId, action.userToken);
                    }
                    break;
                // Any action outside 1 to 4, including 0, gets code 10002.
                default:
                    error(callContext, 10002, "action 参数类型错误", null);
                    break;
            }

        }
    }

    /**
     * The listener is created and registered before the two router calls, so a type 16 event
     * raised by them can reach it. The user is set first, then a refresh is requested with delay
     * 0.
     */
    private void setUserAndRefresh(PluginCallContext callContext, String userId, String token) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hy/plugin/b;Ljava/lang/String;Ljava/lang/String;)V", this, callContext, userId, token);
            return;
        }

        LoginEventListener listener = new LoginEventListener(callContext);
        listeners.add(listener);
        RouterModel setUserRouter = new RouterModel.RouterModelBuilder()
                .target("setUserMethod")
                .param("user_id_key", userId)
                .param("user_token_key", token)
                .build();
        UrlRouter.openModel(callContext.webView.getContext(), setUserRouter);

        RouterModel refreshUserRouter = new RouterModel.RouterModelBuilder()
                .target("refreshUserInfoMethod")
                .param("delay_key", Integer.valueOf(0))
                .build();
        UrlRouter.openModel(callContext.webView.getContext(), refreshUserRouter);
    }


    @Override
    public void onCallback(PluginCallContext callContext, String callMsg, Object data) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCallback.(Lcom/syvero/hy/plugin/b;Ljava/lang/String;Ljava/lang/Object;)V", this, callContext, callMsg, data);
            return;
        }

    }


    /**
     * Non-static inner class so it can call the plugin's successCallback and error; it ignores the
     * result code and acts only on request code 32.
     */
    public class LoginActivityCallback extends HyPageStatusAdapter {
        private PluginCallContext callContext;
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 2868265696809500755L;

        public LoginActivityCallback(PluginCallContext context) {
            this.callContext = context;
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("a.(IILandroid/content/Intent;)V", this, requestCode, resultCode, data);
                return;
            }

            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == 32) {
                try {
                    // Success depends only on AppInsntance having a user, not on how the login
                    // screen was closed.
                    if (AppInsntance.getInstance().getUser() != null) {
                        JSONObject object = new JSONObject();
                        object.put("userId", AppInsntance.getInstance().getUser().userID);
                        object.put("userToken", AppInsntance.getInstance().getUser().userToken);
                        successCallback(callContext, object);
                    } else {
                        error(callContext, StatusCode.ERROR_DATA_ACTUIRE_FAILED);
                    }
                } catch (Exception e) {

                    error(callContext, StatusCode.ERROR_DATA_ACTUIRE_FAILED);
                } finally {
                    // Removal sits in finally, so after any outcome for request code 32, including
                    // a thrown JSONException, the callback detaches. Other request codes leave it
                    // attached.
                    callContext.webView.removePageStatus(this);
                }
            }
        }


    }


    /**
     * Creating one is enough to start listening, because the constructor registers it on
     * EventBusHelper; it stays registered and in listeners until a type 16 event arrives.
     */
    public class LoginEventListener {
        private PluginCallContext callContext;
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 7292174064199591036L;

        public LoginEventListener(PluginCallContext context) {
            this.callContext = context;
            EventBusHelper.register(this);
        }

        public void onEvent(EventBusHelper.BusEvent message) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onEvent.(Lgs/a$a;)V", this, message);
                return;
            }

            if (message.getType() == 16) {
                try {
                    if (AppInsntance.getInstance().getUser() != null) {
                        JSONObject object = new JSONObject();
                        object.put("userId", AppInsntance.getInstance().getUser().userID);
                        object.put("userToken", AppInsntance.getInstance().getUser().userToken);
                        successCallback(callContext, object);
                    } else {
                        error(callContext, StatusCode.ERROR_DATA_ACTUIRE_FAILED);
                    }
                } catch (Exception e) {
                    error(callContext, StatusCode.ERROR_DATA_ACTUIRE_FAILED);
                }
                // Unregistering and leaving listeners after the first type 16 event means each
                // listener answers its own page call at most once.
                EventBusHelper.unregister(this);
                listeners.remove(this);
            }
        }
    }

    /**
     * Parameters of app.login; userId and userToken are read only by action 4.
     */
    public static class LoginModel implements Serializable {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 8178028386683646368L;
        //1：app返回用户信息 2:app拉取登录页面 3:绑定事件 4:H5绑定
        public int action;
        public String userId;
        public String userToken;
    }


}
