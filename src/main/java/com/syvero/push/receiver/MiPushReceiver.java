/*
 * Xiaomi push receiver that turns notification clicks, notification arrivals and successful
 * register results into Bundles for the Mi callback from PushCallbackProvider, each tagged
 * MiPushChannel. Clicks and arrivals share the same extraction: the message's extra map is wrapped
 * in a JSON object, and a non-empty protocol entry replaces the serialized map as
 * pushReceiverExtra. Pass-through messages and other command results go only to the superclass.
 * The callback is read once, when the receiver is constructed.
 */
package com.syvero.push.receiver;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import unnamed.PushCallback;
import unnamed.PushCallbackProvider;
import unnamed.PushLogger;

public class MiPushReceiver extends PushMessageReceiver {

    private final String TAG = MiPushReceiver.class.getSimpleName();
    public static final long serialVersionUID = 928413181749160941L;
    public PushCallback callback = PushCallbackProvider.getMiPushCallback();

    public MiPushReceiver() {
        super();
    }


    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage miPushMessage) {
        super.onReceivePassThroughMessage(context, miPushMessage);
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage miPushMessage) {
        super.onNotificationMessageClicked(context, miPushMessage);
        //通知栏消息点击事件
        try {
            // A null message makes getExtra throw inside the try, where the exception is caught
            // and printed, so no callback fires.
            Map<String, String> extra = miPushMessage.getExtra();
            JSONObject pushMsgJsonObject = new JSONObject(extra);
            String protocol = pushMsgJsonObject.toString();
            if (pushMsgJsonObject.has("protocol") && !TextUtils.isEmpty(pushMsgJsonObject.getString("protocol"))) {
                protocol = pushMsgJsonObject.getString("protocol");
            }
            String notifyId = String.valueOf(miPushMessage.getNotifyId());
            // Logged as MiPush and sent as "MiPushChannel", like the arrival path.
            PushLogger.log(TAG, "[TJPush] MiPush openMessage : " + notifyId);
            Bundle bundle = new Bundle();
            bundle.putString("pushReceiverNotifyId", notifyId);
            bundle.putString("pushReceiverChannel", "MiPushChannel");
            bundle.putString("pushReceiverExtra", protocol);
            if (callback != null) {
                callback.onNotificationOpened(context, bundle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage miPushMessage) {
        super.onNotificationMessageArrived(context, miPushMessage);
        // A null message still reaches the superclass first and then returns here before any
        // parsing.
        if (miPushMessage == null) {
            return;
        }
        // Same protocol extraction as the click path, but the catch below discards any failure
        // without printing it.
        try {
            Map<String, String> extra = miPushMessage.getExtra();
            JSONObject pushMsgJsonObject = new JSONObject(extra);
            String protocol = pushMsgJsonObject.toString();
            if (pushMsgJsonObject.has("protocol") && !TextUtils.isEmpty(pushMsgJsonObject.getString("protocol"))) {
                protocol = pushMsgJsonObject.getString("protocol");
            }
            String notifyId = String.valueOf(miPushMessage.getNotifyId());
            Bundle bundle = new Bundle();
            bundle.putString("pushReceiverChannel", "MiPushChannel");
            bundle.putString("pushReceiverNotifyId", notifyId);
            bundle.putString("pushReceiverExtra", protocol);
            if (callback != null) {
                callback.onNotificationArrived(context, bundle);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        super.onReceiveRegisterResult(context, miPushCommandMessage);
        // The command message must be non-null, because its command and arguments are read before
        // any check.
        String command = miPushCommandMessage.getCommand();
        List<String> arguments = miPushCommandMessage.getCommandArguments();
        String regid = null;
        // regid is the first command argument and other is the second; each stays null when the
        // list is missing or too short.
        if (arguments != null && arguments.size() > 0) {
            regid = arguments.get(0);
        }
        String other = null;
        if (arguments != null && arguments.size() > 1) {
            other = arguments.get(1);
        }
        // Only a register command with result code 0 is reported, so other commands or non-zero
        // codes end here without a callback.
        if ("register".equals(command)) {
            if (miPushCommandMessage.getResultCode() == 0L) {
                PushLogger.log(TAG, "[TJPush] MiPushReceiver-onResult : regid : " + regid + " , other :" + other);
                Bundle bundle = new Bundle();
                bundle.putString("pushReceiverChannel", "MiPushChannel");
                bundle.putString("pushReceiverRegisterId", regid);
                callback.onRegister(context, bundle, regid);
            }
        }
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        super.onCommandResult(context, miPushCommandMessage);
    }


}
