/*
 * Handles the React Native "drive" call by starting navigation through NavigationHelper to one
 * address with its coordinates and city name. Two optional params adjust the call.
 * enumCoordinateArea decides the last flag passed to startNavigationWithFlag, and mode is passed
 * through; each falls back to 0 when it is absent. Other failures are caught and printed, and the
 * callback is never invoked.
 */
package com.syvero.hotel.ctrip.plugin.CRNPlugins;

import android.app.Activity;
import android.text.TextUtils;

import app.navigation.NavigationHelper;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.NoSuchKeyException;
import com.facebook.react.bridge.ReadableMap;
import com.syvero.flash.core.runtime.FlashChange;

import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.reactnative.plugins.CRNPluginMethod;

/**
 * 导航到指定地址
 */
public class SyveroRNOrderNavigationPlugin implements CRNPlugin {
    /**
     * Plugin "SyveRoDriveto". It starts turn-by-turn navigation to a single address.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -7516251311165960061L;
    private Activity mContext;

    @CRNPluginMethod("drive")
    public void navigation(Activity context, String pluginName, ReadableMap params, Callback javaCallback) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("navigation.(Landroid/app/Activity;Ljava/lang/String;Lcom/facebook/react/bridge/ReadableMap;Lcom/facebook/react/bridge/Callback;)V",
                    this, context, pluginName, params, javaCallback);
            return;
        }
        mContext = context;

        try {
            double latitude = params.getDouble("latitude");
            double longitude = params.getDouble("longitude");
            String address = params.getString("address");
            String cityName = params.getString("cityName");
            // If any read in the block below throws NoSuchKeyException, the reads after it are
            // skipped and area keeps "0".
            String area = "0";
            try {
                double enumCoordinate = params.getDouble("enumCoordinate");
                String geoCoordSysType = params.getString("geoCoordSysType");
                area = params.getString("enumCoordinateArea");
            } catch (NoSuchKeyException e) {
            }
            int enumCoordinateArea = 0;
            try {
                // A null or empty area maps to 0, and text that fails to parse, such as "x", also
                // leaves 0 through the catch.
                enumCoordinateArea = TextUtils.isEmpty(area) ? 0 : Integer.valueOf(area);

            } catch (NumberFormatException e) {
            }
            int mode = 0;
            try {
                // mode stays 0 when the key is absent.
                mode = params.getInt("mode");

            } catch (NoSuchKeyException e) {
                e.printStackTrace();
            }
            // The last argument is false only when the area parsed to 1: "1" gives false, while
            // "0" or "2" gives true.
            NavigationHelper.getInstance().startNavigationWithFlag(mContext, address, latitude, longitude, cityName, null, mode, enumCoordinateArea == 1 ? false : true);

        } catch (Exception e) {
            e.printStackTrace();
            String error = e.getMessage();
        }

    }

    @Override
    public String getPluginName() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getPluginName.()Ljava/lang/String;", this);
        }
        return "SyveRoDriveto";
    }
}
