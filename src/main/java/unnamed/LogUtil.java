package unnamed;

import android.util.Log;

/** The app's log: each call writes one line to the Android log under the given tag. */
public class LogUtil {

    private static final String DEFAULT_TAG = "SyveRo";

    private static String text(Object msg) {
        return String.valueOf(msg);
    }

    public static void v(String tag, Object msg) {
        Log.v(tag, text(msg));
    }

    public static void d(String tag, Object msg) {
        Log.d(tag, text(msg));
    }

    public static void debug(String tag, Object msg) {
        Log.d(tag, text(msg));
    }

    public static void debug(Object msg) {
        Log.d(DEFAULT_TAG, text(msg));
    }

    public static void logDebug(String tag, Object msg) {
        Log.d(tag, text(msg));
    }

    public static void i(String tag, Object msg) {
        Log.i(tag, text(msg));
    }

    public static void info(String tag, Object msg) {
        Log.i(tag, text(msg));
    }

    public static void logInfo(String tag, Object msg) {
        Log.i(tag, text(msg));
    }

    public static void w(String tag, Object msg) {
        Log.w(tag, text(msg));
    }

    public static void warn(String tag, Object msg) {
        Log.w(tag, text(msg));
    }

    public static void warning(String tag, Object msg) {
        Log.w(tag, text(msg));
    }

    public static void e(String tag, Object msg) {
        Log.e(tag, text(msg));
    }

    public static void e(String tag, Object msg, Throwable t) {
        Log.e(tag, text(msg), t);
    }

    public static void error(String tag, Object msg) {
        Log.e(tag, text(msg));
    }

    public static void error(String tag, Object msg, Throwable t) {
        Log.e(tag, text(msg), t);
    }

    public static void logError(String tag, Object msg) {
        Log.e(tag, text(msg));
    }

    public static void logThrowable(String tag, Object msg, Throwable t) {
        Log.e(tag, text(msg), t);
    }

    public static void log(Object msg) {
        Log.d(DEFAULT_TAG, text(msg));
    }

    public static void log(String tag, Object msg) {
        Log.d(tag, text(msg));
    }

    /** The message followed by the value. */
    public static void log(String tag, Object msg, Object value) {
        Log.d(tag, text(msg) + " " + text(value));
    }

    public static void print(String tag, Object msg) {
        Log.d(tag, text(msg));
    }

    /** An event line: the event name and its detail. */
    public static void logEvent(String event, Object detail) {
        Log.i(DEFAULT_TAG, event + ": " + text(detail));
    }
}
