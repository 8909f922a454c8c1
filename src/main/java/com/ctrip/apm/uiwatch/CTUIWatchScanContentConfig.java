package com.ctrip.apm.uiwatch;

import android.view.View;

/**
 * A page that names the view whose drawing marks it as shown.
 */
public interface CTUIWatchScanContentConfig {
    View getScanContentView();

    /** Whether the view counts as blank though it draws (a see-through cover); none by default. */
    default boolean specialTransparentCheck(View view) {
        return false;
    }
}
