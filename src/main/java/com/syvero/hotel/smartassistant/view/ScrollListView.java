/*
 * ListView that measures to the full height of its items and never reports less than a set minimum
 * height.
 */
package com.syvero.hotel.smartassistant.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ScrollListView extends ListView {
    private int minHeight = 0;

    public ScrollListView(Context context) {
        super(context);
    }

    public ScrollListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMinHeight(int minHeight) {
        this.minHeight = minHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 536870911;
        // Measures against an AT_MOST height instead of the parent's spec, so the ListView sizes
        // itself to its items rather than to a scrolling window.
        int expandSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
        int measuredWidth = this.getMeasuredWidth();
        int measuredHeight = this.getMeasuredHeight();
        // Can only raise the height: with the default minimum of 0 the measured height is kept,
        // and the width is never changed.
        if (measuredHeight < this.minHeight) {
            this.setMeasuredDimension(measuredWidth, this.minHeight);
        }

    }
}
