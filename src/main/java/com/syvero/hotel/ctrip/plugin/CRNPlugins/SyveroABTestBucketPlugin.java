/*
 * Returns the app's A/B test assignments to the CRN side. The map from AppInsntance is serialized
 * with Gson, parsed back into a JSONObject and converted into a React Native map under the key
 * abBucket. $flashChange takes over the call when it is set.
 */
package com.syvero.hotel.ctrip.plugin.CRNPlugins;

import android.app.Activity;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.syvero.flash.core.runtime.FlashChange;
import unnamed.GsonProvider;
import ctrip.crn.utils.ReactNativeJson;
import com.syvero.project.modle.AppInsntance;

import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.reactnative.plugins.CRNPluginMethod;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ab实验
 */
public class SyveroABTestBucketPlugin implements CRNPlugin {


    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -8236890920057859226L;

    @Override
    public String getPluginName() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change
                    ._access$dispatch("getPluginName.()Ljava/lang/String;", this);
        } else {
            // The name JS uses to reach this plugin; it differs from the class name, so JS calls
            // must use this string.
            return "TuJiABTest";
        }
    }


    //获取ab实验
    @CRNPluginMethod("getBucket")
    public void getBucket(Activity activity, String callId, ReadableMap params, Callback callback) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("getBucket.(Landroid/app/Activity;Ljava/lang/String;Lcom/facebook/react/bridge/ReadableMap;Lcom/facebook/react/bridge/Callback;)V", this, activity, callId, params, callback);
            return;
        }

        WritableNativeMap writableMap = new WritableNativeMap();
        try {
            // The Gson round trip turns arbitrary map values into plain JSON types that
            // ReactNativeJson can convert. If the JSON is not an object, for example "null" from a
            // null map, new JSONObject throws JSONException.
            Map<String, Object> abTests = AppInsntance.getInstance().getAbTests();
            String json = GsonProvider.getGson().toJson(abTests);
            writableMap.putMap("abBucket", ReactNativeJson.convertJsonToMap(new JSONObject(json)));
            CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(callId), writableMap);
        } catch (JSONException e) {
            e.printStackTrace();
            // On failure JS still gets a reply: a failed map with callId and the text
            // "JSONException", plus an empty data map.
            CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(callId, "JSONException"), writableMap);
        }
    }

}
