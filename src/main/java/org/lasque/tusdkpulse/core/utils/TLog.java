/*
 * Sends d/i/w/e messages to android Log under the tag "TuSdk", formatting with String.format only
 * when arguments are given.
 */
package org.lasque.tusdkpulse.core.utils;

import android.util.Log;

/**
 * The SDK's log: printf-style messages under one tag.
 */
public final class TLog {
    private static final String TAG = "TuSdk";

    private TLog() {
    }

    private static String format(String fmt, Object... args) {
        if (fmt == null) {
            return "null";
        }
        // Without arguments the text is logged as is, so a lone "%" in a message cannot make
        // String.format throw; a null format logs "null".
        return args == null || args.length == 0 ? fmt : String.format(fmt, args);
    }

    public static void d(String fmt, Object... args) {
        Log.d(TAG, format(fmt, args));
    }

    public static void i(String fmt, Object... args) {
        Log.i(TAG, format(fmt, args));
    }

    public static void w(String fmt, Object... args) {
        Log.w(TAG, format(fmt, args));
    }

    public static void e(String fmt, Object... args) {
        Log.e(TAG, format(fmt, args));
    }
}
