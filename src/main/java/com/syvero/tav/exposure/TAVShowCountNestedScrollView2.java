/*
 * Same debounce as TAVShowCountListView, which borrows SETTLE_MILLIS from here: every scroll
 * change reposts one runnable, so onRecord runs SETTLE_MILLIS after the last movement.
 */
package com.syvero.tav.exposure;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

import com.syvero.tav.uelog.TAVOpenApi;

/**
 * A NestedScrollView that, once scrolling has settled, calls onRecord, which records the pending
 * exposures of the views now shown.
 */
public class TAVShowCountNestedScrollView2 extends NestedScrollView {
    /**
     * Milliseconds of scroll silence before the check.
     */
    static final long SETTLE_MILLIS = 300;

    private final Runnable record = new Runnable() {
        @Override
        public void run() {
            onRecord();
        }
    };

    public TAVShowCountNestedScrollView2(Context context) {
        super(context);
    }

    public TAVShowCountNestedScrollView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TAVShowCountNestedScrollView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        removeCallbacks(record);
        postDelayed(record, SETTLE_MILLIS);
    }

    /**
     * Public and non-final, so a subclass can replace the check or a caller can run it at once
     * without waiting for a scroll; the posted runnable calls whichever version the instance has.
     */
    public void onRecord() {
        TAVOpenApi.checkExposures(this);
    }
}
