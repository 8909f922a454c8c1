/*
 * Answers package queries from JS with a fixed record. isPkgExist is true, and the three version
 * fields carry the same constant whatever package is named; only packageName echoes the request.
 */
package ctrip.android.reactnative.plugins;

import android.app.Activity;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;

import ctrip.android.reactnative.manager.CRNPluginManager;

import org.json.JSONObject;

import ctrip.crn.utils.ReactNativeJson;

public class CRNPackageInfoPlugin implements CRNPlugin {

    @Override
    public String getPluginName() {
        return "Package";
    }

    @CRNPluginMethod("getPackageInfo")
    public void getPackageInfo(final Activity activity, final String function, final ReadableMap param, final Callback callback) {
        // A null param ends the call without invoking the callback.
        if(param == null){
            return;
        }
        String packageName = param.getString("packageName");
        JSONObject packageInfo = new JSONObject();
        try {
            packageInfo.put("isPkgExist", true);
            packageInfo.put("packageName", packageName);
            packageInfo.put("inUsePkgVersion", 1111);
            packageInfo.put("inAppPkgVersion", 1111);
            packageInfo.put("requestPkgVersion", 1111);
        } catch (Exception e) {
            // A failing put is only logged; the callback still receives the success map plus
            // whatever fields were already set.
            e.printStackTrace();
        }
        CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(function), ReactNativeJson.convertJsonToMap(packageInfo));
    }

}
