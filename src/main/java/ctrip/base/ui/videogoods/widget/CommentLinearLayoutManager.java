/*
 * A linear layout manager whose smooth scrolls use a scroller with an adjustable fixed time per
 * inch instead of the default speed.
 */
package ctrip.base.ui.videogoods.widget;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class CommentLinearLayoutManager extends LinearLayoutManager {
    public CommentLinearLayoutManager(Context context) {
        super(context);
    }

    //设置滚动速度 毫秒/英寸
    private float moveSpeedPerInch = 25f;

    /**
     * Each call builds a fresh scroller, so the speed it uses is moveSpeedPerInch at the time of
     * the call.
     */
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        //使用我们自己的 滚动事件 代替原来的
        LinearSmoothScroller smoothScroller = new CustomLinearSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    class CustomLinearSmoothScroller extends LinearSmoothScroller {
        private CustomLinearSmoothScroller(Context context) {
            super(context);
        }

        //控制速度
        @Override
        public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // Gives milliseconds per pixel. Example: at 25 ms per inch on a 480 dpi screen, 25 /
            // 480 ≈ 0.052 ms per pixel, about 52 ms for 1000 pixels.
            return moveSpeedPerInch / displayMetrics.densityDpi;
        }
    }

    /**
     * Scales the 25 ms-per-inch base by speed, so larger values scroll slower. A speed of 4 gives
     * 100 ms per inch.
     */
    public void setSpeedSlow(int speed) {
        moveSpeedPerInch = (float) speed * 25f;
    }
}
