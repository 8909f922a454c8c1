package com.ctrip.apm.uiwatch;

/**
 * Implemented by pages (containers that host other watched pages) that the watcher skips.
 */
public interface CTUIWatchSkipInterface {
    boolean needToSkipUIWatch();
}
