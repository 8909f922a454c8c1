/*
 * Vertical scroll view that reports each scroll-offset change to an optional
 * VerticalScrollListener and shows every touch event to an optional touch listener before
 * ScrollView handles it. It starts flings at half the requested velocity. If the superclass's
 * touch handling throws IllegalArgumentException, the exception is caught and logged, and the
 * event is reported as not consumed. The other overrides pass straight through to ScrollView.
 */
package com.syvero.hotel.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.syvero.flash.core.runtime.FlashChange;

public class ObservableScrollView extends ScrollView {
    /**
     * When set, each method that reads this field hands its call to it and returns without running
     * its own body, or returns the result of the dispatch.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 3744179486751644328L;
    /**
     * Both listeners are optional; a null listener skips its callback.
     */
    private VerticalScrollListener scrollViewListener = null;
    private OnScrollViewTouchEventListener touchEventListener;

    /**
     * onTouchEvent ignores the returned boolean, so a listener can observe an event but cannot
     * consume or block it.
     */
    public interface OnScrollViewTouchEventListener {
        boolean onTouch(MotionEvent e);
    }

    public ObservableScrollView(Context context) {
        this(context, null);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollViewListener(VerticalScrollListener scrollViewListener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setScrollViewListener.(Lcom/syvero/hotel/common/view/b;)V", this, scrollViewListener);
            return;
        }
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onScrollChanged.(IIII)V", this, new Integer(l), new Integer(t), new Integer(oldl), new Integer(oldt));
            return;
        }
        // The superclass runs first; l and t are the new offsets, and oldl and oldt are the
        // previous ones.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("onTouchEvent.(Landroid/view/MotionEvent;)Z", this, ev);
        }
        // The listener sees the event before ScrollView does, even when the superclass then
        // throws.
        if (touchEventListener != null) {
            touchEventListener.onTouch(ev);
        }
        // If ScrollView throws IllegalArgumentException, the stack trace is printed and false is
        // returned, which tells the caller the event was not consumed.
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("onInterceptTouchEvent.(Landroid/view/MotionEvent;)Z", this, ev);
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setOnScrollViewTouchEventListener(OnScrollViewTouchEventListener listener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setOnScrollViewTouchEventListener.(Lcom/syvero/hotel/common/view/ObservableScrollView$a;)V", this, listener);
            return;
        }
        this.touchEventListener = listener;
    }

    @Override
    public void computeScroll() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("computeScroll.()V", this);
            return;
        }
        super.computeScroll();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("dispatchTouchEvent.(Landroid/view/MotionEvent;)Z", this, ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Integer division truncates toward zero, e.g. -5001 becomes -2500.
     */
    @Override
    public void fling(int velocityY) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("fling.(I)V", this, new Integer(velocityY));
            return;
        }
        // 将惯性滑动速度减半
        super.fling(velocityY / 2);
    }

    /**
     * These methods reach ScrollView's own implementations and skip the overrides above:
     * super$fling does not halve the velocity, and super$onTouchEvent neither notifies the touch
     * listener nor catches exceptions.
     */
    public void super$computeScroll() {
        super.computeScroll();
    }

    public boolean super$dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    public void super$fling(int velocityY) {
        super.fling(velocityY);
    }

    public boolean super$onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    public void super$onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public boolean super$onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

}
