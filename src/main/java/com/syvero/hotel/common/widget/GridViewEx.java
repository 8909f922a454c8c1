package com.syvero.hotel.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.syvero.widget.NoBarGridView;

/** The grid the layouts name for lists shown in full inside a scrolling page: see {@link NoBarGridView}. */
public class GridViewEx extends NoBarGridView {

    public GridViewEx(Context context) {
        super(context);
    }

    public GridViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewEx(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
