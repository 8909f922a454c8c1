/*
 * Callback contract for push service start, stop and received-message events, each passed a
 * Context and a Bundle.
 */
package com.syvero.push.core.callback;

import android.content.Context;
import android.os.Bundle;

public interface PushEventListener {

    void onPushStart(Context context, Bundle pushStartBundle);// 推送服务启动成功的通知

    void onPushStop(Context context, Bundle pushStartBundle);// 推送服务停止的通知

    void onPushReceived(Context context, Bundle pushBundle); // 推送服务接收到消息
}
