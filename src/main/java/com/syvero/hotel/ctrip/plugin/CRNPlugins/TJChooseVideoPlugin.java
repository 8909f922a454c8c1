/*
 * Lets a CRN page pick a local video. chooseVideo stores the callback, subscribes this plugin to
 * EventBusHelper and opens LocalVideoListActivity. When an event of type 112 arrives, onEvent
 * answers the stored callback. Only one callback is held, so a second chooseVideo before the
 * result replaces the first, and the first then gets no answer.
 */
package com.syvero.hotel.ctrip.plugin.CRNPlugins;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.syvero.project.upload.LocalVideoListActivity;
import com.syvero.project.upload.LocalVideoModel;

import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.reactnative.plugins.CRNPluginMethod;

import unnamed.EventBusHelper;

public class TJChooseVideoPlugin implements CRNPlugin {
    public static final long serialVersionUID = 3979399028022063298L;

    /**
     * The callback of the pending request, or null when no request is waiting.
     */
    private Callback mCallback = null;

    @Override
    public String getPluginName() {
        return "SyveRoChooseVideo";
    }

    @CRNPluginMethod(value = "chooseVideo")
    public void chooseVideo(Activity activity, String callbackId, ReadableMap params, Callback callback) {
        registerCallback(callback);
        // The isRegistered check keeps repeated calls from registering this plugin twice.
        if (!EventBusHelper.getInstance().isRegistered(this)) {
            EventBusHelper.register(this);
        }
        Intent intent = new Intent(activity, LocalVideoListActivity.class);
        if (params != null) {
            // The limits are multiplied by 1000 in int arithmetic and then cast to long extras;
            // for example, 15 becomes 15000. When params is null, the activity starts without
            // limits.
            intent.putExtra("minDuration", (long) (params.getInt("minTime") * 1000)); //最小时长
            intent.putExtra("maxDuration", (long) (params.getInt("maxTime") * 1000)); //最大时长
        }
        activity.startActivity(intent);
    }

    public void registerCallback(Callback callback) {
        this.mCallback = callback;
    }

    // 112: 选择视频结果
    public void onEvent(EventBusHelper.BusEvent event) {
        // Events of other types leave the pending callback and the subscription untouched.
        if (event.getType() != 112)
            return;

        Bundle bundle = event.getBundle();

        LocalVideoModel video = null;
        // The video is read only when the bundle holds the "video" key. In every other case video
        // stays null and a failure is reported.
        if (bundle != null && !bundle.isEmpty() && bundle.containsKey("video"))
            video = (LocalVideoModel) bundle.getSerializable("video");

        // With no pending callback the method returns before unregistering, so the plugin stays
        // subscribed.
        if (mCallback == null) {
            return;
        }
        if (video == null) {
            // A missing video is answered with failure code -1.
            CRNPluginManager.gotoCallback(mCallback, CRNPluginManager.buildFailedMap(-1, "error"));
        } else {
            WritableNativeMap map = new WritableNativeMap();
            map.putString("videoPath", video.getPath());
            map.putString("outURL", video.getUri());
            map.putString("coverURL", video.getThumb());
            CRNPluginManager.gotoCallback(mCallback, CRNPluginManager.buildSuccessMap(), map);
        }
        // Clearing the callback and unregistering after a failure or a success means each request
        // is answered once.
        mCallback = null;
        EventBusHelper.unregister(this);

    }
}
