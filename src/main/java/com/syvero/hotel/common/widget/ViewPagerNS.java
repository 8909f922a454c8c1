/*
 * ViewPager that reports taps and, while it has more than one child, stops its parent from
 * intercepting drags. onTouchEvent records where a press starts. A release within 5 pixels of it
 * goes to dispatchSingleTouch, which calls the listener stored by setOnSingleTouchListener. Every
 * event is then passed to ViewPager, and IllegalArgumentException or
 * ArrayIndexOutOfBoundsException thrown there is printed and reported as an unhandled event.
 */
package com.syvero.hotel.common.widget;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.syvero.flash.core.runtime.FlashChange;

public class ViewPagerNS extends ViewPager {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 9113518874801130032L;
    public OnSingleTouchListener singleTouchListener;
    /**
     * Coordinates of the latest ACTION_DOWN, overwritten in place and compared against on
     * ACTION_UP.
     */
    public PointF downPoint = new PointF();

    public interface OnSingleTouchListener {
        void onSingleTouch(View view);
    }

    public ViewPagerNS(Context context) {
        super(context);
    }

    public ViewPagerNS(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Boolean) change._access$dispatch("onTouchEvent.(Landroid/view/MotionEvent;)Z", this, motionEvent)).booleanValue();
        }
        // 0, 1 and 2 are ACTION_DOWN, ACTION_UP and ACTION_MOVE; other actions go straight to
        // ViewPager.
        switch (motionEvent.getAction()) {
            case 0:
                this.downPoint.x = motionEvent.getX();
                this.downPoint.y = motionEvent.getY();
                // With a single child there is nothing to page through, so the parent is still
                // allowed to take the gesture.
                if (getChildCount() > 1) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                }
                break;
            case 1:
                // A release close to the press point counts as a single tap
                if (PointF.length(motionEvent.getX() - this.downPoint.x, motionEvent.getY() - this.downPoint.y) < 5.0f) {
                    dispatchSingleTouch(this);
                    break;
                }
                break;
            case 2:
                if (getChildCount() > 1) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                }
                break;
        }
        // Either caught exception makes the event count as not consumed instead of propagating.
        try {
            return super.onTouchEvent(motionEvent);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        } catch (ArrayIndexOutOfBoundsException e2) {
            e2.printStackTrace();
            return false;
        }
    }

    /**
     * Does nothing when no listener is set.
     */
    public void dispatchSingleTouch(View view) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/view/View;)V", this, view);
        } else if (this.singleTouchListener != null) {
            this.singleTouchListener.onSingleTouch(view);
        }
    }

    public void setOnSingleTouchListener(OnSingleTouchListener onSingleTouchListener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setOnSingleTouchListener.(Lcom/syvero/hotel/common/widget/ViewPagerNS$a;)V", this, onSingleTouchListener);
        } else {
            this.singleTouchListener = onSingleTouchListener;
        }
    }

    public boolean super$onTouchEvent(MotionEvent motionEvent) {
        return super.onTouchEvent(motionEvent);
    }
}
