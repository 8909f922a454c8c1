/*
 * Fills a seven-point polygon, head plus shaft, inside the bounds ArrowView hands it. ArrowView
 * supplies the paint, the position and the dragging. The public constructor makes an arrow
 * pointing right, and newLeftArrow makes a mirrored one.
 */
package com.syvero.house.publish.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

/** A block arrow marker (shaft and head) pointing right, or left for {@link #newLeftArrow}. */
public class ArrowRectView extends ArrowView {
    private final boolean pointsLeft;
    /**
     * One path is reused and reset on every draw, so onDraw allocates nothing.
     */
    private final Path path = new Path();

    public ArrowRectView(Context context) {
        this(context, false);
    }

    private ArrowRectView(Context context, boolean pointsLeft) {
        super(context);
        this.pointsLeft = pointsLeft;
    }

    public static ArrowRectView newLeftArrow(Context context) {
        return new ArrowRectView(context, true);
    }

    @Override
    protected float[] initialSize(float density) {
        return new float[]{120 * density, 60 * density};
    }

    @Override
    protected void drawArrow(Canvas canvas, RectF b) {
        float w = b.width();
        float h = b.height();
        // Example: bounds of 120×60 give a 48px head and a shaft running from 15px to 45px below
        // the top, which is half the height.
        float headLen = w * 0.4f;
        float shaftTop = b.top + h / 4;
        float shaftBottom = b.bottom - h / 4;
        path.reset();
        // The left branch mirrors the right one: the tip sits on the left edge at mid height and
        // the shaft runs out to the right edge.
        if (pointsLeft) {
            path.moveTo(b.left, b.centerY());
            path.lineTo(b.left + headLen, b.top);
            path.lineTo(b.left + headLen, shaftTop);
            path.lineTo(b.right, shaftTop);
            path.lineTo(b.right, shaftBottom);
            path.lineTo(b.left + headLen, shaftBottom);
            path.lineTo(b.left + headLen, b.bottom);
        } else {
            path.moveTo(b.right, b.centerY());
            path.lineTo(b.right - headLen, b.top);
            path.lineTo(b.right - headLen, shaftTop);
            path.lineTo(b.left, shaftTop);
            path.lineTo(b.left, shaftBottom);
            path.lineTo(b.right - headLen, shaftBottom);
            path.lineTo(b.right - headLen, b.bottom);
        }
        path.close();
        canvas.drawPath(path, arrowPaint);
    }
}
