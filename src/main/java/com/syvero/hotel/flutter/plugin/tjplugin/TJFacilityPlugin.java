/*
 * Streams parking information from the native event bus to Flutter over the
 * "TJFacility_ParkingInfo" event channel. onListen keeps the sink that Dart opens. onEvent takes
 * code 119 events that carry a non-empty parkingInfo string and sends it 300 ms later on the main
 * thread as a one-entry map. The method handler and the activity callbacks do nothing beyond the
 * hook check.
 */
package com.syvero.hotel.flutter.plugin.tjplugin;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.syvero.flash.core.runtime.FlashChange;

import unnamed.EventBusHelper;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

public class TJFacilityPlugin implements FlutterPlugin, ActivityAware,
        EventChannel.StreamHandler, MethodChannel.MethodCallHandler {
    /**
     * When it is non-null, every method hands its call to _access$dispatch and skips its own body.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 2143419698578945983L;

    private static final String METHOD_CHANNEL_FACILITY = "TJFacility";

    private static final String METHOD_CHANNEL_FACILITY_PARKING = "TJFacility_ParkingInfo";

    /**
     * Null until Dart listens, so code 119 events are dropped until then; onCancel does not clear
     * it.
     */
    private EventChannel.EventSink parkingEventSink;

    /**
     * Bound to the main looper, so the delayed send runs on the main thread whatever thread posted
     * the bus event.
     */
    private final Handler handler;

    public TJFacilityPlugin() {
        this.handler = new Handler(Looper.getMainLooper());
    }

    public static TJFacilityPlugin registerWith(BinaryMessenger binaryMessenger) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (TJFacilityPlugin) change._access$dispatch("registerWith.(Lio/flutter/plugin/common/BinaryMessenger;)Lcom/syvero/hotel/flutter/plugin/tjplugin/TJFacilityPlugin;", new Object[]{binaryMessenger});
        }

        TJFacilityPlugin tJFacilityPlugin = new TJFacilityPlugin();

        EventChannel facilityParkingEventChannel = new EventChannel(binaryMessenger, METHOD_CHANNEL_FACILITY_PARKING);

        facilityParkingEventChannel.setStreamHandler(tJFacilityPlugin);

        // The bus registration is what feeds onEvent.
        if (!EventBusHelper.getBus().isRegistered(tJFacilityPlugin)) {
            EventBusHelper.register(tJFacilityPlugin);
        }

        return tJFacilityPlugin;
    }

    public void onEvent(EventBusHelper.BusEvent messageEvent) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onEvent.(Lgs/a$a;)V", new Object[]{this, messageEvent});
            return;
        }

        int code = messageEvent.getCode();

        // Events with other codes, and events that arrive before any listener exists, are ignored.
        if (code == 119 && this.parkingEventSink != null) {
            Bundle bundle = messageEvent.getBundle();
            // The empty default means a missing key and an empty value are both dropped by the
            // check below.
            String data = bundle.getString("parkingInfo", "");

            if (TextUtils.isEmpty(data)) {
                return;
            }

            Log.i("Facility", "TJFacilityPlugin data=" + data);

            // Declared final so the anonymous Runnable can capture it.
            final Map<String, Object> resultMap = new HashMap<>();
            resultMap.put("parkingInfo", data);

            // The map is built now and sent 300 ms later. The Runnable reads the sink field when
            // it runs, so a sink replaced in the meantime receives the value.
            this.handler.postDelayed(new Runnable() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -8126029276268384412L;

                @Override
                public void run() {
                    FlashChange innerChange = $flashChange;
                    if (innerChange != null) {
                        innerChange._access$dispatch("run.()V", new Object[]{this});
                        return;
                    }
                    TJFacilityPlugin.this.parkingEventSink.success(resultMap);
                }
            }, 300);
        }
    }

    @Override
    public void onListen(Object arguments, EventChannel.EventSink events) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onListen.(Ljava/lang/Object;Lio/flutter/plugin/common/EventChannel$EventSink;)V", new Object[]{this, arguments, events});
            return;
        }
        // A later onListen replaces the sink.
        this.parkingEventSink = events;
    }

    @Override
    public void onCancel(Object arguments) {
        // The sink is kept after a cancel.
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCancel.(Ljava/lang/Object;)V", new Object[]{this, arguments});
            return;
        }
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        // Beyond the hook check the body is empty, so no call gets an answer.
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onMethodCall.(Lio/flutter/plugin/common/MethodCall;Lio/flutter/plugin/common/MethodChannel$Result;)V", new Object[]{this, call, result});
            return;
        }
    }

    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
        // The plugin keeps no activity; each activity callback only checks the hook.
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onAttachedToActivity.(Lio/flutter/embedding/engine/plugins/activity/ActivityPluginBinding;)V", new Object[]{this, binding});
            return;
        }
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDetachedFromActivityForConfigChanges.()V", new Object[]{this});
            return;
        }
    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onReattachedToActivityForConfigChanges.(Lio/flutter/embedding/engine/plugins/activity/ActivityPluginBinding;)V", new Object[]{this, binding});
            return;
        }
    }

    @Override
    public void onDetachedFromActivity() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDetachedFromActivity.()V", new Object[]{this});
            return;
        }
    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onAttachedToEngine.(Lio/flutter/embedding/engine/plugins/FlutterPlugin$FlutterPluginBinding;)V", new Object[]{this, binding});
            return;
        }
        // As registerWith: the event channel, and the event bus whose events it streams.
        new EventChannel(binding.getBinaryMessenger(), METHOD_CHANNEL_FACILITY_PARKING).setStreamHandler(this);
        // Unlike registerWith, this registers without checking isRegistered.
        EventBusHelper.register(this);
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
        // Leaves the stream handler and the bus registration in place, and delayed sends already
        // posted still run.
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDetachedFromEngine.(Lio/flutter/embedding/engine/plugins/FlutterPlugin$FlutterPluginBinding;)V", new Object[]{this, binding});
            return;
        }
    }
}
