/*
 * Streams stored work/rest data to Flutter over the event channel "tjData_sync_channel" whenever
 * an event bus message of type 117 arrives. Setup goes through either onAttachedToEngine or the
 * static registerWith. Both make the instance the channel's stream handler and register it on
 * EventBusHelper so that onEvent receives bus messages. onListen keeps the Flutter sink, and
 * onEvent reads a JSON string from preferences, parses it into a map and sends it under the key
 * "workRestData". Every method first checks the static $flashChange field; when it is set, the
 * call is handed to its _access$dispatch with a descriptor naming the method, and the method
 * returns without running its own body.
 */
package com.syvero.hotel.flutter.plugin.tjplugin;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.util.JsonUtils;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.project.utils.PreferenceUtils;

import unnamed.EventBusHelper;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class TJOrderDataSynPlugin implements FlutterPlugin, ActivityAware, EventChannel.StreamHandler {
    /**
     * When non-null, every method of this class forwards to it and skips its own body; volatile,
     * so a value set from another thread is seen on the next call.
     */
    public static transient volatile FlashChange $flashChange;
    private static final String METHOD_CHANNEL_TJ_DATA_SYN = "tjData_sync_channel";
    /**
     * Set by onListen and read by onEvent; it stays null until Flutter starts listening, so
     * type-117 events that arrive earlier send nothing.
     */
    private EventChannel.EventSink dataSynEventSink;
    public static final long serialVersionUID = 4846122171947415355L;

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
        // Apart from the dispatch check, this callback and the four activity callbacks below have
        // no body.
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDetachedFromEngine.(Lio/flutter/embedding/engine/plugins/FlutterPlugin$FlutterPluginBinding;)V", this, binding);
            return;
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
        // As registerWith: the event channel, and the event bus whose events it streams.
        new EventChannel(binding.getBinaryMessenger(), METHOD_CHANNEL_TJ_DATA_SYN).setStreamHandler(this);
        EventBusHelper.register(this);
    }

    /**
     * Static setup from a bare messenger: builds a new instance, wires it the same way as
     * onAttachedToEngine and returns it; the isRegistered guard keeps the instance from being
     * registered on the bus twice.
     */
    public static TJOrderDataSynPlugin registerWith(BinaryMessenger registrar) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (TJOrderDataSynPlugin) change._access$dispatch("registerWith.(Lio/flutter/plugin/common/BinaryMessenger;)Lcom/syvero/hotel/flutter/plugin/tjplugin/TJOrderDataSynPlugin;", registrar);
        }
        TJOrderDataSynPlugin plugin = new TJOrderDataSynPlugin();
        EventChannel tjOrderTabChangeEventChannel = new EventChannel(registrar, METHOD_CHANNEL_TJ_DATA_SYN);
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
        Log.i("ORDER_LIST", "********** Plugin--METHOD_CHANNEL_TJ_DATA_SYN--onListen");
        // Replaces any earlier sink; the arguments sent by Flutter are not used.
        this.dataSynEventSink = events;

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
        // Only type 117 is handled; every other bus type falls through and does nothing.
        if (msg.getType() == 117) {
            //数据同步更新
            if (dataSynEventSink != null) {
                Log.i("ORDER_LIST", "********** Plugin--METHOD_CHANNEL_TJ_DATA_SYN--onEvent");
                // Reads key "holiday_data" from preference file "holiday_perfence_type",
                // defaulting to an empty string so that a missing value is skipped by the isEmpty
                // check, which also covers null.
                String result = PreferenceUtils.getStringOrDefault("holiday_perfence_type", "holiday_data", "");
                if (!TextUtils.isEmpty(result)) {
                    Log.i("ORDER_LIST", "********** Plugin--METHOD_CHANNEL_TJ_DATA_SYN--onEvent--res != null");
                    Map<String, Object> map = new HashMap<>();

                    // The anonymous TypeToken subclass keeps the generic Map<String, Object> type
                    // at runtime, so the Gson-based parse yields a map instead of a raw type.
                    Type type = new TypeToken<Map<String, Object>>() {
                        public static final long serialVersionUID = -6306804458503155358L;
                        public static transient volatile FlashChange $flashChange;

                    }.getType();
                    JsonUtils.fromJson(result, type);
                    // The payload is a one-entry map; for example, stored text {"day":"rest"}
                    // reaches Flutter as {"workRestData": {"day": "rest"}}.
                    map.put("workRestData", JsonUtils.fromJson(result, type));
                    // Delivers the map to the Dart stream listening on this channel.
                    dataSynEventSink.success(map);
                }


            }
        }

    }
}
