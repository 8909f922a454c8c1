/*
 * Gates both touch paths of the pager on one flag, so turning it off stops drags from starting and
 * from moving pages.
 */
package com.syvero.hotel.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/** A ViewPager whose swiping can be locked with setScrollble(false); taps still reach the pages. */
public class ViewPagerEx extends ViewPager {
    private boolean scrollable = true;

    public ViewPagerEx(Context context) {
        super(context);
    }

    public ViewPagerEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollble(boolean scrollble) {
        this.scrollable = scrollble;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Short-circuits: when locked, super is not called, so the pager keeps no drag state for
        // that gesture.
        return scrollable && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Not intercepting leaves every touch with the child pages.
        return scrollable && super.onInterceptTouchEvent(ev);
    }
}
