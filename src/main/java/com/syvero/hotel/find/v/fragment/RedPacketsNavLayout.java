package com.syvero.hotel.find.v.fragment;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * The red packets page's scroller: banner, tabs and the tab pages scroll as one, the pages'
 * lists scrolling inside it.
 */
public class RedPacketsNavLayout extends NestedScrollView {

    public RedPacketsNavLayout(Context context) {
        super(context);
    }

    public RedPacketsNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RedPacketsNavLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
