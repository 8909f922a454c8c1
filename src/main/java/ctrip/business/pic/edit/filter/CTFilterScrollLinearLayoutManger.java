/*
 * Horizontal list layout manager whose smooth scrolls either snap the target item to the start or
 * centre it, at a fast or slow speed. setIsScrollCenter sets both flags, and every
 * smoothScrollToPosition call builds a new scroller that reads them.
 */
package ctrip.business.pic.edit.filter;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/** 
 * @Description: 滤镜item横向滚动设置
 */
public class CTFilterScrollLinearLayoutManger extends LinearLayoutManager {

    // 设置锚点item的位置
    private boolean isScrollCenter;

    private boolean isFast;

    public CTFilterScrollLinearLayoutManger(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // 返回：滑过1px时经历的时间(ms)
                if (isFast) {
                    // At 480 dpi this gives 30/480 = 0.0625 ms per pixel when fast, and 100/480 ≈
                    // 0.21 ms per pixel otherwise.
                    return 30f / displayMetrics.densityDpi;
                }
                return 100f / displayMetrics.densityDpi;
            }

            @Override
            public int calculateTimeForScrolling(int dx) {
                // A short scroll of 300 px or less clears the shared isFast field. Later scrolls
                // then stay slow until setIsScrollCenter sets the field again.
                if (dx <= 300) {
                    isFast = false;
                }
                // Distances over 5000 px are timed as 5000, which caps the scroll duration.
                if (dx >= 5000){
                    dx = 5000;
                }
                return super.calculateTimeForScrolling(dx);
            }

            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd,
                                         int snapPreference) {
                // Centring example: a view spanning 100 to 200 in a box spanning 0 to 1000 gives
                // centres of 150 and 500, so the scroll moves by 350.
                if (isScrollCenter) {
                    int viewCenter = viewStart + (viewEnd - viewStart) / 2;
                    int boxCenter = boxStart + (boxEnd - boxStart) / 2;
                    return boxCenter - viewCenter;
                }
                return super.calculateDtToFit(viewStart, viewEnd, boxStart, boxEnd, snapPreference);
            }

            @Override
            public int getHorizontalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }

            @Override
            public int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    /**
     * 设置锚点item的位置
     */
    public void setIsScrollCenter(boolean isCenter, boolean isFast) {
        isScrollCenter = isCenter;
        this.isFast = isFast;
    }
}
