/*
 * Answers location_permission with a three-valued hasPermission. The value is 1 when fine and
 * coarse location are granted and the GPS provider is enabled, 2 when they are granted but GPS is
 * off, and 0 when the request is denied. If the permissions are already held it answers at once.
 * Otherwise it registers on the event bus and opens PermissionActivity with event id 195, and
 * onEvent answers the call saved in pendingCall when the result bundle arrives. A denial is also
 * reported through TJUploadVideoPlugin.reportLog.
 */
package com.syvero.hotel.h5.plugins;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;

import app.plugin.base.BasePlugin;
import unnamed.EventBusHelper;

import com.syvero.base.core.BaseApplication;
import com.syvero.base.core.EasyPermissions;
import com.syvero.hotel.flutter.page.PermissionActivity;
import com.syvero.hotel.flutter.plugin.tjplugin.TJUploadVideoPlugin;
import com.syvero.hy.browser.model.HybridEvent;
import com.syvero.hy.plugin.JsApi;
import com.syvero.hy.plugin.PluginCallContext;
import com.syvero.project.modle.AppInsntance;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 位置权限插件
 */
public class LocationPermissionPlugin extends BasePlugin {

    /**
     * Both entries go to hasPermissions and to PermissionActivity together as a single request.
     */
    public String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    private PluginCallContext pendingCall;

    @Override
    @JsApi(value = "location_permission")
    public void receiveJsMsg(PluginCallContext pcc, Object he, String action) throws JSONException {
        handleAction(pcc, (HybridEvent) he, action);
    }

    @JsApi(value = "location_permission")
    public void handleAction(PluginCallContext pcc, HybridEvent he, String action)
            throws JSONException {
        pendingCall = pcc;
        Context context = pcc.webView.getContext();
        boolean hasAllPermissions = EasyPermissions.hasPermissions(context, permissions);
        if (hasAllPermissions) {
//            判断是否打开了定位服务
            LocationManager locationManager = (LocationManager) BaseApplication.getContext().getSystemService(AppInsntance.getInstance().getApplication().LOCATION_SERVICE);
            // Only the GPS provider is checked, so a device with network location alone still gets
            // 2.
            boolean enable = locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
            JSONObject data = new JSONObject();
            data.put("hasPermission", enable ? 1 : 2);
            success(pcc, data);
        } else {
            if (!EventBusHelper.getBus().isRegistered(this)) {
                EventBusHelper.register(this);
            }
            Intent intent = new Intent(context, PermissionActivity.class);
            intent.putExtra("perms", permissions);
            // Must match the 195 that onEvent filters on, or the result is never picked up.
            intent.putExtra("eventId", 195);
            context.startActivity(intent);
        }
    }

    public void onEvent(EventBusHelper.BusEvent event) {
        if (event.getCode() != 195) {
            return;
        }
        // Unregistered before the bundle checks, so it runs for every event 195, even one without result
        // data.
        EventBusHelper.getBus().unregister(this);
        if (event.getBundle() == null) {
            return;
        }
        Bundle data = event.getBundle();
        if (data == null) {
            return;
        }
        // A missing key reads as false and takes the denial branch, answering 0.
        boolean hasPermission = data.getBoolean("hasPermission");
        if (hasPermission) {
//            判断是否打开了定位服务
            LocationManager locationManager = (LocationManager) BaseApplication.getContext().getSystemService(AppInsntance.getInstance().getApplication().LOCATION_SERVICE);
            // Same GPS check as in handleAction, so a grant made through PermissionActivity yields
            // 1 or 2 just like a permission already held.
            boolean enable = locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
            try {
                JSONObject permissionResult = new JSONObject();
                permissionResult.put("hasPermission", enable ? 1 : 2);
                success(pendingCall, permissionResult);
            } catch (JSONException e) {
                // A JSON failure is rethrown unchecked, so it propagates out of onEvent instead of
                // being dropped.
                throw new RuntimeException(e);
            }
        } else {
            //应用权限被拒绝
            try {
                JSONObject permissionResult = new JSONObject();
                permissionResult.put("hasPermission", 0);
                success(pendingCall, permissionResult);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            // Logged only on denial; a grant sends no log line.
            TJUploadVideoPlugin.reportLog("Flutter-location_permission_locationStatus=0");
        }
    }
}
