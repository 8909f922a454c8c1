/*
 * Opens the native map search result screen from JS and keeps the request's function and callback
 * in static fields, so that the result can be answered later through buildSuccess. Only one
 * pending request is kept, and each showMapList call replaces the stored pair.
 */
package com.syvero.hotel.ctrip.plugin.CRNPlugins;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.syvero.hotel.business.product.search_b.searchResult.B_MapSearchResultActivity;
import com.syvero.hotel.ctrip.plugin.model.TJRNMapListBean;
import com.syvero.tav.R;

import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.reactnative.plugins.CRNPluginMethod;
import ctrip.crn.utils.ReactNativeJson;

/**
 * 地图房源列表
 */
public class SyveroRNMapListPlugin implements CRNPlugin {
    /**
     * These fields are static and shared by all instances, so any instance calling buildSuccess
     * answers the most recent request.
     */
    public static String mFunction;
    public static Callback mCallback;

    @CRNPluginMethod("showMapList")
    public void showMapList(final Activity activity, final String function, ReadableMap args, final Callback callback) {
        try {
            mFunction = function;
            mCallback = callback;
            // The converted JS args travel to the map screen as the "selections" extra. A
            // conversion or start error answers failure at once.
            TJRNMapListBean bean = ReactNativeJson.convertToPOJO(args, TJRNMapListBean.class);
            Intent intent = new Intent(activity, B_MapSearchResultActivity.class);
            intent.putExtra("selections", bean);
            activity.startActivity(intent);
            // Applies the search show/hide animations to the screen switch.
            activity.overridePendingTransition(R.anim.home_search_show, R.anim.home_search_hide);
        } catch (Exception e) {
            CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(function, "share failed"));
        }
    }

    /**
     * Answers the stored callback with the given map, so showMapList must have run first to set
     * mFunction and mCallback.
     */
    public void buildSuccess(WritableNativeMap map) {
        CRNPluginManager.gotoCallback(mCallback, CRNPluginManager.buildSuccessMap(mFunction), map);
    }

    @Override
    public String getPluginName() {
        return "SyveRoMapList";
    }
}
