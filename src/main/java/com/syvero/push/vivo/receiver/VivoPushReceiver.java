/*
 * Handles vivo events through the BasePushMessageReceiver SDK base class. It forwards them as
 * Bundles tagged with channel VivoPushChannel to the PushMessageCallback from
 * PushManager2.getVivoCallback. Clicks go to onNotificationDismissed, arrivals to
 * onNotificationOpened and new registration ids to onNotificationOpenedWithTag. Unlike the click
 * path in VivoPushMsgReceiver, pushReceiverExtra here always holds the full parameter JSON, even
 * when a protocol parameter exists.
 */
package com.syvero.push.vivo.receiver;

import android.content.Context;
import android.os.Bundle;

import com.syvero.push.core.PushManager2;
import com.syvero.push.core.callback.PushMessageCallback;
import com.syvero.tools.Logger;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.BasePushMessageReceiver;

import java.util.Map;

import org.json.JSONObject;

public class VivoPushReceiver extends BasePushMessageReceiver {
    public static final long serialVersionUID = -8964615218331921244L;

    public final String TAG = VivoPushReceiver.class.getSimpleName();

    /**
     * Fetched once when the receiver is constructed; the arrival and registration paths check it
     * for null before use.
     */
    public PushMessageCallback pushCallback = PushManager2.getVivoCallback();

    /**
     * 推送消息点击回调
     *
     * @param context           上下文
     * @param upsNotificationMessage 通知内容体
     */
    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage upsNotificationMessage) {


        // A failure building the JSON, or a null callback, is logged and swallowed so nothing
        // throws out of this method to the SDK.
        try {
            Map<String, String> msgMap = upsNotificationMessage.getParams();

            JSONObject pushMsg = new JSONObject(msgMap);
            String msgId = String.valueOf(upsNotificationMessage.getMsgId());

            Logger.error(TAG, "[TJPush] VivoPush openMessage : " + msgId );
            //处理点击态-跳转
            Bundle bundle = new Bundle();
            bundle.putString("pushReceiverNotifyId", msgId);
            bundle.putString("pushReceiverChannel", "VivoPushChannel");
            // Every parameter goes in as one JSON object string, e.g. params {k=v} become
            // {"k":"v"}.
            bundle.putString("pushReceiverExtra", pushMsg.toString());
            pushCallback.onNotificationDismissed(context, bundle);
        } catch (Exception e) {
            Logger.error(TAG, "点击消息后处理失败");
        }


    }

    /**
     * 通知栏中的通知被接收时回调
     *
     * @param context           上下文
     * @param upsNotificationMessage 通知内容体
     * @return 总是 false
     */
    @Override
    public boolean onNotificationMessageArrived(Context context, UPSNotificationMessage upsNotificationMessage) {

        try {
            long  msgId = upsNotificationMessage.getMsgId();

            // Logged before any callback check, so arrivals are logged even when no callback is
            // set.
            Logger.error(TAG, "[TJPush] VivoPush getNotificationId : " + msgId );

            Map<String, String> msgMap = upsNotificationMessage.getParams();

            JSONObject pushMsg = new JSONObject(msgMap);

            Bundle bundle = new Bundle();
            bundle.putString("pushReceiverNotifyId", String.valueOf(msgId));
            bundle.putString("pushReceiverChannel", "VivoPushChannel");
            bundle.putString("pushReceiverExtra", pushMsg.toString());

            // Forwarded only when a callback is set; otherwise the arrival is dropped after
            // logging.
            if (null != pushCallback) {
                pushCallback.onNotificationOpened(context, bundle);
            }
        } catch (Exception e) {
            // Only a fixed message is logged; the exception itself is neither logged nor rethrown.
            Logger.error(TAG, "接收到消息后处理失败");
        }

        return false;
    }

    /**
     * 本函数提供给开发者获取regId
     */
    @Override
    public void onReceiveRegId(Context context, String s) {
        Logger.error(TAG, "[TJPush] vivoPushId : " + s);

        Bundle bundle = new Bundle();
        bundle.putString("pushReceiverChannel", "VivoPushChannel");
        bundle.putString("pushReceiverRegisterId", s);

        // The registration id goes both into the Bundle and in as the third argument.
        if (pushCallback != null) {
            pushCallback.onNotificationOpenedWithTag(context, bundle, s);
        }
    }


}
