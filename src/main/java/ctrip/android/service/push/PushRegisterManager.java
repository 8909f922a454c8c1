/*
 * Sends a device's push registration (app id, login state, uid, push token and FCM token) to the
 * server and reports the outcome through an optional callback. The static registerPush builds a
 * SendRegisterPushRequest, and that request's overseas flag picks the endpoint path. The request
 * goes out through the shared HTTP client with bad-network handling on. The response's resultCode
 * decides between onSuccess and onFailed.
 */
package ctrip.android.service.push;

import android.content.Context;

import com.alibaba.fastjson.annotation.JSONField;

import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPRequest;
import ctrip.android.httpv2.CTHTTPResponse;
import ctrip.android.httpv2.badnetwork.BadNetworkConfig;
import ctrip.android.service.clientinfo.ClientID;
import ctrip.foundation.FoundationLibConfig;
import ctrip.foundation.ProguardKeep;
import ctrip.foundation.util.LogUtil;

/**
 * 用于发送注册的Push信息的Manager
 */

public class PushRegisterManager {

   public static void registerPush(Context context, final String appId, final String uid, final String token, final String fcmToken, boolean isLogin, final OnSendRegisterPushInfoResult result) {
       // Passes null for the overseas choice, so the full overload decides the region from the
       // app's base info.
       registerPush(context, appId, uid, token, fcmToken, isLogin, result, null);
    }

    public static void registerPush(Context context, final String appId, final String uid, final String token, final String fcmToken, boolean isLogin, final OnSendRegisterPushInfoResult result, Boolean useOSSERVICE) {
        // A null flag means "decide automatically": overseas only when a base info provider exists
        // and reports an overseas app, otherwise the domestic endpoint is used.
        if (useOSSERVICE == null) {
            useOSSERVICE = FoundationLibConfig.getBaseInfoProvider() != null && FoundationLibConfig.getBaseInfoProvider().isOverSeaApp(); // default use global server
        }
        SendRegisterPushRequest request;
        // The boolean login state becomes the wire value 1 (logged in) or -1 (not logged in).
        request = new SendRegisterPushRequest(appId, isLogin ? 1 : -1, uid, token, fcmToken, useOSSERVICE);
        CTHTTPRequest request2 = CTHTTPRequest.buildHTTPRequest(request.getPath(), request, SendRegisterPushResponse.class);
        request2.setBadNetworkConfig(new BadNetworkConfig(true));
        CTHTTPClient.getInstance().sendRequest(request2, new CTHTTPCallback<SendRegisterPushResponse>() {
            @Override
            public void onResponse(CTHTTPResponse<SendRegisterPushResponse> response) {
                SendRegisterPushResponse responseBean = response.responseBean;
                // Only resultCode 1 counts as success; any other code, such as 0, goes to
                // onFailed.
                if (responseBean.resultCode == 1) {
                    LogUtil.d("send registerPush success,appId:" + appId);
                    if (result != null) {
                        result.onSuccess();
                    }
                } else {
                    LogUtil.d("send registerPush failed,appId:" + appId);
                    if (result != null) {
                        result.onFailed();
                    }
                }
            }

            @Override
            public void onError(CTHTTPError error) {
                // Transport errors also end in onFailed, and a null result callback is allowed on
                // both paths.
                if (result != null) {
                    result.onFailed();
                }
                LogUtil.d("send registerPush failed,appId:" + appId);
            }
        });
    }

    /**
     * Callback for the registration outcome; exactly one of the two methods runs per request.
     */
    public interface OnSendRegisterPushInfoResult {
        void onSuccess();

        void onFailed();
    }

    /**
     * 底层http请求的RequestBean
     */
    @ProguardKeep
    public static class SendRegisterPushRequest {

        public String appId;

        /**
         * 1:用户已经登录，-1表示用户未登录
         */
        public int loginStatus;

        /**
         * 用户的uid
         */
        public String uid;
        /**
         * clientId
         */
        public String clientId;

        /**
         * 2表示Android平台
         */
        public int platform;

        /**
         * 推送的token
         */
        public String token;

        /**
         * google FCM token
         */
        public String fcmToken;

        /**
         * 判断是否为境外的
         */
        @JSONField(serialize = false)
        public boolean overSeaRegisterPush = false;

        /**
         * This constructor leaves overSeaRegisterPush at false, so getPath returns the domestic
         * registerPush.json path.
         */
        public SendRegisterPushRequest(String appId, int loginStatus, String uid, String token, String fcmToken) {
            this.appId = appId;
            this.loginStatus = loginStatus;
            this.uid = uid;
            this.clientId = ClientID.getClientID();
            this.platform = 2;
            this.token = token;
            this.fcmToken = fcmToken;
        }

        /**
         * Same as the five-argument constructor, but also sets the overseas flag. That flag is
         * excluded from JSON, so it only steers the path.
         */
        public SendRegisterPushRequest(String appId, int loginStatus, String uid, String token, String fcmToken, boolean overSeaRegisterPush) {
            this.appId = appId;
            this.loginStatus = loginStatus;
            this.uid = uid;
            this.clientId = ClientID.getClientID();
            this.platform = 2;
            this.token = token;
            this.fcmToken = fcmToken;
            this.overSeaRegisterPush = overSeaRegisterPush;
        }

        public String getPath() {
            // The flag chooses between the overseas and domestic endpoint under service 12538.
            return overSeaRegisterPush ? "12538/registerPushForOversea" : "12538/registerPush.json";
        }
    }

    @ProguardKeep
    public static class SendRegisterPushResponse {
        /**
         * The server writes 1 here on success, and registerPush checks for that value.
         */
        public int resultCode;
    }

}
