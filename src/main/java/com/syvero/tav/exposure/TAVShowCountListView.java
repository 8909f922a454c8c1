/*
 * Debounces scrolling: each scroll change cancels the pending check and posts it again
 * SETTLE_MILLIS later, so TAVOpenApi.checkExposures runs once after movement stops.
 */
package com.syvero.tav.exposure;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.syvero.tav.uelog.TAVOpenApi;

/** A ListView that records the pending exposures of its shown rows once scrolling settles. */
public class TAVShowCountListView extends ListView {
    private final Runnable record = new Runnable() {
        @Override
        public void run() {
            TAVOpenApi.checkExposures(TAVShowCountListView.this);
        }
    };

    public TAVShowCountListView(Context context) {
        super(context);
    }

    public TAVShowCountListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TAVShowCountListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Without the removal each scroll step would queue its own check; with scroll changes at
        // 0, 100 and 200 ms and the 300 ms delay from TAVShowCountNestedScrollView2, one check
        // runs at 500 ms.
        removeCallbacks(record);
        postDelayed(record, TAVShowCountNestedScrollView2.SETTLE_MILLIS);
    }
}
