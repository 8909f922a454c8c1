/*
 * Opens a gallery screen for picking images and returns the chosen paths to the page later.
 * receiveJsMsg stores the calling context in currentContextParam and starts the activity. The
 * result comes back as an EventBusHelper event handled by onEvent, which answers the stored
 * context. Because only one context is kept, a second call made before the result arrives replaces
 * the first, and the result goes to the later caller.
 */
package com.syvero.hy.browser.plugin.common;

import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.syvero.hy.plugin.JsApi;
import com.syvero.hy.plugin.PluginCallContext;
import com.syvero.project.utils.JsonUtils2;

import app.plugin.base.BasePlugin;

import unnamed.EventBusHelper;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择图片插件
 */

public class ChooseImagePlugin extends BasePlugin<ChooseImagePlugin.ChooseImageOption, Boolean> {
    /**
     * Context of the most recent call, read by onEvent; null until receiveJsMsg has run.
     */
    private PluginCallContext currentContextParam;

    public ChooseImagePlugin() {
        // Registers at most once, so onEvent can receive the gallery's result event.
        if (!EventBusHelper.getInstance().isRegistered(this)) {
            EventBusHelper.register(this);
        }
    }

    @Override
    public void onCallback(PluginCallContext pluginCallContext, String s, Boolean aBoolean) {

    }

    public static class ChooseImageOption implements Serializable {
        public static final long serialVersionUID = -6644521588957393019L;
        public int maxSelectCount;
        public int minWidth;
        public int minHeight;
        public ArrayList<String> selectedImage;
    }

    /**
     * Wrapper whose photos field becomes the response body once serialised with Gson.
     */
    public class ChooseImageResp implements Serializable {
        public static final long serialVersionUID = 7926099793641570539L;

        public ArrayList<String> photos;//结果
    }


    @JsApi(value = "appChooseImage")
    @Override
    public void receiveJsMsg(PluginCallContext pluginCallContext, ChooseImageOption params, String s) throws JSONException {
        currentContextParam = pluginCallContext;
        Intent intent = new Intent();
        // The activity is named only by a string, so a missing class shows up at runtime, when
        // startActivity fails.
        intent.setClassName(pluginCallContext.webView.getContext(), "com.syvero.hotel.business.profile.newComment.CommentGalleryHybridActivity");
        // With null params the gallery starts without any extras.
        if (params != null) {
            intent.putExtra("maxSelectCount", params.maxSelectCount);
            intent.putExtra("minWidth", params.minWidth);
            intent.putExtra("minHeight", params.minHeight);
            intent.putStringArrayListExtra("selectedImage", params.selectedImage);
        }
        pluginCallContext.webView.getContext().startActivity(intent);
    }

    public void onEvent(EventBusHelper.BusEvent msg) {
        // Events with any other code are ignored.
        if (msg.getCode() != 1221) {
            return;
        }
        try {
            Bundle bundle = msg.getBundle();
            ArrayList<String> photo = bundle.getStringArrayList("photo");
            JSONObject result = new JSONObject();
            // Without a stored context there is no caller to answer, so the event is dropped.
            if (currentContextParam == null) {
                return;

            } else if (photo == null || photo.isEmpty()) {
                // A missing or empty photo list is still reported through successCallback, with
                // status -1 instead of an error.
                result.put("status", -1);
                successCallback(currentContextParam, result);
                return;
            }
            ChooseImageResp resp = new ChooseImageResp();
            resp.photos = photo;
            Gson gson = JsonUtils2.getGson();
            String json = gson.toJson(resp);
            // The Gson string is parsed again into a JSONObject so it can be passed to
            // successCallback.
            result = new JSONObject(json);
            successCallback(currentContextParam, result);
        } catch (Exception ignored) {
        }
    }

}
