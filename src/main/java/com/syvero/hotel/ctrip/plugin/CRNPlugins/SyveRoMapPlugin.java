/*
 * Converts a latitude/longitude pair from a React Native page with the Baidu map SDK's
 * CoordinateConverter, treating the input as COMMON coordinates, and returns the converted pair in
 * a success map. getPluginName supplies the plugin's name. Both methods defer to the static
 * $flashChange hook when it is set.
 */
package com.syvero.hotel.ctrip.plugin.CRNPlugins;

import android.app.Activity;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.syvero.flash.core.runtime.FlashChange;

import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.reactnative.plugins.CRNPluginMethod;

public class SyveRoMapPlugin implements CRNPlugin {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 8685109184212833649L;

    @Override
    public String getPluginName() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getPluginName.()Ljava/lang/String;", this);
        }
        return "SyveRoMap";
    }


    /**
     * <p>坐标转换</p>
     * <p>入参</p>
     * <p>lat: Number</p>
     * <p>lng: Number</p>
     * <p>返回参数</p>
     * <p>lat: Number</p>
     * <p>lng: Number</p>
     */
    @CRNPluginMethod("coordinateConverter")
    public void coordinateConverter(Activity activity, String fromPageId, ReadableMap data, Callback success) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("coordinateConverter.(Landroid/app/Activity;Ljava/lang/String;Lcom/facebook/react/bridge/ReadableMap;Lcom/facebook/react/bridge/Callback;)V", this, activity, fromPageId, data, success);
            return;
        }

        double lat = data.getDouble("lat");
        double lng = data.getDouble("lng");

        // Only positive latitude and longitude are converted; with zero or negative values the
        // method returns without calling success, so the page gets no reply.
        if (lat > 0 && lng > 0) {
            LatLng sourceLatLng = new LatLng(lat, lng);
            // A new converter per call means no source type or coordinate carries over between
            // requests; only the source type is set explicitly.
            CoordinateConverter converter = new CoordinateConverter();
            converter.from(CoordinateConverter.CoordType.COMMON);
            converter.coord(sourceLatLng);
            LatLng desLatLng = converter.convert();

            WritableNativeMap paramsMap = new WritableNativeMap();
            // Converted values go out under the same lat and lng keys the input used.
            paramsMap.putDouble("lat", desLatLng.latitude);
            paramsMap.putDouble("lng", desLatLng.longitude);

            CRNPluginManager.gotoCallback(success, CRNPluginManager.buildSuccessMap(), paramsMap);
        }
    }
}
