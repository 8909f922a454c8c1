/*
 * A FrameLayout around a single ViewPager child that takes every touch itself and passes each one
 * straight on to the pager. For each event it logs the action and raw screen coordinates with a
 * timestamp. Methods other than the constructors first defer to the static $flashChange hook when
 * it is set.
 */
package com.syvero.hotel.business.product.home.vp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.syvero.flash.core.runtime.FlashChange;

import java.util.Date;

import unnamed.Logger2;

public class YPagerContainer extends FrameLayout {
    public static transient volatile com.syvero.flash.core.runtime.FlashChange $flashChange;
    public static final long serialVersionUID = 3423376394061659379L;

    /**
     * First child, set in onFinishInflate; onTouchEvent dereferences it, so inflation must finish
     * before touches arrive.
     */
    private ViewPager viewPager;
    private float touchX = 0;
    private float touchY = 0;

    public YPagerContainer(Context context) {
        super(context);
        init();
    }

    public YPagerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public YPagerContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void onFinishInflate() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onFinishInflate.()V", this);
            return;
        }
        try {
            // A first child of another type fails the cast, and that becomes an
            // IllegalStateException.
            viewPager = (ViewPager) this.getChildAt(0);
        } catch (Exception e) {
            throw new IllegalStateException("The root child of PagerContainer must be a ViewPager");
        }
    }

    private void init() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }
        //Disable clipping of children so non-selected pages are visible
        setClipChildren(false);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("onTouchEvent.(Landroid/view/MotionEvent;)Z", this, event);
        }
        // The pager's return value is ignored; returning true below keeps this container as the
        // target for the rest of the gesture.
        viewPager.dispatchTouchEvent(event);
        Date date = new Date();

        Logger2.debug("YPagerContainer", date.getTime() + " " + "Action:" + event.getAction() + "x:" + event.getRawX() + "  y:" + event.getRawY());
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("onInterceptTouchEvent.(Landroid/view/MotionEvent;)Z", this, ev);
        }
        // Intercepting every event routes all touches through onTouchEvent rather than to children
        // directly.
        return true;
    }
}
