package com.ctrip.apm.uiwatch;

/**
 * A page that can reload itself after a failed load; false when it could not.
 */
public interface CTUIWatchRefreshConfig {
    boolean refreshPage();

    /** The page's own code for why its load failed; 0 when none. */
    default int getBusinessErrorCode() {
        return 0;
    }
}
