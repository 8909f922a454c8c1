/*
 * Opens LocalVideoListActivity so the user can pick one local video, turning the page's limits
 * into intent extras. The picked video is returned to the page when an EventBusHelper event
 * arrives. receiveJsMsg saves the caller's context in currentContextParam, and onEvent answers
 * that context. Because only one context is held, only the latest pending call gets the answer.
 */
package com.syvero.hy.browser.plugin.common;

import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.syvero.hy.plugin.JsApi;
import com.syvero.hy.plugin.PluginCallContext;
import com.syvero.project.upload.LocalVideoListActivity;
import com.syvero.project.upload.LocalVideoModel;
import com.syvero.project.utils.JsonUtils2;

import app.plugin.base.BasePlugin;

import unnamed.EventBusHelper;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择视频插件
 */

public class ChooseVideoPlugin extends BasePlugin<ChooseVideoPlugin.ChooseVideoOption, Boolean> {
    /**
     * Context of the most recent call, read by onEvent; null until receiveJsMsg has run.
     */
    private PluginCallContext currentContextParam;

    public ChooseVideoPlugin() {
        // Registers at most once, so onEvent can receive the picker's result event.
        if (!EventBusHelper.getInstance().isRegistered(this)) {
            EventBusHelper.register(this);
        }
    }

    @Override
    public void onCallback(PluginCallContext pluginCallContext, String s, Boolean aBoolean) {

    }

    public static class ChooseVideoOption implements Serializable {

        public static final long serialVersionUID = -7890826025557131310L;
        public long minDuration;//单位秒
        public long maxDuration;//单位秒
        public int minWidth;
        public int minHeight;
        public long maxSize;
        public int screen;//0不做特殊要求，1只要横屏，2只要竖屏
        public boolean limitLandscape;


    }

    @JsApi(value = "appChooseVideo")
    @Override
    public void receiveJsMsg(PluginCallContext pluginCallContext, ChooseVideoOption params, String s) throws JSONException {
        currentContextParam = pluginCallContext;
        Intent intent = new Intent(pluginCallContext.webView.getContext(), LocalVideoListActivity.class);
        if (params != null) {
            // maxDuration is sent only when positive, and is converted from seconds to
            // milliseconds: 15 becomes 15000, while 0 leaves the extra unset.
            if (params.maxDuration > 0) {
                intent.putExtra("maxDuration", params.maxDuration * 1000);
            }
            // minDuration is always sent, also multiplied by 1000, so a value the page never set
            // arrives as 0.
            intent.putExtra("minDuration", params.minDuration * 1000);
            intent.putExtra("minHeight", params.minHeight);
            intent.putExtra("minWidth", params.minWidth);
            // maxSize is passed on unchanged, and only when positive.
            if (params.maxSize > 0) {
                intent.putExtra("maxSize", params.maxSize);
            }
            // screen 1 sends limitLandscape true, 2 sends false, and any other value sends no
            // limitLandscape extra at all.
            if (params.screen == 1) {
                intent.putExtra("limitLandscape", true);
            } else if (params.screen == 2) {
                intent.putExtra("limitLandscape", false);
            }
        }
        pluginCallContext.webView.getContext().startActivity(intent);
    }

    public void onEvent(EventBusHelper.BusEvent msg) {
        // Only events with code 112 are handled here.
        if (msg.getCode() != 112) {
            return;
        }

        try {
            Bundle bundle = msg.getBundle();
            LocalVideoModel video = null;
            // The bundle is checked for null, for being empty and for the video key before the
            // cast; if any check fails, video stays null.
            if (bundle != null && !bundle.isEmpty() && bundle.containsKey("video")) {
                video = (LocalVideoModel) bundle.getSerializable("video");
            }
            JSONObject result = new JSONObject();
            if (currentContextParam == null) {
                return;

            } else if (video == null) {
                // When no video was picked, the call still succeeds, with status -1, in the same
                // way as the image picker.
                result.put("status", -1);
                successCallback(currentContextParam, result);
                return;
            }
            Gson gson = JsonUtils2.getGson();
            // The fields of the LocalVideoModel, serialised by Gson, become the top-level keys of
            // the result.
            String json = gson.toJson(video);
            result = new JSONObject(json);
            successCallback(currentContextParam, result);
        } catch (Exception ignored) {
        }
    }
}
