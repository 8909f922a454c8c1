/*
 * Wraps ViewPager's two touch handlers so that any Throwable they raise is caught and turned into
 * a false result instead of crashing the app. A set $flashChange takes over both handlers, and the
 * super$ methods give outside code the plain ViewPager behaviour.
 */
package com.syvero.hotel.common.widget.PhotoView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.syvero.flash.core.runtime.FlashChange;

/**
 * ViewPager that swallows errors thrown while handling touch events.
 */
public class TJViewPager extends ViewPager {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 8498056375380393593L;

    public TJViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TJViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("onTouchEvent.(Landroid/view/MotionEvent;)Z", this, ev);
        }
        try {
            return super.onTouchEvent(ev);
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("onInterceptTouchEvent.(Landroid/view/MotionEvent;)Z", this, ev);
        }
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Calls ViewPager directly, skipping both the hook check and the try/catch above, so any
     * exception propagates to the caller.
     */
    public boolean super$onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    public boolean super$onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }
}
