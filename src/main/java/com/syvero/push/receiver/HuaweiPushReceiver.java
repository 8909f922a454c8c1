/*
 * Receives Huawei push SDK callbacks and turns the relevant ones into Bundles for the callback
 * obtained from PushCallbackProvider. A non-empty token is reported through onRegister together
 * with its belong id. Notification-open and button-click events have their pushMsg JSON parsed and
 * are reported through onNotificationOpened. Pass-through messages and connection-state changes
 * are only logged and passed on to the superclass. Each outgoing bundle is tagged with the
 * HwPushChannel channel name.
 */
package com.syvero.push.receiver;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.hms.support.api.push.PushReceiver;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.PushCallback;
import unnamed.PushCallbackProvider;
import unnamed.PushLogger;

public class HuaweiPushReceiver extends PushReceiver {

    private final String TAG = HuaweiPushReceiver.class.getSimpleName();
    public static final long serialVersionUID = -5057595812523881839L;
    /**
     * Fetched when the receiver instance is created, so a callback registered later is not seen by
     * an instance that already exists.
     */
    public PushCallback callback = PushCallbackProvider.getHuaweiPushCallback();

    public HuaweiPushReceiver() {
        super();
    }

    //Token 申请成功时调用
    @Override
    public void onToken(Context context, String token, Bundle extras) {
        super.onToken(context, token, extras);
        if (!TextUtils.isEmpty(token)) {
            // extras must be non-null here; if belongId is absent, getString returns null and null
            // is stored in the bundle.
            String belongId = extras.getString("belongId");
            PushLogger.log(TAG, "[TJPush] HuaweiPushReceiver-onToken : " + token + " ,belongId :" + belongId);
            Bundle sendBundle = new Bundle();
            sendBundle.putString("pushReceiverBelongId", belongId);
            sendBundle.putString("pushReceiverChannel", "HwPushChannel");
            sendBundle.putString("pushReceiverRegisterId", token);
            callback.onRegister(context, sendBundle, token);
        }
    }

    //当收到App Server发送的透传消息时触发
    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        PushLogger.log(TAG, "[TJPush] HuaweiPushReceiver-onPushMsg");
        return super.onPushMsg(context, msg, bundle);
    }

    /**
     * 接收通知栏消息点击事件
     */
    @Override
    public void onEvent(Context context, PushReceiver.Event event, Bundle extras) {
        super.onEvent(context, event, extras);
        if (PushReceiver.Event.NOTIFICATION_OPENED.equals(event) || PushReceiver.Event.NOTIFICATION_CLICK_BTN.equals(event)) {
            PushLogger.log(TAG, "[TJPush] HuaweiPushReceiver-onEvent 收到通知栏消息点击事件");
            try {
                String pushMsg = extras.getString("pushMsg");
                // pushMsg is expected to be a JSON array whose first element is an object carrying
                // pushNotifyId; a null or malformed string, or a missing key, throws and is caught
                // below, so no callback fires.
                JSONObject pushMsgJsonObject = new JSONArray(pushMsg).getJSONObject(0);
                String notifyId = pushMsgJsonObject.getString("pushNotifyId");
                String extra;
                // A non-empty protocol field wins; otherwise the whole raw pushMsg array string is
                // passed on as the extra.
                if (pushMsgJsonObject.has("protocol") && !TextUtils.isEmpty(pushMsgJsonObject.getString("protocol"))) {
                    extra = pushMsgJsonObject.getString("protocol");
                } else {
                    extra = pushMsg;
                }
                PushLogger.log(TAG, "[TJPush] HWPush openMessage ");
                Bundle sendBundle = new Bundle();
                sendBundle.putString("pushReceiverNotifyId", String.valueOf(notifyId));
                sendBundle.putString("pushReceiverChannel", "HwPushChannel");
                sendBundle.putString("pushReceiverExtra", extra);
                if (callback != null) {
                    callback.onNotificationOpened(context, sendBundle);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * PUSH连接状态回调
     */
    @Override
    public void onPushState(Context context, boolean isPushState) {
        super.onPushState(context, isPushState);
        PushLogger.log(TAG, "[TJPush] HuaweiPushReceiver-onPushState: " + isPushState);
    }


}
