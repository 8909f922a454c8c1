package com.ctrip.apm.uiwatch;

/**
 * Receives the watcher's results: startCheck when a page's watch starts, callback when it ends.
 */
public interface WatchCallback {
    void startCheck();

    void callback(WatchEntry watchEntry);
}
