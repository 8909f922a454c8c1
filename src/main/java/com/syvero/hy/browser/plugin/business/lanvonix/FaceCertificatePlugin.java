/*
 * Runs a live face check for one identity and order: certifyFace initialises the live-detection
 * SDK, then opens the detection page with the app's stored latitude and longitude and replies to
 * JS from the result listener. Three static fields, shared by every instance, track consecutive
 * failures for the current identity/order pair, so the reply changes to 10013 on the third failure
 * in a row. receiveJsMsg casts the raw payload to FaceCertificateModel and delegates.
 */
package com.syvero.hy.browser.plugin.business.lanvonix;

import com.lanvonix.ablivedetectkit.AbLiveDetectManager;
import com.lanvonix.ablivedetectkit.callback.AbLiveDetectInitializerListener;
import com.lanvonix.ablivedetectkit.callback.AbLiveResultListener;
import com.lanvonix.ablivedetectkit.net.AbLiveDetectApiException;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.browser.model.FaceCertificateModel;
import com.syvero.hy.plugin.JsApi;
import com.syvero.hy.plugin.PluginCallContext;
import com.syvero.hy.utils.StatusCode;
import com.syvero.project.modle.AppInsntance;

import app.plugin.base.BasePlugin;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Objects;

/**
 * JS plugin "lanvonix.faceCertificate": initialises the live-detection SDK, then opens the face-check
 * page for data.identityId and data.orderId.
 */
public class FaceCertificatePlugin extends BasePlugin {
    /**
     * Flash Change Support
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -4363408435055708677L;
    /**
     * Static, reset on success and whenever a different user or order is checked.
     */
    public static volatile int failureCount = 0;
    /**
     * These hold the identity and order of the last check, and a change in either resets
     * failureCount; being static, they are shared by all instances and are read and written from
     * both JS calls and SDK callbacks.
     */
    private static volatile Object lastIdentityId;
    private static volatile Object lastOrderId;

    @JsApi(value = "lanvonix.faceCertificate")
    public void certifyFace(final PluginCallContext contextParam, final FaceCertificateModel data, String jsid) throws JSONException {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hy/plugin/b;Lcom/syvero/hy/browser/model/FaceCertificateModel;Ljava/lang/String;)V", this, contextParam, data, jsid);
            return;
        }

        // A null payload answers ERROR_PARAMS_NULL and leaves the failure tracking untouched.
        if (data != null) {
            // Example: another check for identity A and order 1 after earlier A/1 checks keeps the
            // count, while switching to A/2 or B/1 stores the new pair and sets the count to 0;
            // Objects.equals treats two nulls as equal.
            if (!Objects.equals(lastIdentityId, data.identityId) || !Objects.equals(lastOrderId, data.orderId)) {
                lastIdentityId = data.identityId;
                lastOrderId = data.orderId;
                failureCount = 0;
            }
            //调用SDK进行初始化
            AbLiveDetectManager.init(contextParam.webView.getContext(), "YOUR_LANVONIX_APP_KEY", data.phoneNumber, new AbLiveDetectInitializerListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 183045511899839090L;

                @Override
                public void onSuccessInit() {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onSuccessInit.()V", this);
                        return;
                    }

                    // Missing coordinates fall back to 0, so a null latitude or longitude is sent
                    // as 0.0.
                    double lat = AppInsntance.getInstance().getLatitude() != null ? AppInsntance.getInstance().getLatitude() : 0;
                    double lng = AppInsntance.getInstance().getLongitude() != null ? AppInsntance.getInstance().getLongitude() : 0;
                    // Opens the detection page with a fixed title, the coordinates above and the
                    // payload's identityId and orderId; the listener created here does all of the
                    // failure counting.
                    AbLiveDetectManager.openDetectPage(contextParam.webView.getContext(), "实人认证", lat, lng, data.identityId, data.orderId, new AbLiveResultListener() {
                        public static transient volatile FlashChange $flashChange;
                        public static final long serialVersionUID = -1264099666856949692L;

                        @Override
                        public void onSuccess() {
                            FlashChange change = $flashChange;
                            if (change != null) {
                                change._access$dispatch("onSuccess.()V", this);
                                return;
                            }

                            // Success clears the streak, so the next failure counts from 1 again.
                            failureCount = 0;
                            successCallback(contextParam, new JSONObject());
                        }

                        @Override
                        public void onError(AbLiveDetectApiException exp) {
                            FlashChange change = $flashChange;
                            if (change != null) {
                                change._access$dispatch("onError.(Lcom/lanvonix/ablivedetectkit/net/AbLiveDetectApiException;)V", this, exp);
                                return;
                            }

                            // Worked example: starting from 0, the first two failures give counts
                            // 1 and 2 and are answered with ERROR_DATA_ACTUIRE_FAILED, and the
                            // third gives 10013; the count only goes back to 0 on success or a new
                            // identity/order pair.
                            failureCount++;
                            if (failureCount == 3) {
                                error(contextParam, 10013, "失败次数超过三次", null);
                            } else {
                                error(contextParam, StatusCode.ERROR_DATA_ACTUIRE_FAILED);
                            }
                        }
                    });
                }

                @Override
                public void onErrorInit(AbLiveDetectApiException exp) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onErrorInit.(Lcom/lanvonix/ablivedetectkit/net/AbLiveDetectApiException;)V", this, exp);
                        return;
                    }

                    // Init failure replies 10005 with a fixed message instead of the SDK's, and
                    // leaves failureCount unchanged.
                    error(contextParam, 10005, "实名认证初始化失败", null);
                }
            });
        } else {
            error(contextParam, StatusCode.ERROR_PARAMS_NULL);
        }
    }

    @Override
    @JsApi(value = "lanvonix.faceCertificate")
    public void receiveJsMsg(PluginCallContext contextParam, Object data, String jsid) throws JSONException {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("receiveJsMsg.(Lcom/syvero/hy/plugin/b;Ljava/lang/Object;Ljava/lang/String;)V", this, contextParam, data, jsid);
            return;
        }

        // The cast expects a FaceCertificateModel from the bridge; a null payload passes it and is
        // rejected inside certifyFace.
        certifyFace(contextParam, (FaceCertificateModel) data, jsid);
    }
}
