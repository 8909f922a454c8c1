package com.ctrip.apm.uiwatch;

import android.view.View;

/**
 * A page that names the view whose drawing marks it as shown.
 */
public interface CTUIWatchScanContentConfig {
    View getScanContentView();
}
