/*
 * Handles a pull-down-to-refresh gesture in three steps. On a downward move past the touch slop,
 * with the content at its top, onInterceptTouchEvent starts a drag and takes the rest of the
 * gesture. onTouchEvent then moves the content by half the finger's travel through moveTo. On
 * release it either refreshes or springs back. moveTo is the single place that updates offset, the
 * shared state object, the distance listener and the header handlers, so every position change
 * reaches all of them.
 */
package com.syvero.widget.pullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.PullToRefreshHeader;
import unnamed.PullToRefreshState;

/**
 * Pull-down-to-refresh frame: while its content is scrolled to the top, a downward drag moves the
 * content down (at half the finger's distance). Let go past the refresh offset and the handler is
 * told, the content waiting at that offset until refreshComplete; otherwise it springs back.
 */
public class PullToRefreshFrameLayout extends FrameLayout {
    /**
     * Finger travel is divided by this, so a 120 px drag moves the content 60 px.
     */
    private static final float RESISTANCE = 2f;
    /**
     * Milliseconds for the animated moves made on release and by refreshComplete.
     */
    private static final long BACK_DURATION = 200;

    private PullToRefreshHandler handler;
    private final int touchSlop;
    /**
     * 60 dp in pixels. At density 3 this is 180, so the finger must travel 360 px below the down
     * point to trigger a refresh.
     */
    private final int offsetToRefresh;
    private boolean refreshEnabled = true;
    /**
     * Set on a release past offsetToRefresh and cleared by refreshComplete; while set, canPull
     * refuses new pulls.
     */
    private boolean refreshing;
    private boolean dragging;
    private float downY;
    /**
     * Current pull distance in pixels, written only by moveTo; 0 at rest.
     */
    private int offset;
    private View headerView;
    /**
     * addHeaderHandler refuses null and duplicates, so each header hears each step once.
     */
    private final List<PullToRefreshHeader> headerHandlers = new ArrayList<>();
    /**
     * moveTo records each new offset here, and the object is passed to headers in
     * onPositionChanged.
     */
    private final PullToRefreshState state = new PullToRefreshState();
    private OnPullViewTopDistanceChangedListener distanceListener;

    /** Told how far the content is pulled down, in pixels, at each move. */
    public interface OnPullViewTopDistanceChangedListener {
        void onPullDistanceChanged(float pullDistance);
    }

    public PullToRefreshFrameLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        offsetToRefresh = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    public void setHandler(PullToRefreshHandler handler) {
        this.handler = handler;
    }

    /** The view shown above the content, uncovered as the content is pulled down. */
    public void setHeaderView(View header) {
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = header;
        if (header != null) {
            // Index 0 keeps the header behind later children, and content() picks the last child,
            // so the header is not treated as content while another child exists.
            addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /** A header told of each step of a pull (see {@link PullToRefreshHeader}). */
    public void addHeaderHandler(PullToRefreshHeader handler) {
        if (handler != null && !headerHandlers.contains(handler)) {
            headerHandlers.add(handler);
        }
    }

    public void setPullViewTopDistanceChangedListener(OnPullViewTopDistanceChangedListener listener) {
        distanceListener = listener;
    }

    /** 1 at rest, 2 while the content is pulled down (or springs back), 3 while refreshing. */
    public int getmStatus() {
        return refreshing ? 3 : offset > 0 ? 2 : 1;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public int getOffsetToRefresh() {
        return offsetToRefresh;
    }

    public boolean isOverOffsetToRefresh() {
        // The check uses >=, so letting go exactly at the refresh offset still refreshes.
        return offset >= offsetToRefresh;
    }

    /** Ends a refresh: the content goes back to the top. */
    public void refreshComplete() {
        // refreshing is cleared before moveTo, so headers get status 2 and, since the target is 0,
        // onReset.
        refreshing = false;
        moveTo(0, true);
    }

    private View content() {
        // The last child is taken as the scrolling content; with no children it is null and pulls
        // are refused.
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    private boolean canPull() {
        View content = content();
        // canScrollVertically(-1) returning false means the content is already at its top, the
        // only position from which a pull may start.
        return isEnabled() && refreshEnabled && !refreshing && content != null && !content.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The start point is shared with onTouchEvent, and dragging resets at each new
                // gesture.
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only downward motion beyond the slop starts a drag. Once dragging is true, the
                // return value takes the rest of the gesture from the children.
                if (!dragging && ev.getY() - downY > touchSlop && canPull()) {
                    startDragging();
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    /** Headers hear that a pull starts, then the drag is on. */
    private void startDragging() {
        for (PullToRefreshHeader header : headerHandlers) {
            header.onPulling(this);
        }
        dragging = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                // The DOWN is claimed only if a pull could start, so the following moves are
                // delivered here.
                return canPull();
            case MotionEvent.ACTION_MOVE:
                if (dragging || canPull()) {
                    if (!dragging) {
                        startDragging();
                    }
                    // Upward finger motion clamps to 0; 100 px down gives an offset of 50. There
                    // is no animation, so the content follows the finger exactly.
                    moveTo((int) (Math.max(0, ev.getY() - downY) / RESISTANCE), false);
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // CANCEL never starts a refresh, even past the offset; it springs back like a
                    // short pull.
                    if (isOverOffsetToRefresh() && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        refreshing = true;
                        // The content animates from where it was let go and waits at
                        // offsetToRefresh during the refresh.
                        moveTo(offsetToRefresh, true);
                        for (PullToRefreshHeader header : headerHandlers) {
                            header.onRefreshing(this);
                        }
                        if (handler != null) {
                            handler.onRefresh(this);
                        }
                    } else {
                        for (PullToRefreshHeader header : headerHandlers) {
                            header.onRelease(this);
                        }
                        moveTo(0, true);
                    }
                    return true;
                }
                return false;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void moveTo(int to, boolean animate) {
        // offset is written first, so getmStatus and isOverOffsetToRefresh already report the new
        // value inside the callbacks below.
        offset = to;
        state.moveTo(to);
        if (distanceListener != null) {
            distanceListener.onPullDistanceChanged(to);
        }
        for (PullToRefreshHeader header : headerHandlers) {
            // Headers get status 3 while refreshing, otherwise 2, even when the target is 0.
            header.onPositionChanged(this, dragging, refreshing ? 3 : 2, state);
            if (to == 0) {
                header.onReset(this);
            }
        }
        View content = content();
        if (content == null) {
            return;
        }
        if (animate) {
            content.animate().translationY(to).setDuration(BACK_DURATION).start();
        } else {
            // Cancelling a running animation stops it from overriding the position the finger
            // sets.
            content.animate().cancel();
            content.setTranslationY(to);
        }
    }
}
