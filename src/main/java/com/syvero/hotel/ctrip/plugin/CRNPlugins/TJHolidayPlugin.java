/*
 * Returns cached holiday data to CRN. getHoliday reads a JSON string from PreferenceUtils,
 * converts it to a WritableMap and passes it with a success map to the callback.
 */
package com.syvero.hotel.ctrip.plugin.CRNPlugins;

import android.app.Activity;
import android.text.TextUtils;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import ctrip.crn.utils.ReactNativeJson;
import com.syvero.project.utils.PreferenceUtils;

import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.reactnative.plugins.CRNPluginMethod;

import org.json.JSONObject;

public class TJHolidayPlugin implements CRNPlugin {
    public static final long serialVersionUID = 4194755524977365171L;

    @Override
    public String getPluginName() {
        return "SyveRoHoliday";
    }

    @CRNPluginMethod(value = "getHoliday")
    public void getHoliday(Activity activity, String callbackId, ReadableMap params, Callback callback) {
        String json = PreferenceUtils.getStringOrDefault("holiday_perfence_type", "holiday_data", "");
        try {
            // An empty stored string is answered as success with null data.
            if (!TextUtils.isEmpty(json)) {
                JSONObject jsonObject = new JSONObject(json);
                WritableMap map = ReactNativeJson.convertJsonToMap(jsonObject);
                CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(callbackId), map);
            } else {
                CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(callbackId), null);
            }
        } catch (Exception e) {
            // Unparsable JSON is also answered as success with null data, so the caller sees the
            // same reply as when nothing is stored.
            CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(callbackId), null);
        }
    }
}
