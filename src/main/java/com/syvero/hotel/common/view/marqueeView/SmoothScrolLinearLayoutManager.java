/*
 * Vertical LinearLayoutManager whose smoothScrollToPosition runs a LinearSmoothScroller with a
 * fixed, slow per-pixel time, so scrolls started from code move at a set pace. canScrollVertically
 * also depends on a scrollEnabled flag.
 */
package com.syvero.hotel.common.view.marqueeView;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.syvero.flash.core.runtime.FlashChange;

/**
 * des：跑马灯滚动速度控制
 */

public class SmoothScrolLinearLayoutManager extends LinearLayoutManager {

    public static transient volatile FlashChange $flashChange;

    private Context context;
    /**
     * Milliseconds per density-independent pixel; a larger value scrolls more slowly.
     */
    private float speed = 10; //滑动速度

    public static final long serialVersionUID = -5454184575340421230L;

    public SmoothScrolLinearLayoutManager(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("smoothScrollToPosition.(Landroidx/recyclerview/widget/RecyclerView;Landroidx/recyclerview/widget/RecyclerView$State;I)V", this, recyclerView, state, new Integer(position));
            return;
        }
        // A new scroller is made for each call; startSmoothScroll stops any scroller that is still
        // running.
        LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            public static transient volatile FlashChange $flashChange;

            public static final long serialVersionUID = -1550474081433510083L;

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                FlashChange flashChange = $flashChange;
                // Direction comes from this manager, so the scroller moves up or down toward the
                // target row.
                return flashChange != null ? (PointF) flashChange._access$dispatch("computeScrollVectorForPosition.(I)Landroid/graphics/PointF;", this, new Integer(targetPosition)) : SmoothScrolLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }

            @Override
            public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                FlashChange flashChange = $flashChange;
                // Returns ms per pixel: with speed 10 at density 2.0 each pixel takes 5 ms, so a
                // 100 px row takes about 500 ms. The time per dp is the same on every screen.
                return flashChange != null ? ((Number) flashChange._access$dispatch("calculateSpeedPerPixel.(Landroid/util/DisplayMetrics;)F", this, displayMetrics)).floatValue() : speed / displayMetrics.density;
            }
        };
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }

    // 是否允许竖直滚动
    private boolean scrollEnabled = true;

    @Override
    public boolean canScrollVertically() {
        FlashChange flashChange = $flashChange;
        // Both conditions must hold; when scrollEnabled is false, vertical scrolling is refused
        // whatever the superclass allows.
        return flashChange != null ? ((Boolean) flashChange._access$dispatch("canScrollVertically.()Z", this)).booleanValue() : scrollEnabled && super.canScrollVertically();
    }
}
