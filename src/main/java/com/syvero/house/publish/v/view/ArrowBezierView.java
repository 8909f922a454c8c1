/*
 * Draws a curved arrow. ArrowView supplies the arrowhead, the handles and the touch editing, and
 * this class adds a quadratic curve. The curve runs from the arrowhead's base, uses points[1] as
 * its control point and ends at points[2]. In edit mode it also draws dashed guide lines to the
 * control point. It needs three key points, which the base defaults provide.
 */
package com.syvero.house.publish.v.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

public class ArrowBezierView extends ArrowView {

    private Path curvePath ;

    public ArrowBezierView(Context context) {
        super(context);
        init();
    }

    public ArrowBezierView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ArrowBezierView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * ArrowView's constructors call init(), which dispatches to this override, so curvePath is
     * built along with the base paint before the first onDraw.
     */
    @Override
    void init() {
        super.init();

        curvePath = new Path();
    }

    @Override
    protected void drawArrow(Canvas canvas) {
        super.drawArrow(canvas);

        // A quadratic curve does not pass through its control point, so dashed lines from the apex
        // and from the end to points[1] show where that handle pulls the curve.
        if (editMode) {
            // 画连到控制点的辅助线
            DashPathEffect effect = new DashPathEffect(new float[]{8, 8, 8, 8}, 1);
            paint.setPathEffect(effect);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2);
            paint.setColor(Color.WHITE);
            canvas.drawLine(points[0].x, points[0].y, points[1].x, points[1].y, paint);
            canvas.drawLine(points[2].x, points[2].y, points[1].x, points[1].y, paint);
        }

        // 画从箭头尖端出发的曲线
        paint.setStrokeWidth(16);
        paint.setColor(Color.WHITE);
        // The dash effect set above stays on the shared paint until cleared here; without this the
        // thick curve would be drawn dashed.
        paint.setPathEffect(null);
        curvePath.reset();
        paint.setStyle(Paint.Style.STROKE);

        curvePath.moveTo(tipPoint.x, tipPoint.y);
        curvePath.quadTo(points[1].x, points[1].y, points[2].x, points[2].y);
        canvas.drawPath(curvePath, paint);
    }
}
