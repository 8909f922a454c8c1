package com.syvero.libs.tracker.util;

import android.util.Log;

/** The tracker's log lines, under the caller's tag. */
public class TrackerLog {
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /** A warning; the message is a format filled with the arguments. */
    public static void w(String tag, String format, Object... args) {
        Log.w(tag, args.length == 0 ? format : String.format(format, args));
    }
}
