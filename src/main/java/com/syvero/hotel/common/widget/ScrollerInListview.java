package com.syvero.hotel.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.syvero.widget.NoScrollListView;

/** The list the layouts name for a route list inside a scrolling page: shows all its rows. */
public class ScrollerInListview extends NoScrollListView {

    public ScrollerInListview(Context context) {
        super(context);
    }

    public ScrollerInListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollerInListview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
