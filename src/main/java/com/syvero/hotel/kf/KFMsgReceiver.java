/*
 * Reacts to a broadcast announcing a new customer-service message. It passes a broadcast on to the
 * chat library's receiver and, unless the chat screen is in the foreground, posts a notification
 * whose tap goes to KFNoticationClickReceiver.
 */
package com.syvero.hotel.kf;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.m7.imkfsdk.chat.ChatActivity;

import unnamed.AppUtil;
import unnamed.LogUtil;
import androidx.core.app.NotificationCompat;

/**
 * 
 * 客服消息接收器
 *
 */
public class KFMsgReceiver extends BroadcastReceiver {

	private static final String TAG = "KFMsgReceiver";

	@SuppressLint("NewApi")
	@Override
	public void onReceive(Context context, Intent intent) {
		LogUtil.d(TAG, "onReceive - " + intent.getAction());
		if ("com.syvero.hotel.intent.action.ACTION_MESSAGE_RECEIVED_KF".equals(intent.getAction())) {
			//通知客服SDK接收到消息
			context.sendBroadcast(new Intent("com.m7.imkfsdk.msgreceiver"));
			boolean isChatTop = AppUtil.isActivityForeground(context, ChatActivity.class.getName());
			// When the chat screen is showing, the forwarded broadcast is enough and no
			// notification is posted.
			if (!isChatTop) {
				LogUtil.d(TAG, "activity is not foreground");
				Intent clickIntent = new Intent(context, KFNoticationClickReceiver.class);
				clickIntent.setAction("com.syvero.hotel.intent.action.ACTION_MESSAGE_CLICKED_KF");
				// Request code 0 with FLAG_UPDATE_CURRENT means every notification shares one
				// pending intent, updated in place.
				PendingIntent pi = PendingIntent.getBroadcast(context, 0, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
				String title = "您有新的客服消息";
				// -1 is DEFAULT_ALL, so the system's default sound, vibration and lights apply,
				// and auto-cancel removes the notification when tapped.
				builder.setContentTitle(title).setDefaults(-1).setSmallIcon(2130838389).setWhen(System.currentTimeMillis()).setContentIntent(pi).setTicker("新客服消息").setContentText(title)
						.setAutoCancel(true);
				// Replaces the small icon set in the chain above, since the later call wins.
				builder.setSmallIcon(android.R.drawable.ic_lock_idle_charging);
				NotificationManager notificationManager = (NotificationManager) context
						.getSystemService(Context.NOTIFICATION_SERVICE);
				// A fixed notification ID means a newer message replaces the earlier notification
				// instead of adding another.
				notificationManager.notify(3, builder.build());

			}
		}
	}
}
