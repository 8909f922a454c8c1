/*
 * Handles a tap on the customer-service notification by opening the chat. If the app's process is
 * running, it starts the home screen and the chat screen together. Otherwise it starts the
 * package's launch activity with a data URI attached.
 */
package com.syvero.hotel.kf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.m7.imkfsdk.chat.ChatActivity;
import com.syvero.hotel.main.NewHomeMenuActivity;

import unnamed.AppUtil;
import unnamed.LogUtil;

/**
 * 
 * 客服通知点击接收器
 *
 */
public class KFNoticationClickReceiver extends BroadcastReceiver {

	private static final String TAG = "KFNoticationClickReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		LogUtil.d(TAG, "onReceive - " + intent.getAction());
		if ("com.syvero.hotel.intent.action.ACTION_MESSAGE_CLICKED_KF".equals(intent.getAction())) {
			boolean appIsAlive = AppUtil.isProcessAlive(context, "com.syvero.hotel");
			if (appIsAlive) {
				LogUtil.d(TAG, "the app process is alive");
				Intent intent1 = new Intent(context, NewHomeMenuActivity.class);
				// NEW_TASK is needed because the start comes from a receiver context rather than
				// an activity.
				intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				Intent intent2 = new Intent(context, ChatActivity.class);
				// Started as one stack, so pressing back from chat lands on the home screen.
				Intent[] intents = {intent1, intent2};
				context.startActivities(intents);
			} else {
				LogUtil.d(TAG, "the app process is dead");
				Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(
						"com.syvero.hotel");
				// The URI goes to whichever activity the package declares as its launcher.
				launchIntent.setData(Uri.parse("syvero://msg/kf"));
				launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				context.startActivity(launchIntent);
			}
		}
	}
}
