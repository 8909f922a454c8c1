/*
 * Helpers for views, here a click listener that passes only clicks spaced at least 500 ms apart on
 * to onSafeClick, keeping the last accepted time per listener instance.
 */
package org.lasque.tusdkpulse.core.view;

import android.os.SystemClock;
import android.view.View;

/**
 * View helpers.
 */
public final class TuSdkViewHelper {
    private TuSdkViewHelper() {
    }

    /** A click listener that drops a second click within half a second. */
    public abstract static class OnSafeClickListener implements View.OnClickListener {
        private static final long INTERVAL_MS = 500;
        private long lastClick;

        @Override
        public final void onClick(View v) {
            long now = SystemClock.elapsedRealtime();
            // lastClick starts at 0, so the first click passes once the boot-based clock is past
            // 500 ms; dropped clicks do not restart the window.
            if (now - lastClick < INTERVAL_MS) {
                return;
            }
            lastClick = now;
            onSafeClick(v);
        }

        public abstract void onSafeClick(View v);
    }
}
