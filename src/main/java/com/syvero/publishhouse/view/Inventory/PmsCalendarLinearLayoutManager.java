/*
 * Vertical list layout whose scrolling is gated by boolean flags: vertical scrolling needs the
 * layout, scroll and measure flags all set, and a separate flag blocks only scrolls back toward
 * the top. setLayoutEnabled drives both the layout and scroll flags, while isReady reports those
 * two without the measure flag. Many methods first read the static $flashChange; when it is
 * non-null they pass their call and arguments to its _access$dispatch and skip their own body.
 * Smooth scrolls started through smoothScrollToPosition use a fixed per-pixel speed tied to screen
 * density.
 */
package com.syvero.publishhouse.view.Inventory;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.syvero.flash.core.runtime.FlashChange;

public class PmsCalendarLinearLayoutManager extends LinearLayoutManager {
    /**
     * Static and volatile, so one assignment redirects every instance and is seen by all threads;
     * while it is null each method runs its own body.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 7148143366751576121L;
    private boolean scrollEnabled = true;
    private boolean layoutEnabled = true;
    /**
     * Starts false, so canScrollVertically returns false until setMeasureEnabled(true) is called,
     * even though the other flags start true.
     */
    private boolean measureEnabled = false;
    private boolean scrollUpEnabled = true;

    public PmsCalendarLinearLayoutManager(Context context) {
        super(context);
    }

    public PmsCalendarLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean canScrollVertically() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("canScrollVertically.()Z", this);
        }
        // Any single false flag, or a superclass that cannot scroll vertically, makes this false.
        return layoutEnabled && scrollEnabled && measureEnabled && super.canScrollVertically();
    }

    public void setScrollEnabled(boolean flag) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Z)V", this, new Boolean(flag));
        } else {
            scrollEnabled = flag;
        }
    }

    public boolean isScrollEnabled() {
        return scrollEnabled;
    }

    /** While off, the list does not scroll back towards its top (content moving down); scrolling on towards the end still works. */
    public void setScrollUpEnabled(boolean scrollUpEnabled) {
        this.scrollUpEnabled = scrollUpEnabled;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // A negative dy means content moving down; returning 0 reports that no pixels were
        // consumed. This check runs without consulting $flashChange.
        if (!scrollUpEnabled && dy < 0) {
            return 0;
        }
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    public void setMeasureEnabled(boolean measureEnabled) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(Z)V", this, new Boolean(measureEnabled));
        } else {
            this.measureEnabled = measureEnabled;
        }
    }

    public void setLayoutEnabled(boolean layoutEnabled) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("c.(Z)V", this, new Boolean(layoutEnabled));
            return;
        }

        // Both flags take the same value, so setLayoutEnabled(true) turns scrolling back on even
        // after an earlier setScrollEnabled(false).
        this.layoutEnabled = layoutEnabled;
        this.scrollEnabled = layoutEnabled;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("smoothScrollToPosition.(Landroidx/recyclerview/widget/RecyclerView;Landroidx/recyclerview/widget/RecyclerView$State;I)V", this, recyclerView, state, new Integer(position));
            return;
        }

        // A fresh scroller is built per call, so each smooth scroll gets its own instance with its
        // own target.
        LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 884121422383067544L;

            @Override
            public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                FlashChange change = $flashChange;
                if (change != null) {
                    return ((Number) change._access$dispatch("calculateSpeedPerPixel.(Landroid/util/DisplayMetrics;)F", this, displayMetrics)).floatValue();
                }
                // Milliseconds per pixel fall as density rises: at 480 dpi this gives 150 / 480 =
                // 0.3125, at 160 dpi 0.9375, so the on-screen speed stays about the same across
                // screens.
                return 150F / displayMetrics.densityDpi;
            }

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                FlashChange change = $flashChange;
                if (change != null) {
                    return (PointF) change._access$dispatch("computeScrollVectorForPosition.(I)Landroid/graphics/PointF;", this, new Integer(targetPosition));
                }
                return null;
            }
        };

        // The target must be set before startSmoothScroll hands the scroller to this manager.
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }

    public boolean isReady() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("a.()Z", this);
        }
        // Ignores measureEnabled, so this can be true while canScrollVertically is still false.
        return scrollEnabled && layoutEnabled;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onMeasure.(Landroidx/recyclerview/widget/RecyclerView$Recycler;Landroidx/recyclerview/widget/RecyclerView$State;II)V", this, recycler, state, new Integer(widthSpec), new Integer(heightSpec));
            return;
        }

        super.onMeasure(recycler, state, widthSpec, heightSpec);
    }

    /**
     * Gives callers the superclass result directly, skipping both the flag checks and the
     * $flashChange dispatch.
     */
    public boolean super$canScrollVertically() {
        return super.canScrollVertically();
    }

    /**
     * Runs the superclass measure directly, bypassing the override's dispatch check.
     */
    public void super$onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        super.onMeasure(recycler, state, widthSpec, heightSpec);
    }
}
