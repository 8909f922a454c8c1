package unnamed;

import com.syvero.project.jsbridge.WebPageDebugView;

import java.util.ArrayList;
import java.util.List;

/** The bridge traffic log of the web screens, kept and shown in the attached debug panel. */
public class WebConsoleLog {
    private static WebPageDebugView debugView;
    private static final List<String> logs = new ArrayList<String>();

    public static void attach(WebPageDebugView view) {
        debugView = view;
    }

    public static void log(String log) {
        logs.add(log);
        if (debugView != null && debugView.isShown()) {
            debugView.appendLog(log);
        }
    }

    /** Clears the panel and the kept log. */
    public static void clear() {
        if (debugView != null && debugView.isShown()) {
            debugView.clearLog();
        }
        logs.clear();
    }

    /** Shows the whole kept log again in the panel. */
    public static void reprintAll() {
        if (debugView != null && debugView.isShown()) {
            for (String log : logs) {
                debugView.appendLog(log);
            }
        }
    }

    /** Drops the panel and the log when the screen goes. */
    public static void release() {
        debugView = null;
        logs.clear();
    }
}
