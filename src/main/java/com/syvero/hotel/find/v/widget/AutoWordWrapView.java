package com.syvero.hotel.find.v.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays out its visible children left to right and wraps them onto a new row when the next one
 * would overflow the width or the row already holds the set number of items. Rows past the
 * maximum row count are not shown.
 */
public class AutoWordWrapView extends ViewGroup {
    private int maxPerRow = Integer.MAX_VALUE;
    private int horizontalSpacing;
    private int verticalSpacing;
    private int maxRowNum = Integer.MAX_VALUE;

    public AutoWordWrapView(Context context) {
        super(context);
    }

    public AutoWordWrapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Items per row at most, then the gaps between items and between rows, in dp. */
    public void setViewParams(int maxPerRow, float horizontalSpacingDp, float verticalSpacingDp) {
        this.maxPerRow = maxPerRow < 1 ? 1 : maxPerRow;
        this.horizontalSpacing = dp(horizontalSpacingDp);
        this.verticalSpacing = dp(verticalSpacingDp);
        requestLayout();
    }

    public void setMaxRowNum(int maxRowNum) {
        this.maxRowNum = maxRowNum < 1 ? 1 : maxRowNum;
        requestLayout();
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = placeChildren(widthMeasureSpec, width, false);
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        placeChildren(0, r - l, true);
    }

    /** Measures (or lays out) the children row by row and returns the height the rows take. */
    private int placeChildren(int widthMeasureSpec, int width, boolean layout) {
        int innerRight = width - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        int inRow = 0;
        int rows = 1;
        boolean hidden = false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (!layout) {
                measureChild(child, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (!hidden && inRow > 0 && (inRow >= maxPerRow || x + w > innerRight)) {
                if (++rows > maxRowNum) {
                    hidden = true;
                } else {
                    x = getPaddingLeft();
                    y += rowHeight + verticalSpacing;
                    rowHeight = 0;
                    inRow = 0;
                }
            }
            if (layout) {
                if (hidden) {
                    child.layout(0, 0, 0, 0);
                } else {
                    child.layout(x, y, x + w, y + h);
                }
            }
            if (!hidden) {
                rowHeight = Math.max(rowHeight, h);
            }
            x += w + horizontalSpacing;
            inRow++;
        }
        return y + rowHeight + getPaddingBottom();
    }
}
