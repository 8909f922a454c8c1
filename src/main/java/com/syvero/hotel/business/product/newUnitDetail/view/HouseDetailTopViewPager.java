/*
 * A pager whose height is set by the caller rather than by its pages, whose paging can be turned
 * off, and which shares drag gestures with its parent by direction. setFixedHeight stores the
 * height and writes it into the layout params, and onMeasure then forces exactly that height.
 * dispatchTouchEvent runs before the intercept and touch handlers and tells the parent whether it
 * may take the gesture, while the scrollable flag gates the pager's own intercept and touch
 * handling.
 */
package com.syvero.hotel.business.product.newUnitDetail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.tav.exposure.TAVViewPager;

public class HouseDetailTopViewPager extends TAVViewPager {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 7516029580628365488L;
    /**
     * Raw screen coordinates from the previous MOVE event; -1 before any MOVE has been seen.
     */
    private int lastX = -1;
    private int lastY = -1;

    /**
     * Stays 0 until setFixedHeight is called, so until then onMeasure gives the pager a height of
     * 0.
     */
    private int fixedHeight = 0;
    private boolean scrollable = true;

    public HouseDetailTopViewPager(Context context) {
        super(context);
    }

    public HouseDetailTopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onMeasure.(II)V", this, new Integer(widthMeasureSpec), new Integer(heightMeasureSpec));
            return;
        }
        // The width spec passes through unchanged while the height is replaced: after
        // setFixedHeight(600) the pager measures exactly 600 px tall, whatever its pages need.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(fixedHeight, View.MeasureSpec.EXACTLY));
    }

    public void setFixedHeight(int height) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(I)V", this, new Integer(height));
            return;
        }
        fixedHeight = height;
        // Expects LinearLayout params or none; when none are set yet, new ones are made with
        // MATCH_PARENT width.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getLayoutParams();
        if (params == null) {
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        } else {
            params.height = height;
        }

        // Setting the layout params requests a new layout, so the new height takes effect.
        setLayoutParams(params);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("onTouchEvent.(Landroid/view/MotionEvent;)Z", this, ev);
        }
        // When paging is off, the event is consumed here without reaching the pager, so pages
        // cannot be swiped.
        if (!scrollable) return true;

        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("onInterceptTouchEvent.(Landroid/view/MotionEvent;)Z", this, ev);
        }
        // Returning false when paging is off leaves touches to the child pages.
        if (!scrollable) return false;

        return super.onInterceptTouchEvent(ev);
    }

    public void setScrollble(boolean scrollble) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setScrollble.(Z)V", this, new Boolean(scrollble));
            return;
        }
        this.scrollable = scrollble;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("dispatchTouchEvent.(Landroid/view/MotionEvent;)Z", this, ev);
        }
        // Raw coordinates keep the deltas independent of this view's own position.
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // On DOWN the parent is always told not to intercept, so it cannot take the
                // gesture before a direction is known.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Keep horizontal drags for this pager, let the parent take vertical ones
                int abs = Math.abs(x - lastX) + 0;
                int abs1 = Math.abs(y - lastY) + 0;
                // Moving 12 px across and 5 down keeps the gesture in the pager; 3 across and 9
                // down lets the parent intercept; an equal move stays with the pager.
                if (abs >= abs1) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }

                // The last point is updated only on MOVE, so the first MOVE of a gesture is
                // compared with -1 or with the last point of the previous gesture.
                lastX = x;
                lastY = y;
                break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    // Give patches access to the superclass implementations
    public boolean super$dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    public boolean super$onInterceptTouchEvent(MotionEvent event) {
        return super.onInterceptTouchEvent(event);
    }

    /**
     * Passes the specs through unchanged, so it skips the fixed-height override in onMeasure.
     */
    public void super$onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public boolean super$onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }
}
