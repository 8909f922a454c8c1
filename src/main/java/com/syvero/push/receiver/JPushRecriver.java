/*
 * BroadcastReceiver that dispatches JPush intents by action: registration, custom message,
 * notification arrival, notification open, rich-push callback and connection change, while any
 * other action is only logged. For registration, arrival and open, it adds pushReceiver keys to
 * the intent's own extras Bundle and passes that same Bundle to the matching method of the JPush
 * callback. The latest registration id is kept in a static field shared by all instances. Any
 * exception, such as missing extras or malformed EXTRA JSON, is caught and printed, and the
 * callback for that intent is skipped.
 */
package com.syvero.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import org.json.JSONObject;

import unnamed.PushCallback;
import unnamed.PushCallbackProvider;
import unnamed.PushLogger;

public class JPushRecriver extends BroadcastReceiver {

    /**
     * Overwritten by every REGISTRATION broadcast, and becomes null when the id extra is absent.
     */
    public static String registrationId;
    public static final long serialVersionUID = -1838816333127207539L;
    public PushCallback callback = PushCallbackProvider.getJPushCallback();

    public JPushRecriver() {
        super();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Bundle bundle = intent.getExtras();
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                registrationId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                PushLogger.log("JPushRecriver", "[TJPush] JPush Id : " + registrationId);
                bundle.putString("pushReceiverChannel", "JPushChannel");
                bundle.putString("pushReceiverRegisterId", registrationId);
                if (callback != null) callback.onRegister(context, bundle, registrationId);
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                String message = bundle.getString("cn.jpush.android.MESSAGE");
                if (callback != null) callback.onMessageReceived(context, bundle, message);
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                int notifyID = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                String extra = bundle.getString("cn.jpush.android.EXTRA");
                // EXTRA must be a JSON object string; a null or malformed value throws, and the
                // outer catch drops the whole intent.
                JSONObject pushMsgJsonObject = new JSONObject(extra);
                String protocol = pushMsgJsonObject.toString();
                if (pushMsgJsonObject.has("protocol") && !TextUtils.isEmpty(pushMsgJsonObject.getString("protocol"))) {
                    protocol = pushMsgJsonObject.getString("protocol");
                }
                bundle.putString("pushReceiverChannel", "JPushChannel");
                bundle.putString("pushReceiverExtra", protocol);
                bundle.putString("pushReceiverNotifyId", String.valueOf(notifyID));
                PushLogger.log("JPushRecriver", "[TJPush] JPush getNotificationId : " + notifyID);
                // Arrival is only reported for a positive notification id; getInt returns 0 when
                // the key is missing, so such broadcasts are logged but not forwarded.
                if (callback != null && notifyID > 0) callback.onNotificationArrived(context, bundle);
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                String mMessageId = bundle.getString("cn.jpush.android.MSG_ID");
                // Reported to JPush before any parsing, so the report happens even when the EXTRA
                // JSON below fails to parse.
                JPushInterface.reportNotificationOpened(context, mMessageId);
                PushLogger.log("JPushRecriver", "[TJPush] JPush openMessage : " + mMessageId);
                //user 处理notify信息
                int notifyID = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                String extra = bundle.getString("cn.jpush.android.EXTRA");
                JSONObject pushMsgJsonObject = new JSONObject(extra);
                String protocol = pushMsgJsonObject.toString();
                if (pushMsgJsonObject.has("protocol") && !TextUtils.isEmpty(pushMsgJsonObject.getString("protocol"))) {
                    protocol = pushMsgJsonObject.getString("protocol");
                }
                bundle.putString("pushReceiverExtra", protocol);
                bundle.putString("pushReceiverChannel", "JPushChannel");
                bundle.putString("pushReceiverNotifyId", String.valueOf(notifyID));
                // Only the open path also copies the alert text into pushReceiverNotifyAlert.
                bundle.putString("pushReceiverNotifyAlert", bundle.getString("cn.jpush.android.ALERT"));
                if (callback != null) callback.onNotificationOpened(context, bundle);
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                PushLogger.log("JPushRecriver", "[JPushRecevier] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
                if (callback != null) callback.onRichPushCallback(context, bundle);
            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // The callback receives the extras Bundle, not this decoded boolean, which is only
                // logged.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                PushLogger.log("JPushRecriver", "[JPushRecevier]" + intent.getAction() + " connected state change to " + connected);
                if (callback != null) callback.onConnectionChanged(context, bundle);
            } else {
                PushLogger.log("JPushRecriver", "[JPushRecevier] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
