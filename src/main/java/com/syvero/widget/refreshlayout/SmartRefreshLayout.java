/*
 * Splits its children at inflate into one RefreshHeader and one content view. A drag scaled by
 * dragRate, and clamped to maxOffset, moves both through moveTo and chooses a pulling state from
 * the offset. release() then picks opening the second floor, refreshing, or springing back.
 * animateTo drives moveTo from a ValueAnimator and sets the chosen end state on the last frame.
 * setState tells the header and the listener only on a real change, and only state None allows a
 * new pull.
 */
package com.syvero.widget.refreshlayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.syvero.widget.refreshlayout.constant.RefreshState;
import com.syvero.widget.refreshlayout.header.TwoLevelHeader;

import listener.CardPacketLoader;
import refresh.RefreshHeader;
import refresh.RefreshLayout;

/**
 * Pull-down layout with a header above its content. While the content is at its top, a downward
 * drag (times dragRate) moves header and content down, up to headerMaxDragRate header heights (a
 * TwoLevelHeader sets its own maximum). Released past the header height it refreshes until
 * finishRefresh; a TwoLevelHeader released past its floor mark opens the second floor over the
 * whole layout until finishTwoLevel. The listener hears every move and state change.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    /**
     * Milliseconds for springing back, settling at refresh height and closing a floor when there
     * is no TwoLevelHeader.
     */
    private static final int REBOUND_DURATION = 250;

    /**
     * 100 dp in pixels. It is the offset past which a release refreshes, and the unit that the
     * drag and floor rates multiply.
     */
    private final int headerHeight;
    private final int touchSlop;
    private float headerMaxDragRate = 2.5f;
    private float dragRate = 0.5f;
    private CardPacketLoader listener;
    private RefreshHeader header;
    private View headerView;
    private View contentView;
    /**
     * Only None allows a new pull (see canPull); every change goes through setState.
     */
    private RefreshState state = RefreshState.None;
    private int offset;
    private boolean dragging;
    private float downY;
    private ValueAnimator animator;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerHeight = (int) (100 * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The first RefreshHeader child becomes the header. The first other child, or a later
            // header child, becomes the content if none is set yet. Further children are ignored.
            if (child instanceof RefreshHeader && header == null) {
                header = (RefreshHeader) child;
                headerView = child;
            } else if (contentView == null) {
                contentView = child;
            }
        }
        if (headerView != null) {
            // Draws the header above the content.
            headerView.bringToFront();
        }
        // Sets the header to its resting place, just above the top. Its height may still be 0
        // here, which onLayout corrects.
        moveTo(0, false);
    }

    public SmartRefreshLayout setHeaderMaxDragRate(float rate) {
        headerMaxDragRate = rate;
        return this;
    }

    public SmartRefreshLayout setDragRate(float rate) {
        dragRate = rate;
        return this;
    }

    public SmartRefreshLayout setOnMultiPurposeListener(CardPacketLoader listener) {
        this.listener = listener;
        return this;
    }

    public RefreshState getState() {
        return state;
    }

    @Override
    public View getLayout() {
        return this;
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        // Only acts while Refreshing; in any other state the call does nothing.
        if (state == RefreshState.Refreshing) {
            setState(RefreshState.RefreshFinish);
            animateTo(0, REBOUND_DURATION, RefreshState.None);
        }
        return this;
    }

    /** Closes an open second floor. */
    public void finishTwoLevel() {
        if (state == RefreshState.TwoLevel || state == RefreshState.TwoLevelReleased) {
            setState(RefreshState.TwoLevelFinish);
            // The floor closes at the header's floor speed, then the state returns to None.
            animateTo(0, twoLevelHeader() != null ? twoLevelHeader().getFloorDuration() : REBOUND_DURATION, RefreshState.None);
        }
    }

    private TwoLevelHeader twoLevelHeader() {
        return header instanceof TwoLevelHeader ? (TwoLevelHeader) header : null;
    }

    private boolean twoLevelEnabled() {
        TwoLevelHeader twoLevel = twoLevelHeader();
        return twoLevel != null && twoLevel.isEnableTwoLevel();
    }

    private int maxOffset() {
        TwoLevelHeader twoLevel = twoLevelHeader();
        // At density 2 the header height is 200, and the default rate 2.5 gives a maximum offset
        // of 500 px.
        return (int) (headerHeight * (twoLevel != null ? twoLevel.getMaxRage() : headerMaxDragRate));
    }

    private boolean canPull() {
        // A running rebound or settle animation also blocks a new pull.
        return isEnabled() && state == RefreshState.None && contentView != null
                && !contentView.canScrollVertically(-1) && (animator == null || !animator.isRunning());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging
                && ev.getY() - downY > touchSlop && canPull()) {
            // From here on, the return value takes the gesture away from the children.
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return canPull();
            case MotionEvent.ACTION_MOVE:
                // A pull may also start here when no child took the DOWN.
                if (!dragging && !canPull()) {
                    return false;
                }
                dragging = true;
                // With dragRate 0.5, a finger 300 px below the start gives 150, capped at
                // maxOffset; upward motion gives 0.
                int to = (int) Math.min(maxOffset(), Math.max(0, (ev.getY() - downY) * dragRate));
                moveTo(to, true);
                if (to <= 0) {
                    setState(RefreshState.None);
                } else if (twoLevelEnabled() && to >= headerHeight * twoLevelHeader().getFloorRage()) {
                    setState(RefreshState.ReleaseToTwoLevel);
                } else if (to >= headerHeight) {
                    setState(RefreshState.ReleaseToRefresh);
                } else {
                    setState(RefreshState.PullDownToRefresh);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    return false;
                }
                dragging = false;
                // Only UP may refresh or open the floor; CANCEL springs back.
                release(ev.getActionMasked() == MotionEvent.ACTION_UP);
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void release(boolean up) {
        if (up && state == RefreshState.ReleaseToTwoLevel) {
            TwoLevelHeader twoLevel = twoLevelHeader();
            // The floor opens when there is no listener or the listener returns true. On false the
            // state is still ReleaseToTwoLevel, so the next check refreshes instead.
            if (twoLevel.getOnTwoLevelListener() == null || twoLevel.getOnTwoLevelListener().onTwoLevel(this)) {
                setState(RefreshState.TwoLevelReleased);
                // Moves to the full layout height, so the floor covers everything, then settles in
                // TwoLevel.
                animateTo(getHeight(), twoLevel.getFloorDuration(), RefreshState.TwoLevel);
                return;
            }
        }
        if (up && (state == RefreshState.ReleaseToRefresh || state == RefreshState.ReleaseToTwoLevel)) {
            setState(RefreshState.Refreshing);
            // With no end state, the layout stays Refreshing at header height until finishRefresh.
            animateTo(headerHeight, REBOUND_DURATION, null);
            if (listener != null) {
                listener.onRefresh(this);
            }
            return;
        }
        setState(RefreshState.PullDownCanceled);
        animateTo(0, REBOUND_DURATION, RefreshState.None);
    }

    private void animateTo(int to, int duration, final RefreshState endState) {
        if (animator != null) {
            animator.cancel();
        }
        // The earlier animation is cancelled above so only one drives moveTo, and the new one
        // starts from the current offset, so motion continues without a jump.
        animator = ValueAnimator.ofInt(offset, to);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Integer) animation.getAnimatedValue(), false);
                // The end state is applied on the frame where the animation reaches its full
                // fraction.
                if (endState != null && animation.getAnimatedFraction() >= 1f) {
                    setState(endState);
                }
            }
        });
        animator.start();
    }

    private void moveTo(int to, boolean isDragging) {
        offset = to;
        if (contentView != null) {
            contentView.setTranslationY(to);
        }
        if (headerView != null) {
            // The header's bottom edge follows the content's top, so at offset 0 the header sits
            // wholly above the layout.
            headerView.setTranslationY(to - headerView.getHeight());
        }
        if (listener != null && header != null) {
            // The listener gets the offset as a fraction of the header height (150 of 200 gives
            // 0.75), the offset, the header height, and the drag room left beyond the header.
            listener.onHeaderMoving(header, isDragging, to * 1f / headerHeight, to, headerHeight, maxOffset() - headerHeight);
        }
    }

    private void setState(RefreshState newState) {
        // Repeated states are dropped, so moves within the same band notify only once.
        if (newState == state) {
            return;
        }
        RefreshState oldState = state;
        state = newState;
        if (header != null) {
            header.onStateChanged(this, oldState, newState);
        }
        if (listener != null) {
            listener.onStateChanged(this, oldState, newState);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (headerView != null) {
            // Applies the header position again after layout, because its height may change and is
            // 0 before the first layout.
            headerView.setTranslationY(offset - headerView.getHeight());
        }
    }
}
