/*
 * Extends ViewPager so one listener sees every touch event before dispatch, while the pager never
 * intercepts events from its children. With interception off, the pager's own touch handling only
 * gets touches that no child consumes. An optional listener is the only state added; all other
 * behaviour is ViewPager's.
 */
package com.syvero.hotel.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.syvero.flash.core.runtime.FlashChange;

public class HomeRootViewPager extends ViewPager {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -5779864245798248048L;


    /**
     * The single observer; null means none.
     */
    private OnHomeRootViewPagerTouchListener touchListener;

    public HomeRootViewPager(Context context) {
        super(context);
    }

    public HomeRootViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHomeRootViewPagerTouchListener(OnHomeRootViewPagerTouchListener touchListener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setHomeRootViewPagerTouchListener.(Lcom/syvero/hotel/common/widget/HomeRootViewPager$a;)V", this, touchListener);


            return;
        }

        // Replaces any earlier listener; passing null stops the callbacks.
        this.touchListener = touchListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (boolean) change._access$dispatch("dispatchTouchEvent.(Landroid/view/MotionEvent;)Z", this, ev);


        }

        // Read once into a local, so the null check and the call use the same reference.
        OnHomeRootViewPagerTouchListener listener = touchListener;
        if (listener != null) {
            // The listener gets only the event and returns nothing, so dispatch below is always
            // done.
            listener.onTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (boolean) change._access$dispatch("onTouchEvent.(Landroid/view/MotionEvent;)Z", this, ev);


        }

        // Delegates unchanged; it is overridden so $flashChange can redirect it.
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (boolean) change._access$dispatch("onInterceptTouchEvent.(Landroid/view/MotionEvent;)Z", this, ev);


        }

        // never intercept, so child views always receive the touch events
        return false;
    }

    @Override
    public boolean canScroll(View v, boolean checkV, int dx, int x, int y) {

        FlashChange change = $flashChange;
        if (change != null) {
            return (boolean) change._access$dispatch("canScroll.(Landroid/view/View;ZIII)Z", this, v, new Boolean(checkV),
                    new Integer(dx), new Integer(x), new Integer(y));


        }

        // Reports every view as able to scroll by dx, whatever the view, offset or position.
        return true;
    }

    public boolean super$dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    public boolean super$onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    /**
     * Called with each event the pager dispatches, before its children or the pager handle it.
     */
    public interface OnHomeRootViewPagerTouchListener {


        void onTouch(MotionEvent ev);
    }
}
