/*
 * Asks the base info provider from FoundationLibConfig whether opening another map app may
 * proceed, and reports the outcome through OnOpenThirdAppFilterCallback. With no provider, the
 * check passes at once. Otherwise the provider receives the intent and parameters, and its
 * positive or negative choice becomes onPass or onNoPass.
 */
package ctrip.android.map.util;

import android.content.Context;
import android.content.Intent;

import ctrip.foundation.FoundationLibConfig;

import java.util.HashMap;
import java.util.Map;

class CTMapOpenThirdAppUtil {
    static final String THIRD_MAP_SOURCE = "map";

    static void openThirdMapAppFilter(Context context, Intent openThirdAppIntent, final String appName, final OnOpenThirdAppFilterCallback callback) {
        // ijaakey is passed as null, so the parameter map carries a null value for it. callback
        // must be non-null, because even the no-provider path calls it directly.
        openThirdAppFilter(context, openThirdAppIntent, null, appName, THIRD_MAP_SOURCE, callback);
    }

    interface OnOpenThirdAppFilterCallback {
        void onNoPass();

        void onPass();
    }

    private static void openThirdAppFilter(Context context, Intent openThirdAppIntent, String ijaakey, final String appName, String source, final OnOpenThirdAppFilterCallback callback) {
        if (FoundationLibConfig.getBaseInfoProvider() == null) {
            callback.onPass();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("ijaakey", ijaakey);
        params.put("appName", appName);
        params.put("source", source);
        FoundationLibConfig.getBaseInfoProvider().openThirdApp(context, openThirdAppIntent, params, new FoundationLibConfig.DialogCallback() {
            @Override
            public void onPositiveClick() {
                callback.onPass();
            }

            @Override
            public void onNegativeClick() {
                callback.onNoPass();
            }
        });
    }
}
