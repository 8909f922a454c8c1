/*
 * Bridges JS calls to the CTStorage key-value store through four plugin methods: save, load,
 * remove and getAllKeyValues. Each method converts the bridge param map into
 * CRNStorageModule.SaveParams with ReactNativeJson and passes its domain and key fields to
 * CTStorage. load and getAllKeyValues reply through asynchronous CTStorage callbacks. save and
 * remove never call the JS callback; an exception in save is only logged as a metric.
 */
package ctrip.android.reactnative.plugins;

import android.app.Activity;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableNativeMap;

import ctrip.android.basebusiness.db.CTStorage;
import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.android.reactnative.packages.CRNStorageModule;
import ctrip.foundation.util.UBTLogUtil;

import java.util.HashMap;
import java.util.Map;

import ctrip.crn.utils.ReactNativeJson;

public class CRNStoragePlugin implements CRNPlugin {
    @Override
    public String getPluginName() {
        return "Storage";
    }

    @CRNPluginMethod("save")
    public void save(Activity activity, String function, ReadableMap param, Callback callback) {
        try {
            // The param map's keys are bound to the fields of SaveParams (domain, key, value,
            // expires, isSecret, memoryOnly).
            CRNStorageModule.SaveParams params = ReactNativeJson.convertToPOJO(param, CRNStorageModule.SaveParams.class);
            CTStorage.getInstance().set(params.domain, params.key, params.value, params.expires, params.isSecret, params.memoryOnly);
        } catch (Exception e) {
            Map<String, String> map = new HashMap<>();
            map.put("message", e.getMessage());
            if (param.hasKey("key") && param.getType("key") == ReadableType.String) {
                String key = param.getString("key");
                map.put("key", key);
            }
            if (param.hasKey("value") && param.getType("value") == ReadableType.String) {
                String value = param.getString("value");
                map.put("value", value);
            }
            UBTLogUtil.logMetric("o_storage_result_exception", 1, map);
        }
    }

    @CRNPluginMethod("load")
    public void load(final Activity activity, String function, ReadableMap param, final Callback callback) {
        final CRNStorageModule.SaveParams _param = ReactNativeJson.convertToPOJO(param, CRNStorageModule.SaveParams.class);
        // getAsync takes key before domain, which is the reverse of set and remove. A null result
        // is sent as "" so JS always gets a string. The success map uses the literal "load" rather
        // than function.
        CTStorage.getInstance().getAsync(_param.key, _param.domain, null, _param.isSecret, new CTStorage.ResultCallback() {
            @Override
            public void onResult(String result) {
                CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap("load"), result != null ? result : "");
            }
        });
    }

    @CRNPluginMethod("remove")
    public void remove(final Activity activity, String function, ReadableMap param, final Callback callback) {
        final CRNStorageModule.SaveParams _param = ReactNativeJson.convertToPOJO(param, CRNStorageModule.SaveParams.class);
        // Here the arguments are domain first, then key.
        CTStorage.getInstance().remove(_param.domain, _param.key);
    }

    @CRNPluginMethod("getAllKeyValues")
    public void getAllKeys(final Activity activity, String function, ReadableMap param, final Callback callback) {
        final CRNStorageModule.SaveParams _param = ReactNativeJson.convertToPOJO(param, CRNStorageModule.SaveParams.class);
        CTStorage.getInstance().getAllKeysAsync(_param.domain, new CTStorage.ResultAllKeysCallback() {
            @Override
            public void onResult(Map<String, Map<String, String>> allKeys) {
                WritableNativeMap map = new WritableNativeMap();
                if (allKeys != null) {
                    for (Map.Entry<String, Map<String, String>> entry : allKeys.entrySet()) {
                        if (entry.getValue() != null) {
                            WritableNativeMap mapValue = new WritableNativeMap();
                            for (Map.Entry<String, String> mapEntry : entry.getValue().entrySet()) {
                                mapValue.putString(mapEntry.getKey(), mapEntry.getValue());
                            }
                            map.putMap(entry.getKey(), mapValue);
                        }
                    }
                }
                CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap("getAllKeyValues"), map);
            }
        });
    }

}
