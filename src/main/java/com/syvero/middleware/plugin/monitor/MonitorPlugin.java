/*
 * Registers a method channel named flutter_monitor/crash, either through the static register call
 * or when attached to an engine, and forwards each incoming call to CrashMethodDispatcher.
 */
package com.syvero.middleware.plugin.monitor;

import androidx.annotation.NonNull;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * 流程说明:
 *    1.注册MethodChannel
 *    2.接收Flutter层传递的异常信息
 *    3.捕获异常, 并使acra接管, 使用其收集异常, 上传接口
 */
public class MonitorPlugin extends Object implements FlutterPlugin, MethodChannel.MethodCallHandler{

    /**
     * 兼容老版本插件注册方式
     */
    public static void register(BinaryMessenger messenger) {
        // The Dart side must use this same channel name, which also appears in onAttachedToEngine.
        MethodChannel channel = new MethodChannel(messenger, "flutter_monitor/crash");
        channel.setMethodCallHandler(new MonitorPlugin());
    }

    public MethodChannel channel;

    @Override
    public void onAttachedToEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
        channel = new MethodChannel(binding.getBinaryMessenger(),"flutter_monitor/crash");
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
        channel = null;
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        // The plugin keeps no per-call state; dispatch decides whether result gets an answer.
        CrashMethodDispatcher.dispatch(call, result);
    }
}
