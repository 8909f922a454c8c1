/*
 * Handles Xiaomi push events via the SDK's PushMessageReceiver, calling each super method first.
 * It forwards Bundles tagged with channel MiPushChannel to the PushMessageCallback from
 * PushManager2.getMiCallback. Clicks go to onNotificationDismissed and arrivals to
 * onNotificationOpened, each carrying the notify id and either the protocol extra or the whole
 * extra map as JSON. A successful register command sends its first argument to
 * onNotificationOpenedWithTag. Pass-through messages and other command results only reach the base
 * class.
 */
package com.syvero.push.xiaomi.receiver;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.syvero.push.core.PushManager2;
import com.syvero.push.core.callback.PushMessageCallback;
import com.syvero.tools.Logger;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MiPushReceiver extends PushMessageReceiver {

    public static final long serialVersionUID = -2439530674367007597L;
    private final String TAG = MiPushReceiver.class.getSimpleName();
    /**
     * Fetched once at construction; every forwarding path below checks it for null.
     */
    public PushMessageCallback pushCallback = PushManager2.getMiCallback();

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        super.onReceivePassThroughMessage(context, message);
    }

    /**
     * 点击Notification执行这个方法
     */
    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        super.onNotificationMessageClicked(context, message);


        try {
            Map<String, String> msgMap = message.getExtra();

            JSONObject pushMsg = new JSONObject(msgMap);

            // 有 protocol 时只传 protocol，否则传整个 extra JSON
            String extra = pushMsg.toString();
            // E.g. extra {protocol=p1} sends p1; an empty protocol or none sends the whole JSON,
            // such as {"k":"v"}.
            if (pushMsg.has("protocol") && !TextUtils.isEmpty(pushMsg.getString("protocol"))) {
                extra = pushMsg.getString("protocol");
            }

            // The notify id is used here, whereas the vivo receivers use the message id.
            String msgId = String.valueOf(message.getNotifyId());

            Logger.error(TAG, "[TJPush] VivoPush openMessage : " + msgId );
            //处理点击态-跳转
            Bundle bundle = new Bundle();
            bundle.putString("pushReceiverNotifyId", msgId);
            bundle.putString("pushReceiverChannel", "MiPushChannel");
            bundle.putString("pushReceiverExtra", extra);

            if (pushCallback != null) {
                pushCallback.onNotificationDismissed(context, bundle);
            }

        } catch (Exception e) {
            // Exceptions from the try block are printed, not rethrown.
            e.printStackTrace();
        }

    }

    /**
     * 接收到推送
     */
    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        super.onNotificationMessageArrived(context, message);
        // A null message stops here, after the base class has already seen it.
        if (message == null) {
            return;
        }

        // Any exception in this block is dropped with no log.
        try {
            Map<String, String> msgMap = message.getExtra();

            JSONObject pushMsg = new JSONObject(msgMap);
            // 有 protocol 时只传 protocol，否则传整个 extra JSON
            String extra = pushMsg.toString();
            if (pushMsg.has("protocol") && !TextUtils.isEmpty(pushMsg.getString("protocol"))) {
                extra = pushMsg.getString("protocol");
            }

            String msgId = String.valueOf(message.getNotifyId());

            Bundle bundle = new Bundle();
            bundle.putString("pushReceiverChannel", "MiPushChannel");
            bundle.putString("pushReceiverNotifyId",  msgId);
            bundle.putString("pushReceiverExtra", extra);

            if (null != pushCallback) {
                pushCallback.onNotificationOpened(context, bundle);
            }

        } catch (Exception e) {

        }


    }

    /**
     * 注册结果和token会在这个方法被调用
     */
    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        super.onReceiveRegisterResult(context, message);
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // Short or missing argument lists give null instead of throwing: with [id], cmdArg1 is id
        // and cmdArg2 null; with no list, both are null.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        if ("register".equals(command)) {
            // Only result code 0 is forwarded; any other register result produces no log or
            // callback.
            if (message.getResultCode() == 0L) {
                Logger.error(TAG, "[TJPush] MiPushReceiver-onResult : regid : " + cmdArg1 + " , other :" + cmdArg2);


                Bundle bundle = new Bundle();
                bundle.putString("pushReceiverChannel", "MiPushChannel");
                // cmdArg1 may be null if the argument list was empty; it is stored and passed to
                // the callback as is.
                bundle.putString("pushReceiverRegisterId", cmdArg1);

                // A successful registration is skipped when pushCallback is not set.
                if (null != pushCallback) {
                    pushCallback.onNotificationOpenedWithTag(context, bundle, cmdArg1);
                }



            }
        }

    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        super.onCommandResult(context, message);
    }


}
