package com.syvero.hotel.ctrip.plugin.CRNPlugins;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;

import com.syvero.hotel.router.RouterTransitUtils;

import org.json.JSONException;
import org.json.JSONObject;

import ctrip.android.basebusiness.eventbus.CtripEventCenter;

/**
 * CRN location plugin ("SyveRoLocation"). The home screens forward the result of the location
 * permission request (code 30001) to it; REQUEST_LOCATION_PERMISSION is the preference key that
 * records that the request was already shown once. Its page asks the permission state through
 * SyveRoLocationPermission's locationStatus, whose "LocationPermission" event this plugin also sends.
 */
public class SyveRoRNLocationPlugin extends SyveRoLocationPermission {
    public static final String REQUEST_LOCATION_PERMISSION = "REQUEST_LOCATION_PERMISSION";

    /** Opens this app's system settings page, where a denied permission can be granted. */
    public static void toSelfSetting(Context context) {
        RouterTransitUtils.openAppDetailsSettings(context);
    }

    /**
     * Tells the CRN page the outcome of the permission request, with the status codes that
     * SyveRoLocationPermission sends: "0" no permission, "1" permission with GPS on, "2" GPS off.
     */
    public void setPermissionResult(Activity activity, boolean granted) {
        try {
            boolean isOpen = granted && ((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER);
            JSONObject data = new JSONObject();
            data.put("hasPermission", granted ? (isOpen ? "1" : "2") : "0");
            CtripEventCenter.getInstance().sendMessage("LocationPermission", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getPluginName() {
        return "SyveRoLocation";
    }
}
