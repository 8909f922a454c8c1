/*
 * Text view that draws a rounded rectangle behind its text, filled or outlined in one colour, with
 * colour, fill and corner radii read by position from the RoundedCircleTextView styleable.
 * onMeasure fits the rectangle to the measured size and fills in missing radii; onDraw paints it
 * before the text.
 */
package com.syvero.hotel.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

import com.syvero.hotel.R;

public class RoundedCircleBgTextView extends TextView {

    public RoundedCircleBgTextView(Context context) {
        super(context);

        initPaint(context, null, 0);
    }

    public RoundedCircleBgTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initPaint(context, attrs, 0);
    }

    public RoundedCircleBgTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initPaint(context, attrs, defStyle);
    }

    private void initPaint(Context context, AttributeSet attrs, int defStyle) {

        // White from the field initializer is used when no attributes are given or the colour is
        // absent.
        int color = this.color;

        if (attrs != null) {
            TypedArray theme = context.obtainStyledAttributes(attrs, R.styleable.RoundedCircleTextView);
            color = theme.getColor(0, this.color);
            filled = theme.getBoolean(1, false);
            cornerRadiusX = theme.getDimensionPixelOffset(2, 0);
            cornerRadiusY = theme.getDimensionPixelOffset(3, 0);

            theme.recycle();
        } else {
            filled = false;
        }

        paint = new Paint();

        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);

        if (filled) {
            paint.setStyle(Paint.Style.FILL);
        } else {
            paint.setStyle(Paint.Style.STROKE);
        }

        paint.setDither(true);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int w = getMeasuredWidth();
        int h = getMeasuredHeight();

        // Inset by half the stroke so the outline falls inside the view: width 100 and height 40
        // give a box from 0.5 to 99.5 and 0.5 to 39.5.
        bounds.set(strokeWidth / 2f, strokeWidth / 2f, getMeasuredWidth() - strokeWidth / 2f,
                getMeasuredHeight() - strokeWidth / 2f);

        // A radius of 0 or less becomes the box's vertical centre, giving round ends; height 40
        // gives 20, which then stays for later measures.
        if (cornerRadiusX <= 0) {
            cornerRadiusX = (int) bounds.centerY();
        }
        if (cornerRadiusY <= 0) {
            cornerRadiusY = (int) bounds.centerY();
        }

        setMeasuredDimension(w, h);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Background first, then super.onDraw, so the text lies over the shape.
        canvas.drawRoundRect(bounds, cornerRadiusX, cornerRadiusY, paint);
        super.onDraw(canvas);
    }

    private Paint paint;
    private boolean filled;
    private int color = 0xffffffff;
    private float strokeWidth = 1f;
    private int cornerRadiusX, cornerRadiusY;
    private RectF bounds = new RectF();

    public static final long serialVersionUID = -4895053802715592708L;

}
