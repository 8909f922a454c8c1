/*
 * Gates the SDK's debug and info logs behind one volatile flag that any thread may flip.
 */
package com.syvero.stats;

import android.util.Log;

/** The stats SDK's log, on unless TJStatsAgent.setLogOn(false). */
class LogUtil {
    private static volatile boolean on = true;

    static void setOn(boolean isOn) {
        on = isOn;
    }

    static void d(String tag, String msg) {
        if (on) {
            // String.valueOf logs a null message as "null".
            Log.d(tag, String.valueOf(msg));
        }
    }

    static void i(String tag, String msg) {
        if (on) {
            Log.i(tag, String.valueOf(msg));
        }
    }
}
