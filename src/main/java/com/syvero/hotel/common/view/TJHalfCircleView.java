/*
 * Draws a filled half-disc in one colour that spans the view's height and width, with its flat
 * side against the left or right edge. The colour and side come from XML attributes read once at
 * construction. onDraw picks the arc's bounds and angles from the side.
 */
package com.syvero.hotel.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.tutui.R;


/**
 * 半圆view
 */
public class TJHalfCircleView extends View {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -7059476362383777167L;

    /**
     * The side value that puts the flat side on the left edge. Any other side value puts it on the
     * right edge.
     */
    private final int sideLeft = 0;
    private final int sideRight = 1;
    private int color;
    private int side;
    /**
     * Copied from getWidth and getHeight on each draw.
     */
    public int viewHeight;
    public int viewWidth;


    public Paint paint;

    public TJHalfCircleView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public TJHalfCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public TJHalfCircleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    public void initAttributes(Context context, AttributeSet attrs) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;Landroid/util/AttributeSet;)V", this, context, attrs);
            return;
        }
        paint = new Paint();
        // Attribute index 0 is the colour, which defaults to a colour resource. Index 1 is the
        // side, which defaults to 0 (left).
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.tj_HalfCircleView);
        color = a.getColor(0, getResources().getColor(R.color.actionbar_menu_indicator_color));
        side = a.getInt(1, 0);
        a.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDraw.(Landroid/graphics/Canvas;)V", this, canvas);
            return;
        }
        // Nothing is drawn until the view has a positive width and height.
        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        viewWidth = getWidth();
        viewHeight = getHeight();
        paint.setAntiAlias(true); //使画笔抗锯齿
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);//实心
        if (side == sideLeft) {
            // The bounds run from -width to width, which puts the ellipse's centre on the left
            // edge. Android angles run clockwise from 3 o'clock, so starting at 270 (top) and
            // sweeping 180 covers the right half. useCenter true closes the arc into a solid
            // half-disc.
            canvas.drawArc(new RectF(-viewWidth, 0, viewWidth, viewHeight), 270, 180, true, paint);
        } else {
            // The bounds 0 to 2×width put the centre on the right edge. Starting at 90 (bottom),
            // the sweep passes 180 and ends at the top, covering the left half.
            canvas.drawArc(new RectF(0, 0, 2 * viewWidth, viewHeight), 90, 180, true, paint);
        }
    }
}
