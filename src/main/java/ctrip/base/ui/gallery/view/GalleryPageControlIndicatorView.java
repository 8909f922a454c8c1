/*
 * Draws a horizontal row of page dots, one per page, inside a RecyclerView that shows at most ten
 * at a time. setPointCount builds the shared list of ItemModel entries and sizes the list to fit
 * up to ten dots. updateSelectedIndex then picks a scroll target and shrinks the two outer dots on
 * each side of the visible window that has hidden dots beyond it. refreshDataList writes each
 * entry's type before the adapter rebinds. Every PointView keeps the same square size and only
 * changes the circle it draws, so the width set in setPointCount stays valid; touches are
 * intercepted, so the row moves only through these calls.
 */
package ctrip.base.ui.gallery.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class GalleryPageControlIndicatorView extends FrameLayout {
    private static final int POINT_DISPLAY_MAX_COUNT = 10;//最多同屏展示10个
    /**
     * Type codes stored in ItemModel.pointType; BIG is also what a new PointView starts with,
     * because its int field defaults to 0.
     */
    private static final int POINT_TYPE_BIG = 0;
    private static final int POINT_TYPE_SELECTED = 1;
    private static final int POINT_TYPE_MID = 2;
    private static final int POINT_TYPE_SMALL = 3;

    private PointListAdapter mAdapter;
    private RecyclerView mRecyclerView;
    /**
     * Starts at 0, so the first setPointCount marks dot 0 as selected; only updateSelectedIndex
     * changes it afterwards.
     */
    private int mSelectedIndex;
    private int mPointItemSpace;//item间的距离
    private int mPointSize;//大点大小
    private int mPointMidSize;//中点大小
    private int mPointSmallSize;//小点大小
    private CustomScrollLinearLayoutManger mLinearLayoutManger;
    /**
     * After setDataList the adapter holds these same ItemModel objects, so refreshDataList changes
     * what the adapter binds without calling setDataList again.
     */
    private final List<ItemModel> mDataList = new ArrayList<>();

    public GalleryPageControlIndicatorView(@NonNull Context context) {
        this(context, null);
    }

    public GalleryPageControlIndicatorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GalleryPageControlIndicatorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // 初始化点之间的间距和点的大小
        mPointItemSpace = dp2px(getContext(), 8);
        mPointSize = dp2px(getContext(), 7);
        mPointMidSize = dp2px(getContext(), 5);
        mPointSmallSize = dp2px(getContext(), 3);
        mRecyclerView = new RecyclerView(getContext());
        mAdapter = new PointListAdapter(getContext());
        mRecyclerView.setAdapter(mAdapter);
        mLinearLayoutManger = new CustomScrollLinearLayoutManger(getContext());
        mRecyclerView.setLayoutManager(mLinearLayoutManger);
        // The decoration adds a gap after every dot but the last, which is why the width formula
        // in setPointCount subtracts one gap.
        mRecyclerView.addItemDecoration(new PointItemDecoration());
        addView(mRecyclerView);
    }

    // 设置panel点的个数
    public void setPointCount(int count) {
        // A negative count, or the count already shown, does nothing, so repeating the same count
        // keeps the current types and width.
        if (count < 0 || count == mDataList.size()) {
            return;
        }
        mDataList.clear();
        for (int i = 0; i < count; i++) {
            // Uses the stored selection; if it is not below count, no dot starts selected.
            if (i == mSelectedIndex) {
                mDataList.add(new ItemModel(POINT_TYPE_SELECTED));
            } else {
                mDataList.add(new ItemModel(POINT_TYPE_BIG));
            }
        }
        mAdapter.setDataList(mDataList);
        // Fits at most ten dots plus the gaps between them. In dp terms, 3 dots give 3 × (7 + 8) −
        // 8 = 37 and 25 dots give 10 × 15 − 8 = 142, so the remaining dots are reached by
        // scrolling.
        int width = Math.min(count, POINT_DISPLAY_MAX_COUNT) * (mPointSize + mPointItemSpace) - mPointItemSpace;
        LayoutParams layoutParams = new LayoutParams(width, LayoutParams.WRAP_CONTENT);
        mRecyclerView.setLayoutParams(layoutParams);
    }

    // 更新选中的点
    public void updateSelectedIndex(int index) {
        if (index < 0 || index >= mDataList.size()) {
            return;
        }
        // Read before any new scroll starts; it stays the window start unless a new scroll target
        // replaces it below.
        int firstIndex = mLinearLayoutManger.findFirstVisibleItemPosition();
        int scrollTo = -1, bigPreIndex = -1, midPreIndex = -1, bigNextIndex = -1, midNextIndex = -1;
        if (mDataList.size() > POINT_DISPLAY_MAX_COUNT) {
            int lastIndex = mLinearLayoutManger.findLastVisibleItemPosition();
            int topAnchor = POINT_DISPLAY_MAX_COUNT - 3;//是表示分大小的阈值
            // Moving forward scrolls only past dot 7 and near the right edge. With 15 dots showing
            // 0–9, selecting 9 gives 9 > 9 − 3, so the target is 9 − 7 = 2.
            if (index > mSelectedIndex) {
                if (index > topAnchor) {
                    if (index > lastIndex - 3) {
                        scrollTo = index - topAnchor;
                    }
                }
            } else {
                // Moving back scrolls once the dot is within two of the window start. With the
                // window at 5, selecting 6 gives the target max(0, 6 − 2) = 4.
                if (index < firstIndex + 2) {
                    scrollTo = Math.max(0, index - 2);
                }
            }
            // The target becomes the window start only if ten dots fit from it. With 15 dots, 5
            // fits (5 + 10 = 15) but 6 does not, though the scroll below still runs.
            if (scrollTo >= 0 && scrollTo + 10 <= mDataList.size()) {
                firstIndex = scrollTo;
            }
            // Hidden dots lie before the window, so its first dot is set to SMALL and the second
            // to MID. Window start 2 gives SMALL at 2 and MID at 3.
            if (firstIndex > 0) {
                bigPreIndex = firstIndex;
                midPreIndex = bigPreIndex + 1;
            }
            // Hidden dots remain after the window, so its last dot (start + 9) is set to SMALL and
            // the one before to MID. Start 2 with 15 dots gives SMALL at 11 and MID at 10.
            if (firstIndex + POINT_DISPLAY_MAX_COUNT < mDataList.size()) {
                bigNextIndex = firstIndex + POINT_DISPLAY_MAX_COUNT - 1;
                midNextIndex = bigNextIndex - 1;
            }
        } else {
            // With ten or fewer dots all four edge indices stay −1, so no dot shrinks.
            scrollTo = index;
        }
        if (scrollTo >= 0 && scrollTo < mDataList.size()) {
            // RecyclerView passes this on to
            // CustomScrollLinearLayoutManger.smoothScrollToPosition, which picks the speed.
            mRecyclerView.smoothScrollToPosition(scrollTo);
            Log.d("Page", "scrollToPosition:" + scrollTo);
        }
        // Stored before the refresh so that a later setPointCount also marks this dot.
        mSelectedIndex = index;
        refreshDataList(mSelectedIndex, bigPreIndex, midPreIndex, bigNextIndex, midNextIndex);
    }

    /**
     * Rewrites every entry in one pass. Selection is checked first, so a selected edge dot stays
     * full size, and −1 indices match nothing. notifyDataSetChanged rebinds the visible
     * PointViews, which redraw only when their type changed.
     */
    private void refreshDataList(int selected, int bigPreIndex, int midPreIndex, int bigNextIndex, int midNextIndex) {
        for (int i = 0; i < mDataList.size(); i++) {
            if (selected == i) {
                mDataList.get(i).pointType = POINT_TYPE_SELECTED;
            } else if (bigPreIndex == i || bigNextIndex == i) {
                mDataList.get(i).pointType = POINT_TYPE_SMALL;
            } else if (midPreIndex == i || midNextIndex == i) {
                mDataList.get(i).pointType = POINT_TYPE_MID;
            } else {
                mDataList.get(i).pointType = POINT_TYPE_BIG;
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Adds 0.5 before truncating to round to the nearest pixel: 3dp at density 1.5 gives 4.5 + 0.5
     * = 5.
     */
    private static int dp2px(Context context, double dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) dp, context.getResources().getDisplayMetrics()) + 0.5f);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Claims every touch for this layout, so the RecyclerView can never be dragged by the
        // user.
        return true;
    }

    class PointListAdapter extends RecyclerView.Adapter<PointListAdapter.PointViewHolder> {
        private final Context mContext;
        private final List<ItemModel> mAdapterDataList = new ArrayList<>();

        PointListAdapter(Context context) {
            this.mContext = context;
        }

        /**
         * Copies references into the adapter's own list; entries later added to or removed from
         * mDataList are not seen until this is called again.
         */
        void setDataList(List<ItemModel> dataList) {
            mAdapterDataList.clear();
            mAdapterDataList.addAll(dataList);
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public PointViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Gets no layout params from the parent; its size comes only from PointView.onMeasure.
            return new PointViewHolder(new PointView(mContext));
        }

        /**
         * Passes only the type; the view decides whether to redraw.
         */
        @Override
        public void onBindViewHolder(@NonNull PointViewHolder holder, int position) {
            ((PointView) holder.itemView).updatePointType(mAdapterDataList.get(position).pointType);
        }

        @Override
        public int getItemCount() {
            return mAdapterDataList.size();
        }

        class PointViewHolder extends RecyclerView.ViewHolder {
            public PointViewHolder(@NonNull View itemView) {
                super(itemView);
            }
        }
    }

    class PointView extends View {
        private final Paint mPointPaint = new Paint();
        private final int mSelectedColor = Color.WHITE;
        private final int mUnselectedColor = Color.parseColor("#7Fffffff");
        private int mPointType;

        public PointView(Context context) {
            super(context);
            mPointPaint.setAntiAlias(true);
            mPointPaint.setStyle(Paint.Style.FILL);
        }

        /**
         * Only invalidates, with no new layout, because the measured size does not depend on the
         * type.
         */
        public void updatePointType(int pointType) {
            if (mPointType != pointType) {
                mPointType = pointType;
                invalidate();
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Ignores the specs and always uses the big-dot size, so every item has the same width
            // and the row width formula holds.
            int size = mPointSize;
            setMeasuredDimension(size, size);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            mPointPaint.setColor(mPointType == POINT_TYPE_SELECTED ? mSelectedColor : mUnselectedColor);
            // Radius is half the size for the chosen type: 7dp, 5dp or 3dp give 3.5, 2.5 or 1.5.
            // The centre stays fixed in the square, so smaller dots keep their spacing.
            float radius = mPointSize / 2.0f;
            if (mPointType == POINT_TYPE_MID) {
                radius = mPointMidSize / 2.0f;
            } else if (mPointType == POINT_TYPE_SMALL) {
                radius = mPointSmallSize / 2.0f;
            } else if (mPointType == POINT_TYPE_SELECTED) {
                mPointPaint.setColor(mSelectedColor);
            }
            canvas.drawCircle(mPointSize / 2.0f, mPointSize / 2.0f, radius, mPointPaint);
        }
    }


    class PointItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (parent.getAdapter() == null) return;
            if (parent.getChildAdapterPosition(view) < parent.getAdapter().getItemCount() - 1) {
                outRect.right = mPointItemSpace;
            }
        }
    }

    /**
     * Horizontal manager whose smooth scroll speed depends on the last scroll distance. currentDx
     * is kept across scroller instances and starts at two gaps, below the two-cell threshold, so
     * the first check uses the slower speed.
     */
    private class CustomScrollLinearLayoutManger extends LinearLayoutManager {

        // 上一次滚动的距离
        private int currentDx = mPointItemSpace * 2;

        public CustomScrollLinearLayoutManger(Context context) {
            super(context, HORIZONTAL, false);
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
            LinearSmoothScroller linearSmoothScroller =
                    new LinearSmoothScroller(recyclerView.getContext()) {
                        @Override
                        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                            // If the last distance recorded by calculateTimeForScrolling exceeds
                            // two cells, e.g. 2 × (7 + 8) = 30dp, 30 ms/inch is used instead of
                            // 300, which is ten times faster. The record is then reset.
                            if (currentDx > 2 * (mPointSize + mPointItemSpace)) {//滑动距离大于2格时，快速滑动
                                currentDx = 0;
                                return  30f / displayMetrics.densityDpi;
                            }
                            return 300f / displayMetrics.densityDpi;
                        }

                        @Override
                        protected int calculateTimeForScrolling(int dx) {
                            // Records the distance for the next speed check.
                            currentDx = dx;
                            return super.calculateTimeForScrolling(dx);
                        }

                        @Override
                        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                            return super.calculateDtToFit(viewStart, viewEnd, boxStart, boxEnd, snapPreference);
                        }

                        @Override
                        protected int getHorizontalSnapPreference() {
                            // Aligns the target dot with the left edge, so the scroll target
                            // becomes the first visible dot, as updateSelectedIndex assumes when
                            // it sets firstIndex.
                            return SNAP_TO_START;
                        }

                        @Override
                        protected int getVerticalSnapPreference() {
                            return SNAP_TO_START;
                        }
                    };
            linearSmoothScroller.setTargetPosition(position);
            startSmoothScroll(linearSmoothScroller);
        }

    }

    /**
     * Mutable and shared by mDataList and the adapter list, so changing pointType in place is seen
     * at the next bind.
     */
    static class ItemModel {
        public int pointType;

        public ItemModel(int pointType) {
            this.pointType = pointType;
        }
    }
}
