/*
 * Reports the device's current latitude and longitude to a React Native page. locationCoord saves
 * the caller's callback and page id in fields and starts location. The LocationHelper and its
 * listener are built on first use and reused, so each fix goes to whichever caller stored those
 * fields last. The listener drops fixes arriving within 300 ms of the last accepted one, then
 * answers with a lat/lng success map or a "location fail" map. Methods defer to the static
 * $flashChange hook when it is set.
 */
package com.syvero.hotel.ctrip.plugin.CRNPlugins;

import android.app.Activity;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.mapsdk.location.entity.TjLocation;

import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.reactnative.plugins.CRNPluginMethod;

import ui.util.NumberValidator;

import location.LocationHelper;
import app.map.location.LocationListener2;

public class SyveRoLocationCoord implements CRNPlugin {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 1286024161271175677L;
    private LocationHelper tjLocationHelper;
    /**
     * callback and function are read by the listener when each fix arrives, not when the listener
     * was built, so a later call redirects all following results.
     */
    private Callback callback;
    private String function;

    /**
     * Time of the last fix that passed the throttle; starting at 0 lets the first fix through.
     */
    private long lastLocationCallTime = 0;

    @CRNPluginMethod("locationCoord")
    public void locationCoord(Activity activity, String fromPageId, ReadableMap data, Callback success) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("locationCoord.(Landroid/app/Activity;Ljava/lang/String;Lcom/facebook/react/bridge/ReadableMap;Lcom/facebook/react/bridge/Callback;)V", this, activity, fromPageId, data, success);
            return;
        }

        this.callback = success;
        this.function = fromPageId;
        startLocation(activity);
    }

    private void startLocation(Activity activity) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("startLocation.(Landroid/app/Activity;)V", this, activity);
            return;
        }

        if (tjLocationHelper == null) {
            // The helper is bound to the activity of the first call and reused by later calls,
            // even from another activity.
            tjLocationHelper = new LocationHelper(activity);
            tjLocationHelper.setListener(new LocationListener2() {

                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 7667430938941451223L;

                @Override
                public void onReceiveLocation(TjLocation location) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onReceiveLocation.(Lcom/syvero/mapsdk/location/entity/TjLocation;)V", this, location);
                        return;
                    }

                    // ignore updates arriving within 300 ms of the previous one
                    if (System.currentTimeMillis() - lastLocationCallTime < 300) {
                        return;
                    }
                    // The time is recorded before validation, so an invalid fix also opens a new
                    // 300 ms window.
                    lastLocationCallTime = System.currentTimeMillis();

                    if (location == null || !NumberValidator.isValidPair(location.getLatitude(), location.getLongitude())) {
                        // Failure still sends an empty data map, so the page gets a data argument
                        // on both outcomes.
                        CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(function, "location fail"), new WritableNativeMap());
                        return;
                    }

                    WritableNativeMap result = new WritableNativeMap();
                    result.putDouble("lat", location.getLatitude());
                    result.putDouble("lng", location.getLongitude());
                    CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(function), result);
                }
            });
        }
        // startLocation runs on every request, including when the helper already exists.
        tjLocationHelper.startLocation();
    }

    @Override
    public String getPluginName() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getPluginName.()Ljava/lang/String;", this);
        }
        return "SyveRoLocationCoord";
    }
}
