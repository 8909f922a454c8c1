/*
 * Draws a right-angled arrow from three points: one shaft from the arrowhead's base to the corner
 * at points[1], and a second segment from the corner to points[2].
 */
package com.syvero.house.publish.v.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.util.AttributeSet;

public class ArrowRectView extends ArrowView {

    public ArrowRectView(Context context) {
        super(context);
    }

    public ArrowRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ArrowRectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Presets the points before layout; at this stage setArrowPoints only stores them because the
     * view has no size yet, and onSizeChanged maps them later. They mirror the base default, so
     * the head is on the left pointing left and the bend is on the right.
     */
    public static ArrowRectView create(Context context) {
        ArrowRectView arrowRectView = new ArrowRectView(context);
        arrowRectView.setArrowPoints(new PointF[]{new PointF(0.25f, 0.3f), new PointF(0.7f, 0.3f), new PointF(0.7f, 0.75f)});
        return arrowRectView;
    }

    @Override
    protected void drawArrow(Canvas canvas) {
        super.drawArrow(canvas);

        paint.setStrokeWidth(16);
        paint.setColor(Color.WHITE);
        canvas.drawLine(tipPoint.x, tipPoint.y, points[1].x, points[1].y, paint);
        canvas.drawLine(points[2].x, points[2].y, points[1].x, points[1].y, paint);
    }
}
