/*
 * Answers Flutter's "videoStatus" call on the "video_permission" method channel with 1 or 0 for
 * the camera permission. When EasyPermissions.a returns true for perms, the answer is 1 at once.
 * Otherwise the call's Result is stored and PermissionActivity is started with perms and event id
 * 185. The answer is sent later from onEvent, when the event bus delivers code 185 with a
 * "hasPermission" flag. So onMethodCall must run before a matching onEvent, and the plugin must be
 * registered on EventBusHelper, which registerWith and onAttachedToEngine both do. Every method
 * first passes control to $flashChange when that static field is set.
 */
package com.syvero.hotel.flutter.plugin.tjplugin;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import unnamed.EventBusHelper;

import com.syvero.base.core.EasyPermissions;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.flutter.page.PermissionActivity;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * 当前插件是用于获取权限的事件
 */

public class TJCameraPermissonPlugin implements FlutterPlugin, ActivityAware, MethodChannel.MethodCallHandler {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -4764530071636681948L;

    // 方法回调commonchannel
    private static final String METHOD_NOTIFICATION_CHANNEL = "video_permission";
    private static final String HAS_PERMISSION = "videoStatus";
    private Activity activity = null;
    /**
     * Holds the Result of the latest videoStatus call. Each new call overwrites it, so onEvent
     * answers only the most recent one.
     */
    private MethodChannel.Result result = null;

    /**
     * The same array is passed to EasyPermissions.a and put into the intent for the permission
     * page.
     */
    public String[] perms = {Manifest.permission.CAMERA};

    /**
     * Besides the channel, this registers on EventBusHelper so that event 185 from the permission
     * page reaches onEvent.
     */
    public static TJCameraPermissonPlugin registerWith(BinaryMessenger messenger) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (TJCameraPermissonPlugin) change._access$dispatch("registerWith.(Lio/flutter/plugin/common/BinaryMessenger;)Lcom/syvero/hotel/flutter/plugin/tjplugin/TJCameraPermissonPlugin;", messenger);
        }

        final MethodChannel channel = new MethodChannel(messenger, METHOD_NOTIFICATION_CHANNEL);
        TJCameraPermissonPlugin plugin = new TJCameraPermissonPlugin();
        channel.setMethodCallHandler(plugin);
        EventBusHelper.register(plugin);
        return plugin;
    }

    /**
     * 处理桥的触发事件
     */

    @Override
    public void onMethodCall(@NonNull final MethodCall call, @NonNull final MethodChannel.Result result) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onMethodCall.(Lio/flutter/plugin/common/MethodCall;Lio/flutter/plugin/common/MethodChannel$Result;)V", this, call, result);
        } else if (call.method.equals(HAS_PERMISSION)) {
            // Stored before the check, so onEvent can find it once the permission page reports
            // back.
            this.result = result;
            // 校验如果授权失败跳转各种处理页
            if (EasyPermissions.a(activity, perms)) {
                result.success(1);
            } else {
                // The Dart call stays pending here until an event 185 reaches onEvent.
                Intent intent = new Intent(activity, PermissionActivity.class);
                intent.putExtra("perms", perms);
                // 权限页结果通过事件 185 返回
                intent.putExtra("eventId", 185);
                activity.startActivity(intent);
            }
        }
    }

    public void onEvent(EventBusHelper.BusEvent bundleEvent) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onEvent.(Lcj/n$a;)V", this, bundleEvent);
            return;
        }
        // Other codes travel on the same bus and are ignored.
        if (bundleEvent.getCode() != 185) {
            return;
        }
        if (bundleEvent.getBundle() == null) {
            return;
        }

        Bundle bundle = bundleEvent.getBundle();
        if (bundle == null) {
            return;
        }
        // A missing "hasPermission" key reads as false and gives 0, while true gives 1.
        int hasPermission = bundle.getBoolean("hasPermission") ? 1 : 0;

        // Sends the int to the call stored by onMethodCall.
        result.success(hasPermission);
    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding flutterPluginBinding) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onAttachedToEngine.(Lio/flutter/embedding/engine/plugins/FlutterPlugin$FlutterPluginBinding;)V", this, flutterPluginBinding);
            return;
        }
        // As registerWith: the handler, and the event bus that brings the permission result.
        final MethodChannel channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), METHOD_NOTIFICATION_CHANNEL);
        channel.setMethodCallHandler(this);
        EventBusHelper.register(this);
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDetachedFromEngine.(Lio/flutter/embedding/engine/plugins/FlutterPlugin$FlutterPluginBinding;)V", this, binding);
            return;
        }
        // Stops bus events reaching this instance after the engine is gone.
        EventBusHelper.unregister(this);
    }


    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onAttachedToActivity.(Lio/flutter/embedding/engine/plugins/activity/ActivityPluginBinding;)V", this, binding);
            return;
        }
        // Sets the activity that onMethodCall uses for the permission check and to start
        // PermissionActivity.
        activity = binding.getActivity();
    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onReattachedToActivityForConfigChanges.(Lio/flutter/embedding/engine/plugins/activity/ActivityPluginBinding;)V", this, binding);
            return;
        }
        // A configuration change is handled like a first attach, taking the new activity.
        onAttachedToActivity(binding);
    }

    @Override
    public void onDetachedFromActivity() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDetachedFromActivity.()V", this);
        }
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDetachedFromActivityForConfigChanges.()V", this);
        }
    }

}
