package com.syvero.house.publish.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;

/** A straight arrow marker: a line from the bottom left of its bounds to an arrow head at the top right. */
public class ArrowLine extends ArrowView {

    public ArrowLine(Context context) {
        super(context);
    }

    @Override
    protected float[] initialSize(float density) {
        return new float[]{120 * density, 120 * density};
    }

    @Override
    protected void drawArrow(Canvas canvas, RectF b) {
        float head = Math.min(b.width(), b.height()) / 4;
        canvas.drawLine(b.left, b.bottom, b.right, b.top, arrowPaint);
        canvas.drawLine(b.right, b.top, b.right - head, b.top, arrowPaint);
        canvas.drawLine(b.right, b.top, b.right, b.top + head, arrowPaint);
    }
}
