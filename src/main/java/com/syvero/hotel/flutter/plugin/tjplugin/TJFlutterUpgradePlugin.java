/*
 * Answers a Flutter method channel call: when Dart calls "upgradeinfo", it posts event code 118 on
 * the app's event bus and replies with an empty map. Registration goes through either registerWith
 * or onAttachedToEngine, and each one creates a channel bound to the instance. The plugin stores
 * neither the channel nor an activity, so its activity and detach callbacks do nothing beyond the
 * $flashChange forwarding check.
 */
package com.syvero.hotel.flutter.plugin.tjplugin;

import androidx.annotation.NonNull;

import com.syvero.flash.core.runtime.FlashChange;

import unnamed.EventBusHelper;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

public class TJFlutterUpgradePlugin implements FlutterPlugin, ActivityAware, MethodChannel.MethodCallHandler {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -8741417258331173062L;

    private static final String METHOD_UPGRADE_CHANNEL = "tj_up_grade_info";

    private static final String SHOW_ALERT = "upgradeinfo";


    /**
     * Creates a new plugin and a new channel; the channel is held only by the messenger's handler
     * registration, not by a field of the plugin.
     */
    public static TJFlutterUpgradePlugin registerWith(final BinaryMessenger messenger) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (TJFlutterUpgradePlugin) change._access$dispatch("registerWith.(Lio/flutter/plugin/common/BinaryMessenger;)Lcom/syvero/hotel/flutter/plugin/tjplugin/TJFlutterUpgradePlugin;", messenger);
        }
        final MethodChannel channel = new MethodChannel(messenger, METHOD_UPGRADE_CHANNEL);
        TJFlutterUpgradePlugin plugin = new TJFlutterUpgradePlugin();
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
        // Only "upgradeinfo" is acted on; other method names return without touching result.
        if (call.method.equals(SHOW_ALERT)) {
            // Listeners on the bus receive code 118. The reply is sent after post returns, and its
            // empty map is the payload the Dart caller receives.
            EventBusHelper.post(118);
            result.success(new HashMap<String, Object>());
        }
    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onAttachedToEngine.(Lio/flutter/embedding/engine/plugins/FlutterPlugin$FlutterPluginBinding;)V", this, binding);
            return;
        }
        // The channel lives in a local variable only, and onDetachedFromEngine does not unregister
        // it.
        final MethodChannel channel = new MethodChannel(binding.getBinaryMessenger(), METHOD_UPGRADE_CHANNEL);
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onReattachedToActivityForConfigChanges.(Lio/flutter/embedding/engine/plugins/activity/ActivityPluginBinding;)V", this, binding);
            return;
        }
        // Forwards to onAttachedToActivity, whose body does only the hook check.
        onAttachedToActivity(binding);
    }

    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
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

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDetachedFromEngine.(Lio/flutter/embedding/engine/plugins/FlutterPlugin$FlutterPluginBinding;)V", this, binding);
            return;
        }
    }
}
