/*
 * Answers the page's camera_permission request. When the camera permission is already held, it
 * replies hasPermission 1 at once. Otherwise it registers on the event bus and opens
 * PermissionActivity with the permission list and event id 196, and onEvent replies later with 1
 * or 0 from the returned bundle. The call is kept in pendingCall so the later reply reaches it,
 * and a second request made before the result arrives replaces it.
 */
package com.syvero.hotel.h5.plugins;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.plugin.base.BasePlugin;
import unnamed.EventBusHelper;

import com.syvero.base.core.EasyPermissions;
import com.syvero.hotel.flutter.page.PermissionActivity;
import com.syvero.hy.browser.model.HybridEvent;
import com.syvero.hy.plugin.JsApi;
import com.syvero.hy.plugin.PluginCallContext;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 相机权限插件
 */
public class CameraPermissionPlugin extends BasePlugin {
    /**
     * The whole array is checked for the immediate answer and passed to PermissionActivity as one
     * request.
     */
    public String[] permissions = new String[]{Manifest.permission.CAMERA};
    private PluginCallContext pendingCall;

    @Override
    @JsApi(value = "camera_permission")
    public void receiveJsMsg(PluginCallContext pcc, Object he, String action) throws JSONException {
        handleAction(pcc, (HybridEvent) he, action);
    }

    @JsApi(value = "camera_permission")
    public void handleAction(PluginCallContext pcc, HybridEvent he, String action)
            throws JSONException {
        // Stored before the check so onEvent can answer this same call once PermissionActivity
        // reports back.
        pendingCall = pcc;
        Context context = pcc.webView.getContext();
        boolean hasAllPermissions = EasyPermissions.hasPermissions(context, permissions);
        if (hasAllPermissions) {
            JSONObject data = new JSONObject();
            data.put("hasPermission", 1);
            success(pcc, data);
        } else {
            // The guard keeps a repeated request from registering the same instance on the bus
            // twice.
            if (!EventBusHelper.getBus().isRegistered(this)) {
                EventBusHelper.register(this);
            }
            //主动的去请求权限
            Intent intent = new Intent(context, PermissionActivity.class);
            intent.putExtra("perms", permissions);
            // 196 is the code onEvent filters on, so the two numbers must stay equal or the result
            // is never picked up.
            intent.putExtra("eventId", 196);
            context.startActivity(intent);
        }
    }

    public void onEvent(EventBusHelper.BusEvent event) {
        if (event.getCode() != 196) {
            return;
        }
        // Unregistered before the bundle checks, so it runs for every event 196, even one with no
        // result data.
        EventBusHelper.getBus().unregister(this);
        if (event.getBundle() == null) {
            return;
        }
        Bundle data = event.getBundle();
        if (data == null) {
            return;
        }
        try {
            // Bundle.getBoolean yields false for a missing key, so a bundle without it is answered
            // as 0.
            boolean hasPermission = data.getBoolean("hasPermission");
            JSONObject permissionResult = new JSONObject();
            permissionResult.put("hasPermission", hasPermission ? 1 : 0);
            success(pendingCall, permissionResult);
        } catch (Exception e) {
        }
    }


}
