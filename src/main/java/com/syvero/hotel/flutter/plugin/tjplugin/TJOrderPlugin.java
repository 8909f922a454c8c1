/*
 * Links Flutter to the shared static order-number list through the method channel
 * "sync_orderNums_channel", and carries tab-change signals over the event channel
 * "tjorder_tabChange_channel", with one instance serving both. Setup goes through
 * onAttachedToEngine or registerWith; both also register the instance on EventBusHelper so that
 * onEvent receives bus messages, and onDetachedFromEngine unregisters it. onListen keeps the sink
 * that onEvent later writes to on the main thread after a 300 ms delay. Each method first hands
 * its call to $flashChange's _access$dispatch when that static field is set, and then returns
 * without running its own body.
 */
package com.syvero.hotel.flutter.plugin.tjplugin;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.ctrip.plugin.CRNPlugins.SyveRoOrderPlugin;

import ctrip.android.basebusiness.eventbus.CtripEventCenter;

import unnamed.EventBusHelper;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Bridges order numbers between Flutter and the shared static list in SyveRoOrderPlugin. It also
 * signals Flutter and the Ctrip event center when an event bus message of type 116 arrives.
 */
public class TJOrderPlugin implements FlutterPlugin, ActivityAware, EventChannel.StreamHandler, MethodChannel.MethodCallHandler {
    /**
     * When non-null, each method here, including the Runnable's run, forwards to it and skips its
     * own body.
     */
    public static transient volatile FlashChange $flashChange;
    private static final String METHOD_CHANNEL_TJ_ORDER = "sync_orderNums_channel";
    private static final String METHOD_CHANNEL_TJ_ORDER_TAB = "tjorder_tabChange_channel";
    private static final String GET_ORDERS = "getOrderNums";
    private static final String SAVE_ORDERS = "saveOrderNums";
    public static final long serialVersionUID = -8330757193621540704L;
    /**
     * Bound to the main looper, so the delayed sink call in onEvent runs on the Android main
     * thread whichever thread delivered the bus event.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());


    /**
     * Set by onListen and read by onEvent and by the delayed Runnable, which reads the field when
     * it runs, not when it is posted.
     */
    private EventChannel.EventSink tabChangeEventSink;

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDetachedFromEngine.(Lio/flutter/embedding/engine/plugins/FlutterPlugin$FlutterPluginBinding;)V", this, binding);
            return;
        }
        // Unregisters only while registered, so a second detach, or a detach for an instance that
        // was never registered, takes the no-op path.
        if (EventBusHelper.getInstance().isRegistered(this)) {
            EventBusHelper.getInstance().unregister(this);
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
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onReattachedToActivityForConfigChanges.(Lio/flutter/embedding/engine/plugins/activity/ActivityPluginBinding;)V", this, binding);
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
        // As registerWith: the method channel, the tab-change event channel and the event bus.
        MethodChannel channel = new MethodChannel(binding.getBinaryMessenger(), METHOD_CHANNEL_TJ_ORDER);
        channel.setMethodCallHandler(this);
        new EventChannel(binding.getBinaryMessenger(), METHOD_CHANNEL_TJ_ORDER_TAB).setStreamHandler(this);
        EventBusHelper.register(this);

    }

    /**
     * Static setup from a bare messenger: builds a new instance, wires both channels and the event
     * bus the same way as onAttachedToEngine, and returns the instance.
     */
    public static TJOrderPlugin registerWith(BinaryMessenger registrar) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (TJOrderPlugin) change._access$dispatch("registerWith.(Lio/flutter/plugin/common/BinaryMessenger;)Lcom/syvero/hotel/flutter/plugin/tjplugin/TJOrderPlugin;", registrar);
        }
        MethodChannel channel = new MethodChannel(registrar, METHOD_CHANNEL_TJ_ORDER);
        TJOrderPlugin plugin = new TJOrderPlugin();
        channel.setMethodCallHandler(plugin);
        EventChannel tjOrderTabChangeEventChannel = new EventChannel(registrar, METHOD_CHANNEL_TJ_ORDER_TAB);
        tjOrderTabChangeEventChannel.setStreamHandler(plugin);
        if (!EventBusHelper.getInstance().isRegistered(plugin)) {
            EventBusHelper.register(plugin);
        }
        return plugin;

    }

    @Override
    public void onListen(Object arguments, EventChannel.EventSink events) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onListen.(Ljava/lang/Object;Lio/flutter/plugin/common/EventChannel$EventSink;)V", this, arguments, events);
            return;
        }
        // Replaces any earlier sink; the arguments from Flutter are not used.
        this.tabChangeEventSink = events;

    }

    @Override
    public void onCancel(Object arguments) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCancel.(Ljava/lang/Object;)V", this, arguments);
            return;
        }
    }

    public void onEvent(EventBusHelper.BusEvent msg) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onEvent.(Lgs/a$a;)V", this, msg);
            return;
        }
        // Only type 116 is handled; other bus types are ignored.
        if (msg.getType() == 116) {
            if (tabChangeEventSink != null) {
                // The sink is checked when the event arrives, then the Runnable sends the signal
                // 300 ms later on the main thread rather than at once.
                handler.postDelayed(new Runnable() {
                    public static final long serialVersionUID = -933423315632099959L;
                    public static transient volatile FlashChange $flashChange;

                    @Override
                    public void run() {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("run.()V", this);
                            return;
                        }
                        // The empty string carries no data; Dart listeners react only to the
                        // arrival of the event.
                        tabChangeEventSink.success("");
                    }
                }, 300);
            }
            // Sent for every type-116 event, even when no Flutter listener exists, with a null
            // payload.
            CtripEventCenter.getInstance().sendMessage("OrderTabAppear", null);

        }

    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onMethodCall.(Lio/flutter/plugin/common/MethodCall;Lio/flutter/plugin/common/MethodChannel$Result;)V", this, call, result);
            return;
        }
        if (call.method.equals(GET_ORDERS)) {
            Map<String, ArrayList<String>> map = new HashMap<>();
            // The map holds a reference to the shared list, so Flutter receives {"orderNums":
            // [...]} with the current contents, or a null value if the list is null.
            map.put("orderNums", SyveRoOrderPlugin.orderNumbers);
            result.success(map);
        } else if (call.method.equals(SAVE_ORDERS)) {
            try {
                // Without the key, the list is left unchanged; a key with a null value resets it
                // to a new empty list, so {"orderNums": null} gives []; otherwise the argument
                // replaces the shared list reference.
                if (call.hasArgument("orderNums")) {
                    SyveRoOrderPlugin.orderNumbers = (call.argument("orderNums") == null) ? new ArrayList<>() : (ArrayList<String>) call.argument("orderNums");
                }
            } catch (Exception ignored) {

            }
            // Success with no value is reported in every case, including a missing key or a cast
            // that threw, in which case the list keeps its old value.
            result.success(null);
        } else {
            // Any other method name is answered as not implemented.
            result.notImplemented();
        }

    }
}
