/*
 * Lets Flutter open CallPhoneActivity through the method channel "call_phone_channel". The channel
 * is set up either by the static registerWith, which builds a fresh plugin, or by
 * onAttachedToEngine on an existing instance. The activity lifecycle callbacks keep the activity
 * field current, and onMethodCall needs that field to start the page. For "callPhone" it reads
 * orderNumber, userPhone and scene from the call and replies with an error when orderNumber is
 * empty or no activity is attached. Otherwise it puts all three into the intent, starts the page
 * and replies success with null. Every method first passes control to $flashChange when that
 * static field is set.
 */
package com.syvero.hotel.flutter.plugin.tjplugin;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.flutter.page.CallPhoneActivity;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * 通过方法通道打开拨打电话页面
 */
public class TJCallPhonePlugin  implements FlutterPlugin, ActivityAware, MethodChannel.MethodCallHandler{

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 8825952738202237664L;

    // 方法回调commonchannel
    private static final String METHOD_CHANNEL_TJ_CALL_PHONE = "call_phone_channel";
    // 拨打电话
    private static final String CALL_PHONE = "callPhone";

    // 上下文
    private Activity activity = null;

    /**
     * Builds a new plugin and makes it the channel handler. Nothing here sets its activity, so the
     * field stays null until an activity callback runs on that instance.
     */
    public static TJCallPhonePlugin registerWith(BinaryMessenger messenger) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (TJCallPhonePlugin) change._access$dispatch("registerWith.(Lio/flutter/plugin/common/BinaryMessenger;)Lcom/syvero/hotel/flutter/plugin/tjplugin/TJCallPhonePlugin;", messenger);
        }

        final MethodChannel channel = new MethodChannel(messenger, METHOD_CHANNEL_TJ_CALL_PHONE);
        TJCallPhonePlugin plugin = new TJCallPhonePlugin();
        channel.setMethodCallHandler(plugin);
        return plugin;
    }

    /**
     * 桥的触发事件
     */

    @Override
    public void onMethodCall(@NonNull final MethodCall call, @NonNull final MethodChannel.Result result) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onMethodCall.(Lio/flutter/plugin/common/MethodCall;Lio/flutter/plugin/common/MethodChannel$Result;)V", this, call, result);
            return;
        }
        // Other method names return without calling result at all.
        if (!call.method.equals(CALL_PHONE)) {
            return;
        }

        String orderNumber = "";
        if (call.hasArgument("orderNumber")){
            // orderNumber is read through toString, so a number sent from Dart, such as 12345,
            // becomes "12345". A missing key or a null value leaves it "". userPhone and scene
            // below are cast to String instead, so a non-string value for either throws
            // ClassCastException.
            orderNumber = call.argument("orderNumber") == null?"":call.argument("orderNumber").toString();
        }
        String userPhone = "";
        if (call.hasArgument("userPhone")){
            userPhone = call.argument("userPhone") == null ?"":(String) call.argument("userPhone");
        }
        String scene = "";
        if (call.hasArgument("scene")){
            scene = call.argument("scene") == null ? "": (String) call.argument("scene");
        }
        // Without an order number the page is not opened, and an error is sent back.
        if (TextUtils.isEmpty(orderNumber) || TextUtils.isEmpty(orderNumber)) {
            result.error("INVALID_ARGUMENT", "orderNumber is empty", null);
            return;
        }
        // activity is set only between onAttachedToActivity and onDetachedFromActivity. Outside
        // that span the call is answered with NO_ACTIVITY instead of failing on a null activity.
        if (activity == null) {
            result.error("NO_ACTIVITY", "No activity is attached", null);
            return;
        }
        // A missing userPhone or scene is passed to the page as an empty string.
        Intent intent = new Intent(activity, CallPhoneActivity.class);
        intent.putExtra("orderNumber",orderNumber);
        intent.putExtra("userPhone",userPhone);
        intent.putExtra("scene",scene);
        activity.startActivity(intent);
        // Replies as soon as the page is launched; the reply does not wait for anything done on
        // that page.
        result.success(null);
    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding flutterPluginBinding) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onAttachedToEngine.(Lio/flutter/embedding/engine/plugins/FlutterPlugin$FlutterPluginBinding;)V", this, flutterPluginBinding);
            return;
        }
        final MethodChannel channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), METHOD_CHANNEL_TJ_CALL_PHONE);
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onAttachedToActivity.(Lio/flutter/embedding/engine/plugins/activity/ActivityPluginBinding;)V", this, binding);
            return;
        }
        // Only the activity is kept; the binding itself is not stored.
        activity = binding.getActivity();
    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onReattachedToActivityForConfigChanges.(Lio/flutter/embedding/engine/plugins/activity/ActivityPluginBinding;)V", this, binding);
            return;
        }
        // The new activity after a configuration change replaces the old one, just as on a first
        // attach.
        onAttachedToActivity(binding);
    }

    @Override
    public void onDetachedFromActivity() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDetachedFromActivity.()V", this);
            return;
        }
        // Clears the reference, so a later callPhone gets NO_ACTIVITY instead of using an activity
        // that has gone.
        activity = null;
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        // activity keeps its value here. onReattachedToActivityForConfigChanges then replaces it
        // with the new one.
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDetachedFromActivityForConfigChanges.()V", this);
        }
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDetachedFromEngine.(Lio/flutter/embedding/engine/plugins/FlutterPlugin$FlutterPluginBinding;)V", this, binding);
        }
    }
}
