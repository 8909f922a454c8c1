/*
 * Sends a signal to the Flutter side over the event channel "appear_event_channel" each time the
 * event bus delivers event code 113. Attaching to the engine creates the channel and registers
 * this object on EventBusHelper. onListen stores the sink that onEvent later writes "true" to, so
 * nothing is sent until Dart has started listening. Detaching from the engine unregisters from the
 * bus. Each method first checks the static $flashChange and, when it is set, passes the call and
 * its arguments to it instead of running its own body.
 */
package com.syvero.hotel.flutter.plugin.tjplugin;

import androidx.annotation.NonNull;

import com.syvero.flash.core.runtime.FlashChange;

import unnamed.EventBusHelper;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.EventChannel;

/**
 * 收到指定事件时通过事件通道通知flutter端
 */

public class TJAppearPlugin  implements FlutterPlugin, EventChannel.StreamHandler{
    /**
     * Shared by all instances. Each method reads it once into a local, so a single call acts on
     * one value even if the field changes meanwhile.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -9200279000479911815L;

    private static final String EVENT_CHANNEL_APPEAR_EVENT_CHANNEL = "appear_event_channel";
    private static final String ON_REFRESH = "onRefresh";

    public TJAppearPlugin() {
    }

    /**
     * 插件挂载到flutter引擎时，注册事件通道并监听事件
     */
    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding flutterPluginBinding) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onAttachedToEngine.(Lio/flutter/embedding/engine/plugins/FlutterPlugin$FlutterPluginBinding;)V", this, flutterPluginBinding);
        } else {
            new EventChannel(flutterPluginBinding.getBinaryMessenger(), EVENT_CHANNEL_APPEAR_EVENT_CHANNEL).setStreamHandler(this);
            EventBusHelper.register(this);
        }
    }

    /**
     * 收到事件 113 时向flutter端发送 "true"
     */
    public void onEvent(EventBusHelper.BusEvent bundleEvent) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onEvent.(Lgs/a$a;)V", this, bundleEvent);
        } else if (bundleEvent.getCode() == 113 && appearEventSink != null) {
            // The sink is null until onListen has run, so an event that arrives earlier is
            // dropped. The payload is the string "true", not a boolean.
            appearEventSink.success("true");
        }
    }

    /**
     * 这里处理是当flutter引擎被销毁之后的逻辑
     */

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDetachedFromEngine.(Lio/flutter/embedding/engine/plugins/FlutterPlugin$FlutterPluginBinding;)V", this, binding);
        } else {
            // After this, bus events no longer reach this instance once the engine is gone.
            EventBusHelper.unregister(this);
        }
    }

    /**
     * Written only by onListen. Until then it is null, which is why onEvent checks it before
     * sending.
     */
    private EventChannel.EventSink appearEventSink;


    @Override
    public void onListen(Object arguments, EventChannel.EventSink events) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onListen.(Ljava/lang/Object;Lio/flutter/plugin/common/EventChannel$EventSink;)V", this, arguments, events);
        } else {
            // Keeps the sink from this listen; a later listen replaces it.
            this.appearEventSink = events;
        }
    }

    @Override
    public void onCancel(Object arguments) {
        // Apart from the $flashChange handoff, this method has no body of its own.
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCancel.(Ljava/lang/Object;)V", this, arguments);
        }
    }
}
