/*
 * Gates both of ViewPager's touch paths on one flag.
 */
package com.syvero.publishhouse.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/** A ViewPager whose swiping can be switched off; pages then change only through setCurrentItem. */
public class ScrolledViewPager extends ViewPager {
    /**
     * True by default, so the pager swipes like a plain ViewPager until told otherwise.
     */
    private boolean canScroll = true;

    public ScrolledViewPager(Context context) {
        super(context);
    }

    public ScrolledViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When off, false is returned without calling super, so the pager neither intercepts nor
        // drags, and touches stay with its children.
        return canScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return canScroll && super.onTouchEvent(ev);
    }
}
