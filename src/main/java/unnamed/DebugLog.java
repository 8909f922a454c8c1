package unnamed;

/** Debug lines of the older screens: each call writes one line to the app's log under the given tag. */
public class DebugLog {

    public static void debug(String tag, Object msg) {
        LogUtil.d(tag, msg);
    }

    public static void log(String tag, Object msg) {
        LogUtil.d(tag, msg);
    }

    public static void print(String tag, Object msg) {
        LogUtil.i(tag, msg);
    }

    public static void e(String tag, Object msg) {
        LogUtil.e(tag, msg);
    }
}
