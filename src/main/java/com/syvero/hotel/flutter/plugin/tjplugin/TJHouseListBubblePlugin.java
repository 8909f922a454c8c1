/*
 * Receives an unread message count from Flutter over a method channel and turns it into the badge
 * text held by the MessageCounter singleton. onMethodCall formats the count: zero or below becomes
 * an empty string, 1 to 99 becomes the number itself, and anything above 99 becomes "99+". Either
 * registerWith or onAttachedToEngine binds a new channel to the instance. The plugin keeps no
 * state, and its activity and detach callbacks only check the $flashChange hook.
 */
package com.syvero.hotel.flutter.plugin.tjplugin;

import androidx.annotation.NonNull;

import com.syvero.flash.core.runtime.FlashChange;

import app.state.MessageCounter;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class TJHouseListBubblePlugin implements FlutterPlugin, ActivityAware, MethodChannel.MethodCallHandler {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -8491082723283144221L;

    /**
     * Channel name the Dart side must use; updateBubble is the only method honoured on it.
     */
    private static final String METHOD_CHANNEL_UPDATE_HOUSE_LIST_TAB_BUBBLE_CHANNEL = "update_house_list_tab_bubble_channel";
    private static final String UPDATE_HOUSE_LIST_TAB_BUBBLE = "updateBubble";
    /**
     * Creates a plugin and a channel on the given messenger and makes the plugin the channel's
     * handler; the plugin instance is returned, and the channel is not kept.
     */
    public static TJHouseListBubblePlugin registerWith(BinaryMessenger messenger) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (TJHouseListBubblePlugin) change._access$dispatch("registerWith.(Lio/flutter/plugin/common/BinaryMessenger;)Lcom/syvero/hotel/flutter/plugin/tjplugin/TJHouseListBubblePlugin;", messenger);
        }
        final MethodChannel channel = new MethodChannel(messenger, METHOD_CHANNEL_UPDATE_HOUSE_LIST_TAB_BUBBLE_CHANNEL);
        TJHouseListBubblePlugin plugin = new TJHouseListBubblePlugin();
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
        // Calls with any other method name are ignored and get no reply.
        if (!call.method.equals(UPDATE_HOUSE_LIST_TAB_BUBBLE)) {
            return;
        }
        try {
            // The argument must be an Integer. A null value or another type throws here, and the
            // catch below drops the call, leaving the stored text unchanged.
            int messageCount = (int) call.arguments;
            String countText = "";
            // Worked cases: 0 or -3 leave "", 7 gives "7", 99 gives "99", and 100 first becomes
            // "100" and is then replaced by "99+".
            if (messageCount > 0) {
                countText = String.valueOf(messageCount);
                if (messageCount > 99) {
                    countText = "99+";
                }
            }
            // The formatted text goes to the shared counter rather than back to Dart, and result
            // is never answered.
            MessageCounter.getInstance().setCountText(countText);
        } catch (Exception ignore) {
        }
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
    public void onAttachedToEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onAttachedToEngine.(Lio/flutter/embedding/engine/plugins/FlutterPlugin$FlutterPluginBinding;)V", this, binding);
            return;
        }
        // Same binding as registerWith, but on the engine's messenger; the channel is not stored.
        final MethodChannel channel = new MethodChannel(binding.getBinaryMessenger(), METHOD_CHANNEL_UPDATE_HOUSE_LIST_TAB_BUBBLE_CHANNEL);
        channel.setMethodCallHandler(this);
    }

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
