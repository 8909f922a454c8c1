/*
 * Grid layout manager whose smooth scroll to a position aligns the target item with the list's top
 * edge. smoothScrollToPosition builds an inner PositionSmoothScroller, sets its target and starts
 * it. The scroller takes its direction from the outer manager and always prefers SNAP_TO_START.
 * Like the models, each overridden method defers to the static $flashChange hook when it is set.
 */
package com.syvero.hotel.business.product.newUnitDetail.adapter;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.syvero.flash.core.runtime.FlashChange;

public class GridLayoutManagerWithSmoothScroller extends GridLayoutManager {
    public static transient volatile FlashChange $flashChange;

    /**
     * serialVersionUID
     */
    public static final long serialVersionUID = -8216141838740995939L;

    /**
     * Constructor for a manager declared in XML; all setup is left to GridLayoutManager.
     */
    public GridLayoutManagerWithSmoothScroller(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public GridLayoutManagerWithSmoothScroller(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("smoothScrollToPosition.(Landroidx/recyclerview/widget/RecyclerView;Landroidx/recyclerview/widget/RecyclerView$State;I)V", this, recyclerView, state, new Integer(position));
            return;
        }
        // A fresh scroller is made for each call, built from the RecyclerView's context; the state
        // argument is not used.
        RecyclerView.SmoothScroller smoothScroller = new PositionSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        // startSmoothScroll stops any smooth scroll already running before starting this one.
        startSmoothScroll(smoothScroller);
    }

    /**
     * Inner, not static, so it can call back into the owning layout manager.
     */
    public class PositionSmoothScroller extends LinearSmoothScroller {
        public static transient volatile FlashChange $flashChange;

        /**
         * serialVersionUID
         */
        public static final long serialVersionUID = -6359081581262762914L;

        public PositionSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (PointF) change._access$dispatch("computeScrollVectorForPosition.(I)Landroid/graphics/PointF;", this, new Integer(targetPosition));
            }
            // The outer manager knows the layout orientation and direction, which lets the
            // scroller aim at positions not yet laid out.
            return GridLayoutManagerWithSmoothScroller.this.computeScrollVectorForPosition(targetPosition);
        }

        @Override
        public int getVerticalSnapPreference() {
            FlashChange change = $flashChange;
            if (change != null) {
                return ((Number) change._access$dispatch("getVerticalSnapPreference.()I", this)).intValue();
            }
            // Top alignment is used for every scroll direction, including forward scrolls where
            // LinearSmoothScroller would otherwise stop with the item at the bottom.
            return SNAP_TO_START;
        }
    }
}
