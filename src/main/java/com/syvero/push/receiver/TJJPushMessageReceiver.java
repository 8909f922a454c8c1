/*
 * JPush message receiver whose overrides each hand straight to the JPushMessageReceiver superclass
 * without adding behaviour. Registration, custom messages, notification arrival, notification
 * opening and multi-action clicks therefore get only the SDK's default handling. Unlike the
 * broadcast receiver in this package, it calls no PushCallback, so changes to forwarding must be
 * made elsewhere or added here.
 */
package com.syvero.push.receiver;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

public class TJJPushMessageReceiver extends JPushMessageReceiver {

    public static final long serialVersionUID = 5535433979861785943L;

    @Override
    public void onRegister(Context context, String s) {
        super.onRegister(context, s);
    }

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        super.onMessage(context, customMessage);
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageArrived(context, notificationMessage);
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageOpened(context, notificationMessage);
    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        super.onMultiActionClicked(context, intent);
    }
}
