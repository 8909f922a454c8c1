/*
 * Opens TJTakePhotoActivity for a JavaScript "appTakePhoto" call and sends the photo result back
 * to the page. receiveJsMsg forwards to appTakePhoto. appTakePhoto stores the call context,
 * subscribes to the event bus and starts the activity without reading any parameters. onEvent
 * later turns a code-197 bus event into a JSON reply sent through that stored context.
 */
package com.syvero.hotel.h5.plugins;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import app.plugin.base.BasePlugin;
import unnamed.EventBusHelper;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.browser.model.HybridEvent;
import com.syvero.hy.plugin.JsApi;
import com.syvero.hy.plugin.PluginCallContext;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拍照功能插件
 *
 */
public class TakePhotoPlugin extends BasePlugin {

    /**
     * When this static field is non-null, each method hands its arguments to it with a signature
     * string and returns without running its own body.
     */
    public static transient volatile FlashChange $flashChange;

    /**
     * 作为所有可以被序列化的对象都应该拥有的字段，serialVersionUID 这个字段是用来验证序列化对象的版本一致性的问题的。
     */
    public static final long serialVersionUID = -4364529988561103101L;

    /**
     * Saved by appTakePhoto for the later onEvent reply; a newer call overwrites it.
     */
    private PluginCallContext pluginContext;

    @Override
    @JsApi(value = "appTakePhoto")
    public void receiveJsMsg(PluginCallContext pluginCtx, Object eventObject, String jsonParams) throws JSONException {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("receiveJsMsg.(Lcom/syvero/hy/plugin/b;Ljava/lang/Object;Ljava/lang/String;)V", this,
                    pluginCtx, eventObject, jsonParams);
            return;
        }
        appTakePhoto(pluginCtx, (HybridEvent) eventObject, jsonParams);
    }

    @JsApi(value = "appTakePhoto")
    public void appTakePhoto(final PluginCallContext pluginCtx, HybridEvent hybridEvent,
                             String jsonParams) throws JSONException {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hy/plugin/b;Lcom/syvero/hy/browser/model/HybridEvent;Ljava/lang/String;)V",
                    this, pluginCtx, hybridEvent, jsonParams);
            return;
        }
        this.pluginContext = pluginCtx;
        Context context = pluginCtx.webView.getContext();
        // Checking first keeps repeated calls from registering this instance twice.
        if (!EventBusHelper.getBus().isRegistered(this)) {
            EventBusHelper.register(this);
        }

        Intent intent = new Intent(context, TJTakePhotoActivity.class);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK. An
        // Activity context keeps the new screen in its current task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void onEvent(EventBusHelper.BusEvent bundleEvent) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onEvent.(Lcj/n$a;)V", this, bundleEvent);
            return;
        }
        // Only code 197 is handled, and it unsubscribes before replying, so each launch yields at
        // most one callback. Other codes are ignored.
        switch (bundleEvent.getCode()) {
            case 197:
                EventBusHelper.unregister(this);
                break;
            default:
                return;
        }

        Bundle bundle = bundleEvent.getBundle();

        try {
            JSONObject data = new JSONObject();
            // Each value falls back to false or "" when the bundle or the key is missing. For
            // example, a null bundle still yields a reply of success 0 and an empty photoPath.
            boolean success = bundle == null ? false : bundle.getBoolean("success", false);
            String photoPath = bundle == null ? "" : bundle.getString("externalPhotoPath", "");
            String message = bundle == null ? "" : bundle.getString("message", "");

            // Here success is sent as the number 1 or 0, and message is included only when it is
            // non-empty.
            data.put("success", success ? 1 : 0);
            data.put("photoPath", photoPath);
            if (message != null && message.length() > 0) {
                data.put("message", message);
            }

            if (success && photoPath != null && photoPath.length() > 0) {
                Log.i("TJTakePhotoPlugin", "external sandbox photo path: " + photoPath);
            }

            success(pluginContext, data);
        } catch (Exception ex) {
            Log.e("TJTakePhotoPlugin", "take photo callback failed", ex);
        }
    }
}
