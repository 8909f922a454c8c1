/*
 * Turns two-finger touch movement into rotation callbacks. calcSlope stores both pointers'
 * coordinates and returns the slope between them. onTouchEvent turns consecutive slopes into
 * angles with atan and passes their difference to the listener, with the pointers' midpoint as the
 * centre. When $flashChange is set, both methods hand the call to it and skip their own logic.
 */
package com.syvero.messagemodule.im.ui.widget.photo;

import android.view.MotionEvent;

import com.syvero.flash.core.runtime.FlashChange;

public class RotationGestureDetector {

    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = -6871818000257228568L;
    private float firstX;
    private float firstY;
    private float secondX;
    private float secondY;

    private RotationListener listener;

    private float prevSlope;
    private float currSlope;

    public RotationGestureDetector(RotationListener listener) {
        this.listener = listener;
    }

    public void onTouchEvent(MotionEvent event) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/view/MotionEvent;)V", this, event);
            return;
        }

        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // The count includes the pointer going down or up, so the baseline is reset both
                // when a second finger lands and when one of two lifts.
                if (event.getPointerCount() == 2) {
                    prevSlope = calcSlope(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    currSlope = calcSlope(event);

                    double currDegree = Math.toDegrees(Math.atan(currSlope));
                    double prevDegree = Math.toDegrees(Math.atan(prevSlope));
                    // atan keeps each angle within -90 to 90 degrees; for example, slope 1 then
                    // slope 1.732 gives 45 and about 60 degrees, so delta is about 15.
                    double delta = currDegree - prevDegree;
                    // 角度差绝对值大于120度时视为斜率角跨越±90度产生的跳变，不回调
                    if (Math.abs(delta) <= 120) {
                        listener.onRotate((float) delta, (secondX + firstX) / 2, (secondY + firstY) / 2);
                    }

                    // Updated even when the callback is skipped, so the next move measures from
                    // this position.
                    prevSlope = currSlope;
                }
                break;
            default:
                break;
        }
    }

    private float calcSlope(MotionEvent event) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("b.(Landroid/view/MotionEvent;)F", this, event)).floatValue();
        }

        firstX = event.getX(0);
        firstY = event.getY(0);
        secondX = event.getX(1);
        secondY = event.getY(1);

        // Equal x values give an infinite slope, which atan maps to ±90 degrees. Identical points
        // give NaN, whose delta fails the 120 check and is dropped.
        return (secondY - firstY) / (secondX - firstX);
    }
}
