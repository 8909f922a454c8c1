/*
 * Shows adapter items in a single horizontally scrolling row, creating child views only for the
 * items that cover the visible width. Touches go through a GestureDetector: drags add to scrollX,
 * flings start the Scroller, and taps or long presses are hit-tested against the children and
 * reported to the item listeners. Each scroll change only calls requestLayout, and onLayout does
 * the real work: it clamps scrollX, moves children that left the view into a recycle queue, fills
 * either edge from the adapter and shifts every child by the scroll delta. leftViewIndex,
 * rightViewIndex, displayOffset and previousScrollX are shared by these steps and stay consistent
 * only when the steps run in that order. When the static $flashChange is set, most methods pass
 * their call and arguments to it and return its result instead of running their own body.
 */
package com.syvero.hotel.common.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import com.syvero.flash.core.runtime.FlashChange;

import java.util.LinkedList;
import java.util.Queue;

/**
 * 一个只支持水平滑动的列表.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 2543862496078797384L;
    public boolean enabled = true;
    public Scroller scroller;
    /**
     * Current horizontal scroll position in pixels, 0 at the first item; onLayout clamps it to
     * 0..maxScrollX.
     */
    public int scrollX;
    /**
     * scrollX as of the last layout; the difference between the two is how far the children move
     * in the next layout.
     */
    public int previousScrollX;
    public ListAdapter adapter;
    private GestureDetector gestureDetector;
    /**
     * Turns raw touches into scroll, fling, tap and long-press actions; it is fed every event from
     * dispatchTouchEvent.
     */
    private GestureDetector.OnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -5934628986724579869L;

        @Override
        public boolean onDown(MotionEvent e) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (Boolean) change._access$dispatch("onDown.(Landroid/view/MotionEvent;)Z", this, e);
            }

            // A new touch halts any fling still running, so the row stops under the finger.
            return stopScroll(e);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (Boolean) change._access$dispatch("onFling.(Landroid/view/MotionEvent;Landroid/view/MotionEvent;FF)Z",
                        this, e1, e2, velocityX, velocityY);
            }

            return fling(e1, e2, velocityX, velocityY);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (Boolean) change._access$dispatch("onScroll.(Landroid/view/MotionEvent;Landroid/view/MotionEvent;FF)Z",
                        this, e1, e2, distanceX, distanceY);
            }

            synchronized (HorizontalListView.this) {
                // distanceX is positive when the finger moves left, which raises scrollX and moves
                // the content left; the lock is the same one onLayout holds.
                scrollX += (int) distanceX;
            }

            requestLayout();

            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (Boolean) change._access$dispatch("onSingleTapConfirmed.(Landroid/view/MotionEvent;)Z", this, e);
            }

            // Children are in adapter order, so child i shows position leftViewIndex + 1 + i; with
            // leftViewIndex at -1 the first child is position 0.
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);

                if (isEventWithinView(e, child)) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(HorizontalListView.this, child, i + 1 + leftViewIndex, adapter
                                .getItemId(i + 1 + leftViewIndex));
                    }

                    // The tapped item is also reported as selected, with the same position and id
                    // as the click.
                    if (onItemSelectedListener != null) {
                        onItemSelectedListener.onItemSelected(HorizontalListView.this, child, i + 1 + leftViewIndex, adapter
                                .getItemId(i + 1 + leftViewIndex));
                    }

                    // Only the first child containing the tap is reported.
                    break;
                }
            }

            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onLongPress.(Landroid/view/MotionEvent;)V", this, e);
                return;
            }

            int childCount = getChildCount();

            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);

                if (isEventWithinView(e, child)) {
                    if (onItemLongClickListener != null) {
                        onItemLongClickListener.onItemLongClick(HorizontalListView.this, child, i + 1 + leftViewIndex, adapter
                                .getItemId(i + 1 + leftViewIndex));
                    }

                    break;
                }
            }
        }

        private boolean isEventWithinView(MotionEvent e, View child) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (Boolean) change._access$dispatch("a.(Landroid/view/MotionEvent;Landroid/view/View;)Z", this, e,
                        child);
            }

            // Both the child's location and getRawX/getRawY are screen coordinates, so the test
            // holds wherever the list sits on screen.
            Rect viewRect = new Rect();

            int[] childPosition = new int[2];

            child.getLocationOnScreen(childPosition);

            int left = childPosition[0];
            int right = left + child.getWidth();
            int top = childPosition[1];
            int bottom = top + child.getHeight();

            viewRect.set(left, top, right, bottom);

            return viewRect.contains((int) e.getRawX(), (int) e.getRawY());
        }
    };
    /**
     * Adapter position just left of the first child; -1 while the first item is shown.
     */
    private int leftViewIndex = -1;
    /**
     * Adapter position of the next item to add on the right, one past the last child.
     */
    private int rightViewIndex = 0;
    /**
     * Largest allowed scrollX; it stays Integer.MAX_VALUE until the last item has been added, so
     * scrolling right is unbounded until then.
     */
    private int maxScrollX = Integer.MAX_VALUE;
    /**
     * Left x coordinate at which positionChildren places the first child.
     */
    private int displayOffset = 0;
    /**
     * Views removed at either edge wait here in FIFO order and are passed back to the adapter as
     * convertView when new items are added.
     */
    private Queue<View> recycledViews = new LinkedList<View>();
    private OnItemSelectedListener onItemSelectedListener;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    /**
     * Set by the observer and consumed by the next onLayout, which rebuilds the children while
     * keeping the scroll position.
     */
    private boolean dataChanged = false;
    private DataSetObserver dataSetObserver = new DataSetObserver() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -4651424581231538853L;

        @Override
        public void onChanged() {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onChanged.()V", this);
                return;
            }
            synchronized (HorizontalListView.this) {
                // Only flags the change; the rebuild happens in onLayout, so several changes
                // before one layout cost a single rebuild.
                dataChanged = true;

            }

            invalidate();
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onInvalidated.()V", this);
                return;
            }

            // Invalidation drops all children and the scroll position, unlike onChanged, which
            // keeps the position.
            reset();

            invalidate();
            requestLayout();
        }

    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Resets the position state and builds a fresh Scroller and GestureDetector, so a running
     * fling is dropped; it does not remove children, its callers do that.
     */
    private synchronized void initView() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }
        leftViewIndex = -1;
        rightViewIndex = 0;
        displayOffset = 0;
        previousScrollX = 0;
        scrollX = 0;
        maxScrollX = Integer.MAX_VALUE;
        scroller = new Scroller(getContext());
        gestureDetector = new GestureDetector(getContext(), gestureListener);
    }

    @Override
    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setOnItemSelectedListener.(Landroid/widget/AdapterView$OnItemSelectedListener;)V",
                    this, listener);
            return;
        }
        this.onItemSelectedListener = listener;
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setOnItemClickListener.(Landroid/widget/AdapterView$OnItemClickListener;)V", this,
                    listener);
            return;
        }
        onItemClickListener = listener;
    }

    @Override
    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setOnItemLongClickListener.(Landroid/widget/AdapterView$OnItemLongClickListener;)V",
                    this, listener);
            return;
        }

        onItemLongClickListener = listener;
    }

    @Override
    public ListAdapter getAdapter() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (ListAdapter) change._access$dispatch("getAdapter.()Landroid/widget/ListAdapter;", this);
        }

        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setAdapter.(Landroid/widget/ListAdapter;)V", this, adapter);
            return;
        }

        // The observer leaves the old adapter so that adapter's changes no longer trigger layouts
        // here.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }

        this.adapter = adapter;

        this.adapter.registerDataSetObserver(dataSetObserver);

        // A new adapter starts from the first item with no children and scroll 0.
        reset();
    }

    private synchronized void reset() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.()V", this);
            return;
        }

        initView();
        removeAllViewsInLayout();
        requestLayout();
    }

    private void addAndMeasureChild(final View child, int viewPos) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/view/View;I)V", this, child, viewPos);
            return;
        }

        // Views without layout params get MATCH_PARENT on both axes; the measure below caps them
        // at the view's size.
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }

        // Index -1 appends on the right and 0 prepends on the left; the last argument keeps the
        // add from requesting another layout while one is running.
        addViewInLayout(child, viewPos, params, true);

        // AT_MOST lets each child take its own width, up to the whole width of this view.
        child.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(getHeight(),
                MeasureSpec.AT_MOST));
    }

    @Override
    public synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onLayout.(ZIIII)V", this, changed, left, top, right, bottom);
            return;
        }

        super.onLayout(changed, left, top, right, bottom);

        if (adapter == null) {
            return;
        }

        // The rebuild restarts at position 0 with previousScrollX 0 but restores scrollX, so dx
        // below is minus the old scroll; filling then adds items from 0 until they reach past that
        // offset, and positionChildren shifts them left by it. Example: old scroll 300 gives dx
        // -300 and a first child at x -300.
        if (dataChanged) {
            // Read before initView clears previousScrollX.
            int oldCurrentX = previousScrollX;
            initView();
            removeAllViewsInLayout();
            scrollX = oldCurrentX;
            dataChanged = false;
        }

        // While a fling runs, the Scroller's current x replaces scrollX on each layout.
        if (scroller.computeScrollOffset()) {
            int scrollx = scroller.getCurrX();
            scrollX = scrollx;
        }

        // Reaching either end also ends the fling, so the scroll stops at the edge.
        if (scrollX <= 0) {
            scrollX = 0;
            scroller.forceFinished(true);
        }

        if (scrollX >= maxScrollX) {
            scrollX = maxScrollX;
            scroller.forceFinished(true);
        }

        // Positive dx moves children right. Example: previousScrollX 100 and scrollX 130 give dx
        // -30, so every child moves 30 px left.
        int dx = previousScrollX - scrollX;

        // Removal runs first so its views can be reused by fillList, and all three steps judge
        // edges as they will be after the shift by dx.
        removeNonVisibleChildren(dx);
        fillList(dx);
        positionChildren(dx);

        previousScrollX = scrollX;

        // A running fling posts another layout for the next frame, which keeps the animation going
        // until the Scroller finishes or hits an edge.
        if (!scroller.isFinished()) {
            post(new Runnable() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 7738805186458131864L;

                @Override
                public void run() {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("run.()V", this);
                        return;
                    }

                    requestLayout();
                }

            });
        }
    }

    /**
     * 根据偏移量计算需要填充的内容.
     */
    private void fillList(final int dx) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(I)V", this, dx);
            return;
        }

        int edge = 0;

        // The current last and first children give the edges to fill from; with no children both
        // edges start at 0.
        View child = getChildAt(getChildCount() - 1);

        if (child != null) {
            edge = child.getRight();
        }

        fillListRight(edge, dx);

        edge = 0;

        child = getChildAt(0);

        if (child != null) {
            edge = child.getLeft();
        }

        fillListLeft(edge, dx);
    }

    /**
     * 往右侧填充更多内容.
     */
    private void fillListRight(int rightEdge, final int dx) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(II)V", this, rightEdge, dx);
            return;
        }

        // Stops once the right edge, after the coming shift by dx, reaches the view width, or when
        // the adapter has no more items.
        while (rightEdge + dx < getWidth() && rightViewIndex < adapter.getCount()) {

            View child = adapter.getView(rightViewIndex, recycledViews.poll(), this);

            addAndMeasureChild(child, -1);

            rightEdge += child.getMeasuredWidth();

            // maxScrollX is the scroll at which the last item's right edge meets the view's right
            // edge. Example: width 1000, previousScrollX 0 and a right edge of 1500 give 500;
            // content narrower than the view gives a negative value, clamped to 0 below.
            if (rightViewIndex == adapter.getCount() - 1) {
                maxScrollX = previousScrollX + rightEdge - getWidth();
            }

            if (maxScrollX < 0) {
                maxScrollX = 0;
            }

            rightViewIndex++;
        }

    }

    /**
     * 往左侧填充更多内容.
     */
    private void fillListLeft(int leftEdge, final int dx) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(II)V", this, leftEdge, dx);
            return;
        }

        // Mirrors fillListRight: adds items from leftViewIndex downward until the left edge, after
        // the shift, reaches 0 or position 0 has been added.
        while (leftEdge + dx > 0 && leftViewIndex >= 0) {
            View child = adapter.getView(leftViewIndex, recycledViews.poll(), this);

            addAndMeasureChild(child, 0);

            leftEdge -= child.getMeasuredWidth();
            leftViewIndex--;
            // Adding a child on the left moves the start of the row left by that child's slot
            // (its width plus its right padding).
            displayOffset -= child.getMeasuredWidth() + child.getPaddingRight();
        }
    }

    /**
     * 移除不可见的视图.
     */
    private void removeNonVisibleChildren(final int dx) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(I)V", this, dx);
            return;
        }

        View child = getChildAt(0);
        // A child is dropped once its right edge, after the shift, is at or left of 0.
        while (child != null && child.getRight() + dx <= 0) {
            // Removing the first child moves the row's start right by its slot (width plus right
            // padding), so the remaining children keep their place.
            displayOffset += child.getMeasuredWidth() + child.getPaddingRight();
            recycledViews.offer(child);
            removeViewInLayout(child);
            leftViewIndex++;
            child = getChildAt(0);
        }

        child = getChildAt(getChildCount() - 1);
        // A child is dropped once its left edge, after the shift, is at or past the view width;
        // rightViewIndex steps back so the item is added again when scrolled back into view.
        while (child != null && child.getLeft() + dx >= getWidth()) {
            recycledViews.offer(child);
            removeViewInLayout(child);
            rightViewIndex--;
            child = getChildAt(getChildCount() - 1);
        }
    }

    /**
     * 重定位孩子的位置.
     */
    private void positionChildren(final int dx) {

        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("c.(I)V", this, dx);
            return;
        }

        final int childCount = getChildCount();

        if (childCount > 0) {
            // displayOffset is the first child's left edge, so applying dx here moves the whole
            // row.
            displayOffset += dx;

            int left = displayOffset;

            for (int index = 0; index < childCount; index++) {
                View child = getChildAt(index);

                int width = child.getMeasuredWidth();

                // Children are laid out from the top at their measured height, and each is
                // followed by a gap equal to its own right padding.
                child.layout(left, 0, left + width, child.getMeasuredHeight());

                left += width + child.getPaddingRight();
            }

        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("dispatchTouchEvent.(Landroid/view/MotionEvent;)Z", this, ev);
        }

        // Children get the event first, and the gesture detector also sees every event, so drags
        // and flings work even over children that consume touches.
        boolean handled = super.dispatchTouchEvent(ev);
        handled |= gestureDetector.onTouchEvent(ev);
        return handled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("onInterceptTouchEvent.(Landroid/view/MotionEvent;)Z", this, ev);
        }

        final int action = ev.getAction();

        boolean result = false;

        // Every move is intercepted, so a drag that starts on a child scrolls the row; other
        // actions go to the default handling.
        if (action == MotionEvent.ACTION_MOVE) {
            result = true;
        } else {
            result = super.onInterceptTouchEvent(ev);
        }

        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("onTouchEvent.(Landroid/view/MotionEvent;)Z", this, ev);
        }

        final int action = ev.getAction();

        // On a move the parent is asked not to intercept, so an enclosing scrolling container does
        // not take the drag.
        if (action == MotionEvent.ACTION_MOVE) {
            this.getParent().requestDisallowInterceptTouchEvent(true);
        }

        // Returning true keeps the rest of the event stream coming to this view.
        return true;
    }

    /**
     * 响应滚动手势.
     */
    public boolean fling(MotionEvent e1, MotionEvent e2, final float velocityX, final float velocityY) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("a.(Landroid/view/MotionEvent;Landroid/view/MotionEvent;FF)Z",
                    this, e1, e2, velocityX, velocityY);
        }

        synchronized (this) {
            // The velocity is negated because scrollX rises as content moves left, opposite to the
            // finger; x is held in 0..maxScrollX and y stays 0.
            scroller.fling(scrollX, 0, (int) -velocityX, 0, 0, maxScrollX, 0, 0);
        }

        requestLayout();

        return true;
    }

    public boolean stopScroll(MotionEvent e) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("a.(Landroid/view/MotionEvent;)Z", this, e);
        }

        // Ends the fling where it is; the next layout keeps the last scrollX it applied.
        scroller.forceFinished(true);

        return true;
    }

    @Override
    public View getSelectedView() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("getSelectedView.()Landroid/view/View;", this);
        }

        return null;
    }

    @Override
    public void setSelection(int position) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setSelection.(I)V", this, position);
            return;
        }
    }

    /**
     * Runs the superclass implementation directly, skipping the override above.
     */
    public boolean super$dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    public boolean super$onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    public void super$onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }
}
