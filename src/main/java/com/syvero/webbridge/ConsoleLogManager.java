/*
 * Keeps a static in-memory list of console log lines and mirrors each new line to one
 * WebPageDebugView while that view is shown. config must run before writeLog or clear, because
 * both use the list directly. reset drops the view but only empties the list, and showAll replays
 * the whole list into the view.
 */
package com.syvero.webbridge;

import java.util.ArrayList;
import java.util.List;

public class ConsoleLogManager {

    private static WebPageDebugView mDebugView;
    private static List<String> logs;

    public static void config(WebPageDebugView mDebugView) {
        ConsoleLogManager.mDebugView = mDebugView;
        // A later config keeps the earlier logs and only swaps in the new view.
        if (null == logs)
            logs = new ArrayList<String>();
    }

    public static void writeLog(String log) {
        logs.add(log);
        if (mDebugView != null && mDebugView.isShown()) {
            mDebugView.writeLog(log);
        }
    }

    public static void clear() {
        if (mDebugView != null && mDebugView.isShown()) {
            mDebugView.clearLog();
        }
        logs.clear();
    }

    public static void showAll() {
        if (mDebugView != null && mDebugView.isShown()) {
            for (String log : logs) {
                mDebugView.writeLog(log);
            }
        }
    }

    public static void reset() {
        mDebugView = null;
        if (null != logs)
            logs.clear();
    }
}
