/*
 * Bridges the Flutter call "choose_video" to a native video picker and answers that call later
 * from the event bus. onMethodCall reads optional duration, height and orientation limits, turns
 * them into intent extras, stores the pending Result and starts LocalVideoListActivity. onEvent
 * then takes bus event 112, reads the LocalVideoModel serialized under "video" and completes the
 * stored Result with its path and thumbnail. Setup runs through either the static registerWith or
 * onAttachedToEngine, and only the activity callbacks fill the activity field.
 */
package com.syvero.hotel.flutter.plugin.tjplugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.syvero.base.core.BaseApplication;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.project.upload.LocalVideoListActivity;
import com.syvero.project.upload.LocalVideoModel;

import unnamed.EventBusHelper;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

public class TJChooseVideoPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware {
    /**
     * Checked at the top of every method: when it is non-null, the call and its arguments go to
     * its _access$dispatch with a signature string, and the method's own body is skipped.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 1442957328323673039L;

    private static final String METHOD_CHOOSE_VIDEO_CHANNEL = "tj_choose_video";

    private static final String CHOOSE_VIDEO = "choose_video";

    /**
     * Set by onAttachedToActivity and on reattach; onDetachedFromActivity has an empty body, so
     * the last activity stays referenced.
     */
    private Activity activity;

    /**
     * The Result of the latest choose_video call, answered by onEvent. Each new call overwrites
     * it, so only the latest caller receives the chosen video.
     */
    private MethodChannel.Result result;

    //注册自身到方法通道，以便接收到对方的方法调用
    public static TJChooseVideoPlugin registerWith(BinaryMessenger binaryMessenger) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (TJChooseVideoPlugin) change._access$dispatch("registerWith.(Lio/flutter/plugin/common/BinaryMessenger;)Lcom/syvero/hotel/flutter/plugin/tjplugin/TJChooseVideoPlugin;", new Object[]{binaryMessenger});
        }
        // The channel name must match the one the Dart side opens; onAttachedToEngine uses the
        // same constant.
        MethodChannel methodChannel = new MethodChannel(binaryMessenger, METHOD_CHOOSE_VIDEO_CHANNEL);
        TJChooseVideoPlugin tJChooseVideoPlugin = new TJChooseVideoPlugin();
        methodChannel.setMethodCallHandler(tJChooseVideoPlugin);
        // The bus registration is what lets onEvent receive the picker's answer.
        if (!EventBusHelper.getBus().isRegistered(tJChooseVideoPlugin)) {
            EventBusHelper.register(tJChooseVideoPlugin);
        }
        return tJChooseVideoPlugin;
    }

    //选择视频
    public void onEvent(EventBusHelper.BusEvent messageEvent) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onEvent.(Lgs/a$a;)V", new Object[]{this, messageEvent});
            return;
        }
        LocalVideoModel video = null;
        // Any other code returns at once and leaves the stored Result untouched.
        if (messageEvent.getCode() != 112) {
            return;
        }
        Bundle data = messageEvent.getBundle();
        // A missing or empty bundle, or one without "video", leaves video null; the call is still
        // answered, with an empty map.
        if (data != null && !data.isEmpty() && data.containsKey("video")) {
            video = (LocalVideoModel) data.getSerializable("video");
        }
        Map<String, Object> params = new HashMap<>();
        if (video != null) {
            // The Dart side receives outURL and coverURL; both come from the model's path and
            // thumbnail.
            params.put("outURL", video.getPath());
            params.put("coverURL", video.getThumb());
        }
        this.result.success(params);
    }

    @Override
    public void onMethodCall(@NonNull MethodCall methodCall, @NonNull MethodChannel.Result result) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onMethodCall.(Lio/flutter/plugin/common/MethodCall;Lio/flutter/plugin/common/MethodChannel$Result;)V", new Object[]{this, methodCall, result});
            return;
        }
        // A method name other than choose_video is neither handled nor answered.
        String method = methodCall.method;
        if (method.equals(CHOOSE_VIDEO)) {
            // Registered through registerWith, no activity is attached: the picker then opens from
            // the application context, in a new task.
            Context from = this.activity != null ? this.activity : BaseApplication.getContext();
            Intent goToIntent = new Intent(from, LocalVideoListActivity.class);
            // Each limit falls back to a default when its argument is absent or null: 3 s, 300 s
            // and 720. A present value must be an Integer, or the cast fails.
            int minTime = 3;
            if (methodCall.hasArgument("minTime") && methodCall.argument("minTime") != null) {
                minTime = ((Integer) methodCall.argument("minTime")).intValue();
            }
            int maxTime = 300;
            if (methodCall.hasArgument("maxTime") && methodCall.argument("maxTime") != null) {
                maxTime = ((Integer) methodCall.argument("maxTime")).intValue();
            }
            int minHeight = 720;
            if (methodCall.hasArgument("minHeight") && methodCall.argument("minHeight") != null) {
                minHeight = ((Integer) methodCall.argument("minHeight")).intValue();
            }
            // Three states: an absent argument gives -1 and adds no extra, a null value gives 0,
            // and otherwise the given integer is used.
            int isLandscape = -1;
            if (methodCall.hasArgument("isLandscape")) {
                if (methodCall.argument("isLandscape") == null) {
                    isLandscape = 0;
                } else {
                    isLandscape = ((Integer) methodCall.argument("isLandscape")).intValue();
                }
            }
            // Seconds become milliseconds in a long, so minTime 3 gives minDuration 3000 and
            // maxTime 300 gives 300000; a zero or negative value leaves the extra out.
            if (minTime > 0) {
                goToIntent.putExtra("minDuration", ((long) minTime) * 1000);
            }
            if (maxTime > 0) {
                goToIntent.putExtra("maxDuration", ((long) maxTime) * 1000);
            }
            if (minHeight > 0) {
                goToIntent.putExtra("minHeight", minHeight);
            }
            // Only 1 maps to true; 0 or any other non-negative value puts false, and negatives put
            // nothing.
            if (isLandscape >= 0) {
                String extraName = "limitLandscape";
                boolean limitLandscape;
                if (isLandscape == 1) {
                    limitLandscape = true;
                } else {
                    limitLandscape = false;
                }
                goToIntent.putExtra(extraName, limitLandscape);
            }
            // Stored before the picker starts, so the answer to event 112 finds it.
            this.result = result;
            if (this.activity == null) {
                goToIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            from.startActivity(goToIntent);
        }
    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onAttachedToEngine.(Lio/flutter/embedding/engine/plugins/FlutterPlugin$FlutterPluginBinding;)V", new Object[]{this, binding});
            return;
        }
        // Unlike registerWith, this registers on the bus without first checking isRegistered.
        MethodChannel channel = new MethodChannel(binding.getBinaryMessenger(), METHOD_CHOOSE_VIDEO_CHANNEL);
        channel.setMethodCallHandler(this);
        EventBusHelper.register(this); // as registerWith: the chosen video comes back on the event bus
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
        // Leaves the channel handler and the bus registration in place.
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDetachedFromEngine.(Lio/flutter/embedding/engine/plugins/FlutterPlugin$FlutterPluginBinding;)V", new Object[]{this, binding});
            return;
        }
    }

    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onAttachedToActivity.(Lio/flutter/embedding/engine/plugins/activity/ActivityPluginBinding;)V", new Object[]{this, binding});
            return;
        }
        this.activity = binding.getActivity();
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
        // Reattaching after a configuration change takes the new activity the same way a first
        // attach does.
        onAttachedToActivity(binding);
    }

    @Override
    public void onDetachedFromActivity() {
        // The body only checks the hook, so activity keeps its last value.
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDetachedFromActivity.()V", new Object[]{this});
            return;
        }
    }
}
