package com.syvero.hotel.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The bottom row of the share panels (cancel / hide): a LinearLayout that draws a one-pixel line
 * along its top edge in the paint colour, once one is set.
 */
public class FlagTailLayout extends LinearLayout {
    private final Paint paint = new Paint();
    private boolean hasColor;

    public FlagTailLayout(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public FlagTailLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setPaintColor(int color) {
        paint.setColor(color);
        hasColor = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (hasColor) {
            canvas.drawRect(0, 0, getWidth(), 1, paint);
        }
    }
}
