/*
 * Sizes itself to a square whose side is the diagonal of its measured content plus the stroke
 * width on each side. It centres its children in that square and paints a filled circle and a
 * stroke ring behind them. initPaints reads the colours and stroke width once. onMeasure computes
 * circleSize and both radii, which onLayout and dispatchDraw then read, so they depend on a prior
 * measure pass.
 */
package com.syvero.hotel.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import unnamed.R;

/**
 * 带有圆形背景的FrameLayout
 */
public class CircleBackgroundLayout extends FrameLayout {

    private Paint fillPaint, strokePaint;
    private float strokeWidth;

    private int contentWidth;
    private int contentHeight;
    private int circleSize;
    private float fillRadius;
    private float strokeRadius;

    public CircleBackgroundLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context, attrs, 0);
    }

    public CircleBackgroundLayout(Context context, AttributeSet attrs,
                                  int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context, attrs, defStyleAttr);
    }

    public CircleBackgroundLayout(Context context) {
        super(context);
        initPaints(context, null, 0);
    }

    private void initPaints(Context context, AttributeSet attrs, int defStyleAttr) {
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);


        // Indices 0, 1 and 2 are read as fill colour, stroke colour and stroke width. Missing
        // values default to transparent and zero width, which leaves both circles invisible.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleBackgroundLayout);
        int fillColor = a.getColor(0, 0x00000000);
        fillPaint.setColor(fillColor);

        int strokeColor = a.getColor(1, 0x00000000);
        strokePaint.setColor(strokeColor);

        strokeWidth = a.getDimension(2, 0);
        strokePaint.setStrokeWidth(strokeWidth);

        a.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        contentWidth = getMeasuredWidth();
        contentHeight = getMeasuredHeight();

        // The diagonal lets the circle enclose the whole content box. For example, 30x40 content
        // with a stroke of 2 gives 50 + 4 + 0.5, truncated to 54. The fill radius is then 25 and
        // the stroke radius 26, so the stroke, centred on its radius, spans 25 to 27 and ends on
        // the edge.
        circleSize = (int) (Math.sqrt(contentWidth * contentWidth + contentHeight * contentHeight) + strokeWidth * 2 + 0.5);
        fillRadius = (circleSize - strokeWidth * 2) / 2;
        strokeRadius = (circleSize - strokeWidth) / 2;

        setMeasuredDimension(circleSize, circleSize);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {

        // Every child gets the same content-sized box centred in the square, whatever its own
        // size; for 30x40 content in a 54 square that is left 12, top 7.
        int left = (circleSize - contentWidth) / 2;
        int top = (circleSize - contentHeight) / 2;
        int right = contentWidth + left;
        int bottom = contentHeight + top;

        //layout child view inside bounding box
        int n = getChildCount();
        for (int ii = 0; ii < n; ii++) {
            View childView = getChildAt(ii);
            childView.layout(left, top, right, bottom);
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Circles are drawn before super.dispatchDraw so the children paint on top of them.
        canvas.drawCircle(circleSize / 2f, circleSize / 2f, fillRadius, fillPaint);
        canvas.drawCircle(circleSize / 2f, circleSize / 2f, strokeRadius, strokePaint);
        super.dispatchDraw(canvas);
    }
}
