package com.ctrip.apm.uiwatch;

/**
 * A page that can reload itself after a failed load; false when it could not.
 */
public interface CTUIWatchRefreshConfig {
    boolean refreshPage();
}
