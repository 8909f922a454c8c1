package com.syvero.hotel.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Support slowing down the speed of fling
 */
public class SlowFlingRecyclerView extends RecyclerView {
    private float flingFactor = 1.0f;

    private int maxVelocityY;

    public SlowFlingRecyclerView(Context context) {
        super(context);
    }

    public SlowFlingRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SlowFlingRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * set the fling factor
     * <p>
     * fling factor: both fling velocities are multiplied by it;
     * the distance of the scrolling is larger if the fling factor is
     * larger, or it's slower.
     */
    public void setFlingFactor(float flingFactor) {
        this.flingFactor = flingFactor;
    }

    public void setMaxVelocityY(int maxVelocityY) {
        this.maxVelocityY = maxVelocityY;
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        // Scaling an int by a float truncates toward zero, so a factor of 0.5 turns a velocity of
        // 1001 into 500.
        velocityX *= flingFactor;
        velocityY *= flingFactor;
        // A max of zero or below disables the cap; only the vertical velocity is clamped, keeping
        // its sign.
        if (maxVelocityY > 0) {
            if (velocityY > maxVelocityY) {
                velocityY = maxVelocityY;
            } else if (velocityY < -maxVelocityY) {
                velocityY = -maxVelocityY;
            }
        }
        // The adjusted velocities go to the normal fling, so a result below the minimum fling
        // velocity may end with no fling at all.
        return super.fling(velocityX, velocityY);
    }
}
