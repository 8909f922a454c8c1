/*
 * Forwards each of JPush's tag, tag-check and alias operation results to the PushTagAliasManager
 * singleton, then calls the superclass handler for the same result. The super$ methods expose each
 * superclass handler on its own, so other code can reach the default behavior without the manager
 * step.
 */
package com.syvero.hotel.receiver;

import android.content.Context;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.syvero.flash.core.runtime.FlashChange;

import unnamed.PushTagAliasManager;

public class TJPushMessageReceiver extends JPushMessageReceiver{

	// hot-patch hook: when set, calls are dispatched to the patched implementation
	public static transient volatile FlashChange $flashChange;
	public static final long serialVersionUID = 154151174059709017L;

	@Override
	public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
		// When dispatched, the patched code replaces the whole method, including both the manager
		// call and the superclass call.
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("onTagOperatorResult.(Landroid/content/Context;Lcn/jpush/android/api/JPushMessage;)V",
					this, context, jPushMessage);
			return;
		}
		// The manager is told first and the superclass second, so the manager sees each result
		// before the default handling runs.
		PushTagAliasManager.getInstance().onTagResult(context, jPushMessage);
		super.onTagOperatorResult(context, jPushMessage);
	}

	@Override
	public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("onCheckTagOperatorResult.(Landroid/content/Context;Lcn/jpush/android/api/JPushMessage;)V",
					this, context, jPushMessage);
			return;
		}
		PushTagAliasManager.getInstance().onCheckTagResult(context, jPushMessage);
		super.onCheckTagOperatorResult(context, jPushMessage);
	}

	@Override
	public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("onAliasOperatorResult.(Landroid/content/Context;Lcn/jpush/android/api/JPushMessage;)V",
					this, context, jPushMessage);
			return;
		}
		PushTagAliasManager.getInstance().onAliasResult(context, jPushMessage);
		super.onAliasOperatorResult(context, jPushMessage);
	}

	/**
	 * Calls only the superclass handler, bypassing both the dispatch check and the manager.
	 */
	public void super$onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
		super.onAliasOperatorResult(context, jPushMessage);
	}

	public void super$onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
		super.onCheckTagOperatorResult(context, jPushMessage);
	}

	public void super$onTagOperatorResult(Context context, JPushMessage jPushMessage) {
		super.onTagOperatorResult(context, jPushMessage);
	}
}
