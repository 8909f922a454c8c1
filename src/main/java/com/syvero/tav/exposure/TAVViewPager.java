package com.syvero.tav.exposure;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import com.syvero.tav.uelog.TAVOpenApi;

/** A ViewPager that records the pending exposures of a page once it is selected. */
public class TAVViewPager extends ViewPager {

    /**
     * Checks a page's pending exposures after it is selected, through a page change listener that
     * each constructor adds once.
     */
    public TAVViewPager(Context context) {
        super(context);
        watchPages();
    }

    public TAVViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        watchPages();
    }

    private void watchPages() {
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // post defers the check to a later turn of the UI thread's message queue, so it
                // runs after onPageSelected returns instead of inside the selection call.
                post(new Runnable() {
                    @Override
                    public void run() {
                        TAVOpenApi.checkExposures(TAVViewPager.this);
                    }
                });
            }
        });
    }
}
