/*
 * Lays out a content child above a bottom panel child and moves the panel's top with a
 * ViewDragHelper, between tops computed from a slide offset (0 collapsed, 1 expanded). Touch
 * events go through onInterceptTouchEvent and onTouchEvent into the helper. Its DragCallback
 * clamps the panel, reports each offset to listeners, picks a resting offset on release, and maps
 * the final top back to a state. setPanelState animates through smoothSlideViewTo and
 * computeScroll. Before the first layout it only records the state, and onLayout turns that state
 * into an offset.
 */
package ctrip.android.map.slidingPanel;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.customview.widget.ViewDragHelper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A layout whose first child fills it and whose second child is a panel sliding up from the bottom.
 * The panel rests collapsed (only the panel height shows), anchored (at the anchor point of its
 * travel), expanded (all of it) or hidden; the user drags it between these states, and a tap on it
 * that is no drag goes to the drag-view click listener. While expanded, a drag over the scrollable
 * view scrolls that view until it reaches its top.
 */
public class SlidingUpPanelLayout extends ViewGroup {

    public enum PanelState {
        EXPANDED,
        COLLAPSED,
        ANCHORED,
        HIDDEN,
        DRAGGING
    }

    public interface PanelSlideListener {
        /** slideOffset: 0 collapsed, 1 expanded. */
        void onPanelSlide(View panel, float slideOffset);

        void onPanelStateChanged(View panel, PanelState previousState, PanelState newState);
    }

    public interface OnDragViewClick {
        void onDragViewClick(View view);
    }

    private final ViewDragHelper mDragHelper;
    /**
     * A copy-on-write list lets a listener remove itself during a callback without a
     * ConcurrentModificationException.
     */
    private final List<PanelSlideListener> mListeners = new CopyOnWriteArrayList<>();
    private final ScrollableViewHelper mScrollableViewHelper = new ScrollableViewHelper();
    private final int mTouchSlop;
    private int mPanelHeight;
    /**
     * 1 means there is no separate anchor: onViewReleased then ignores it, and the ANCHORED top
     * equals the EXPANDED top.
     */
    private float mAnchorPoint = 1f;
    private PanelState mState = PanelState.COLLAPSED;
    /**
     * The last resting state, or the target of an animation or settle in progress. It is used when
     * a settle ends at a top that matches no stop.
     */
    private PanelState mLastNotDraggingState = PanelState.COLLAPSED;
    /**
     * The fraction of slideRange the panel has risen above its collapsed top. onLayout places the
     * panel from this value, so a relayout keeps a dragged position.
     */
    private float mSlideOffset;
    private View mScrollableView;
    private OnDragViewClick mOnDragViewClick;
    private float mDownX;
    private float mDownY;
    /**
     * Stays true until the first layout after attach. Until then no heights are measured, so a
     * state change is only recorded.
     */
    private boolean mFirstLayout = true;

    public SlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The default visible height is 68dp in pixels; for example, density 3 gives 204 px.
        mPanelHeight = (int) (68 * context.getResources().getDisplayMetrics().density);
        mTouchSlop = android.view.ViewConfiguration.get(context).getScaledTouchSlop();
        mDragHelper = ViewDragHelper.create(this, 0.5f, new DragCallback());
    }

    private View getPanel() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    public void addPanelSlideListener(PanelSlideListener listener) {
        if (listener != null) {
            mListeners.add(listener);
        }
    }

    public void removePanelSlideListener(PanelSlideListener listener) {
        mListeners.remove(listener);
    }

    public void setOnDragViewClick(OnDragViewClick onDragViewClick) {
        mOnDragViewClick = onDragViewClick;
    }

    public void setScrollableView(View scrollableView) {
        mScrollableView = scrollableView;
    }

    public int getPanelHeight() {
        return mPanelHeight;
    }

    public void setPanelHeight(int height) {
        mPanelHeight = height;
        requestLayout();
    }

    public float getAnchorPoint() {
        return mAnchorPoint;
    }

    /** An anchor outside (0, 1] leaves the old one. */
    public void setAnchorPoint(float anchorPoint) {
        if (anchorPoint > 0 && anchorPoint <= 1) {
            mAnchorPoint = anchorPoint;
            requestLayout();
        }
    }

    public PanelState getPanelState() {
        return mState;
    }

    public void setPanelState(PanelState state) {
        if (state == null || state == PanelState.DRAGGING || state == mState) {
            return;
        }
        View panel = getPanel();
        // With no layout yet there is no top to slide to, so the offset is derived from the state
        // in onLayout.
        if (mFirstLayout || panel == null) {
            setStateInternal(state);
            return;
        }
        // smoothSlideViewTo returns true when the panel must move. The state stays DRAGGING until
        // the settle goes idle and onViewDragStateChanged resolves it. The target is stored so
        // that an off-stop end still resolves to it, and the invalidate starts the computeScroll
        // loop.
        if (mDragHelper.smoothSlideViewTo(panel, panel.getLeft(), topForState(state))) {
            setStateInternal(PanelState.DRAGGING);
            mLastNotDraggingState = state;
            postInvalidateOnAnimation();
        } else {
            // The panel is already at the target top, so the state changes at once.
            setStateInternal(state);
        }
    }

    private void setStateInternal(PanelState state) {
        if (mState == state) {
            return;
        }
        PanelState previous = mState;
        mState = state;
        if (state != PanelState.DRAGGING) {
            // DRAGGING is never kept as a resting state.
            mLastNotDraggingState = state;
        }
        for (PanelSlideListener listener : mListeners) {
            listener.onPanelStateChanged(getPanel(), previous, state);
        }
    }

    private int slideRange() {
        View panel = getPanel();
        // The travel between the collapsed and expanded tops, never negative. For example, a 1000
        // px panel with a 204 px panel height gives 796.
        return panel == null ? 0 : Math.max(0, panel.getMeasuredHeight() - mPanelHeight);
    }

    private int topForOffset(float offset) {
        // For a layout 2000 px high with no padding, a 204 px panel height and a 796 range: offset
        // 0 gives top 1796, 1 gives 1000, and 0.5 gives 1398.
        return getMeasuredHeight() - getPaddingBottom() - mPanelHeight - (int) (offset * slideRange());
    }

    private int topForState(PanelState state) {
        switch (state) {
            case EXPANDED:
                return topForOffset(1f);
            case ANCHORED:
                return topForOffset(mAnchorPoint);
            case HIDDEN:
                // The panel's top sits at the bottom edge, so none of the panel shows.
                return getMeasuredHeight() - getPaddingBottom();
            default:
                return topForOffset(0f);
        }
    }

    private float offsetForTop(int top) {
        int range = slideRange();
        // This inverts topForOffset; a range of 0 returns 0 instead of dividing by zero. With the
        // numbers above, top 1398 gives (1796 - 1398) / 796 = 0.5.
        return range == 0 ? 0 : (float) (topForOffset(0f) - top) / range;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int innerWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int innerHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childHeight = innerHeight;
            if (i == 0) {
                // Only the first child is shortened by the panel height, so the collapsed panel
                // does not cover its bottom.
                childHeight -= mPanelHeight;
            }
            child.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, childHeight), MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mFirstLayout) {
            // Only the first layout converts the state into an offset; later layouts keep the
            // offset left by drags.
            mSlideOffset = offsetForTop(topForState(mState));
        }
        int left = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // The child at index 1 is the panel; HIDDEN is placed explicitly because no offset in
            // [0, 1] reaches the bottom edge.
            int top = i == 1 ? (mState == PanelState.HIDDEN ? topForState(PanelState.HIDDEN) : topForOffset(mSlideOffset))
                    : getPaddingTop();
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
        mFirstLayout = false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // After a re-attach, the next layout re-derives the offset from the state.
        mFirstLayout = true;
    }

    private boolean isInView(View view, float x, float y) {
        if (view == null) {
            return false;
        }
        Rect rect = new Rect();
        view.getHitRect(rect);
        View parent = (View) view.getParent();
        // A hit rect is relative to the view's parent, so each ancestor's left and top up to this
        // layout are added to get this layout's coordinates.
        while (parent != null && parent != this) {
            rect.offset(parent.getLeft(), parent.getTop());
            parent = parent.getParent() instanceof View ? (View) parent.getParent() : null;
        }
        return rect.contains((int) x, (int) y);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View panel = getPanel();
        if (panel == null || !isEnabled()) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The down point serves the click slop test and the up/down direction test while
            // expanded.
            mDownX = ev.getX();
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mState == PanelState.EXPANDED
                && isInView(mScrollableView, mDownX, mDownY)) {
            // Expanded panel over its list: the list scrolls while it is not at its top or the
            // finger goes up.
            boolean up = ev.getY() < mDownY;
            // An upward move, or a scrollable view not at scroll position 0, belongs to the list.
            // Cancelling stops the helper from capturing the panel mid-gesture.
            if (up || mScrollableViewHelper.getScrollableViewScrollPosition(mScrollableView, true) > 0) {
                mDragHelper.cancel();
                return false;
            }
        }
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View panel = getPanel();
        if (panel == null || !isEnabled()) {
            return super.onTouchEvent(ev);
        }
        mDragHelper.processTouchEvent(ev);
        // A tap is an up within touch slop of the down point and inside the panel. Returning true
        // keeps every event of the gesture flowing to the drag helper.
        if (ev.getActionMasked() == MotionEvent.ACTION_UP
                && Math.abs(ev.getX() - mDownX) < mTouchSlop && Math.abs(ev.getY() - mDownY) < mTouchSlop
                && isInView(panel, ev.getX(), ev.getY()) && mOnDragViewClick != null) {
            mOnDragViewClick.onDragViewClick(panel);
        }
        return true;
    }

    @Override
    public void computeScroll() {
        // The settle advances one frame per call; when it ends, the helper reports STATE_IDLE to
        // the callback.
        if (mDragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            return child == getPanel();
        }

        @Override
        public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
            // Keeps the top between the expanded top (smaller y) and the collapsed top, so a drag
            // never hides the panel.
            return Math.max(topForOffset(1f), Math.min(top, topForOffset(0f)));
        }

        @Override
        public int getViewVerticalDragRange(@NonNull View child) {
            return slideRange();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (state == ViewDragHelper.STATE_IDLE) {
                View panel = getPanel();
                int top = panel != null ? panel.getTop() : 0;
                // Order matters: with anchor 1, the expanded and anchored tops coincide, so
                // EXPANDED wins. A top matching no stop falls back to the stored target.
                if (top == topForState(PanelState.HIDDEN)) {
                    setStateInternal(PanelState.HIDDEN);
                } else if (top == topForOffset(1f)) {
                    setStateInternal(PanelState.EXPANDED);
                } else if (top == topForOffset(0f)) {
                    setStateInternal(PanelState.COLLAPSED);
                } else if (top == topForOffset(mAnchorPoint)) {
                    setStateInternal(PanelState.ANCHORED);
                } else {
                    setStateInternal(mLastNotDraggingState);
                }
            } else if (state == ViewDragHelper.STATE_DRAGGING) {
                setStateInternal(PanelState.DRAGGING);
            }
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            // The offset is recomputed on every move, so layout and listeners follow the finger.
            mSlideOffset = offsetForTop(top);
            for (PanelSlideListener listener : mListeners) {
                listener.onPanelSlide(changedView, mSlideOffset);
            }
            invalidate();
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            // Fling decides the direction; otherwise the nearest resting place wins.
            float offset = mSlideOffset;
            float target;
            boolean hasAnchor = mAnchorPoint < 1f;
            // Negative yvel is upward; past 1000 px/s it counts as a fling. With anchor 0.6, an
            // upward fling from 0.3 stops at 0.6, and from 0.7 it goes to 1.
            if (yvel < -1000) {
                target = hasAnchor && offset < mAnchorPoint ? mAnchorPoint : 1f;
            } else if (yvel > 1000) {
                target = hasAnchor && offset > mAnchorPoint ? mAnchorPoint : 0f;
            } else if (hasAnchor) {
                // The nearest stop wins, and a tie keeps the earlier stop because the test is
                // strict. From 0.8 with anchor 0.6, the distances are 0.8, 0.2 and 0.2, so the
                // target is 0.6.
                float[] stops = {0f, mAnchorPoint, 1f};
                target = 0f;
                for (float stop : stops) {
                    if (Math.abs(stop - offset) < Math.abs(target - offset)) {
                        target = stop;
                    }
                }
            } else {
                target = offset >= 0.5f ? 1f : 0f;
            }
            // Stored so that onViewDragStateChanged can resolve a settle that stops away from an
            // exact stop.
            mLastNotDraggingState = target == 1f ? PanelState.EXPANDED : target == 0f ? PanelState.COLLAPSED : PanelState.ANCHORED;
            mDragHelper.settleCapturedViewAt(releasedChild.getLeft(), topForOffset(target));
            invalidate();
        }
    }
}
