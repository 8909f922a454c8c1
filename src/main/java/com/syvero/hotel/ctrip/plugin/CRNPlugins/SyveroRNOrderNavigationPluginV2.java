/*
 * Handles the React Native "drive" call, registered as "SyveRoNavigation". It converts the params
 * into a TJRNNavigationBean and shows a MapRouteDialog for a route from the bean's from point to
 * its to point. JS gets a success result with success=true once both points are present, before
 * the dialog is built. It gets a failure result with a fixed message when either point is missing
 * or conversion throws.
 */
package com.syvero.hotel.ctrip.plugin.CRNPlugins;

import android.app.Activity;
import android.text.TextUtils;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.common.widget.MapRouteDialog;
import com.syvero.hotel.ctrip.plugin.model.TJRNNavigationBean;

import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.reactnative.plugins.CRNPluginMethod;
import ctrip.crn.utils.ReactNativeJson;

/**
 * 显示起点到终点的导航路线选择
 */
public class SyveroRNOrderNavigationPluginV2 implements CRNPlugin {
    /**
     * Plugin "SyveRoNavigation". It shows a dialog for choosing a route between two points.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -5248814163827205783L;

    public SyveroRNOrderNavigationPluginV2() {
    }

    @CRNPluginMethod("drive")
    public void navigation(Activity context, String pluginName, ReadableMap params, Callback javaCallback) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("navigation.(Landroid/app/Activity;Ljava/lang/String;Lcom/facebook/react/bridge/ReadableMap;Lcom/facebook/react/bridge/Callback;)V",
                    this, context, pluginName, params, javaCallback);
            return;
        }
        try {
            // ReactNativeJson maps the params onto the bean's fields; a missing from or to point
            // fails the call before anything is shown.
            TJRNNavigationBean bean = ReactNativeJson.convertToPOJO(params, TJRNNavigationBean.class);
            if (bean == null || bean.from == null || bean.to == null) {
                CRNPluginManager.gotoCallback(javaCallback, CRNPluginManager.buildFailedMap(pluginName, "导航失败！"));
                return;
            }
            WritableNativeMap writableMap = new WritableNativeMap();
            writableMap.putBoolean("success", true);
            // Success is sent before the area values are parsed and the dialog is shown.
            CRNPluginManager.gotoCallback(javaCallback, CRNPluginManager.buildSuccessMap(pluginName), writableMap);
            // Each point's enumCoordinateArea string maps to an int, with empty or null giving 0;
            // text that fails to parse throws NumberFormatException into the catch below.
            int fromArea = bean == null || bean.from == null || TextUtils.isEmpty(bean.from.enumCoordinateArea) ? 0 : Integer.valueOf(bean.from.enumCoordinateArea);
            int toArea = bean == null || bean.to == null || TextUtils.isEmpty(bean.to.enumCoordinateArea) ? 0 : Integer.valueOf(bean.to.enumCoordinateArea);
            // Each area flag is true unless its area is 1, so from "1" and to "" give false and
            // true; mode, both addresses, the destination city and both coordinate pairs come
            // straight from the bean.
            MapRouteDialog mMapRouteDialog = new MapRouteDialog(context, bean.mode, bean.from.address, bean.to.address,
                    bean.to.cityName, bean.from.latitude, bean.from.longitude, bean.to.latitude, bean.to.longitude,
                    fromArea != 1, toArea != 1);
            mMapRouteDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            // Conversion, parsing and dialog errors are printed and reported to JS with the same
            // message used for missing points.
            CRNPluginManager.gotoCallback(javaCallback, CRNPluginManager.buildFailedMap(pluginName, "导航失败！"));
        }
    }

    @Override
    public String getPluginName() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getPluginName.()Ljava/lang/String;", this);
        }
        return "SyveRoNavigation";
    }
}
