/*
 * Opens the native house qualification explanation screen when Flutter calls
 * "callQualificationExplain" on its channel. onMethodCall reads an integer qualification type and
 * a JSON config list from the call arguments. It parses the list with Gson type information into
 * HouseQualificationConfig objects and starts QualificationExplainActivity with both values as
 * intent extras. The activity used to start the screen comes from onAttachedToActivity or its
 * config-change variant and is cleared in onDetachedFromActivity; while it is null, calls are
 * ignored. Registration goes through registerWith or onAttachedToEngine.
 */
package com.syvero.hotel.flutter.plugin.tjplugin;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.util.StringUtils2;

import com.google.gson.reflect.TypeToken;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.house.publish.post.m.content.HouseQualificationInfoModel;
import com.syvero.house.publish.post.v.activity.QualificationExplainActivity;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.List;

public class TJHouseQualificationExplainPlugin implements FlutterPlugin, ActivityAware, MethodChannel.MethodCallHandler {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 7410914306351924296L;

    private static final String METHOD_CHANNEL_TJ_QUALIFICATION_EXPLAIN = "house_qualification_explain_channel";// 跳转房屋资质说明页
    private static final String CALL_QUALIFICATION_EXPLAIN = "callQualificationExplain";
    /**
     * Set while an activity is attached. It stays set across a config-change detach, because
     * onDetachedFromActivityForConfigChanges does nothing here.
     */
    private Activity activity;

    /**
     * Creates a plugin, binds it as the handler of a new channel on the given messenger and
     * returns it; no activity is set until an attach callback runs.
     */
    public static TJHouseQualificationExplainPlugin registerWith(BinaryMessenger messenger) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (TJHouseQualificationExplainPlugin) change._access$dispatch("registerWith.(Lio/flutter/plugin/common/BinaryMessenger;)Lcom/syvero/hotel/flutter/plugin/tjplugin/TJHouseQualificationExplainPlugin;", messenger);
        }
        final MethodChannel channel = new MethodChannel(messenger, METHOD_CHANNEL_TJ_QUALIFICATION_EXPLAIN);
        TJHouseQualificationExplainPlugin plugin = new TJHouseQualificationExplainPlugin();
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
        if (call.method.equals(CALL_QUALIFICATION_EXPLAIN)) {
            int houseQualificationType = 0;
            String configList = "";
            // hasArgument alone is not enough, because the key may map to null, and casting null
            // to int would throw a NullPointerException.
            if (call.hasArgument("houseQualificationType") && call.argument("houseQualificationType") != null) {
                houseQualificationType = (int) call.argument("houseQualificationType");
            }
            if (call.hasArgument("configList")) {
                // A missing or null configList leaves the empty string; a value that is not a
                // String would throw ClassCastException on this cast.
                configList = call.argument("configList") == null ? "" : (String) call.argument("configList");
            }
            // Continues only with a nonzero type, a non-empty list string and an attached
            // activity; otherwise it returns with no reply and no screen. For example, type 2 with
            // "[]" goes on, while type 0 with any list stops here.
            if (houseQualificationType == 0 || TextUtils.isEmpty(configList) || activity == null) {
                return;
            }
            // The anonymous TypeToken subclass keeps the generic List element type for Gson. The
            // result is cast to ArrayList, which matches putExtra's Serializable overload below;
            // the cast assumes the parsed value really is an ArrayList.
            ArrayList<HouseQualificationInfoModel.HouseQualificationConfig> qualificationConfigs = (ArrayList<HouseQualificationInfoModel.HouseQualificationConfig>) StringUtils2.fromJson2(configList, new TypeToken<List<HouseQualificationInfoModel.HouseQualificationConfig>>() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 4928695339916316186L;
            }.getType());
            // The extras use the same key names as the channel arguments, and the parsed list is
            // passed in place of the raw JSON string.
            Intent intent = new Intent(activity, QualificationExplainActivity.class);
            intent.putExtra("houseQualificationType", houseQualificationType);
            intent.putExtra("configList", qualificationConfigs);
            activity.startActivity(intent);
        }
    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onAttachedToEngine.(Lio/flutter/embedding/engine/plugins/FlutterPlugin$FlutterPluginBinding;)V", this, binding);
            return;
        }
        final MethodChannel channel = new MethodChannel(binding.getBinaryMessenger(), METHOD_CHANNEL_TJ_QUALIFICATION_EXPLAIN);
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onAttachedToActivity.(Lio/flutter/embedding/engine/plugins/activity/ActivityPluginBinding;)V", this, binding);
            return;
        }
        // Replaced on every attach, including the config-change reattach below.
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
        // Cleared so later calls stop at the activity check in onMethodCall.
        activity = null;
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
