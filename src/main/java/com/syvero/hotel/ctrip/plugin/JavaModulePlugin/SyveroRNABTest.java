/*
 * A React Native module resolves A/B bucket values for JavaScript through three entry points.
 * getABTesting and getABTestingSync pass a test key and user token to AbTestConfig.getBucketValue;
 * the first resolves a promise, the second returns on the calling JavaScript thread.
 * getABTestingWithLocal turns a JSON list of bucket/value pairs into a map and passes it to
 * AbTestBucketSelector together with the device ID.
 */
package com.syvero.hotel.ctrip.plugin.JavaModulePlugin;

import bucket.AbTestBucketSelector;
import config.AbTestConfig;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.hotel.ctrip.plugin.model.AbTestingLocalModel;
import com.syvero.project.modle.AppInsntance;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Exposes A/B bucket lookups to React Native as the "SyveRoABTesting" module.
 */
public class SyveroRNABTest extends ReactContextBaseJavaModule {
    public static final long serialVersionUID = 3956673909375682966L;

    public SyveroRNABTest(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "SyveRoABTesting";
    }


    @ReactMethod
    public void getABTesting(final String testKey, final String userToken,
                             Promise promise
    ) {
        promise.resolve(AbTestConfig.getBucketValue(testKey, userToken));
    }

    /**
     * valuesStr: [{value:1,bucket:"a"},{value:2,bucket:"b"}]
     */
    @ReactMethod
    public void getABTestingWithLocal(final String testKey, final String valuesStr,
                                      Promise promise
    ) {
        Map<String, Double> valueMap = new HashMap<>();
        List<AbTestingLocalModel> values = new ArrayList<>();
        Gson mGson = new Gson();
        // The empty list built above is replaced here; for null or empty input Gson returns null,
        // which the check below turns into an empty map.
        values = mGson.fromJson(valuesStr,  new TypeToken<List<AbTestingLocalModel>>(){}.getType());
        if (values != null && values.size() > 0) {
            for (AbTestingLocalModel model : values) {
                // A repeated bucket name keeps its last value, e.g.
                // [{value:1,bucket:"a"},{value:2,bucket:"a"}] gives a -> 2.0.
                valueMap.put(model.bucket, model.value);
            }
        }
        // Unlike the other two methods, bucketing here is keyed by the device ID, not by a token
        // from the caller.
        promise.resolve(AbTestBucketSelector.selectBucketWithOverride(testKey, AppInsntance.getInstance().getDeviceID(), valueMap));
    }

    /**
     * Runs synchronously on the JavaScript thread, so the bucket value is returned directly
     * instead of through a promise.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    public String getABTestingSync(String testKey,
                             String userToken
    ) {
        return AbTestConfig.getBucketValue(testKey, userToken);
    }
}
