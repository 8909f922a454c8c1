package com.syvero.base.stats;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/** Reports app events by category and action (written to the log). */
public class StatsReporter {
    /** The last location, "latitude,longitude", that reports carry. */
    private static volatile String cachedLocation;

    public static void reportLatLon(String latLon) {
        cachedLocation = latLon;
    }

    public static String getCachedLocation() {
        return cachedLocation;
    }

    public static void report(Context context, String category, String action, Map<String, Object> params) {
        Log.d("stats", category + "/" + action + " " + params);
    }
}
