/*
 * Bridges one JS call into the real-name authentication SDK: realNameCertify initialises the SDK
 * with the caller's phone number, and only after a successful init opens the auth page for
 * data.orderId, whose result goes to an OnAuthListener bound to the same call context. That
 * listener answers JS with identityName and identityId on success, also treats SDK error code 3002
 * as success, and maps any other error to 10005 with the SDK message. receiveJsMsg casts the raw
 * payload to RealNameCertifiableModel and delegates.
 */
package com.syvero.hy.browser.plugin.business.lanvonix;

import com.lanvonix.abauthenticationkit.AbAuthManager;
import com.lanvonix.abauthenticationkit.callback.AbAuthListener;
import com.lanvonix.abauthenticationkit.callback.AbAuthSDKInitializerListener;
import com.lanvonix.abauthenticationkit.net.AbAuthApiException;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.browser.model.RealNameCertifiableModel;
import com.syvero.hy.plugin.JsApi;
import com.syvero.hy.plugin.PluginCallContext;
import com.syvero.hy.utils.StatusCode;

import app.plugin.base.BasePlugin;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JS bridge plugin for "lanvonix.realNameCertifiable": initialises the auth SDK with the caller's
 * phone number, then opens the real-name page and reports its outcome back to the page.
 */
public class RealNameCertifiablePlugin extends BasePlugin {
    /**
     * Flash Change Support
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -1474280480731865118L;

    /**
     * Holds the call context of one request so the SDK's asynchronous result is answered to the
     * page that asked; a new instance is created for each auth page opened.
     */
    public class OnAuthListener extends AbAuthListener {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 413860248051890146L;
        private PluginCallContext contextParam;

        public OnAuthListener(PluginCallContext contextParam) {
            this.contextParam = contextParam;
        }

        @Override
        public void onSuccess(String identityId, String identityName) {
            // If the static $flashChange field is set, the result is handed to it and no reply is
            // sent from here.
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onSuccess.(Ljava/lang/String;Ljava/lang/String;)V", this, identityId, identityName);
                return;
            }

            // A JSONException while filling the object turns into ERROR_DATA_ACTUIRE_FAILED, so JS
            // gets the error reply in place of the success reply.
            JSONObject resultObject = new JSONObject();
            try {
                resultObject.put("identityName", identityName);
                resultObject.put("identityId", identityId);
                successCallback(contextParam, resultObject);
            } catch (JSONException e) {
                e.printStackTrace();
                error(contextParam, StatusCode.ERROR_DATA_ACTUIRE_FAILED);
            }
        }

        @Override
        public void onError(AbAuthApiException exp, String identityId, String identityName) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onError.(Lcom/lanvonix/abauthenticationkit/net/AbAuthApiException;Ljava/lang/String;Ljava/lang/String;)V", this, exp, identityId, identityName);
                return;
            }

            // The base handler runs first; the identity fields are then attached to whichever
            // reply follows, and a failed put is only logged, so that reply may lack fields.
            super.onError(exp, identityId, identityName);
            JSONObject resultObject = new JSONObject();
            try {
                resultObject.put("identityName", identityName);
                resultObject.put("identityId", identityId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Example: ecode 3002 is answered through successCallback with the identity fields,
            // while any other ecode, say 1001, gives error 10005 with exp.getEmsg() and the same
            // fields.
            if (exp.getEcode() == 3002) {
                successCallback(contextParam, resultObject);
            } else {
                error(contextParam, 10005, exp.getEmsg(), resultObject);
            }
        }

        /**
         * Calls AbAuthListener.onError directly, skipping this class's override.
         */
        public void super$onError(AbAuthApiException exp, String identityId, String identityName) {
            super.onError(exp, identityId, identityName);
        }
    }

    @JsApi(value = "lanvonix.realNameCertifiable")
    public void realNameCertify(final PluginCallContext contextParam, final RealNameCertifiableModel data, String jsid) throws JSONException {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hy/plugin/b;Lcom/syvero/hy/browser/model/RealNameCertifiableModel;Ljava/lang/String;)V", this, contextParam, data, jsid);
            return;
        }
        // A null payload answers ERROR_PARAMS_NULL without touching the SDK; the context's webView
        // is used without a check, so callers must supply one.
        if (data != null) {
            //调用SDK进行初始化
            AbAuthManager.init(contextParam.webView.getContext(), "YOUR_LANVONIX_APP_KEY", data.phoneNumber, new AbAuthSDKInitializerListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -3117057624378529070L;

                @Override
                public void onSuccessInit() {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onSuccessInit.()V", this);
                        return;
                    }

                    // The page opens only after init succeeds; its title and field hints are fixed
                    // strings, while orderId and phoneNumber come from the payload.
                    AbAuthManager.openAuthPage(contextParam.webView.getContext(), "实名认证", "输入姓名", "输入身份证号", data.orderId, data.phoneNumber, new OnAuthListener(contextParam));
                }

                @Override
                public void onErrorInit(AbAuthApiException exception) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onErrorInit.(Lcom/lanvonix/abauthenticationkit/net/AbAuthApiException;)V", this, exception);
                        return;
                    }

                    // Init failure ends the call with 10005 and the SDK message, and no auth page
                    // is opened.
                    error(contextParam, 10005, exception.getEmsg(), null);
                }
            });
        } else {
            error(contextParam, StatusCode.ERROR_PARAMS_NULL);
        }
    }

    @Override
    @JsApi(value = "lanvonix.realNameCertifiable")
    public void receiveJsMsg(PluginCallContext contextParam, Object data, String jsid) throws JSONException {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("receiveJsMsg.(Lcom/syvero/hy/plugin/b;Ljava/lang/Object;Ljava/lang/String;)V", this, contextParam, data, jsid);
            return;
        }

        // The cast expects a RealNameCertifiableModel from the bridge; any other payload type
        // throws ClassCastException here.
        realNameCertify(contextParam, (RealNameCertifiableModel) data, jsid);
    }
}
