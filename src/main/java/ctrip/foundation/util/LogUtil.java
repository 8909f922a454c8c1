package ctrip.foundation.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import ctrip.foundation.FoundationContextHolder;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** Framework log: lines to the Android log; the extended (xlg) log is on in debuggable builds. */
public class LogUtil {

    private static final String TAG = "CtripLog";

    public static boolean xlgEnabled() {
        Context c = FoundationContextHolder.getContext();
        return c != null && (c.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** Whether debug toasts may be shown: only with the extended log on. */
    public static boolean toastLgEnable() {
        return xlgEnabled();
    }

    /** Whether the CRN debug entry was switched off by the user. */
    public static boolean crnDebugIsClose() {
        Context c = FoundationContextHolder.getContext();
        return c != null && c.getSharedPreferences("ctrip_debug", Context.MODE_PRIVATE).getBoolean("crn_debug_close", false);
    }

    /** Listens to every page view the app logs (page id and its fields). */
    public static void addUBTPageViewListener(com.ctrip.ubt.mobile.UBTBusinessManager.IUBTExtraKeyDataListener listener) {
        com.ctrip.ubt.mobile.UBTBusinessManager.getInstance().addPageViewChangeListener(listener);
    }

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg, Throwable t) {
        Log.d(tag, String.valueOf(msg), t);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, Object msg) {
        if (msg instanceof Throwable) {
            Log.e(tag, ((Throwable) msg).getMessage(), (Throwable) msg);
        } else {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }

    /** Logs the error and reports it as a dev trace. */
    public static void eWithUBT(String msg, Throwable t) {
        Log.e(TAG, String.valueOf(msg), t);
        Map<String, Object> data = new HashMap<>();
        data.put("message", msg);
        data.put("exception", t == null ? "" : t.toString());
        UBTLogUtil.logDevTrace("o_exception_log", data);
    }

    /** A formatted debug line: fmt(tag, "a=%s b=%s", a, b). */
    public static void fmt(String tag, String format, Object... args) {
        try {
            Log.d(tag, String.format(format, args));
        } catch (RuntimeException e) {
            Log.d(tag, format);
        }
    }

    /** A debug line with the entries of a map. */
    public static void obj(String tag, String msg, Map<?, ?> map) {
        Log.d(tag, msg + " " + map);
    }

    public static void logTrace(String key, Map<?, ?> data) {
        UBTLogUtil.logTrace(key, data);
    }

    public static void logError(String errorType, String errorCode, String category, Map<?, ?> extra) {
        UBTLogUtil.logCustomError(errorType, errorCode, category, "", extra);
    }

    public static String generateTraceID() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static void endPageView() {
        UBTLogUtil.endPageView();
    }
}
