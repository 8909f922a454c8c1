package com.syvero.hotel.common.widget.snapRecycler;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Linear layout manager whose smooth scroll lines the target item up with the start edge; the scale given at
 * construction multiplies the time a smooth scroll takes per pixel.
 */
public class SnapLinearLayouotManger extends LinearLayoutManager {

    private final float scale;

    public SnapLinearLayouotManger(Context context, float scale) {
        super(context);
        this.scale = scale;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected int getHorizontalSnapPreference() {
                return SNAP_TO_START;
            }

            @Override
            protected int getVerticalSnapPreference() {
                return SNAP_TO_START;
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return super.calculateSpeedPerPixel(displayMetrics) * scale;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
