/*
 * Runs a small state machine over a header kept above the content by a negative top margin:
 * touches decide when to take over a drag, each move shifts the margin, and release either starts
 * a refresh or hides the header again. The margin is the header's only position; finger moves and
 * Scroller steps alike go through setHeaderTopMargin, which also reports the visible height to an
 * optional listener. A refresh lasts until a completion method is called, and meanwhile every
 * touch is swallowed.
 */
package com.syvero.hotel.common.view;

import android.content.Context;
import android.graphics.Matrix;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.syvero.hotel.R;

/**
 * A vertical LinearLayout that puts a refresh header above its top edge: when its content (the
 * first child given in the layout: a list, scroll view, recycler view or any view) is at its top,
 * a downward drag pulls the header in; released once fully shown, the header spins and
 * OnHeaderRefreshListener.onHeaderRefresh runs, until the caller reports the refresh done
 * (onHeaderRefreshComplete or one of its other names), which slides the header away again.
 */
public class PullToRefreshView extends LinearLayout {
    /**
     * Header states: STATE_PULL is partly shown, STATE_RELEASE fully shown so that letting go
     * refreshes.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_PULL = 2;
    private static final int STATE_RELEASE = 3;
    private static final int STATE_REFRESHING = 4;

    private View headerView;
    private ImageView headerIcon;
    private TextView headerText;
    private int headerHeight;
    private int headerState = STATE_IDLE;
    private final Matrix arrowMatrix = new Matrix();
    private RotateAnimation spinAnimation;
    private Scroller scroller;
    private final Handler handler = new Handler();
    /**
     * Raw screen Y of the last handled event; each pull step adds only the change since then.
     */
    private int lastY;
    /**
     * Where the gesture started, used to tell a downward drag from a sideways one.
     */
    private int downX;
    private int downY;
    /**
     * Set on the first move this view handles, so an up with no drag neither refreshes nor slides
     * the header.
     */
    private boolean pulling;

    private OnHeaderRefreshListener headerRefreshListener;
    private OnHeaderLayoutChangeListener headerLayoutChangeListener;

    public PullToRefreshView(Context context) {
        super(context);
        init();
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        // Spins the icon about its centre once a second, without end, while refreshing.
        spinAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        spinAnimation.setInterpolator(new LinearInterpolator());
        spinAnimation.setDuration(1000);
        spinAnimation.setRepeatCount(Animation.INFINITE);
        scroller = new Scroller(getContext(), new LinearInterpolator());

        headerView = LayoutInflater.from(getContext()).inflate(R.layout.refresh_header, this, false);
        headerIcon = (ImageView) headerView.findViewById(R.id.statusIcon);
        headerIcon.setImageResource(R.drawable.ic_pull_to_refresh_progress);
        headerText = (TextView) headerView.findViewById(R.id.statusText);
        headerText.setText(R.string.pullDownToRefresh);
        // Measured with no limits before layout, so its natural height is known in time to hide
        // it.
        headerView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        headerHeight = headerView.getMeasuredHeight();
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight);
        // A negative top margin equal to its height puts the header just above the layout's top
        // edge, out of sight, while it stays child 0.
        params.topMargin = -headerHeight;
        addView(headerView, 0, params);
    }

    /** The view the user scrolls: the first child after the header. */
    private View content() {
        // Index 0 is the header added in init, so the layout's own first child sits at 1; with
        // none, the view counts as at its top.
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    private boolean contentAtTop() {
        View content = content();
        // canScrollVertically(-1) is true while the content can still scroll up; a pull may start
        // only when it cannot.
        return content == null || !content.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int y = (int) ev.getRawY();
        int x = (int) ev.getRawX();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                int dy = y - downY;
                // Takes the gesture only for a mostly vertical downward drag over content at its
                // top, and never mid-refresh; e.g. 40 down and 10 sideways qualifies, 10 down and
                // 40 sideways stays with the child. lastY is reset so the first pull step starts
                // here.
                if (headerState != STATE_REFRESHING && dy > 0 && Math.abs(dy) > Math.abs(x - downX) && contentAtTop()) {
                    lastY = y;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While refreshing, every event is consumed and ignored, so the header cannot be dragged.
        if (headerState == STATE_REFRESHING) {
            return true;
        }
        int y = (int) ev.getRawY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                pulling = true;
                // Only the change since the last event is passed on; e.g. the finger at 500 then
                // 530 moves the header by 9 pixels.
                onPull(y - lastY);
                lastY = y;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    int topMargin = getHeaderTopMargin();
                    // A margin of 0 or more means the header was fully shown at release; less
                    // slides it back to -headerHeight and goes idle.
                    if (topMargin >= 0) {
                        startRefresh(topMargin);
                    } else {
                        scrollHeaderTo(topMargin, -headerHeight, null);
                        headerState = STATE_IDLE;
                    }
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    /** Moves the header by 30% of the finger's movement, between hidden and twice its height. */
    private void onPull(int delta) {
        // e.g. headerHeight 100, margin -100, finger 200 down: -100 + 60 gives -40, so 60 pixels
        // show. The clamp keeps the margin within plus or minus headerHeight.
        int topMargin = (int) (getHeaderTopMargin() + delta * 0.3F);
        topMargin = Math.max(-headerHeight, Math.min(topMargin, headerHeight));
        setHeaderTopMargin(topMargin);
        // Text and state change only when the margin crosses 0, so setText does not run on every
        // move.
        if (topMargin >= 0 && headerState != STATE_RELEASE) {
            headerText.setText(R.string.pull_to_refresh_release_label);
            headerState = STATE_RELEASE;
        } else if (topMargin < 0 && headerState != STATE_PULL) {
            headerText.setText(R.string.pull_to_refresh_pull_label);
            headerState = STATE_PULL;
        }
        if (headerHeight > 0) {
            // Turns the arrow by the shown fraction of a turn: with height 100, margin -50 gives
            // 180 degrees and a fully shown header 360.
            arrowMatrix.setRotate(((headerHeight + topMargin) * 360f) / headerHeight,
                    headerIcon.getWidth() / 2.f, headerIcon.getHeight() / 2.f);
            headerIcon.setImageMatrix(arrowMatrix);
        }
    }

    private void startRefresh(int topMargin) {
        // The state is set before the header slides home, so touches are swallowed during the
        // slide; the listener runs only once the header sits at margin 0.
        headerState = STATE_REFRESHING;
        headerText.setText(R.string.refreshing);
        headerIcon.clearAnimation();
        headerIcon.startAnimation(spinAnimation);
        scrollHeaderTo(topMargin, 0, new Runnable() {
            @Override
            public void run() {
                if (headerRefreshListener != null) {
                    headerRefreshListener.onHeaderRefresh(PullToRefreshView.this);
                }
            }
        });
    }

    private void scrollHeaderTo(int from, int to, final Runnable whenDone) {
        scroller.abortAnimation();
        // Lasts 2 ms per pixel, at least 1 ms; e.g. sliding 100 pixels takes 200 ms. Aborting
        // first drops a slide still under way.
        scroller.startScroll(0, from, 0, to - from, Math.max(Math.abs(to - from) * 2, 1));
        // Each frame, posted about every 16 ms, copies the Scroller's position into the margin;
        // the callback runs only after the final position is set.
        handler.post(new Runnable() {
            @Override
            public void run() {
                boolean more = scroller.computeScrollOffset();
                setHeaderTopMargin(scroller.getCurrY());
                if (more) {
                    handler.postDelayed(this, 16);
                } else if (whenDone != null) {
                    whenDone.run();
                }
            }
        });
    }

    private int getHeaderTopMargin() {
        return ((LayoutParams) headerView.getLayoutParams()).topMargin;
    }

    private void setHeaderTopMargin(int topMargin) {
        LayoutParams params = (LayoutParams) headerView.getLayoutParams();
        params.topMargin = topMargin;
        // Setting the params again requests a new layout, which is what moves the header and the
        // content below it.
        headerView.setLayoutParams(params);
        if (headerLayoutChangeListener != null) {
            // headerHeight + margin is the visible height: 0 when hidden, headerHeight when fully
            // shown.
            headerLayoutChangeListener.onHeaderLayoutChange(headerHeight + topMargin);
        }
        invalidate();
    }

    /** The refresh is done: the header stops spinning and slides away. */
    public void onHeaderRefreshComplete() {
        headerIcon.clearAnimation();
        // Resets the icon and text so the next pull starts as the first did; the slide starts from
        // wherever the header is now.
        headerIcon.setImageResource(R.drawable.ic_pull_to_refresh_progress);
        headerText.setText(R.string.pullDownToRefresh);
        headerState = STATE_IDLE;
        scrollHeaderTo(getHeaderTopMargin(), -headerHeight, null);
    }

    /**
     * Same as onHeaderRefreshComplete, as are the next three methods.
     */
    public void completeHeaderRefresh() {
        onHeaderRefreshComplete();
    }

    public void onRefreshComplete() {
        onHeaderRefreshComplete();
    }

    public void refreshComplete() {
        onHeaderRefreshComplete();
    }

    public void finishRefresh() {
        onHeaderRefreshComplete();
    }

    /** A page request ended (hasMore says whether more follow); a header refresh it came from stops. */
    public void loadMoreComplete(boolean hasMore) {
        onHeaderRefreshComplete();
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        this.headerRefreshListener = listener;
    }

    public void setOnHeaderLayoutChangeListener(OnHeaderLayoutChangeListener listener) {
        this.headerLayoutChangeListener = listener;
    }

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshView view);
    }

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshView view);
    }

    /** Told the header's visible height (0 when hidden) each time it moves. */
    public interface OnHeaderLayoutChangeListener {
        void onHeaderLayoutChange(int headerLayoutHeight);
    }
}
