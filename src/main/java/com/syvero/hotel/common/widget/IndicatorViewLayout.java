/*
 * Draws a red dot over the children only while the flag set by showIndicator is on.
 */
package com.syvero.hotel.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A container (a title-bar button) that can show a small red dot at its top right corner, e.g. for unread messages.
 */
public class IndicatorViewLayout extends FrameLayout {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean showIndicator;

    public IndicatorViewLayout(Context context) {
        this(context, null);
    }

    public IndicatorViewLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorViewLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.FILL);
        setWillNotDraw(false);
    }

    public void showIndicator(boolean show) {
        // Redraws only on a real change, so repeated calls with the same value cost nothing.
        if (showIndicator != show) {
            showIndicator = show;
            invalidate();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children first, so the dot is painted above them.
        super.dispatchDraw(canvas);
        if (showIndicator) {
            // A 4dp radius: at density 2 this is 8px, and the centre sits 16px in from the right
            // and 16px down, leaving one radius of space to each edge.
            float radius = 4 * getResources().getDisplayMetrics().density;
            canvas.drawCircle(getWidth() - 2 * radius, 2 * radius, radius, paint);
        }
    }
}
