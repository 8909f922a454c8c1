/*
 * Extends TAVViewPager and decides once per gesture whether its parent may take over the touch
 * stream. onInterceptTouchEvent blocks parent interception by default and records the touch-down
 * point. On the first move past touchSlop it compares the vertical and horizontal distances. A
 * purely vertical move, or one steeper than 45 degrees, lifts the block so an enclosing scroll
 * view can scroll; a flatter move keeps the block for paging.
 */
package com.syvero.hotel.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.tav.exposure.TAVViewPager;

//处理与scrollview滚动的关系，保证上下滑时左右滚动敏感度
public class ViewPagerForScrollView extends TAVViewPager {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -3693243469724881951L;
    private float lastY = 0;
    private float lastX = 0;
    public int touchSlop = ViewConfiguration.getTouchSlop();
    private boolean isDragStarted;

    public ViewPagerForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewPagerForScrollView(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("onInterceptTouchEvent.(Landroid/view/MotionEvent;)Z", this, ev);
        }
        final int action = ev.getAction();
        // Runs for every event before the switch, so each intercept call starts by blocking the
        // parent; the MOVE case may then lift it.
        this.requestDisallowInterceptTouchEvent(true);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                lastX = ev.getX();
                this.requestDisallowInterceptTouchEvent(true);
                // Reset so the direction test runs again for the new gesture.
                isDragStarted = false;
                break;
            case MotionEvent.ACTION_UP:
                // Lifting the block on UP lets the parent handle the next gesture normally.
                this.requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isDragStarted) {
                    float curY = ev.getY();
                    float curX = ev.getX();
                    float deltaX = curX - lastX;
                    float deltaY = curY - lastY;
                    // Example with touchSlop 8: dx 20 and dy 5 give a ratio of 0.25, so the block
                    // stays; dx 5 and dy 20 give 4, so the parent is let through.
                    if (Math.abs(deltaX) > touchSlop || Math.abs(deltaY) > touchSlop) {
                        isDragStarted = true;
                        // Handles a purely vertical move and keeps deltaX nonzero for the division
                        // below.
                        if (deltaX == 0) {
                            this.requestDisallowInterceptTouchEvent(false);
                            break;
                        }
                        float deltaTan = deltaY / deltaX;
                        if (Math.abs(deltaTan) > 1) {
                            this.requestDisallowInterceptTouchEvent(false);
                            break;
                        }
                        this.requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
            default:
                break;
        }
        // An IllegalArgumentException from the superclass is treated as not intercepting.
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /**
     * Calls the inherited onInterceptTouchEvent directly, skipping both this override's direction
     * logic and the hook.
     */
    public boolean super$onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }
}
