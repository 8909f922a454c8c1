/*
 * Turns two-finger touch events into rotation steps for an OnRotateListener. It keeps the slope of
 * the line between pointers 0 and 1. The slope is reset when a pointer goes down or up while the
 * event holds exactly two pointers. On each move, the old and new slopes become angles through
 * atan, and the difference is reported with the midpoint.
 */
package com.syvero.house.publish.view.widget.photo;

import android.view.MotionEvent;

import com.syvero.flash.core.runtime.FlashChange;

/**
 * 触发 旋转回调监听事件
 */

public class RotateGestureDetector {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -1127306694106334381L;
    private float lastAngle;
    private float currentAngle;
    /**
     * Must not be null: two-finger moves call it without a check.
     */
    private OnRotateListener listener;
    private float firstX;
    private float firstY;
    private float secondX;
    private float secondY;

    public RotateGestureDetector(OnRotateListener listener) {
        this.listener = listener;
    }

    /**
     * 触发旋转事件
     *
     * @param event 手势事件。
     */
    public void onTouchEvent(MotionEvent event) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/view/MotionEvent;)V", this, event);
            return;
        }
        switch (event.getActionMasked()) {
            // 按下
            case MotionEvent.ACTION_DOWN: {
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: // 再按下
            case MotionEvent.ACTION_POINTER_UP: { // 再弹起
                if (event.getPointerCount() == 2) {
                    // 这个条件，如果有两个，就记录当前两指连线的斜率。
                    lastAngle = computeSlope(event);
                }
                break;
            }
            case MotionEvent.ACTION_MOVE:
                // With three or more pointers, only indices 0 and 1 are used.
                if (event.getPointerCount() > 1) { // 移动的时候，如果有两个点
                    // 计算现在的斜率，
                    currentAngle = computeSlope(event);
                    // 这个是计算现在和上次的差别。转换为 角度
                    double v = Math.toDegrees(Math.atan(currentAngle)) - Math.toDegrees(Math.atan(lastAngle));
                    // atan folds slopes into -90 to 90 degrees, so turning past vertical jumps the
                    // difference by about 180, for example 89 to -89 gives -178. The bound drops
                    // that step, and lastAngle is still updated, so the next step is normal.
                    if (Math.abs(v) <= 120) { // 这个120的作用是 旋转不能太猛
                        // 监听
                        listener.onRotate((float) v, (firstX + secondX) / 2, (firstY + secondY) / 2);
                    }
                    lastAngle = currentAngle;
                }
                break;
            case MotionEvent.ACTION_UP:
                // 弹起
                break;
            default:
                break;
        }
    }

    /**
     * 获取两指连线的斜率，即 y / x。
     */
    private float computeSlope(MotionEvent event) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("b.(Landroid/view/MotionEvent;)F", this, event)).floatValue();
        }
        firstX = event.getX(0);
        firstY = event.getY(0);
        secondX = event.getX(1);
        secondY = event.getY(1);
        float x = secondX - firstX;
        float y = secondY - firstY;
        // Equal x values give an infinite slope and atan yields 90 or -90 degrees. If both points
        // coincide the result is NaN, the comparison with 120 fails, and that move is not
        // reported.
        return (y / x);
    }
}
