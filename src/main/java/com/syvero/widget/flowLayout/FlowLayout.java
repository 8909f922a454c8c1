package com.syvero.widget.flowLayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The chip row of order badges and calendar house flags: children flow left to right and wrap, each
 * placed with its own margins (given through {@link LayoutParams}).
 */
public class FlowLayout extends com.syvero.hotel.common.widget.FlowLayout.FlowLayout {

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public static class LayoutParams extends MarginLayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
