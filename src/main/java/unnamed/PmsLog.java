package unnamed;

/** The log of the offline-order (PMS) widgets: see {@link LogUtil}. */
public class PmsLog extends LogUtil {

    /** Logs a caught failure of a PMS widget under the widget's class name. */
    public static void log(String tag, String msg) {
        e(tag, msg);
    }
}
