/*
 * Mirrors this horizontal scroll view's position onto one other view. Each scroll change is
 * forwarded to the view given to setSyncView, so both stay at the same offset.
 */
package com.syvero.hotel.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * 水平可滑式组件
 */
public class SyncHorizontalScrollView extends HorizontalScrollView {

    private View syncView;

    public SyncHorizontalScrollView(Context context) {
        super(context);
    }

    public SyncHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Without a sync view, scrolling behaves like a plain HorizontalScrollView.
        if (syncView != null)
            syncView.scrollTo(l, t);
    }

    public void setSyncView(View syncView) {
        this.syncView = syncView;
    }
}
