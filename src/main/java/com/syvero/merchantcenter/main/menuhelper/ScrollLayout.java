/*
 * Lays the adapter's views out as a horizontal strip of pages and handles every touch itself, as
 * either page scrolling or a drag-and-drop reorder. refreshView rebuilds the children and sets
 * pageCount. onMeasure fixes one shared cellHeight that onLayout and indexAt both depend on, so
 * hit tests work only after a measure pass. A swipe moves the scroll offset directly; on release,
 * snapTo animates to the nearest page through the Scroller that computeScroll advances. A long
 * press posted on ACTION_DOWN starts a drag, and the drop calls adapter.move and then rebuilds.
 */
package com.syvero.merchantcenter.main.menuhelper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.syvero.project.modle.config.StoreHomeInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.MenuEditAdapter;

/**
 * A paged grid for reordering the store-home menu: the adapter's cells are laid out colCount x
 * rowCount a page, pages side by side. A horizontal swipe turns the page; a long press picks a cell
 * up (edit mode) and dropping it on another cell moves it to that place.
 */
public class ScrollLayout extends ViewGroup {
    /**
     * refreshView calls this only when the page count changes; added is true when the count grew.
     */
    public interface OnAddPage {
        void onAddOrDeletePage(int pageCount, boolean added);
    }

    public interface OnEditModeListener {
        void onEdit();
    }

    /** pageCount pages, page is the one now shown (0-based). */
    public interface OnPageChangedListener {
        void onPageChange(int pageCount, int page);
    }

    private final Scroller scroller;
    private final int touchSlop;
    private MenuEditAdapter adapter;
    private OnAddPage onAddPage;
    private OnEditModeListener onEditModeListener;
    private OnPageChangedListener onPageChangedListener;
    /**
     * The setters keep this at least 1, because the width and page arithmetic divide by it.
     */
    private int colCount = 1;
    private int rowCount = 1;
    /**
     * Height of the tallest child at the last measure, used for every cell. It is 0 until
     * measured, and then indexAt finds nothing.
     */
    private int cellHeight;
    private int pageCount;
    private int currentPage;
    private float downX, downY, lastX;
    private boolean scrolling;
    private View dragView;
    /**
     * Position of the cell being dragged, or -1 when none. dragView holds that child and is
     * non-null only during a drag.
     */
    private int dragIndex = -1;

    /**
     * Posted on ACTION_DOWN and removed once the finger passes the slop or lifts, so it runs only
     * for a still press held for the long-press timeout. It hit-tests the down point plus the
     * scroll offset. It then asks the parent not to intercept, so a scrolling parent cannot take
     * over the drag.
     */
    private final Runnable longPress = new Runnable() {
        @Override
        public void run() {
            int index = indexAt(downX + getScrollX(), downY);
            if (index < 0) {
                return;
            }
            dragIndex = index;
            dragView = getChildAt(index);
            dragView.setAlpha(0.7f);
            dragView.setTranslationZ(8f);
            getParent().requestDisallowInterceptTouchEvent(true);
            if (onEditModeListener != null) {
                onEditModeListener.onEdit();
            }
        }
    };

    public ScrollLayout(Context context) {
        this(context, null);
    }

    public ScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSaAdapter(MenuEditAdapter adapter) {
        this.adapter = adapter;
    }

    public void setColCount(int colCount) {
        this.colCount = Math.max(1, colCount);
    }

    public void setRowCount(int rowCount) {
        this.rowCount = Math.max(1, rowCount);
    }

    public void setOnAddPage(OnAddPage onAddPage) {
        this.onAddPage = onAddPage;
    }

    public void setOnEditModeListener(OnEditModeListener listener) {
        this.onEditModeListener = listener;
    }

    public void setOnPageChangedListener(OnPageChangedListener listener) {
        this.onPageChangedListener = listener;
    }

    /** The items in the order now shown. */
    public List<StoreHomeInfo.StoreHomeItem> getAllMoveItems() {
        return adapter != null ? adapter.getItems() : new ArrayList<StoreHomeInfo.StoreHomeItem>();
    }

    /** Rebuilds the cells from the adapter; a change of the page count is reported. */
    public void refreshView() {
        // Every child is discarded and re-created from the adapter, so child index i matches
        // adapter position i, which the drag and move rely on.
        removeAllViews();
        int count = adapter != null ? adapter.getCount() : 0;
        for (int i = 0; i < count; i++) {
            addView(adapter.getView(i, null, this));
        }
        int perPage = colCount * rowCount;
        // Ceiling division: 10 items at 4 columns by 2 rows give (10 + 7) / 8 = 2 pages, and no
        // items give 0 pages.
        int pages = (count + perPage - 1) / perPage;
        if (pages != pageCount && onAddPage != null) {
            onAddPage.onAddOrDeletePage(pages, pages > pageCount);
        }
        pageCount = pages;
        // Keeps the shown page in range. If page 2 was shown and the pages drop to 2, it moves to
        // page 1; with 0 pages it stays at 0.
        if (currentPage >= pageCount) {
            currentPage = Math.max(0, pageCount - 1);
        }
        scrollTo(currentPage * getWidth(), 0);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cellWidth = width / colCount;
        int childWidthSpec = MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY);
        // Width is fixed to the column width while height is left free, so each child reports its
        // natural height and the tallest one becomes the shared cell height.
        int childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        cellHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(childWidthSpec, childHeightSpec);
            cellHeight = Math.max(cellHeight, child.getMeasuredHeight());
        }
        // Only as many rows as the children fill: 3 children in 4 columns give 1 row, while 20
        // children are capped at rowCount.
        int rows = Math.min(rowCount, (getChildCount() + colCount - 1) / colCount);
        setMeasuredDimension(width, resolveSize(cellHeight * rows, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int cellWidth = width / colCount;
        int perPage = colCount * rowCount;
        for (int i = 0; i < getChildCount(); i++) {
            int inPage = i % perPage;
            // Each page is offset by one full view width. With 4 columns, 2 rows and width 400,
            // child 10 is on page 1 in slot 2, so left = 400 + 2 * 100 = 600 and top = 0.
            int left = (i / perPage) * width + (inPage % colCount) * cellWidth;
            int top = (inPage / colCount) * cellHeight;
            getChildAt(i).layout(left, top, left + cellWidth, top + cellHeight);
        }
    }

    /** The cell under (x, y), x counted from the first page's left edge; -1 for none. */
    private int indexAt(float x, float y) {
        int width = getWidth();
        if (width == 0 || cellHeight == 0 || x < 0 || y < 0) {
            return -1;
        }
        // Example with width 400, 4 columns and cellHeight 100: x = 530, y = 150 give page 1,
        // column 130 / 100 = 1 and row 1. The index is 8 + 4 + 1 = 13, or -1 if there are fewer
        // children.
        int page = (int) (x / width);
        int col = (int) ((x % width) / (width / colCount));
        int row = (int) (y / cellHeight);
        if (col >= colCount || row >= rowCount) {
            return -1;
        }
        int index = page * colCount * rowCount + row * colCount + col;
        return index < getChildCount() ? index : -1;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Because every event is taken here, children never handle touches themselves and taps do
        // not reach a cell's own listeners.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = y;
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragView != null) {
                    dragView.setTranslationX(x - downX);
                    dragView.setTranslationY(y - downY);
                    return true;
                }
                // The first move past the slop cancels the long press. Scrolling starts only if
                // the horizontal distance passed the slop, so a vertical move neither scrolls nor
                // drags; later moves are checked again.
                if (!scrolling && (Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop)) {
                    removeCallbacks(longPress);
                    scrolling = Math.abs(x - downX) > touchSlop;
                }
                if (scrolling) {
                    int maxX = Math.max(0, (pageCount - 1) * getWidth());
                    // Finger motion since the last event moves the offset the opposite way,
                    // clamped between 0 and the last page's left edge.
                    int newX = (int) Math.max(0, Math.min(maxX, getScrollX() + lastX - x));
                    scrollTo(newX, 0);
                }
                lastX = x;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(longPress);
                if (dragView != null) {
                    // Up and cancel both drop the cell where the finger is. The lift look is
                    // undone before any reorder, so the rebuilt views start plain.
                    int target = indexAt(x + getScrollX(), y);
                    dragView.setTranslationX(0);
                    dragView.setTranslationY(0);
                    dragView.setTranslationZ(0);
                    dragView.setAlpha(1f);
                    dragView = null;
                    // A drop outside every cell, or on the cell's own place, changes nothing.
                    if (target >= 0 && target != dragIndex) {
                        adapter.move(dragIndex, target);
                        refreshView();
                    }
                    dragIndex = -1;
                } else if (scrolling && getWidth() > 0) {
                    // Adding half a width rounds to the nearest page: with width 400, offset 250
                    // gives 650 / 400 = 1.
                    snapTo((getScrollX() + getWidth() / 2) / getWidth());
                }
                scrolling = false;
                return true;
            default:
                return true;
        }
    }

    private void snapTo(int page) {
        // With pageCount 0 the clamp gives 0. The listener fires when the 300 ms animation starts,
        // not when it ends.
        page = Math.max(0, Math.min(page, pageCount - 1));
        scroller.startScroll(getScrollX(), 0, page * getWidth() - getScrollX(), 0, 300);
        invalidate();
        if (page != currentPage) {
            currentPage = page;
            if (onPageChangedListener != null) {
                onPageChangedListener.onPageChange(pageCount, page);
            }
        }
    }

    @Override
    public void computeScroll() {
        // Each frame moves the scroll to the Scroller's current point and requests another frame
        // until the animation finishes.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }
}
