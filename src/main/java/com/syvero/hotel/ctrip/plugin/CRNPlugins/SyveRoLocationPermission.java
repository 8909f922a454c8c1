/*
 * Answers a React Native page's question about location access by posting a "LocationPermission"
 * message on CtripEventCenter, not through the callback. If EasyPermissions.a returns true for the
 * activity and the two location permissions, the status is reported at once from the GPS
 * provider's state. Otherwise the plugin registers on the event bus and opens PermissionActivity
 * with the permissions and event id 193, and onEvent reports when an event with that code comes
 * back. The status is "1" with permission and GPS on, "2" with permission and GPS off, and "0"
 * when the returned event shows no permission. Methods defer to $flashChange when it is set.
 */
package com.syvero.hotel.ctrip.plugin.CRNPlugins;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;

import unnamed.EventBusHelper;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.syvero.base.core.BaseApplication;
import com.syvero.base.core.EasyPermissions;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.flutter.page.PermissionActivity;
import com.syvero.hotel.flutter.plugin.tjplugin.TJUploadVideoPlugin;
import com.syvero.project.modle.AppInsntance;

import ctrip.android.basebusiness.eventbus.CtripEventCenter;
import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.reactnative.plugins.CRNPluginMethod;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取位置连通性和状态权限
 */
public class SyveRoLocationPermission implements CRNPlugin {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -2472608853128745432L;
    /**
     * Fine and coarse location go together, and the same array is passed to EasyPermissions.a and
     * to PermissionActivity.
     */
    public String[] perms = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    @CRNPluginMethod("locationStatus")
    public void checkPermission(Activity activity, String fromPageId, ReadableMap data, Callback success) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("checkPermission.(Landroid/app/Activity;Ljava/lang/String;Lcom/facebook/react/bridge/ReadableMap;Lcom/facebook/react/bridge/Callback;)V", this, activity, fromPageId, data, success);
            return;
        }

        if (EasyPermissions.a(activity, perms)) {
            try {
                AppInsntance.getInstance().getApplication();
                // Only the GPS provider is checked, so a device with GPS switched off reports "2"
                // here whatever other providers are enabled.
                boolean isOpen = ((LocationManager) BaseApplication.getContext().getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER);

                JSONObject dataJson = new JSONObject();
                dataJson.put("hasPermission", isOpen ? "1" : "2");
                // The result leaves as an event-center message; the success callback is not
                // invoked on any path.
                CtripEventCenter.getInstance().sendMessage("LocationPermission", dataJson);
                TJUploadVideoPlugin.reportLog("RN-SyveRoLocationPermission_locationStatus=" + dataJson.optString("hasPermission"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            if (!EventBusHelper.getBus().isRegistered(this)) {
                EventBusHelper.register(this);
            }
            Intent intent = new Intent(activity, PermissionActivity.class);
            intent.putExtra("perms", perms);
            // 193 ties this request to its answer: onEvent ignores bus events carrying any other
            // code.
            intent.putExtra("eventId", 193);
            activity.startActivity(intent);
        }
    }

    public void onEvent(EventBusHelper.BusEvent bundleEvent) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onEvent.(Lcj/n$a;)V", this, bundleEvent);
            return;
        }

        if (bundleEvent.getCode() != 193) {
            return; // 不会消费
        }
        // Unregistering on the first matching event means each later check that needs the
        // permission screen registers again in checkPermission.
        EventBusHelper.getBus().unregister(this);
        Bundle bundle = bundleEvent.getBundle();
        // A missing bundle counts as no permission and yields "0".
        boolean hasPermission = bundle != null ? bundle.getBoolean("hasPermission") : false;
        boolean isOpen = false;
        if (hasPermission) {
            AppInsntance.getInstance().getApplication();
            isOpen = ((LocationManager) BaseApplication.getContext().getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER);
        }
        JSONObject dataJson = new JSONObject();
        try {
            // Example: permission granted with GPS off gives hasPermission true and isOpen false,
            // so "2"; permission denied skips the GPS check and gives "0".
            dataJson.put("hasPermission", hasPermission ? (isOpen ? "1" : "2") : "0");
            CtripEventCenter.getInstance().sendMessage("LocationPermission", dataJson);
            TJUploadVideoPlugin.reportLog("RN-SyveRoLocationPermission_locationStatus=" + dataJson.optString("hasPermission"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getPluginName() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getPluginName.()Ljava/lang/String;", this);
        }
        return "SyveRoLocationPermission";
    }
}
