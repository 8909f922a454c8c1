/*
 * Serves the Flutter method channel "closeOrderAlert": a "closePage" call is logged and turned
 * into an EventBusHelper message with code 115, and the call gets no reply. The plugin keeps no
 * state. Apart from binding the channel in registerWith or onAttachedToEngine, its engine and
 * activity callbacks do nothing beyond the $flashChange check.
 */
package com.syvero.hotel.flutter.plugin.tjplugin;

import android.util.Log;

import androidx.annotation.NonNull;

import com.syvero.flash.core.runtime.FlashChange;

import unnamed.EventBusHelper;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * "closeOrderAlert" 订单弹窗关闭
 */
public class TJOrderAlertPlugin implements FlutterPlugin, ActivityAware, MethodChannel.MethodCallHandler {
    /**
     * When non-null, each method passes its arguments to _access$dispatch and skips its own body,
     * the empty lifecycle callbacks included.
     */
    public static transient volatile FlashChange $flashChange;
	public static final long serialVersionUID = -7742324346986703817L;
	/**
	 * The Dart side must use this channel name; the one method handled on it is named by
	 * CLOSE_ALERT.
	 */
	private static final String METHOD_CHANNEL_ORDER_ALERT_CLOSE = "closeOrderAlert";

    private static final String CLOSE_ALERT = "closePage";


	/**
	 * Creates a new plugin bound to the channel on messenger; unlike the gallery plugin it does
	 * not join the event bus, because it only posts messages.
	 */
	public static TJOrderAlertPlugin registerWith(BinaryMessenger messenger){
        FlashChange change = $flashChange;
        if (change != null) {
            return (TJOrderAlertPlugin) change._access$dispatch("registerWith.(Lio/flutter/plugin/common/BinaryMessenger;)Lcom/syvero/hotel/flutter/plugin/tjplugin/TJOrderAlertPlugin;", messenger);
        }

		MethodChannel channel = new MethodChannel(messenger, METHOD_CHANNEL_ORDER_ALERT_CLOSE);
		TJOrderAlertPlugin plugin = new TJOrderAlertPlugin();
		channel.setMethodCallHandler(plugin);

		return plugin;
	}

	@Override
	public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onMethodCall.(Lio/flutter/plugin/common/MethodCall;Lio/flutter/plugin/common/MethodChannel$Result;)V", this, call, result);
            return;
        }

        // Other method names are ignored, and result is left unanswered in both branches.
        if (call.method.equals(CLOSE_ALERT)) {
                               // 关闭alert
			Log.i("ORDER_LIST","********** Plugin--sync_orderNums_channel--onMethodCall--ALERT_CLOSE");
			// Listeners on the bus receive only the code 115; no bundle is sent with it.
			EventBusHelper.postMessage(115);
		}
	}

	@Override
	public void onAttachedToEngine(FlutterPluginBinding binding) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onAttachedToEngine.(Lio/flutter/embedding/engine/plugins/FlutterPlugin$FlutterPluginBinding;)V", this, binding);
            return;
        }

			// Binding the channel is the only setup; no field keeps the channel.
			new MethodChannel(binding.getBinaryMessenger(), METHOD_CHANNEL_ORDER_ALERT_CLOSE).setMethodCallHandler(this);
	}

	/**
	 * The handler only posts to the bus and needs no activity, so the activity callbacks are left
	 * empty.
	 */
	@Override
	public void onAttachedToActivity(ActivityPluginBinding binding) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onAttachedToActivity.(Lio/flutter/embedding/engine/plugins/activity/ActivityPluginBinding;)V", this, binding);
            return;
        }

	}

	@Override
	public void onDetachedFromActivity() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDetachedFromActivity.()V", this);
            return;
        }

	}

	@Override
	public void onDetachedFromActivityForConfigChanges() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDetachedFromActivityForConfigChanges.()V", this);
            return;
        }

	}

	/**
	 * Nothing is released on detach, because attach kept no state.
	 */
	@Override
	public void onDetachedFromEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDetachedFromEngine.(Lio/flutter/embedding/engine/plugins/FlutterPlugin$FlutterPluginBinding;)V", this, binding);
            return;
        }

	}

	@Override
	public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onReattachedToActivityForConfigChanges.(Lio/flutter/embedding/engine/plugins/activity/ActivityPluginBinding;)V", this, binding);
            return;
        }

	}
}
