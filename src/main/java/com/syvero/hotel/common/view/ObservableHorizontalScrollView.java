/*
 * Horizontal scroll view that reports every scroll-offset change to one optional
 * HorizontalScrollListener, passing itself with the new and old offsets, and starts each fling at
 * half the requested velocity.
 */
package com.syvero.hotel.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import com.syvero.flash.core.runtime.FlashChange;

public class ObservableHorizontalScrollView extends HorizontalScrollView {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 8287244412524985783L;
    /**
     * Null means no one is notified; setting a listener replaces the previous one.
     */
    private HorizontalScrollListener scrollViewListener = null;

    public ObservableHorizontalScrollView(Context context) {
        super(context);
    }

    public ObservableHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollViewListener(HorizontalScrollListener scrollViewListener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setScrollViewListener.(Lcom/syvero/hotel/common/view/a;)V", this, scrollViewListener);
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

    /**
     * Integer division truncates toward zero, e.g. 3001 becomes 1500 and -3001 becomes -1500.
     */
    @Override
    public void fling(int velocityX) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("fling.(I)V", this, new Integer(velocityX));
            return;
        }
        // 将惯性滑动速度减半
        super.fling(velocityX / 2);
    }

    /**
     * Passes the velocity to HorizontalScrollView unchanged, with no halving.
     */
    public void super$fling(int velocityX) {
        super.fling(velocityX);
    }

    /**
     * Reaches the superclass directly, so the listener is not notified.
     */
    public void super$onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }
}
