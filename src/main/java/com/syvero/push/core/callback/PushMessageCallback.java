/*
 * Callback set for notification opened and dismissed events, with variants that also carry a
 * String tag, plus message received and clicked events; each gets a Context and the message as a
 * Bundle.
 */
package com.syvero.push.core.callback;

import android.content.Context;
import android.os.Bundle;

/**
 * desc: 监听推送事件接口 包括: notification 相关事件 和 push相关消息事件
 */
public interface PushMessageCallback {


    void onNotificationOpened(Context context, Bundle tjPushMessage);

    void onNotificationOpenedWithTag(Context context, Bundle tjPushMessage, String tag);
    void onNotificationDismissed(Context context, Bundle tjPushMessage);

    void onNotificationDismissedWithTag(Context context, Bundle tjPushMessage, String tag);

    void onMessageReceived(Context context, Bundle tjPushMessage);

    void onMessageClicked(Context context, Bundle tjPushMessage);

}
