package com.ctrip.ubt.mobile.util;

import android.util.Log;

/**
 * Logcat output of the UBT SDK; debug and info lines only while UBT debugging is on.
 */
public class LogCatUtil {

    public static void d(String tag, String msg) {
        if (DebugUtil.isDebugMode()) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (DebugUtil.isDebugMode()) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }
}
