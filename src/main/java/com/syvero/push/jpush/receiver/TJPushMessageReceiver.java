/*
 * Receives JPush results for tag set, tag check and alias operations. Each JPushMessage goes first
 * to the PushTagAliasManager singleton, then to JPushMessageReceiver's own handler. When
 * $flashChange is set, the call goes to its _access$dispatch instead, and neither the manager nor
 * the superclass sees the result. The super$ methods reach the superclass handlers without the
 * manager step.
 */
package com.syvero.push.jpush.receiver;

import android.content.Context;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.syvero.flash.core.runtime.FlashChange;

import unnamed.PushTagAliasManager;

// 作用：检查设置的极光标签等信息是否成功
public class TJPushMessageReceiver extends JPushMessageReceiver {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 8400288833276136634L;

    public TJPushMessageReceiver() {
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onTagOperatorResult.(Landroid/content/Context;Lcn/jpush/android/api/JPushMessage;)V",
                    this, context, jPushMessage);
        } else {
            // The manager runs first; nothing here catches its exceptions, so a failure there
            // skips the superclass call.
            PushTagAliasManager.getInstance().onTagResult(context, jPushMessage);
            super.onTagOperatorResult(context, jPushMessage);
        }
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCheckTagOperatorResult.(Landroid/content/Context;Lcn/jpush/android/api/JPushMessage;)V",
                    this, context, jPushMessage);
        } else {
            // Tag-check results follow the same manager-then-superclass order.
            PushTagAliasManager.getInstance().onCheckTagResult(context, jPushMessage);
            super.onCheckTagOperatorResult(context, jPushMessage);
        }
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onAliasOperatorResult.(Landroid/content/Context;Lcn/jpush/android/api/JPushMessage;)V",
                    this, context, jPushMessage);
        } else {
            // Alias results follow the same manager-then-superclass order.
            PushTagAliasManager.getInstance().onAliasResult(context, jPushMessage);
            super.onAliasOperatorResult(context, jPushMessage);
        }
    }

    /**
     * Calls the superclass directly, so PushTagAliasManager is not told of the result.
     */
    public void super$onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
    }

    /**
     * Bypasses both the manager and $flashChange for tag-check results.
     */
    public void super$onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    /**
     * Bypasses both the manager and $flashChange for tag results.
     */
    public void super$onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onTagOperatorResult(context, jPushMessage);
    }
}
