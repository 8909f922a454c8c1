/*
 * Turns custom IM notifications received as a broadcast into unread counts, event-bus posts and
 * status-bar notifications. onReceive accepts only the package-scoped receive action, parses the
 * notification content as NotificationContent and branches on messageType. Each handled branch
 * bumps an unread counter, posts event-bus codes and, when the new-message preference is on, calls
 * showNotification with a flag naming the message kind. showNotification posts a notification
 * whose tap opens NotificationEntrance with the content attached under that flag, then writes a
 * push log and a user-action record.
 */
package com.syvero.messagemodule.im.receiver;

import app.util.NotificationChannelHelper;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.messagemodule.business.ui.model.EnumPushNotificationJumpToPage;
import com.syvero.messagemodule.im.nimmessage.NotificationContent;
import com.syvero.messagemodule.im.ui.activity.NotificationEntrance;
import com.syvero.project.useraction.model.UserActionModel;
import com.syvero.tav.trigger.TJTrigger;

import com.syvero.messagemodule.R;
import unnamed.Logger;
import com.syvero.messagemodule.im.observer.UnreadCountManager;
import unnamed.EventBusHelper;
import com.syvero.base.util.JsonUtils2;
import unnamed.AppConfig;
import com.syvero.push.core.util.NotificationStatusUtil;
import unnamed.PushLogData;
import analytics.UserActionTracker;
import unnamed.PreferenceUtils;
import unnamed.StringUtils2;
import androidx.core.app.NotificationCompat;

/**
 * <pre>
 * 类说明：自定义消息通知【负责通知自定义消息】
 * </pre>
 */
public class CustomNotificationReceiver extends BroadcastReceiver {
    /**
     * When non-null, each method here passes its arguments to this object's _access$dispatch with
     * a signature string and returns without running its own body.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -2368474804690319139L;

    @Override
    public void onReceive(Context context, Intent intent) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onReceive.(Landroid/content/Context;Landroid/content/Intent;)V", this, context, intent);
            return;
        }
        // The expected action is built from the running package name, so a broadcast carrying any
        // other action is ignored; e.g. package x.y expects
        // x.y.ACTION.RECEIVE_CUSTOM_NOTIFICATION.
        String action = context.getPackageName() + ".ACTION.RECEIVE_CUSTOM_NOTIFICATION";
        Logger.d("CustomNotificationReceiver", "action:" + action);
        if (action.equals(intent.getAction())) {
            // The SDK notification arrives as a serializable extra, and its content is a JSON
            // string.
            CustomNotification notification = (CustomNotification) intent.getSerializableExtra("com.netease.nim.EXTRA.BROADCAST_MSG");
            // Any exception while parsing or handling, such as content that isn't valid JSON or a
            // missing field, is caught and dropped. The broadcast then ends with no counts, posts
            // or notification from the failing step onward.
            try {
                NotificationContent data = (NotificationContent) StringUtils2.fromJson(notification.getContent(), NotificationContent.class);
                Logger.d("CustomNotificationReceiver", "content:" + data);
                // Only message types 2, 5 and 17 do anything; every other type falls to default
                // and is ignored.
                switch (data.messageType) {
                    case 2:
                        // In type 2 the sender id picks the kind: "-2" counts an activity message
                        // and "-6" a manager message. Any other id adds no count and shows
                        // nothing, but still posts event 37.
                        if ("-2".equals(data.userInfo.id)) {
                            // 活动消息
                            UnreadCountManager.getInstance().addActivityUnread(1);
                            // 判断是否开启了新消息提醒
                            if (PreferenceUtils.getBoolean("push_warn_new_msg_key", true)) {
                                // The flag is the extra key the content is stored under in the tap
                                // intent, so each kind reaches NotificationEntrance under its own
                                // key.
                                showNotification(context, data, "MERCHANT_ACTIVITY_NOTIFICATION_CONTENT");
                            }
                        } else if ("-6".equals(data.userInfo.id)) {
                            //城市管家消息
                            UnreadCountManager.getInstance().addManagerUnread(1);
                            // The new-message preference defaults to true, so notifications show
                            // until the user turns them off; counters and event posts happen
                            // regardless of it.
                            if (PreferenceUtils.getBoolean("push_warn_new_msg_key", true)) {
                                showNotification(context, data, "MERCHANT_SYVERO_MANAGER_NOTIFICATION_CONTENT");
                            }
                        }

                        // This post runs after both branches above and also for unmatched ids,
                        // always after any unread count change.
                        EventBusHelper.post(37);
                        break;
                    case 5:
                        UnreadCountManager.getInstance().addSystemUnread(1);
                        EventBusHelper.post(37);

                        // Order-detail pushes also post events 41 and 101; every other type-5 push
                        // posts only 37.
                        if (data.msgType == EnumPushNotificationJumpToPage.TuJingorderDetail.getValue()) {
                            EventBusHelper.post(41);
                            EventBusHelper.post(101);
                        }

                        if (PreferenceUtils.getBoolean("push_warn_new_msg_key", true)) {
                            showNotification(context, data, "MERCHANT_SYSTEM_NOTIFICATION_CONTENT");
                        }
                        break;
                    // Type 17 counts as a system message like type 5, but it is shown under the
                    // jump-URL flag and never posts the order events.
                    case 17:
                        UnreadCountManager.getInstance().addSystemUnread(1);
                        EventBusHelper.post(37);

                        if (PreferenceUtils.getBoolean("push_warn_new_msg_key", true)) {
                            showNotification(context, data, "MERCHANT_JUMP_URL_NOTIFICATION_CONTENT");
                        }
                        break;

                    default:
                        break;
                }
            } catch (Exception e) {
            }
        }
    }

    // 显示状态栏通知
    private void showNotification(Context context, NotificationContent data, String flag) {
        // Posts one status-bar notification and then records the push. If system notifications are
        // off for the app, it returns before either step, so nothing is logged or tracked.
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;Lcom/syvero/messagemodule/im/nimmessage/NotificationContent;Ljava/lang/String;)V", this, context, data, flag);
            return;
        }
        if (!NotificationStatusUtil.isNotificationEnabled(context)) return;
        // The content's title becomes the notification body text, while the title line is always
        // the app name.
        String push_contnt = data.title;
        String push_title = context.getString(R.string.app_name);
        Intent intent = new Intent(context, NotificationEntrance.class);
        intent.putExtra(flag, data);

        // 该id非常重要，要确保不同push时该id不同
        int notifyId = (int) System.currentTimeMillis();
        // The request code is the same notifyId, so each push gets its own PendingIntent; with
        // FLAG_UPDATE_CURRENT, a shared code would make an earlier notification open with the
        // later content. Two pushes in the same millisecond share an id, and the second replaces
        // the first.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Both the ring and the vibrate preference default to true.
        boolean hasRing = PreferenceUtils.getBoolean("push_warn_ring_key", true);
        boolean hasVibrate = PreferenceUtils.getBoolean("push_warn_vibrate_key", true);
        int defaults = 0;
        NotificationCompat.Builder notificationBuilder;
        // From Android O a channel is required. There the builder gets only the channel, so sound
        // and vibration follow the channel's settings and the two preferences above take effect
        // only below O.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = NotificationChannelHelper.DEFAULT_CHANNEL_ID;
            notificationBuilder = new NotificationCompat.Builder(context, channelId);
        } else {
            // Below O, defaults combines bit flags: with ring on and vibrate off it is
            // DEFAULT_SOUND only, and with both off it stays 0, which gives no sound or vibration
            // defaults.
            notificationBuilder = new NotificationCompat.Builder(context);
            notificationBuilder.setVisibility(Notification.VISIBILITY_PRIVATE);
            if (hasRing) {
                defaults = defaults | Notification.DEFAULT_SOUND;
            }
            if (hasVibrate) {
                defaults = defaults | Notification.DEFAULT_VIBRATE;
            }
            notificationBuilder.setDefaults(defaults);
        }
        // Auto-cancel removes the notification once it is tapped.
        notificationBuilder.setSmallIcon(AppConfig.getInstance().getNotificationIcon()).setTicker("您有新消息").setContentTitle(push_title).setContentText(push_contnt).setContentIntent(pendingIntent).setAutoCancel(true);
        Notification notification = notificationBuilder.build();
        notificationManager.notify(notifyId, notification);

        // Logging and tracking run only after notify, so they record notifications that were
        // shown, not every push received.
        PushLogData msg = new PushLogData();
        msg.sourcePath = "pushReceive";
        msg.data = data;
        TJTrigger.newLogTrigger(context).log("", JsonUtils2.toJson(msg));

        // The record marks "C" for the customer app and "B" otherwise, and links the push through
        // its TraceId.
        UserActionModel model = new UserActionModel.UserActionBuilder()
                .buildActPage("push")
                .buildActItemOtherInfo(AppConfig.getInstance().isCustomerApp() ? "C" : "B")
                .buildActItemLink(data.TraceId)
                .buildActItemText("收到push")
                .buildActPos("1")
                .build();
        UserActionTracker.track(model);
    }
}
