/*
 * Callback that collects parameters, then builds them into an ordered LinkedHashMap from a
 * starting map.
 */
package com.syvero.push.core.callback;

import android.content.Context;

import java.util.LinkedHashMap;

public interface PushParamsCallback {
    void onCollectParams(Context context);
    LinkedHashMap buildParams(Context context, LinkedHashMap linkedHashMap);
}
