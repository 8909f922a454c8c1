/*
 * Splits drags on this container into mostly-horizontal ones, which it consumes, and
 * mostly-vertical ones, which it declines. It keeps the down position of each gesture. On each
 * move beyond the touch slop, it compares the vertical and horizontal distances from that
 * position.
 */
package com.syvero.hotel.business.product.newUnitDetail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public class HouseDetailTopHolderView extends LinearLayout  {
    private float downY = 0;
    private float downX = 0;
    private int touchSlop;
    private boolean isIntercepted;

    {
        // The slop is the distance a finger may move before the gesture counts as a drag.
        touchSlop = ViewConfiguration.getTouchSlop();
    }


    public HouseDetailTopHolderView(Context context) {
        super(context);


    }


    public HouseDetailTopHolderView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public HouseDetailTopHolderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downX = event.getX();
                super.onTouchEvent(event);
                // Returning true on down is what makes later move events of the gesture arrive
                // here at all.
                return true;
            case MotionEvent.ACTION_MOVE:
                float moveY = event.getY();
                float moveX = event.getX();
                float dx = moveX - downX;
                float dy = moveY - downY;

                // Movement still inside the slop on both axes is not classified yet; it falls
                // through to the superclass handling.
                if (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                    if (dx != 0) {
                        float k = (dy / dx);
                        // k is the slope of the drag. For example, dx 30 and dy 10 give k of about
                        // 0.33, so the move is consumed; dx 10 and dy 30 give k 3, so it is
                        // declined.
                        if (Math.abs(k) > 1) {
                            isIntercepted = false;
                            return false;
                        } else {
                            Log.d("slope: ", "" + k);
                            isIntercepted = true;
                            return true;

                        }
                    } else {
                        // A purely vertical move (dx exactly 0) would divide by zero, so it is
                        // declined directly.
                        isIntercepted = false;
                        return false;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            // Up and cancel only reach the superclass; downX and downY are overwritten on the next
            // down.
            case MotionEvent.ACTION_CANCEL:
                break;

            default:
                break;
        }
        return super.onTouchEvent(event);
    }
}
