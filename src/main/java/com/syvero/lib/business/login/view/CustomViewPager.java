/*
 * A single flag, on by default, gates both touch hooks. While it is off, the pager neither
 * intercepts nor handles touches, so they go to its children or parents, and setCurrentItem still
 * moves pages.
 */
package com.syvero.lib.business.login.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/** A ViewPager whose swiping can be turned off; pages then change only through setCurrentItem. */
public class CustomViewPager extends ViewPager {
    /**
     * Can be flipped at any time; a new value applies from the next touch event.
     */
    private boolean scanScroll = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanScroll(boolean scanScroll) {
        this.scanScroll = scanScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && short-circuits, so while swiping is off the pager's own intercept logic never
        // sees the touch.
        return scanScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false while off tells the parent the touch was not consumed.
        return scanScroll && super.onTouchEvent(ev);
    }
}
