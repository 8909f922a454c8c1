/*
 * Receives popup settings from JS and stores their popupUpJson in the app config under
 * StartPopupJson. The callback is answered only when conversion or storing throws.
 */
package com.syvero.hotel.ctrip.plugin.CRNPlugins;

import android.app.Activity;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.syvero.hotel.config.FavoriteConfig;
import com.syvero.hotel.ctrip.plugin.model.TJRNHomePopBean;
import com.syvero.hotel.model.EnumConfigType;

import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.reactnative.plugins.CRNPluginMethod;
import ctrip.crn.utils.ReactNativeJson;

/**
 * 弹窗
 */
public class SyveroRNHomePopUpPlugin implements CRNPlugin {
    @CRNPluginMethod("getPop")
    public void getPop(final Activity activity, final String function, ReadableMap args, final Callback callback) {
        try {
            TJRNHomePopBean bean = ReactNativeJson.convertToPOJO(args, TJRNHomePopBean.class);
            // A null conversion result leaves the stored config unchanged.
            if (bean != null) {
                FavoriteConfig.setConfig(EnumConfigType.StartPopupJson, bean.popupUpJson);
            }
        } catch (Exception e) {
            // Sends a failure answer for a conversion or config-write error.
            CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(function, "getpop failed"));
        }
    }

    @Override
    public String getPluginName() {
        return "SyveRoGetPop";
    }
}
