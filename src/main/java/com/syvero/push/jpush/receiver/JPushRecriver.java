/*
 * Receives JPush broadcast intents and turns each recognised action into one PushMessageCallback
 * call, using the callback PushManager2 returns at construction. onReceive branches on the intent
 * action, adds the channel name, IDs and payload to the intent's extras Bundle under pushReceiver*
 * keys, then hands that same Bundle to the callback. The most recent registration ID is kept in a
 * static field that all instances share. If $flashChange is set, the whole call is forwarded to it
 * and none of this runs.
 */
package com.syvero.push.jpush.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.push.core.PushManager2;
import com.syvero.push.core.callback.PushMessageCallback;
import com.syvero.tools.Logger;

import org.json.JSONObject;

public class JPushRecriver extends BroadcastReceiver {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -86362082588046262L;
    /**
     * Written on each registration broadcast and never cleared, so it stays null until the first
     * one arrives and then holds the latest ID across receiver instances.
     */
    public static String registrationId;
    /**
     * May be null if PushManager2 has no callback at construction time, so each branch checks it
     * before calling.
     */
    public PushMessageCallback callback;

    public JPushRecriver() {
        this.callback = PushManager2.getJPushCallback();
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onReceive.(Landroid/content/Context;Landroid/content/Intent;)V", this, context,
                    intent);
        } else {
            // Any exception is caught and printed, so a broadcast with no extras Bundle or a
            // malformed extra string only skips its callback.
            try {
                Bundle bundle = intent.getExtras();
                if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {//注册
                    registrationId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
                    Logger.error("JPushRecriver", "[TJPush] JPush Id : " + registrationId);
                    // The channel name and ID go into the same Bundle as JPush's own extras, so
                    // the callback receives them all together.
                    bundle.putString("pushReceiverChannel", "JPushChannel");
                    bundle.putString("pushReceiverRegisterId", registrationId);
                    if (this.callback != null) {
                        // The registration ID is also passed as the third argument.
                        this.callback.onNotificationOpenedWithTag(context, bundle, registrationId);
                    }
                } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {//收到自定义消息
                    if (this.callback != null) {
                        // The custom message text is passed as the third argument, alongside the
                        // unmodified extras.
                        this.callback.onNotificationDismissedWithTag(context, bundle, bundle.getString(JPushInterface.EXTRA_MESSAGE));
                    }
                } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {//用户收到了一条通知
                    int notifyId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
                    // JSONObject throws on a missing or malformed extra string, which drops to the
                    // catch block, so no callback is made.
                    JSONObject object = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    // Example: the extra {"protocol":"x","k":1} yields "x", while {"k":1}, or an
                    // extra whose protocol is empty, yields the whole JSON text.
                    String protocol = object.toString();
                    if (object.has("protocol") && !TextUtils.isEmpty(object.getString("protocol"))) {
                        protocol = object.getString("protocol");
                    }
                    bundle.putString("pushReceiverChannel", "JPushChannel");
                    bundle.putString("pushReceiverExtra", protocol);
                    bundle.putString("pushReceiverNotifyId", String.valueOf(notifyId));
                    Logger.error("JPushRecriver", "[TJPush] JPush getNotificationId : " + notifyId + "， json=" + object.toString());
                    // getInt returns 0 when the ID key is absent, so only notifications with a
                    // positive ID reach the callback; the rest are only logged.
                    if (this.callback != null && notifyId > 0) {
                        this.callback.onNotificationOpened(context, bundle);
                    }
                } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {//APP用户打开了通知
                    // The open is reported back to JPush by message ID before any parsing, so it
                    // is still reported if the JSON step below throws.
                    JPushInterface.reportNotificationOpened(context, bundle.getString("cn.jpush.android.MSG_ID"));
                    Logger.error("JPushRecriver", "[TJPush] JPush openMessage : " + bundle.getString("cn.jpush.android.MSG_ID"));
                    // The payload is derived exactly as in the received branch, and the alert text
                    // is copied in as well.
                    int notifyId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
                    JSONObject object = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    String protocol = object.toString();
                    if (object.has("protocol") && !TextUtils.isEmpty(object.getString("protocol"))) {
                        protocol = object.getString("protocol");
                    }
                    bundle.putString("pushReceiverExtra", protocol);
                    bundle.putString("pushReceiverChannel", "JPushChannel");
                    bundle.putString("pushReceiverNotifyId", String.valueOf(notifyId));
                    bundle.putString("pushReceiverNotifyAlert", bundle.getString(JPushInterface.EXTRA_ALERT));
                    if (this.callback != null) {
                        this.callback.onNotificationDismissed(context, bundle);
                    }
                } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
                    Logger.error("JPushRecriver", "[JPushRecevier] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
                    if (this.callback != null) {
                        this.callback.onMessageReceived(context, bundle);
                    }
                } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
                    // Defaults to false when the extra is missing; the value is only logged.
                    boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
                    Logger.error("JPushRecriver", "[JPushRecevier]" + intent.getAction() + " connected state change to " + connected);
                    if (this.callback != null) {
                        // No pushReceiver* keys are added here, so the callback gets the extras
                        // Bundle as delivered.
                        this.callback.onMessageClicked(context, bundle);
                    }
                } else {
                    // Actions not matched above are logged and produce no callback.
                    Logger.error("JPushRecriver", "[JPushRecevier] Unhandled intent - " + intent.getAction());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
