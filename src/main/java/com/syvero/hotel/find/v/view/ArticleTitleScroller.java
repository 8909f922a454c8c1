/*
 * Maps the vertical scroll offset to a 0–255 background alpha on the title bar. The header view's
 * measured height is the distance over which the bar turns fully opaque. setHeaderView must be
 * called so that this distance is learned from the first layout pass that reports a positive
 * height.
 */
package com.syvero.hotel.find.v.view;

import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Fades in the title bar background as the page scrolls past the header
 */
public class ArticleTitleScroller {
    private float maxScrollDistance;
    public View headerView;
    public ArticleTitleBar titleBar;

    private Context context;

    public ArticleTitleScroller(Context context, ArticleTitleBar titleBar) {
        this.titleBar = titleBar;
        this.context = context;
    }

    public void onScrolled(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

        updateTitleAlpha(scrollY);

    }

    private void updateTitleAlpha(int scrollY) {
        // Clamps scrollY to between 0 and the header height, then scales it. With a 400px header,
        // scrollY 200 gives 127 after truncation, and any offset past 400 gives 255.
        float alpha = Math.min(Math.max(scrollY, 0), maxScrollDistance) / maxScrollDistance * 255;
        int scrollBarAlpha = (int) alpha ;
        titleBar.setBackgroundAlpha(scrollBarAlpha);
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        headerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int height = headerView.getMeasuredHeight();
                titleBar.setBackgroundAlpha(0);
                if (height <= 0) {
                    return;
                }
                maxScrollDistance = height;
                ArticleTitleScroller.this.headerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }
}
