/*
 * Wraps a scrollable child in a LinearLayout with a pull-down refresh header and a footer, and
 * offers vertical drags to an indicator bar helper first. The header is the first child, hidden
 * above the top edge by a negative top margin equal to its height. onInterceptTouchEvent takes
 * vertical drags when the ScrollView is at its top or bottom or the helper can pull. onTouchEvent
 * then moves the header by 30% of each finger step. Releasing with the header fully shown animates
 * it to margin 0, calls the refresh listener and animates it back, while an earlier release just
 * slides it back.
 */
package com.syvero.hotel.business.worldwide.channel.indicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.os.Handler;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Scroller;
import android.widget.TextView;

import com.syvero.hotel.R;

import unnamed.IndicatorBarHelper;
import unnamed.LogUtils;

public class OverseasChannelPullToRefreshView extends LinearLayout {

    /**
     * Marks that no pull direction applies to the current drag.
     */
    private static final int INVALID = -1;

    private static final int PULL_TOP_REFRESH = 1; // pulling the header down to refresh

    private static final int PULL_BOTTOM_REFRESH = 0;// pulling the footer up

    /**
     * Evaluates to 4, the same number as LOADING; the two are held in separate fields, headerState
     * and footerState.
     */
    private static final int REFRESHING = PULL_TOP_REFRESH + 3;

    private static final int LOADING = 4;

    private static final String TAG = "OCPullToRefreshView";

    /**
     * Holds PULL_TOP_REFRESH, PULL_BOTTOM_REFRESH or INVALID, as set by updateScrollDirection. Its
     * default of 0 equals PULL_BOTTOM_REFRESH, so isDirectionSet already reports a direction
     * before any update.
     */
    private int scrollDirection;


    private OnHeaderLayoutChangeListener headerOffsetListener;

    /**
     * This is 0 when idle, 2 while the header is partly shown, 3 once it is fully shown and a
     * release would refresh, and REFRESHING during a refresh. resetHeaderRunnable sets it back to
     * 0.
     */
    private int headerState;


    private OnFooterRefreshListener footerRefreshListener;

    private int footerState;
    private long lastUpdateTime;

    /**
     * The header's natural height, measured once in initHeader. It serves both as the hidden
     * offset and as the full-pull distance.
     */
    private int headerHeight;

    private int footerHeight;

    private boolean refreshing;

    private boolean headerShown;

    private boolean footerShown;

    int arrowAngle;// header indicator arrow rotate value
    private RotateAnimation flipAnimation, spinAnimation;

    private boolean pullDownEnabled = false;

    private LayoutInflater inflater;

    private View footerView;

    private View headerView;

    private OnHeaderRefreshListener headerRefreshListener;

    private ImageView footerIcon;
    private ImageView headerIcon;
    private ProgressBar footerProgress;
    private TextView headerText;
    private TextView footerText;


    private AdapterView<?> adapterView;

    private ScrollView scrollView;
    private RecyclerView recyclerView;
    private GridView gridView;

    /**
     * The same matrix is reused for every arrow rotation in onPullHeader.
     */
    private Matrix arrowMatrix = new Matrix();

    /**
     * Instances built in code skip the attributes, so headerShown keeps its default of false and
     * initHeader hides the header. onFinishInflate is not called for them either, so no footer is
     * added.
     */
    public OverseasChannelPullToRefreshView(Context context) {
        super(context);
        initView();
    }

    public OverseasChannelPullToRefreshView(Context context, AttributeSet attr) {
        super(context, attr);
        // Attributes are read by index in the PullToRefreshView styleable: 0 is header shown, 1 is
        // footer shown and 2 is pull-down enabled, with defaults true, true and false.
        TypedArray attributes = context.obtainStyledAttributes(attr, R.styleable.PullToRefreshView);
        headerShown = attributes.getBoolean(0, true);
        footerShown = attributes.getBoolean(1, true);
        pullDownEnabled = attributes.getBoolean(2, false);
        attributes.recycle();
        initView();
    }

    public void setGridView(GridView gridView) {
        this.gridView = gridView;

    }

    private void initView() {

        lastUpdateTime = 0;

        // spinning animation of the header icon while refreshing
        spinAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        spinAnimation.setInterpolator(new LinearInterpolator());
        spinAnimation.setDuration(1000);
        // -1 is Animation.INFINITE, so the spin runs until clearAnimation is called, as
        // resetHeaderRunnable does.
        spinAnimation.setRepeatCount(-1);
        spinAnimation.setRepeatMode(Animation.RESTART);

        // rotate animation of pull header indicator
        flipAnimation = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        flipAnimation.setInterpolator(new LinearInterpolator());
        flipAnimation.setDuration(250);
        flipAnimation.setFillAfter(true);

        // init ui
        inflater = LayoutInflater.from(getContext());
        initHeader();

        // All three runnables share this scroller, and a new startScroll replaces whatever motion
        // was running.
        scroller = new Scroller(getContext(), new LinearInterpolator());
    }

    /**
     * inflates the header and places it above the top edge
     */
    private void initHeader() {
        headerView = inflater.inflate(R.layout.refresh_header, this, false);

        headerIcon = (ImageView) headerView.findViewById(R.id.statusIcon);
        headerIcon.setImageResource(R.drawable.ic_pull_to_refresh_progress);
        headerIcon.setVisibility(View.VISIBLE);

        headerText = (TextView) headerView.findViewById(R.id.statusText);
        headerText.setText(R.string.pullDownToRefresh);

        measureView(headerView);
        headerHeight = headerView.getMeasuredHeight();

        // For a header measured at 120 px the top margin is -120, which places it exactly above
        // the visible area.
        LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, headerHeight);
        params.topMargin = -headerHeight;

        // This runs in the constructor before the XML children are added, so the header is child
        // 0, ahead of them.
        addView(headerView, params);

        if (!headerShown) {
            setHeaderVisibility(View.INVISIBLE);
        }
    }

    public void setFooterVisibility(int visibility) {
        footerView.setVisibility(visibility);
    }

    public void setHeaderVisibility(int visibility) {
        headerView.setVisibility(visibility);
    }

    /**
     * Called from onFinishInflate after the XML children were added, so the footer becomes the
     * last child. footerView stays null until then, so setFooterVisibility must not be called
     * earlier.
     */
    private void initFooter() {
        footerView = inflater.inflate(R.layout.refresh_footer, this, false);
        footerIcon = (ImageView) footerView.findViewById(R.id.pull_to_load_image);
        footerText = (TextView) footerView.findViewById(R.id.pull_to_load_text);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.pull_to_load_progress);
        measureView(footerView);
        footerHeight = footerView.getMeasuredHeight();

        LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, footerHeight);
        addView(footerView, params);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initFooter();
        // The footer must be added first, because findScrollableChild skips the last child as the
        // footer.
        findScrollableChild();
    }

    private void findScrollableChild() {
        int count = getChildCount();
        // Header, content and footer make three children. Since this class adds the header and
        // footer, the XML must supply at least one child.
        if (count < 3) {
            throw new IllegalArgumentException("this layout must contain 3 child views,and AdapterView or ScrollView must in the second position!");
        }
        View view = null;
        // Stops before the last child, which is the footer. If several children share a type, the
        // last one found is kept.
        for (int i = 0; i < count - 1; i++) {
            view = getChildAt(i);
            if (view instanceof AdapterView<?>) {
                adapterView = (AdapterView<?>) view;
            }
            if (view instanceof ScrollView) {
                scrollView = (ScrollView) view;
            }
            if (view instanceof RecyclerView) {
                recyclerView = (RecyclerView) view;
            }
        }
        // Only scrollView is used by the touch logic; with only an AdapterView or RecyclerView
        // present, the touch code starts no pull.
        if (adapterView == null && scrollView == null && recyclerView == null) {
            throw new IllegalArgumentException("must contain a AdapterView or ScrollView in this layout!");
        }
    }

    /**
     * Measures a view that has not been laid out yet, to learn its natural height. Width is left
     * unspecified. Height is exact for a positive fixed height and unspecified otherwise, so wrap
     * or match heights report the content's own height.
     */
    private void measureView(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        // Inflated with this view as parent, the header and footer normally carry params from XML;
        // this default covers a view without any.
        if (p == null) {
            p = new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        }
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0 + 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }


    private IndicatorBarHelper indicatorBarHelper;

    public void setIndicatorBarHelper(IndicatorBarHelper helper) {
        this.indicatorBarHelper = helper;
    }

    private boolean indicatorPulled;

    private boolean shouldPullIndicator(int touchMoveY) {
        // No pull starts without a scrollView; indicatorBarHelper must be set, it is not checked.
        return scrollView != null && scrollView.getScrollY() == 0 && indicatorBarHelper.canPull(touchMoveY);
    }

    /**
     * Both start as the ACTION_DOWN position from onInterceptTouchEvent. onTouchEvent overwrites
     * touchDownY on every move, so there it holds the previous event's Y.
     */
    private int touchDownY, touchDownX;

    private boolean touchLocked;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int y = (int) ev.getRawY();
        int x = (int) ev.getRawX();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownY = y;
                touchDownX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                int moveMarginY = y - touchDownY;
                int moveMarginX = x - touchDownX;
                // Intercepts only when vertical travel is larger and a pull is possible. For
                // example, moving down 30 and across 10 with the ScrollView at scrollY 0 sets
                // PULL_TOP_REFRESH and intercepts. Equal travel, such as 10 and 10, is left to the
                // children.
                if (Math.abs(moveMarginY) > Math.abs(moveMarginX) && (updateScrollDirection(moveMarginY) || shouldPullIndicator(moveMarginY))) {
                    return true;
                } else if (Math.abs(moveMarginY) <= Math.abs(moveMarginX)) {
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Returns false without touching scrollDirection while a refresh or load runs. A zero move
     * ends as INVALID.
     */
    private boolean updateScrollDirection(int moveMargin) {
        if (headerState == REFRESHING
                || footerState == LOADING) {
            return false;
        }
        if (scrollView == null) {
            scrollDirection = INVALID;
            return false;
        }
        View child = scrollView.getChildAt(0);
        if (moveMargin > 0) {
            if (scrollView.getScrollY() == 0) {
                scrollDirection = PULL_TOP_REFRESH;
                return true;
            }
        } else if (moveMargin < 0) {
            // The bottom test is content height at most this view's height plus scrollY. For
            // example, content 2000, height 800 and scrollY 1200 give 2000 <= 2000, so an upward
            // drag becomes a bottom pull.
            if (child.getMeasuredHeight() <= getHeight() + scrollView.getScrollY()) {
                scrollDirection = PULL_BOTTOM_REFRESH;
                return true;
            }
        }
        scrollDirection = INVALID;
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While locked or refreshing, every event is consumed and ignored.
        if (touchLocked || refreshing) {
            return true;
        }
        int y = (int) ev.getRawY();
        int moveMargin;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture starts with no indicator pull.
                indicatorPulled = false;
                break;
            case MotionEvent.ACTION_MOVE:
                moveMargin = y - touchDownY;
                // This makes moveMargin a per-event step, measured from the previous move rather
                // than from the first touch.
                touchDownY = y;
                // The indicator gets each step first while the ScrollView is at the top.
                if (shouldPullIndicator(moveMargin)) {
                    indicatorPulled = true;
                    indicatorBarHelper.pullBy(moveMargin);
                    return true;
                } else if (indicatorPulled && !isDirectionSet() && !updateScrollDirection(moveMargin)) {
                    scrollView.scrollBy(0, -moveMargin);
                    return true;
                }
                if (scrollDirection == PULL_TOP_REFRESH && headerState != REFRESHING) {
                    LogUtils.debug(TAG, " pull down!parent view move!");
                    onPullHeader(moveMargin);
                } else if (scrollDirection == PULL_BOTTOM_REFRESH) {
                    LogUtils.debug(TAG, "pull up!parent view move!");
                    onPullFooter(moveMargin);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (indicatorPulled) {
                    indicatorBarHelper.release();
                }
                // When not refreshing, a header at margin 0 or lower on screen starts a refresh.
                // Otherwise it slides back to -headerHeight, taking twice the shown pixels in ms;
                // with headerHeight 120 and margin -40 it moves 80 px up over 160 ms.
                if (headerState != REFRESHING) {
                    int topMargin = getHeaderTopMargin();
                    if (topMargin >= 0) {
                        startRefresh(topMargin);// start refreshing
                    } else {
                        scroller.abortAnimation();
                        scroller.startScroll(0, topMargin, 0, -headerHeight - topMargin, (headerHeight + topMargin) * 2);
                        handler.post(scrollHeaderRunnable);
                    }
                } else if (scrollDirection == PULL_BOTTOM_REFRESH) {
                    int topMargin = getHeaderTopMargin();
                    // The load threshold is a margin whose size reaches the header height plus the
                    // footer height.
                    if (Math.abs(topMargin) >= headerHeight + footerHeight) {
                        loadMore();
                    } else {
                        scroller.abortAnimation();
                        scroller.startScroll(0, topMargin, 0, -headerHeight - topMargin, (headerHeight + topMargin) * 2);
                        handler.post(scrollHeaderRunnable);
                    }
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private boolean isDirectionSet() {
        return scrollDirection == PULL_TOP_REFRESH
                || scrollDirection == PULL_BOTTOM_REFRESH || scrollDirection == 2;
    }

    private void onPullFooter(int moveMargin) {


    }


    /**
     * @param moveMargin touch delta since the last move event (current rawY minus previous rawY)
     * @return the header's resulting top margin
     */
    private int applyPullOffset(int moveMargin) {
        LayoutParams params = (LayoutParams) headerView.getLayoutParams();
        // The header moves 30% of the finger step, truncated toward zero, so margin -120 and a 7
        // px step give -117.9, stored as -117.
        float moveOffset = params.topMargin + moveMargin * 0.3F;
        // An upward step during a top pull with the margin at or past -headerHeight leaves it
        // unchanged; at -120 with headerHeight 120, a -10 step returns -120. A downward step in a
        // bottom pull within the header's height is likewise ignored.
        if (moveMargin > 0 && scrollDirection == PULL_BOTTOM_REFRESH && Math.abs(params.topMargin) <= headerHeight) {
            return params.topMargin;
        } else if (moveMargin < 0 && scrollDirection == PULL_TOP_REFRESH && Math.abs(params.topMargin) >= headerHeight) {
            return params.topMargin;
        }
        params.topMargin = (int) moveOffset;
        if (headerView != null) {
            headerView.setLayoutParams(params);
        }
        invalidate();
        return params.topMargin;
    }

    private void onPullHeader(int moveMargin) {
        int topMargin = applyPullOffset(moveMargin);
        Log.i("syvero", "headerPrepareToRefresh调用，newTopMargin：" + topMargin);
        // Checking headerState != 3 sets the release label once per crossing. Between 0 and
        // -headerHeight the pull label and state 2 apply, and at or below -headerHeight the state
        // is left as it was.
        if (topMargin >= 0 && headerState != 3) {
            headerText.setText(R.string.pull_to_refresh_release_label);
            headerState = 3;// release to refresh
        } else if (topMargin < 0 && topMargin > -headerHeight) {
            headerText.setText(R.string.pull_to_refresh_pull_label);
            headerState = 2;
        }
        // Uses integer arithmetic: headerHeight 120 and margin -60 give 60 * 360 / 120 = 180
        // degrees, and margin 0 gives a full 360.
        arrowAngle = ((headerHeight + topMargin) * 360) / headerHeight;
        arrowMatrix.setRotate(arrowAngle, headerIcon.getWidth() / 2.f, headerIcon.getHeight() / 2.f);
        headerIcon.setImageMatrix(arrowMatrix);
        if (headerOffsetListener != null) {
            // Listeners get the shown part of the header in pixels, which is 60 in the example
            // above.
            headerOffsetListener.onHeaderLayoutChange(headerHeight + topMargin);
        }
    }


    /**
     * Created without a Looper argument, so it posts to the looper of the thread that builds the
     * view, and all runnables below run there.
     */
    private final Handler handler = new Handler();

    /**
     * Steps the header toward margin 0 each frame. When the Scroller is done it calls the refresh
     * listener and at once starts the slide back to -headerHeight, so the header hides right after
     * the listener returns. From margin 0 with headerHeight 120, that slide lasts 240 ms.
     */
    private Runnable refreshScrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                setHeaderTopMargin(scroller.getCurrY());
                handler.postDelayed(this, 16);// animation 60 frame
            } else {
                setHeaderTopMargin(scroller.getCurrY());
                if (headerRefreshListener != null) {
                    headerRefreshListener.onHeaderRefresh(OverseasChannelPullToRefreshView.this);
                }
                int currY = scroller.getCurrY();
                scroller.startScroll(0, currY, 0, -headerHeight - currY, (headerHeight + currY) * 2);
                handler.post(resetHeaderRunnable);
            }
        }
    };


    /**
     * Follows the slide back, and at its end restores the idle icon, label and state.
     */
    private Runnable resetHeaderRunnable = new Runnable() {
        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                setHeaderTopMargin(scroller.getCurrY());
                handler.postDelayed(this, 16);// animation 60 frame,1000ms/60=16.7ms
            } else {
                setHeaderTopMargin(scroller.getCurrY());
                headerIcon.setImageResource(R.drawable.ic_pull_to_refresh_progress);
                headerIcon.setVisibility(View.VISIBLE);
                headerText.setText(R.string.pullDownToRefresh);
                headerIcon.clearAnimation();
                // Only this runnable clears refreshing.
                refreshing = false;
                headerState = 0;
            }
        }
    };
    /**
     * Follows a plain slide back without changing any state.
     */
    private Runnable scrollHeaderRunnable = new Runnable() {
        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                setHeaderTopMargin(scroller.getCurrY());
                handler.postDelayed(this, 16);// animation 60 frame,1000ms/60=16.7ms
            } else {
                setHeaderTopMargin(scroller.getCurrY());
            }
        }
    };
    private Scroller scroller;


    public void setLastUpdated(CharSequence lastUpdated) {
    }

    public void setLastUpdate(long updateTime) {
        lastUpdateTime = updateTime;
    }


    /**
     * Every animation frame passes through here, so the layout-change listener sees each step as
     * headerHeight + topMargin; a margin of -headerHeight reports 0.
     */
    private void setHeaderTopMargin(int topMargin) {
        LayoutParams params = (LayoutParams) headerView.getLayoutParams();
        params.topMargin = topMargin;
        headerView.setLayoutParams(params);
        if (headerOffsetListener != null) {
            headerOffsetListener.onHeaderLayoutChange(headerHeight + topMargin);
        }
        invalidate();
    }

    private int getHeaderTopMargin() {
        LayoutParams params = (LayoutParams) headerView.getLayoutParams();
        return params.topMargin;
    }


    private void loadMore() {

    }

    /**
     * The duration in ms equals the margin, so a header at 30 returns to 0 in 30 ms.
     * refreshScrollRunnable calls the listener when the header arrives.
     */
    private void startRefresh(int topMargin) {
        headerState = REFRESHING; // refresh header state

        // scroll the header back to a top margin of 0
        scroller.startScroll(0, topMargin, 0, -topMargin, topMargin);
        handler.post(refreshScrollRunnable);

        headerText.setText(R.string.refreshing);

        headerIcon.clearAnimation();
        headerIcon.startAnimation(spinAnimation);
    }


    public void setOnHeaderRefreshListener(OnHeaderRefreshListener headerRefreshListener) {
        this.headerRefreshListener = headerRefreshListener;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener footerRefreshListener) {
        this.footerRefreshListener = footerRefreshListener;
    }

    public void setOnHeaderLayoutChangeListener(OnHeaderLayoutChangeListener headerOffsetListener) {
        this.headerOffsetListener = headerOffsetListener;
    }

    class VerticalScrollDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Reports a scroll as vertical when its vertical distance is at least the horizontal
            // one.
            return Math.abs(distanceY) >= Math.abs(distanceX);
        }
    }

    private GestureDetector gestureDetector = new GestureDetector(new VerticalScrollDetector());


    /**
     * Called on the handler's thread once per refresh, when the header reaches margin 0.
     */
    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(OverseasChannelPullToRefreshView view);
    }

    public interface OnFooterRefreshListener {
    }

    /**
     * offset is the shown header height in pixels: 0 when hidden, headerHeight when fully shown,
     * and more while pulled further.
     */
    public interface OnHeaderLayoutChangeListener {
        void onHeaderLayoutChange(int offset);
    }
}
