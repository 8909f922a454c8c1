/*
 * Draws thin separators between the visible children of a LinearLayout after the children
 * themselves are drawn, so the lines lie over them. The paint is set up once in the constructor
 * and recoloured by setDividerColor, whose invalidate makes the next dispatchDraw use the new
 * colour.
 */
package com.syvero.hotel.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A LinearLayout that draws a one-pixel line between its visible children (across a vertical
 * layout, down a horizontal one), in the colour set by setDividerColor (light grey by default).
 */
public class LinearLayoutWithDivider extends LinearLayout {

    private final Paint dividerPaint = new Paint();

    public LinearLayoutWithDivider(Context context) {
        this(context, null);
    }

    public LinearLayoutWithDivider(Context context, AttributeSet attrs) {
        super(context, attrs);
        dividerPaint.setColor(0xFFE5E5E5);
        dividerPaint.setStrokeWidth(1);
        setWillNotDraw(false);
    }

    public void setDividerColor(int color) {
        dividerPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // A line goes at the leading edge of every visible child but the first, so GONE children
        // add none; e.g. three visible children of five give two lines.
        boolean first = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            if (!first) {
                if (getOrientation() == VERTICAL) {
                    // Spans the width inside the left and right padding, at the child's top edge.
                    canvas.drawLine(getPaddingLeft(), child.getTop(), getWidth() - getPaddingRight(), child.getTop(), dividerPaint);
                } else {
                    // Runs down the child's left edge, inside the top and bottom padding.
                    canvas.drawLine(child.getLeft(), getPaddingTop(), child.getLeft(), getHeight() - getPaddingBottom(), dividerPaint);
                }
            }
            first = false;
        }
    }
}
