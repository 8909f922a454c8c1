/*
 * Subclasses JPushMessageReceiver and overrides five callbacks without adding behaviour. Each
 * override either forwards to the static $flashChange, when set, or falls through to the
 * superclass. Forwarding passes a string of the method name plus its JVM descriptor, then the
 * receiver and its arguments. The public super$ methods call each superclass implementation
 * directly, so code holding an instance can reach JPushMessageReceiver's behaviour without going
 * back through the override.
 */
package com.syvero.push.jpush.receiver;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.syvero.flash.core.runtime.FlashChange;

public class TJJPushMessageReceiver extends JPushMessageReceiver {
    /**
     * Each override reads this once into a local, so another thread clearing it between the null
     * check and the dispatch cannot cause a null call.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -9189764361076740350L;

    public TJJPushMessageReceiver() {
    }

    @Override
    public void onRegister(Context context, String s) {
        FlashChange change = $flashChange;
        if (change != null) {
            // The descriptor (Landroid/content/Context;Ljava/lang/String;)V means the method takes
            // a Context and a String and returns void.
            change._access$dispatch("onRegister.(Landroid/content/Context;Ljava/lang/String;)V", this, context, s);
        } else {
            // With no $flashChange set, registration is handled entirely by JPushMessageReceiver.
            super.onRegister(context, s);
        }
    }


    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onMessage.(Landroid/content/Context;Lcn/jpush/android/api/CustomMessage;)V", this,
                    context, customMessage);
        } else {
            super.onMessage(context, customMessage);
        }
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onNotifyMessageArrived.(Landroid/content/Context;Lcn/jpush/android/api/NotificationMessage;)V",
                    this, context, notificationMessage);
        } else {
            super.onNotifyMessageArrived(context, notificationMessage);
        }
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onNotifyMessageOpened.(Landroid/content/Context;Lcn/jpush/android/api/NotificationMessage;)V",
                    this, context, notificationMessage);
        } else {
            super.onNotifyMessageOpened(context, notificationMessage);
        }
    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onMultiActionClicked.(Landroid/content/Context;Landroid/content/Intent;)V", this,
                    context, intent);
        } else {
            super.onMultiActionClicked(context, intent);
        }
    }

    /**
     * Goes straight to the superclass, with no $flashChange check.
     */
    public void super$onMessage(Context context, CustomMessage customMessage) {
        super.onMessage(context, customMessage);
    }

    /**
     * Same direct superclass call for multi-action clicks.
     */
    public void super$onMultiActionClicked(Context context, Intent intent) {
        super.onMultiActionClicked(context, intent);
    }

    /**
     * Same direct superclass call for arriving notifications.
     */
    public void super$onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageArrived(context, notificationMessage);
    }

    /**
     * Same direct superclass call for opened notifications.
     */
    public void super$onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageOpened(context, notificationMessage);
    }

    /**
     * Same direct superclass call for registration.
     */
    public void super$onRegister(Context context, String s) {
        super.onRegister(context, s);
    }
}
