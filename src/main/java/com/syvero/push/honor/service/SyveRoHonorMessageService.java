/*
 * Receives Honor push SDK events and hands them to the PushMessageCallback that PushManager2 holds
 * for Honor. A new token is passed on through onNotificationOpenedWithTag; a data message is
 * logged as JSON and its message id is passed on through onNotificationOpened. Both Bundles carry
 * "HonorPushChannel" under "pushReceiverChannel". When $flashChange is set, each handler forwards
 * to it and skips its own body; the super$ methods call the superclass handlers directly.
 */
package com.syvero.push.honor.service;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.hihonor.push.sdk.HonorMessageService;
import com.hihonor.push.sdk.HonorPushDataMsg;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.push.core.PushManager2;
import com.syvero.push.core.callback.PushMessageCallback;
import com.syvero.tools.Logger;

/**
 * Honor推送消息处理
 */
public class SyveRoHonorMessageService extends HonorMessageService {

    public static transient volatile FlashChange $flashChange;

    /**
     * serialVersionUID : 7545573081074229099L
     */
    public static final long serialVersionUID = 7545573081074229099L;
    /**
     * Taken at construction; onNewToken reads it again from PushManager2 if it was not yet set.
     */
    public PushMessageCallback pushReceiver;

    public SyveRoHonorMessageService() {
        pushReceiver = PushManager2.getHonorCallback();
    }

    @Override
    public void onNewToken(String token) {

        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onNewToken.(Ljava/lang/String;)V", this, token);
            return;
        }
        super.onNewToken(token);

        // Empty tokens are dropped. The new token is passed through onNotificationOpenedWithTag
        // under the key "pushReceiverRegisterId"; pushReceiver is read again if it was not yet set.
        if (!TextUtils.isEmpty(token)) {
            Log.i("[TJPush]", "Honor onNewToken()=" + token);
            Bundle theBundle = new Bundle();
            theBundle.putString("pushReceiverChannel", "HonorPushChannel");
            theBundle.putString("pushReceiverRegisterId", token);
            if (pushReceiver == null) {
                pushReceiver = PushManager2.getHonorCallback();
            }
            if (pushReceiver != null) {
                pushReceiver.onNotificationOpenedWithTag(this, theBundle, token);
            }

        }
    }

    @Override
    public void onMessageReceived(HonorPushDataMsg msg) {

        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onMessageReceived.(Lcom/hihonor/push/sdk/HonorPushDataMsg;)V", this, msg);
            return;
        }
        super.onMessageReceived(msg);

        // A null message returns after super has seen it, and nothing is passed on.
        if (msg == null) {
            return;
        }
        try {
            Gson gSon = new Gson();
            Logger.info("[TJPush]", "Honor onMessageReceived()=" + gSon.toJson(msg));
            String notifyId = String.valueOf(msg.getMsgId());
            Bundle theBundle = new Bundle();
            theBundle.putString("pushReceiverChannel", "HonorPushChannel");
            theBundle.putString("pushReceiverNotifyId", notifyId);
            // The payload is only logged and never put in the Bundle, so the receiver gets just
            // the channel and the message id.
            if (msg.getData() != null && !TextUtils.isEmpty(msg.getData())) {
                Logger.info("[TJPush]", "Honor data=" + msg.getData());

            }
            // Unlike onNewToken, pushReceiver is not read again here, so if no callback was
            // registered at construction or by an earlier onNewToken, the message is not passed
            // on.
            if (pushReceiver != null) {
                pushReceiver.onNotificationOpened(this, theBundle);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Exceptions are printed and reported under the same PUSH_HW_CHANNEL_EXCEPTION key
            // that the Huawei service uses.
            org.acra.a_2.b().b("PUSH_HW_CHANNEL_EXCEPTION", "errorMsg=" + e.getMessage());
        }

    }

    public void super$onMessageReceived(HonorPushDataMsg msg) {
        super.onMessageReceived(msg);
    }

    public void super$onNewToken(String token) {
        super.onNewToken(token);
    }
}
