/*
 * Draws a straight two-point arrow: the base class draws the head with its apex at points[0], and
 * this class strokes one shaft from the head's base to points[1].
 */
package com.syvero.house.publish.v.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.util.AttributeSet;

public class ArrowLine extends ArrowView {
    public ArrowLine(Context context) {
        super(context);
    }

    public ArrowLine(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ArrowLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The default is a vertical arrow centred across the view, with its apex a quarter of the way
     * down pointing up and its tail three quarters down.
     */
    @Override
    protected void initDefaultPoints() {
        if (arrowPoints == null)
            arrowPoints = new PointF[]{new PointF(0.5f, 0.25f), new PointF(0.5f, 0.75f)};
    }

    @Override
    void drawArrow(Canvas canvas) {
        super.drawArrow(canvas);

        paint.setStrokeWidth(16);
        paint.setColor(Color.WHITE);
        canvas.drawLine(tipPoint.x, tipPoint.y, points[1].x, points[1].y, paint);
    }
}
