/*
 * Opens the camera page for Flutter's "showShotVideo" call on the "shot_video" method channel and
 * returns the shot to Dart. onMethodCall passes the call's argument map and Result to a Delegate.
 * The Delegate keeps the Result, turns the map into an OpenCameraModel by a Gson round trip and
 * starts CameraHorizonActivity with it. The answer arrives later: onEvent takes event code 187
 * from EventBusHelper, reads the OpenCameraModel stored under "KEY_CAMERA_BUNDLE", flattens its
 * fields into a map, answers the stored Result once and clears it. The plugin must therefore be
 * registered on the bus, which registerWith and onAttachedToEngine both do. Each method first
 * passes control to $flashChange when that field is set.
 */
package com.syvero.hotel.flutter.plugin.tjplugin;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import unnamed.EventBusHelper;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.common.camera.CameraHorizonActivity;
import com.syvero.hotel.common.camera.OpenCameraModel;
import unnamed.GsonProvider;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

/**
 * 当前插件拍摄视频使用的插件，用于拍摄视频相关
 *
 */

public class TJCameraPlayerPlugin implements FlutterPlugin, ActivityAware, MethodChannel.MethodCallHandler {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -5855234467718975312L;

    // 方法回调commonchannel
    private static final String METHOD_CHANNEL_TJ_SHOT_VIDEO = "shot_video";
    // 拍摄视频
    private static final String CALL_SHOT_VIDEO = "showShotVideo";

    // 上下文
    private Activity activity = null;

    // 代理类
    public interface IDelegate {
        long serialVersionUID = -3188398050436997570L;

        /**
         * 视频拍摄Activity
         *
         * @param activity    Activity
         * @param params      传参
         */
        void openVideoActivity(Activity activity, MethodChannel.Result result, Map params);
    }

    /**
     * The only IDelegate here. onEvent casts delegate to Delegate to reach its stored result, so
     * setting delegate to any other IDelegate would make that cast throw.
     */
    public static final class Delegate implements IDelegate {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -1088139039203673208L;

        /**
         * The Result of the call in progress. Every openVideoActivity sets it, and onEvent sets it
         * back to null once answered, so a new call replaces one that was never answered.
         */
        private MethodChannel.Result result;

        @Override
        public void openVideoActivity(Activity activity, MethodChannel.Result result, Map params) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("openVideoActivity.(Landroid/app/Activity;Lio/flutter/plugin/common/MethodChannel$Result;Ljava/util/Map;)V", this, activity, result, params);
                return;
            }
            // Stored first, before any early return below.
            this.result = result;
            if (activity == null) {
                // Returns with the Result stored but not answered.
                return;
            }

            if (params != null && !params.isEmpty()) {
                // Serialising the map and parsing it back fills the OpenCameraModel fields that
                // Gson matches to the map's keys.
                String args = GsonProvider.getGson().toJson(params);
                if (TextUtils.isEmpty(args)) {
                    result.success(null);
                    return;
                }
                OpenCameraModel model = GsonProvider.getGson().fromJson(args,
                        OpenCameraModel.class);
                // Starts the page without waiting; the stored Result is answered from onEvent when
                // event 187 arrives.
                CameraHorizonActivity.startCameraActivity(activity, model, true);
            } else {
                // A null or empty argument map answers null at once, and no camera page opens.
                result.success(null);
            }
        }
    }

    // 代理类
    private IDelegate delegate = new Delegate();

    /**
     * Besides the channel, this registers on EventBusHelper so that event 187 from the camera page
     * reaches onEvent.
     */
    public static TJCameraPlayerPlugin registerWith(BinaryMessenger messenger) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (TJCameraPlayerPlugin) change._access$dispatch("registerWith.(Lio/flutter/plugin/common/BinaryMessenger;)Lcom/syvero/hotel/flutter/plugin/tjplugin/TJCameraPlayerPlugin;", messenger);
        }

        final MethodChannel channel = new MethodChannel(messenger, METHOD_CHANNEL_TJ_SHOT_VIDEO);
        TJCameraPlayerPlugin plugin = new TJCameraPlayerPlugin();
        channel.setMethodCallHandler(plugin);
        EventBusHelper.register(plugin);
        return plugin;
    }

    /**
     * 桥回调，只需要要拍摄视频，
     */
    @Override
    public void onMethodCall(@NonNull final MethodCall call, @NonNull final MethodChannel.Result result) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onMethodCall.(Lio/flutter/plugin/common/MethodCall;Lio/flutter/plugin/common/MethodChannel$Result;)V", this, call, result);
        } else if (call.method.equals(CALL_SHOT_VIDEO)) {
            // With no activity attached, this call gets no reply.
            if (activity == null) {
                return;
            }
            // The arguments are cast to a raw Map, so a non-map argument from Dart throws
            // ClassCastException here.
            Map params = (Map) call.arguments();
            delegate.openVideoActivity(activity, result, params);
        }
    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding flutterPluginBinding) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onAttachedToEngine.(Lio/flutter/embedding/engine/plugins/FlutterPlugin$FlutterPluginBinding;)V", this, flutterPluginBinding);
            return;
        }
        // As registerWith: the handler, and the event bus that brings the shot video back.
        final MethodChannel channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), METHOD_CHANNEL_TJ_SHOT_VIDEO);
        channel.setMethodCallHandler(this);
        EventBusHelper.register(this);
    }

    // 拍摄结果通过事件 187 返回，再回传给flutter端
    public void onEvent(EventBusHelper.BusEvent bundleEvent) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onEvent.(Lcj/n$a;)V", this, bundleEvent);
            return;
        }
        // Other codes travel on the same bus and are ignored.
        if (bundleEvent.getCode() != 187) {
            return;
        }

        if (bundleEvent.getBundle() == null) {
            return;
        }

        Bundle bundle = bundleEvent.getBundle();
        if (bundle == null) {
            return;
        }
        if (delegate != null) {
            // Ignored if no call has stored a result, or it was already answered.
            MethodChannel.Result pending = ((Delegate) delegate).result;
            if (pending == null) {
                return;
            }
            ((Delegate) delegate).result = null;
            // Because result was cleared before replying, a repeated event 187 for the same call
            // stops at the pending check, and the Result is answered only once.
            Map map = new HashMap();
            // A bundle without this key gives null, which is answered with null below.
            OpenCameraModel model = (OpenCameraModel) bundle.getSerializable("KEY_CAMERA_BUNDLE");

            if (model == null) {
                pending.success(null);
                return;
            }

            // Eight model fields are copied under fixed key names. The Dart side reads these
            // names, so renaming a key here changes what it receives.
            map.put("type", model.getType());
            map.put("index", model.getIndex());
            map.put("videoFileUrl", model.getVideoFileUrl());
            map.put("frontCoverUrl", model.getFrontCoverUrl());
            map.put("longitude", model.getLongitude());
            map.put("latitude", model.getLatitude());
            map.put("limitDistanceCheck", model.isLimitDistanceCheck());
            map.put("duration", model.getDuration());

            // An exception thrown while sending the reply is printed and swallowed, so it does not
            // leave onEvent.
            try {
                pending.success(map);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDetachedFromEngine.(Lio/flutter/embedding/engine/plugins/FlutterPlugin$FlutterPluginBinding;)V", this, binding);
        }
    }

    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onAttachedToActivity.(Lio/flutter/embedding/engine/plugins/activity/ActivityPluginBinding;)V", this, binding);
            return;
        }
        // Sets the activity that onMethodCall needs before it hands work to the delegate.
        activity = binding.getActivity();
    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onReattachedToActivityForConfigChanges.(Lio/flutter/embedding/engine/plugins/activity/ActivityPluginBinding;)V", this, binding);
            return;
        }
        onAttachedToActivity(binding);
    }

    @Override
    public void onDetachedFromActivity() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDetachedFromActivity.()V", this);
            return;
        }
        // After this, showShotVideo calls return without a reply until an activity is attached
        // again.
        activity = null;
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDetachedFromActivityForConfigChanges.()V", this);
        }
    }

}
