package com.ctrip.ubt.mobile.util;

import java.util.ArrayList;
import java.util.List;

/**
 * The UBT debug log: the last lines of SDK activity, kept in memory while debug logging is on.
 */
public class Debug {

    private static final int MAX_LINES = 200;
    private static final Debug INSTANCE = new Debug();
    private final List<String> logs = new ArrayList<>();

    public static Debug getInstance() {
        return INSTANCE;
    }

    public synchronized void addLog(String log) {
        if (!com.ctrip.ubt.mobile.UBTInitiator.getInstance().getNeedDebugLog()) {
            return;
        }
        if (logs.size() >= MAX_LINES) {
            logs.remove(0);
        }
        logs.add(log);
        LogCatUtil.d("UBTDebug", log);
    }

    public synchronized List<String> getLogs() {
        return new ArrayList<>(logs);
    }
}
