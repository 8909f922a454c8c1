/*
 * Gives JS the app's current start and end dates, read from AppConfigManager and formatted as
 * yyyy-MM-dd strings under "start" and "end".
 */
package com.syvero.hotel.ctrip.plugin.CRNPlugins;

import android.app.Activity;

import app.util.DateUtils2;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;

import app.calendar.AppConfigManager;

import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.reactnative.plugins.CRNPluginMethod;

/**
 * 首页时间
 */
public class SyveroRNHomeTimePlugin implements CRNPlugin {
    @CRNPluginMethod("getHomeTime")
    public void getHomeTime(final Activity activity, final String function, ReadableMap args, final Callback callback) {
        WritableNativeMap map = new WritableNativeMap();
        // Both dates are read at call time from the shared AppConfigManager instance. There is no
        // try/catch here, so an exception while formatting propagates to the caller instead of
        // becoming a failure answer.
        String start = DateUtils2.formatDate(AppConfigManager.getInstance().getStartDate(), "yyyy-MM-dd");
        String end = DateUtils2.formatDate(AppConfigManager.getInstance().getEndDate(), "yyyy-MM-dd");
        map.putString("start", start);
        map.putString("end", end);
        CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(function), map);
    }

    @Override
    public String getPluginName() {
        return "SyveRoHomeTime";
    }
}
