/*
 * Bridges a JavaScript "showShotVideo" call to a native camera screen and sends the captured
 * video's details back to the page. receiveJsMsg forwards to showShotVideo. showShotVideo parses
 * the call's params into an OpenCameraModel, subscribes this plugin to the event bus and launches
 * CameraHorizonActivity. The result arrives later through onEvent, which replies through the
 * PluginCallContext saved in pluginContext, so showShotVideo must run before that event arrives.
 */
package com.syvero.hotel.h5.plugins;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.plugin.base.BasePlugin;
import unnamed.EventBusHelper;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.common.camera.CameraHorizonActivity;
import com.syvero.hotel.common.camera.OpenCameraModel;
import unnamed.GsonProvider;
import com.syvero.hy.browser.model.HybridEvent;
import com.syvero.hy.plugin.JsApi;
import com.syvero.hy.plugin.PluginCallContext;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拍摄视频插件
 *
 */
public class ShotVideoPlugin extends BasePlugin {

    /**
     * When this static field is non-null, each method passes its arguments to it with a signature
     * string and returns without running its own body.
     */
    public static transient volatile FlashChange $flashChange;

    /**
     * 作为所有可以被序列化的对象都应该拥有的字段，serialVersionUID 这个字段是用来验证序列化对象的版本一致性的问题的。
     */
    public static final long serialVersionUID = -8959247185694463665L;

    /**
     * Written by showShotVideo and read by onEvent; a second call before the result arrives
     * overwrites it, so only the latest caller receives the reply.
     */
    private PluginCallContext pluginContext;

    @Override
    @JsApi(value = "showShotVideo")
    public void receiveJsMsg(PluginCallContext pluginCtx, Object eventObject, String jsonParams) throws JSONException {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("receiveJsMsg.(Lcom/syvero/hy/plugin/b;Ljava/lang/Object;Ljava/lang/String;)V", this,
                    pluginCtx, eventObject, jsonParams);
            return;
        }
        showShotVideo(pluginCtx, (HybridEvent) eventObject, jsonParams);
    }

    @JsApi(value = "showShotVideo")
    public void showShotVideo(final PluginCallContext pluginCtx, HybridEvent hybridEvent,
                              String jsonParams) throws JSONException {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hy/plugin/b;Lcom/syvero/hy/browser/model/HybridEvent;Ljava/lang/String;)V",
                    this, pluginCtx, hybridEvent, jsonParams);
            return;
        }
        this.pluginContext = pluginCtx;
        Context context = pluginCtx.webView.getContext();
        OpenCameraModel openCameraModel = null;
        // The model is built from pluginCtx.params, not jsonParams. Any parse failure is swallowed
        // and leaves openCameraModel null. In that case nothing is registered or launched, and the
        // page never gets a callback.
        try {
            String param = pluginCtx.params.toString();
            if (!TextUtils.isEmpty(param)) {
                openCameraModel = GsonProvider.getGson().fromJson(param, OpenCameraModel.class);
            }
        } catch (Exception e) {

        }
        if (openCameraModel != null) {
            // The isRegistered check keeps repeated calls from subscribing this instance twice.
            if (!EventBusHelper.getBus().isRegistered(this)) {
                EventBusHelper.register(this);
            }
            CameraHorizonActivity.startCameraActivity(context, openCameraModel, true);
        }
    }

    public void onEvent(EventBusHelper.BusEvent bundleEvent) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onEvent.(Lcj/n$a;)V", this, bundleEvent);
            return;
        }
        // Only code 187 is handled, and it unsubscribes first, so one launch produces at most one
        // reply. Any other code returns without answering the page.
        switch (bundleEvent.getCode()) {
            case 187:
                EventBusHelper.unregister(this);
                break;
            default:
                return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            Bundle bundle = bundleEvent.getBundle();
            if (bundle != null) {
                // The camera screen's model is read back under KEY_CAMERA_BUNDLE and its fields
                // are copied into the reply with success "1" as a string. A null bundle yields a
                // reply holding only success "0".
                OpenCameraModel openCameraModel = (OpenCameraModel) bundle.getSerializable("KEY_CAMERA_BUNDLE");
                jsonObject.put("type", openCameraModel.getType());
                jsonObject.put("index", openCameraModel.getIndex());
                jsonObject.put("videoFileUrl", openCameraModel.getVideoFileUrl());
                jsonObject.put("frontCoverUrl", openCameraModel.getFrontCoverUrl());
                jsonObject.put("longitude", openCameraModel.getLongitude());
                jsonObject.put("latitude", openCameraModel.getLatitude());
                jsonObject.put("limitDistanceCheck", openCameraModel.isLimitDistanceCheck());
                jsonObject.put("duration", openCameraModel.getDuration());
                jsonObject.put("success", "1");
            } else {
                jsonObject.put("success", "0");
            }
            success(pluginContext, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
