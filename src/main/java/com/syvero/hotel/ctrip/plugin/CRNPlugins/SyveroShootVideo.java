/*
 * A React Native plugin call opens a horizontal camera screen, and the outcome reaches JavaScript
 * as a "ShotVideo" message on the event center rather than through a return value. showShotVideo
 * subscribes this instance to the event bus and parses the call's map into an OpenCameraModel. A
 * model starts the camera activity; no model sends a "0" message at once. The result of a capture
 * arrives later in onEvent, which copies the returned model's fields into JSON and sends it under
 * the same message name.
 */
package com.syvero.hotel.ctrip.plugin.CRNPlugins;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import unnamed.EventBusHelper;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.syvero.hotel.common.camera.CameraHorizonActivity;
import com.syvero.hotel.common.camera.OpenCameraModel;
import unnamed.GsonProvider;

import ctrip.android.basebusiness.eventbus.CtripEventCenter;
import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.reactnative.plugins.CRNPluginMethod;

import org.json.JSONException;
import org.json.JSONObject;

public class SyveroShootVideo implements CRNPlugin {
    @Override
    public String getPluginName() {
        return "SyveRoShotVideo";
    }

    public static final long serialVersionUID = 8234966101431603385L;

    @CRNPluginMethod("showShotVideo")
    public void showShotVideo(Activity activity, String src,
                              ReadableMap map,
                              Callback successCallback) {
        // Checked first, so that repeated calls on the same plugin instance do not register it
        // with the bus a second time.
        if (!EventBusHelper.getBus().isRegistered(this))
            EventBusHelper.register(this);

        // Stays null when the map's string form is empty or Gson throws, because the exception is
        // swallowed; either case leads to the failure message below.
        OpenCameraModel model = null;
        try {
            String json = map.toString();
            if (!TextUtils.isEmpty(json))
                model = GsonProvider.getGson().fromJson(json, OpenCameraModel.class);
        } catch (Exception e) {
        }
        if (model != null) {
            CameraHorizonActivity.startCameraActivity(activity, model, true);
        }
        else{
            try {
                JSONObject jsonObjet = new JSONObject();
                jsonObjet.put("success", "0");
                CtripEventCenter.getInstance().sendMessage("ShotVideo", jsonObjet);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Receives every event posted on the bus, so the code test below ignores all events but one
     * before any JSON is built.
     */
    public void onEvent(EventBusHelper.BusEvent event) {
        // only camera results are handled here
        if (event.getCode() != 187)
            return;

        try {
            JSONObject jsonObjet = new JSONObject();
            Bundle bundle = event.getBundle();
            if (bundle != null) {
                // Reads the model stored under KEY_CAMERA_BUNDLE; its fields become the JSON keys
                // sent to JavaScript.
                OpenCameraModel model = (OpenCameraModel) bundle.getSerializable("KEY_CAMERA_BUNDLE");
                jsonObjet.put("type", model.getType());
                jsonObjet.put("index", model.getIndex());
                jsonObjet.put("videoFileUrl", model.getVideoFileUrl());
                jsonObjet.put("frontCoverUrl", model.getFrontCoverUrl());
                jsonObjet.put("longitude", model.getLongitude());
                jsonObjet.put("latitude", model.getLatitude());
                jsonObjet.put("limitDistanceCheck", model.isLimitDistanceCheck());
                jsonObjet.put("duration", model.getDuration());
                // The flag is the string "1" or "0", not a boolean, matching the failure message
                // in showShotVideo so the receiver reads one key either way.
                jsonObjet.put("success", "1");
            }
            else {
                jsonObjet.put("success", "0");
            }
            CtripEventCenter.getInstance().sendMessage("ShotVideo", jsonObjet);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
