/*
 * A horizontal layout manager whose smooth scrolls either snap the target to the start or center
 * it, at one of two speeds. CTTemplateWidget sets the mode through setIsScrollCenter just before
 * each smoothScrollToPosition call. Each call builds a new LinearSmoothScroller that reads both
 * flags.
 */
package ctrip.base.ui.imageeditor.multipleedit.template;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

class TemplateLinearLayoutManger extends LinearLayoutManager {
    private boolean isScrollCenter;
    private boolean isFast;

    public TemplateLinearLayoutManger(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Milliseconds per pixel, worked out as 30 or 100 ms per inch divided by the
                // screen dpi, so the fast mode covers the same distance in less time.
                if (isFast) {
                    return 30f / displayMetrics.densityDpi;
                }
                return 100f / displayMetrics.densityDpi;
            }

            @Override
            protected int calculateTimeForScrolling(int dx) {
                // Scrolls of 300 px or less fall back to the slow rate, and the flag stays false
                // until setIsScrollCenter sets it again. Distances are capped at 5000 px, so at
                // 480 dpi in fast mode a long jump takes at most ceil(5000 × 30 / 480) = 313 ms.
                if (dx <= 300) {
                    isFast = false;
                }
                if (dx >= 5000) {
                    dx = 5000;
                }
                return super.calculateTimeForScrolling(dx);
            }

            @Override
            protected int getHorizontalSnapPreference() {
                return SNAP_TO_START;
            }

            @Override
            protected int getVerticalSnapPreference() {
                return SNAP_TO_START;
            }

            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                // This is the center-to-center offset. With the box at 0..1000 and the view at
                // 100..200, the result is 500 − 150 = 350, which moves the view right until its
                // middle sits at 500.
                if (isScrollCenter) {
                    return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
                }
                return super.calculateDtToFit(viewStart, viewEnd, boxStart, boxEnd, snapPreference);
            }
        };
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }

    public void setIsScrollCenter(boolean isCenter, boolean isFast) {
        this.isScrollCenter = isCenter;
        this.isFast = isFast;
    }
}
