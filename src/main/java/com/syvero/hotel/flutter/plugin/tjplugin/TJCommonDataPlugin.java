/*
 * Forwards page information from the native event bus to Flutter over an event channel. onListen
 * keeps the sink that the Dart side opens. onEvent takes code 111 events, reads page_name and
 * router_raw_url from their bundle and sends them as a two-entry map. Events that arrive before
 * any listener exists are dropped, not queued. Setup runs through either registerWith or
 * onAttachedToEngine.
 */
package com.syvero.hotel.flutter.plugin.tjplugin;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.syvero.flash.core.runtime.FlashChange;

import unnamed.EventBusHelper;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;

import java.util.HashMap;
import java.util.Map;

public class TJCommonDataPlugin implements FlutterPlugin, EventChannel.StreamHandler {
    /**
     * When it is non-null, every method hands its call to _access$dispatch and skips its own body.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 1294234502757506373L;

    private static final String COMMON_DATE_CHANNEL = "common_data_event_channel";
    /**
     * Null until Dart listens, so onEvent drops events until then; onCancel does not clear it.
     */
    private EventChannel.EventSink commonDadaEventSink;

    public static TJCommonDataPlugin registerWith(BinaryMessenger binaryMessenger) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (TJCommonDataPlugin) change._access$dispatch("registerWith.(Lio/flutter/plugin/common/BinaryMessenger;)Lcom/syvero/hotel/flutter/plugin/tjplugin/TJCommonDataPlugin;", new Object[]{binaryMessenger});
        }
        EventChannel eventChannel = new EventChannel(binaryMessenger, COMMON_DATE_CHANNEL);
        TJCommonDataPlugin tJCommonDataPlugin = new TJCommonDataPlugin();
        eventChannel.setStreamHandler(tJCommonDataPlugin);
        // Registers without an isRegistered check.
        EventBusHelper.register(tJCommonDataPlugin);
        return tJCommonDataPlugin;
    }

    public void onEvent(EventBusHelper.BusEvent messageEvent) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onEvent.(Lgs/a$a;)V", new Object[]{this, messageEvent});
            return;
        }
        // Three early returns: a code other than 111, a missing bundle, or no listener yet.
        if (messageEvent.getCode() != 111) {
            return;
        }
        if (messageEvent.getBundle() == null) {
            return;
        }
        if (this.commonDadaEventSink == null) {
            return;
        }
        Bundle bundle = messageEvent.getBundle();
        // Bundle.getString with a default returns "" for a missing key or a null value, so both
        // map entries are always strings.
        String pageName = bundle.getString("page_name", "");
        String routerRawUrl = bundle.getString("router_raw_url", "");
        // Capacity 2 for the two entries. The bundle keys page_name and router_raw_url go out
        // renamed as pageName and routerRawUrl.
        Map<String, Object> params = new HashMap<>(2);
        params.put("pageName", pageName);
        params.put("routerRawUrl", routerRawUrl);
        this.commonDadaEventSink.success(params);
    }

    @Override // io.flutter.embedding.engine.plugins.FlutterPlugin
    public void onAttachedToEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onAttachedToEngine.(Lio/flutter/embedding/engine/plugins/FlutterPlugin$FlutterPluginBinding;)V", new Object[]{this, binding});
            return;
        }
        // As registerWith: the stream handler, and the event bus whose events it streams.
        EventChannel channel = new EventChannel(binding.getBinaryMessenger(), COMMON_DATE_CHANNEL);
        channel.setStreamHandler(this);
        EventBusHelper.register(this);
    }

    @Override // io.flutter.embedding.engine.plugins.FlutterPlugin
    public void onDetachedFromEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
        // Leaves the stream handler and the bus registration in place.
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDetachedFromEngine.(Lio/flutter/embedding/engine/plugins/FlutterPlugin$FlutterPluginBinding;)V", new Object[]{this, binding});
            return;
        }
    }

    @Override // io.flutter.plugin.common.EventChannel.StreamHandler
    public void onListen(Object arguments, EventChannel.EventSink events) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onListen.(Ljava/lang/Object;Lio/flutter/plugin/common/EventChannel$EventSink;)V", new Object[]{this, arguments, events});
            return;
        }
        // A later onListen replaces the sink, so events go only to the newest listener.
        this.commonDadaEventSink = events;
    }

    @Override // io.flutter.plugin.common.EventChannel.StreamHandler
    public void onCancel(Object arguments) {
        // The sink is kept after a cancel.
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCancel.(Ljava/lang/Object;)V", new Object[]{this, arguments});
            return;
        }
    }
}
