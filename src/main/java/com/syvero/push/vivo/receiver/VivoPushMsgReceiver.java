/*
 * Turns vivo SDK callbacks from OpenClientPushMessageReceiver into Bundles tagged with channel
 * VivoPushChannel. Those Bundles go to the PushMessageCallback from PushManager2.getVivoCallback.
 * A notification click sends the message id and either the protocol parameter or all parameters as
 * JSON to onNotificationDismissed. A new registration id goes to onNotificationOpenedWithTag.
 */
package com.syvero.push.vivo.receiver;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.syvero.push.core.PushManager2;
import com.syvero.push.core.callback.PushMessageCallback;
import com.syvero.tools.Logger;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import java.util.Map;

import org.json.JSONObject;

public class VivoPushMsgReceiver extends OpenClientPushMessageReceiver {
    public static final long serialVersionUID = -7949612828321921172L;

    public static final String TAG = VivoPushMsgReceiver.class.getSimpleName();

    /**
     * Fetched once when the receiver is constructed and not refreshed by this class.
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
        // Any exception from building the JSON or from the callback is printed, not rethrown.
        try {
            Map<String, String> msgMap = upsNotificationMessage.getParams();

            JSONObject pushMsg = new JSONObject(msgMap);
            // 有 protocol 时只传 protocol，否则传整个参数 JSON
            String extra = pushMsg.toString();
            // For params {protocol=p1, k=v}, extra becomes p1; for {k=v} or an empty protocol
            // value it stays {"k":"v"}.
            if (pushMsg.has("protocol") && !TextUtils.isEmpty(pushMsg.getString("protocol"))) {
                extra = pushMsg.getString("protocol");
            }

            String msgId = String.valueOf(upsNotificationMessage.getMsgId());

            Logger.error(TAG, "[TJPush] VivoPush openMessage : " + msgId );
            //处理点击态-跳转
            Bundle bundle = new Bundle();
            bundle.putString("pushReceiverNotifyId", msgId);
            bundle.putString("pushReceiverChannel", "VivoPushChannel");
            bundle.putString("pushReceiverExtra", extra);
            pushCallback.onNotificationDismissed(context, bundle);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 本函数提供给开发者获取regId
     */
    @Override
    public void onReceiveRegId(Context context, String s) {
        Logger.error(TAG, "[TJPush] vivoPushId @dep : " + s);




        Bundle bundle = new Bundle();
        bundle.putString("pushReceiverChannel", "VivoPushChannel");
        bundle.putString("pushReceiverRegisterId", s);

        if (pushCallback != null) {
            // The registration id is passed both in the Bundle and as the third argument; nothing
            // is sent when pushCallback is null.
            pushCallback.onNotificationOpenedWithTag(context, bundle, s);
        }

    }
}
