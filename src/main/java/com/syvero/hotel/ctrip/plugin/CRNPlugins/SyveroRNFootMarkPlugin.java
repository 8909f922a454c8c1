/*
 * Answers a JS request with the locally stored footmark ids, each wrapped in a bean with a date
 * and sent together as one JSON string.
 */
package com.syvero.hotel.ctrip.plugin.CRNPlugins;

import android.app.Activity;

import app.util.ListUtils;

import database.CityDatabaseService;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;
import unnamed.GsonProvider;
import com.syvero.hotel.ctrip.plugin.model.FootMarkBean;

import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.reactnative.plugins.CRNPluginMethod;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 足迹
 */
public class SyveroRNFootMarkPlugin implements CRNPlugin {

    @CRNPluginMethod("getFootMarkNative")
    public void getFootMarkNative(final Activity activity, final String function, ReadableMap args, final Callback callback) {
        try {
            // Ids come from the city database with the arguments 1 and 1000 as given. When
            // ListUtils reports no ids, the answer is an empty list, not a failure.
            List<Long> list = CityDatabaseService.getInstance(activity).getFootMarkIds(1, 1000);
            List<FootMarkBean> footMarkBeans = new ArrayList<>();
            if (ListUtils.isNotEmpty(list)) {
                for (long l : list) {
                    FootMarkBean bean = new FootMarkBean();
                    bean.houseId = String.valueOf(l);
                    // Every bean gets the current day rather than a stored date, so all entries in
                    // one answer share the same yyyy-MM-dd value.
                    bean.date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                    footMarkBeans.add(bean);
                }
            }
            WritableNativeMap map = new WritableNativeMap();
            // The list is sent as a JSON string under "list", for example "[]" when there are no
            // ids, so JS must parse it.
            map.putString("list", GsonProvider.getGson().toJson(footMarkBeans));
            CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(function), map);
        } catch (Exception e) {
            // Database or serialization errors end in a failure answer.
            CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(function, "share failed"));
        }
    }

    @Override
    public String getPluginName() {
        return "SyveRoFootMark";
    }
}
