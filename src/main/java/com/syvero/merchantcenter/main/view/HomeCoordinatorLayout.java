/*
 * A CoordinatorLayout that answers vertical scroll queries from the position of its AppBarLayout
 * child. It also lets one outside listener observe every touch event before normal dispatch. The
 * listener only watches: it returns nothing, so it cannot change how the event is handled. When
 * the static $flashChange hook is set, the setter and the overridden methods forward to it
 * instead.
 */
package com.syvero.merchantcenter.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.NestedScrollingParent;

import com.google.android.material.appbar.AppBarLayout;
import com.syvero.flash.core.runtime.FlashChange;

/**
 * @Description :  首页坐标布局
 */
public class HomeCoordinatorLayout extends CoordinatorLayout implements NestedScrollingParent {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 7028473338440726885L;

    /**
     * The single touch observer. While it is null, touches are dispatched with no callback.
     */
    private OnHomeTouchListener mOnTouchListener;

    public void setHomeOnTouchListener(OnHomeTouchListener homeOnTouchListener) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setHomeOnTouchListener.(Lcom/syvero/merchantcenter/main/view/HomeCoordinatorLayout$a;)V", this, homeOnTouchListener);
        } else {
            this.mOnTouchListener = homeOnTouchListener;
        }
    }

    public HomeCoordinatorLayout(Context context) {
        super(context);
    }

    public HomeCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeCoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (boolean) flashChange._access$dispatch("canScrollVertically.(I)Z", this, new Integer(direction));
        }
        // Only the first AppBarLayout child counts, and the direction argument is not used in that
        // case. A top below 0 means the bar is partly scrolled off, so the method returns true. A
        // top of 0 or more returns false. For example, top -120 gives true and top 0 gives false.
        for (int i = 0; i < getChildCount(); i++) {
            View childAt = getChildAt(i);
            if (childAt instanceof AppBarLayout) {
                int appBarLayoutTop = childAt.getTop();
                if (appBarLayoutTop >= 0) {
                    return false;
                } else {
                    return true;
                }
            }
        }
        // The default check runs only when no child is an AppBarLayout.
        return super.canScrollVertically(direction);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (boolean) flashChange._access$dispatch("dispatchTouchEvent.(Landroid/view/MotionEvent;)Z", this, ev);
        }
        // The listener runs before super dispatch, so it sees each event, including ones that
        // children later consume.
        if (mOnTouchListener != null) {
            mOnTouchListener.onTouch(this, ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Expose the parent implementations so outside code can call them and bypass the overrides
     * above.
     */
    public boolean super$canScrollVertically(int direction) {
        return super.canScrollVertically(direction);
    }

    public boolean super$dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Callback that receives this layout and the raw event.
     */
    public interface OnHomeTouchListener {
        void onTouch(HomeCoordinatorLayout view, MotionEvent event);
    }
}
