/*
 * Reports camera permission to the CRN side through the CtripEventCenter message CameraPermission,
 * not through the plugin callback, which is never called. If EasyPermissions.a returns true for
 * the permission array, "1" is sent at once. Otherwise the plugin registers on the EventBusHelper
 * bus and opens PermissionActivity with the array and event id 192. onEvent then takes the bus
 * event with code 192, unregisters, and sends "1" or "0" from its bundle. Each method defers to
 * $flashChange when it is set.
 */
package com.syvero.hotel.ctrip.plugin.CRNPlugins;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import unnamed.EventBusHelper;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.syvero.base.core.EasyPermissions;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.flutter.page.PermissionActivity;

import ctrip.android.basebusiness.eventbus.CtripEventCenter;
import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.reactnative.plugins.CRNPluginMethod;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：调起摄像头权限申请页面，申请权限
 */

public class SyveroCameraPermission implements CRNPlugin {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 1581229299101787886L;

    /**
     * The same array goes to EasyPermissions.a and, as the "perms" extra, to PermissionActivity.
     */
    public String[] perms = new String[]{Manifest.permission.CAMERA};

    @Override
    public String getPluginName() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getPluginName.()Ljava/lang/String;", this);
        } else {
            return "SyveRoVideoPermission";
        }
    }

    @CRNPluginMethod("videoStatus")
    public void checkPermission(Activity activity, String callId, ReadableMap params, Callback callback) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("checkPermission.(Landroid/app/Activity;Ljava/lang/String;Lcom/facebook/react/bridge/ReadableMap;Lcom/facebook/react/bridge/Callback;)V", this, activity, callId, params, callback);
            return;
        }

        if (EasyPermissions.a(activity, perms)) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("hasPermission", "1");
                // JS learns the result only by listening for CameraPermission, because this path
                // returns without touching the callback.
                CtripEventCenter.getInstance().sendMessage("CameraPermission", jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }

        // The guard keeps repeated calls during a pending request from registering this instance
        // twice on the bus.
        if (!EventBusHelper.getBus().isRegistered(this)) {
            EventBusHelper.register(this);
        }

        Intent intent = new Intent(activity, PermissionActivity.class);
        intent.putExtra("perms", perms);
        // onEvent matches this same code, 192, so the two values must stay equal.
        intent.putExtra("eventId", 192);
        activity.startActivity(intent);
    }

    public void onEvent(EventBusHelper.BusEvent event) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onEvent.(Lcj/n$a;)V", this, event);
            return;
        }

        // Events with any other code are ignored, and the plugin stays registered.
        if (event.getCode() != 192) return;

        // Unregistering on the first matching event means one request gets one reply; the next
        // request registers again.
        EventBusHelper.getBus().unregister(this);

        Bundle bundle = event.getBundle();
        boolean hasPermission = false;

        // A missing bundle or key counts as denied, because Bundle.getBoolean returns false when
        // the key is absent.
        if (bundle != null) {
            hasPermission = bundle.getBoolean("hasPermission");
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("hasPermission", hasPermission ? "1" : "0");
            CtripEventCenter.getInstance().sendMessage("CameraPermission", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
