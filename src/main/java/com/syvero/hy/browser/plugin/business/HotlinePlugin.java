/*
 * Serves the callAnt170 call. dialHotline routes to the ant170 target for a result with request
 * code 256 and attaches a HotlineCallStatus to the web view to catch that result. On RESULT_OK
 * with a phone number, a call dialog is shown, using the virtual-operator variant when
 * RegexValidator matches. The user's confirm or cancel becomes a success or ERROR_USER_CANCEL
 * callback, and any other result reports ERROR_DATA_ACTUIRE_FAILED. Every outcome after the result
 * arrives calls release to detach the status object.
 */
package com.syvero.hy.browser.plugin.business;

import android.app.Activity;
import android.content.Intent;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.browser.model.JsAnt170Model;
import com.syvero.hy.plugin.JsApi;
import com.syvero.hy.plugin.PluginCallContext;
import com.syvero.hy.utils.StatusCode;
import com.syvero.hy.webview.HyPageStatusAdapter;
import com.syvero.project.modle.TelPhoneListener;
import com.syvero.project.router.RouterModel;
import com.syvero.project.router.UrlRouter;
import com.syvero.project.utils.NetworkEventCenter;
import com.syvero.project.utils.RegexValidator;
import unnamed.StringUtils2;
import app.plugin.base.BasePlugin;

import org.json.JSONException;
import org.json.JSONObject;

public class HotlinePlugin extends BasePlugin {
    public static final long serialVersionUID = -6780796690725640323L;
    /**
     * When this static FlashChange is set, each method of the class forwards its call to it with a
     * signature string and arguments, and skips its own body.
     */
    public static transient volatile FlashChange $flashChange;


    @JsApi(value = "callAnt170")
    @Override
    public void receiveJsMsg(PluginCallContext callContext, Object params, String appendInfo) throws JSONException {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("receiveJsMsg.(Lcom/syvero/hy/plugin/b;Ljava/lang/Object;Ljava/lang/String;)V", this, callContext, params, appendInfo);
            return;
        }


        // params must be a JsAnt170Model, otherwise the cast throws ClassCastException.
        dialHotline(callContext, (JsAnt170Model) params, appendInfo);
    }

    @JsApi(value = "callAnt170")
    public void dialHotline(PluginCallContext callContext, JsAnt170Model params, String appendInfo) throws JSONException {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hy/plugin/b;Lcom/syvero/hy/browser/model/JsAnt170Model;Ljava/lang/String;)V", this, callContext, params, appendInfo);
            return;
        }

        // A null params, or a realTimeServiceHotlinePattern failing isNotEmpty, gets
        // ERROR_PARAMS_MISS, and nothing is routed or registered.
        if (params != null && StringUtils2.isNotEmpty(params.realTimeServiceHotlinePattern)) {
            RouterModel model = new RouterModel.RouterModelBuilder()
                    .target("ant170")
                    .param("realTimeServiceHotlinePattern", params.realTimeServiceHotlinePattern)
                    .build();
            // Request code 256 is the value HotlineCallStatus.onActivityResult checks for, so the
            // two must change together.
            UrlRouter.openModelForResult(callContext.webView.getContext(), model, 256);
            // The status object stays attached to the web view until release removes it, so it
            // sees every activity result delivered there in the meantime.
            callContext.webView.addHyPageStatus(new HotlineCallStatus(callContext));
        } else {
            error(callContext, StatusCode.ERROR_PARAMS_MISS);
        }


    }

    @Override
    public void onCallback(PluginCallContext callContext, String callMsg, Object data) {
        // Apart from forwarding to $flashChange this override does nothing; the page is answered
        // through HotlineCallStatus and its dialog listener instead.
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCallback.(Lcom/syvero/hy/plugin/b;Ljava/lang/String;Ljava/lang/Object;)V", this, callContext, callMsg, data);
            return;
        }

    }


    /**
     * Non-static inner class, so it and its listener can call the outer plugin's successCallback
     * and error. host is the call context being answered and is cleared by release.
     */
    public class HotlineCallStatus extends HyPageStatusAdapter {

        public static transient volatile FlashChange $flashChange;
        private PluginCallContext host;
        public static final long serialVersionUID = 6453760335205314737L;

        public HotlineCallStatus(PluginCallContext context) {
            this.host = context;
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("a.(IILandroid/content/Intent;)V", this, requestCode, resultCode, data);
                return;
            }

            super.onActivityResult(requestCode, resultCode, data);
            // Any other request code or result code, including a result from an unrelated
            // activity, is treated as failure and releases this object.
            if (requestCode == 256 && resultCode == Activity.RESULT_OK) {
                // Only the phone number is checked; the label goes to the dialog as received.
                String label = data.getStringExtra("extra_phone_number_label");
                String phone = data.getStringExtra("extra_phone_number");
                if (StringUtils2.isNotEmpty(phone)) {

                    // The page is answered only when the user taps a dialog button, so this status
                    // object stays attached while the dialog is open.
                    TelPhoneListener listener = new TelPhoneListener() {
                        public static transient volatile FlashChange $flashChange;
                        public static final long serialVersionUID = -1094679144512036249L;

                        @Override
                        public void onConfirm() {
                            FlashChange change = $flashChange;
                            if (change != null) {
                                change._access$dispatch("onConfirm.()V", this);
                                return;
                            }

                            successCallback(HotlineCallStatus.this.host, new JSONObject());
                            HotlineCallStatus.this.release();
                        }

                        @Override
                        public void onCancel() {
                            FlashChange change = $flashChange;
                            if (change != null) {
                                change._access$dispatch("onCancel.()V", this);
                                return;
                            }
                            error(HotlineCallStatus.this.host, StatusCode.ERROR_USER_CANCEL);
                            HotlineCallStatus.this.release();
                        }
                    };

                    // Both dialogs get the same label, number, button texts and listener; only the
                    // dialog kind differs.
                    if (RegexValidator.isVirtualOperatorPhone((CharSequence) phone)) {
                        //虚拟运营商
                        NetworkEventCenter.showVirtualOperatorCallDialog(host.webView.getContext(), label, phone, "立即拨打", "取消", listener);

                    } else {
                        NetworkEventCenter.showCallDialog(host.webView.getContext(), label, phone, "立即拨打", "取消", listener);
                    }


                } else {
                    error(host, StatusCode.ERROR_DATA_ACTUIRE_FAILED);
                    release();
                }
            } else {
                error(host, StatusCode.ERROR_DATA_ACTUIRE_FAILED);
                release();
            }
        }

        /**
         * Removal goes through host, so it must happen before host is nulled, and release can run
         * only once per object.
         */
        private void release() {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("b.()V", this);
                return;
            }

            host.webView.removePageStatus(this);

            this.host = null;
        }

    }


}
