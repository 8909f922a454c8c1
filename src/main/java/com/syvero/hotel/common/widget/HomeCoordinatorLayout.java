/*
 * Extends CoordinatorLayout so one listener sees every touch event before normal dispatch, and
 * answers vertical scrollability from the position of its first AppBarLayout child. The listener
 * only observes: the event is always passed on to the superclass whatever the listener does.
 */
package com.syvero.hotel.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.NestedScrollingParent;

import com.google.android.material.appbar.AppBarLayout;
import com.syvero.flash.core.runtime.FlashChange;

public class HomeCoordinatorLayout extends CoordinatorLayout implements NestedScrollingParent {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -8608838446439466504L;


    /**
     * The single observer; null means none.
     */
    private OnHomeTouchListener touchListener;


    public HomeCoordinatorLayout(Context context) {
        super(context);
    }

    public HomeCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeCoordinatorLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setHomeOnTouchListener(OnHomeTouchListener touchListener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setHomeOnTouchListener.(Lcom/syvero/hotel/common/widget/HomeCoordinatorLayout$a;)V", this, touchListener);


            return;
        }

        // Replaces any earlier listener; passing null stops the callbacks.
        this.touchListener = touchListener;
    }

    @Override
    public boolean canScrollVertically(int direction) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("canScrollVertically.(I)Z", this, new Integer(direction));
        }

        // the first AppBarLayout child decides: scrollable while it is moved above the top
        for (int i = 0; i < getChildCount(); i++) {
            View appBarLayout = getChildAt(i);
            if (appBarLayout instanceof AppBarLayout) {
                // A top of -50 means the bar is pushed up, so this returns true; at 0 it returns
                // false, for either direction.
                return appBarLayout.getTop() < 0;
            }
        }
        // Used only when no child is an AppBarLayout.
        return super.canScrollVertically(direction);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (boolean) change._access$dispatch("dispatchTouchEvent.(Landroid/view/MotionEvent;)Z", this, ev);


        }

        // Read once into a local, so the null check and the call use the same reference.
        OnHomeTouchListener listener = touchListener;
        if (listener != null) {
            // The listener returns nothing, so it cannot consume or change the event.
            listener.onTouch(this, ev);
        }

        return super.dispatchTouchEvent(ev);
    }

    public boolean super$canScrollVertically(int direction) {
        return super.canScrollVertically(direction);
    }

    public boolean super$dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Called with this layout and each event it dispatches, including events its children go on to
     * consume.
     */
    public interface OnHomeTouchListener {


        void onTouch(HomeCoordinatorLayout coordinatorLayout, MotionEvent ev);
    }
}
