/*
 * Captures touches on its own area and replays them on another ViewGroup, so gestures made here
 * act on that delegate instead.
 */
package com.syvero.hotel.business.product.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

/**
 * Forwards all touch events it receives to the assigned view and consumes them.
 */
public class SuperUpClickView extends ViewGroup {

    /**
     * This is set through setmView. While it is null, touches are still swallowed but go nowhere.
     */
    private ViewGroup mView;

    public void setmView(ViewGroup mView) {
        this.mView = mView;
    }

    public SuperUpClickView(Context context) {
        this(context, null);
    }

    public SuperUpClickView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperUpClickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mView != null) {
            mView.dispatchTouchEvent(ev);
        }

        // The result is true whatever the delegate returned, so views underneath never get these
        // touches.
        return true;
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mView != null) {
            mView.onTouchEvent(event);
        }

        return true;
    }

    @Override
    public boolean onInterceptHoverEvent(MotionEvent event) {

        if (mView != null) {
            // Hover interception follows the delegate's answer, and defaults to intercepting when
            // none is set.
            return mView.onInterceptHoverEvent(event);
        }
        return true;
    }
    /**
     * The body is empty, so any children added to this group are never positioned.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {

    }
}
