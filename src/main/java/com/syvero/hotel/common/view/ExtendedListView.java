/*
 * Extends ListView with a pull-to-refresh header and an optional panel that follows the vertical
 * scroll thumb. Touch events drive a small state machine held in scrollState, and each transition
 * calls updateHeaderState to change the header's padding, arrow, spinner and tip text. Releasing a
 * drag that went past the header height fires the refresh listener. The view registers itself as
 * its own scroll listener, records the first visible item that gates drag tracking, and forwards
 * callbacks to any listener given to setOnScrollListener. When both a panel and a position
 * listener are set, onScroll computes the thumb position and reports the row under it, and
 * onMeasure, onLayout and dispatchDraw size, place and draw the panel over the list.
 */
package com.syvero.hotel.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ctrip.android.devtools.R;

import java.util.Date;

import unnamed.TjLog;

public class ExtendedListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Current pull-to-refresh state, one of the int constants at the end of the class; initHeader
     * starts it at header_hide. Inside onScrollStateChanged the parameter of the same name hides
     * this field.
     */
    public int scrollState;
    /**
     * Becomes true only in setonRefreshListener; until then onTouchEvent skips the whole state
     * machine and just passes events to ListView.
     */
    private boolean refreshEnabled;//设定支持下拉刷新
    /**
     * Set once a gesture is seen while the list is at its first item; touchStartY then holds the Y
     * where the drag is measured from, and ACTION_UP clears it.
     */
    private boolean touchTracking;
    /**
     * Copied from each onScroll call; onTouchEvent only starts drag tracking when it is 0.
     */
    private int firstVisibleItem;

    /**
     * Measured in initHeader; headerHeight is both the negative padding that hides the header and
     * the scaled drag distance that switches pullRefresh to loosenRefresh.
     */
    private int headerWidth;
    private int headerHeight;
    private int touchStartY;
    /**
     * Set on the move into loosenRefresh so that a later return to pullRefresh plays the
     * rotate-down animation once; ACTION_UP also clears it.
     */
    private boolean flipped;


    private RelativeLayout colokLayout;//滚动时显示、停止滚动时隐藏的视图

    private LinearLayout headerView;
    private TextView tipsTextView;
    private TextView lastUpdatedTextView;
    private LayoutInflater inflater;

    private RotateAnimation rotateUpAnimation;//向上旋转
    private RotateAnimation rotateDownAnimation;//向下旋转

    private AlphaAnimation fadeInAnimation;//渐变进入
    private AlphaAnimation fadeOutAnimation;//渐变消失

    private ImageView arrowImageView;
    private OnLoadListener loadListener;
    private OnRefreshListener refreshListener;
    private ProgressBar progressBar;


    private OnScrollListener scrollListener = null;//<滚动状态监听>
    private OnPositionChangedListener positionListener;//<索引列表高亮监听>

    /**
     * Stored by onMeasure and reused by onScroll to remeasure the panel after the position
     * listener changes it; both stay 0 until onMeasure runs with a panel and an adapter set.
     */
    private int lastWidthSpec;//<最近一次的宽度测量规格>
    private int lastHeightSpec;//<最近一次的高度测量规格>

    private View scrollBarPanel = null;//<滚动条面板>
    /**
     * Shared by onScroll and onLayout, so a relayout keeps the panel where the last scroll put it.
     */
    private int thumbTop = 0; //<面板在Y轴的偏移量>
    /**
     * Starts at -1, which is no row position, so the first row found under the thumb always
     * triggers onItemHighlighted.
     */
    private int lastPosition = -1;//<上次高亮的条目位置>

    private Animation scrollBarShowAnimation = null;//<滚动条面板的显示动画>
    private Animation scrollBarFadeAnimation = null;

    /**
     * This chains to the three-argument constructor, which calls initHeader once to inflate and
     * add the header view.
     */
    public ExtendedListView(Context context) {
        this(context, null);
    }

    public ExtendedListView(Context context, AttributeSet attrs) {
        // Uses the platform list view style as the default style attribute.
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public ExtendedListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The header is inflated and added here, during construction, so it is in place before any
        // adapter is set.
        initHeader(context);
        // Calls the superclass setter directly because the overridden setOnScrollListener only
        // stores an outside listener; this view must stay the real listener so firstVisibleItem
        // and the panel are updated.
        super.setOnScrollListener(this);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ExtendedListView);
        // Attribute index 0 is the panel layout, -1 meaning no panel; indexes 1 and 2 are the show
        // and fade animations, which fall back to fixed resource ids when not given.
        int panelId = typedArray.getResourceId(0, -1);
        int showAnimationId = typedArray.getResourceId(1, 2130772067);
        int fadeAnimationId = typedArray.getResourceId(2, 2130772070);
        typedArray.recycle();
        if (panelId != -1) {
            setScrollBarPanel(panelId);
        }
        int fadeDuration = ViewConfiguration.getScrollBarFadeDuration();
        // An id of 0 or below leaves the matching animation null.
        if (showAnimationId > 0) {
            scrollBarShowAnimation = AnimationUtils.loadAnimation(getContext(), showAnimationId);
        }
        if (fadeAnimationId > 0) {
            scrollBarFadeAnimation = AnimationUtils.loadAnimation(getContext(), fadeAnimationId);
            // The fade animation is given the system scrollbar fade duration so the panel fades at
            // the same pace as the scrollbar.
            scrollBarFadeAnimation.setDuration(fadeDuration);
            scrollBarFadeAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    // Once the fade ends the panel is set GONE, which makes dispatchDraw stop
                    // drawing it.
                    if (scrollBarPanel != null) {
                        scrollBarPanel.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {
                }
            });
        }
    }

    /**
     * Stores the layout that onScrollStateChanged hides when scrolling stops and shows otherwise;
     * with null the toggle is skipped.
     */
    public void setColok(RelativeLayout me) {
        colokLayout = me;
    }

    private void initHeader(Context context) {
        // A cache color hint of 0 is transparent, so the list does not draw a solid colour behind
        // rows while scrolling.
        setCacheColorHint(0);

        inflater = LayoutInflater.from(context);
        headerView = (LinearLayout) inflater.inflate(
                R.layout.list_header, null);

        arrowImageView = (ImageView) headerView
                .findViewById(R.id.head_arrowImageView);
        arrowImageView.setMinimumWidth(70);
        arrowImageView.setMinimumHeight(50);
        progressBar = (ProgressBar) headerView
                .findViewById(R.id.head_progressBar);
        tipsTextView = (TextView) headerView
                .findViewById(R.id.head_tipsTextView);
        lastUpdatedTextView = (TextView) headerView
                .findViewById(R.id.head_lastUpdatedTextView);

        // The header has no parent yet, so it is measured by hand here; without this its measured
        // height would be 0 and it could not be hidden.
        measureView(headerView);

        headerHeight = headerView.getMeasuredHeight();
        headerWidth = headerView.getMeasuredWidth();
        // A negative top padding equal to the header's own height pushes its content fully above
        // the list, e.g. height 60 gives padding -60.
        headerView.setPadding(0, headerHeight * -1, 0, 0);
        headerView.invalidate();

        TjLog.e("size", "width:" + headerWidth + " height:"
                + headerHeight);

        // Added as a non-selectable header row, so it takes up adapter position 0 but cannot be
        // selected or clicked as an item.
        addHeaderView(headerView, null, false);

        /** 下拉时箭头向上旋转 */
        rotateUpAnimation = new RotateAnimation(0.0F, -180.0F,
                Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF,
                0.5F);
        rotateUpAnimation.setInterpolator(new LinearInterpolator());
        rotateUpAnimation.setDuration(250L);
        // setFillAfter keeps the arrow at its end angle after the rotation finishes instead of
        // jumping back.
        rotateUpAnimation.setFillAfter(true);
        /** 回退时箭头向下旋转 */
        rotateDownAnimation = new RotateAnimation(-180.0F, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF,
                0.5F);
        rotateDownAnimation.setInterpolator(new LinearInterpolator());
        rotateDownAnimation.setDuration(200L);
        rotateDownAnimation.setFillAfter(true);

        scrollState = header_hide;
        refreshEnabled = false;
        fadeInAnimation = new AlphaAnimation(0.0F, 1.0F);
        fadeInAnimation.setDuration(500L);
        fadeInAnimation.setFillAfter(true);

        fadeOutAnimation = new AlphaAnimation(1.0F, 0.0F);
        fadeOutAnimation.setDuration(500L);
        fadeOutAnimation.setFillAfter(true);

    }

    /**
     * Runs the pull-to-refresh state machine on top of normal ListView touch handling when refresh
     * is enabled; header moves are done through top padding.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (refreshEnabled)
            switch (event.getAction()) {

                case MotionEvent.ACTION_DOWN:

                    // A press only starts tracking when the list is already showing its first
                    // item.
                    if (firstVisibleItem == 0 && !touchTracking) {
                        touchTracking = true;
                        touchStartY = (int) event.getY();

                    }

                    break;
                case MotionEvent.ACTION_UP:

                    // On release, refreshing and not_header_hide ignore the gesture; pullRefresh
                    // snaps the header back hidden, while loosenRefresh switches to refreshing and
                    // calls the refresh listener. The two checks run in sequence, and the first
                    // sets header_hide, so at most one of them fires.
                    if (scrollState != refreshing
                            && scrollState != not_header_hide) {
                        int previousState = scrollState;
                        if (scrollState == pullRefresh) {
                            scrollState = header_hide;
                            updateHeaderState();
                        }
                        if (scrollState == loosenRefresh) {
                            scrollState = refreshing;
                            updateHeaderState();
                            triggerRefresh();
                        }
                    }
                    // Tracking and the flip flag are reset on every release so the next gesture
                    // starts fresh.
                    touchTracking = false;
                    flipped = false;
                    break;
                case MotionEvent.ACTION_MOVE:

                    int mmmY = (int) event.getY();

                    // A drag that began below the top can still start tracking here once the list
                    // has scrolled to its first item; the drag is then measured from this point.
                    if (!touchTracking && firstVisibleItem == 0) {
                        touchTracking = true;
                        touchStartY = mmmY;
                    }

                    if (scrollState != refreshing
                            && touchTracking
                            && scrollState != not_header_hide) {

                        // Drag distance is divided by soildRatio before it is compared with
                        // headerHeight. With height 60, a 180 px drag gives 60 and reaches
                        // loosenRefresh, while a 150 px drag gives 50 and leaves or returns to
                        // pullRefresh; a drag back to or above the start point hides the header.
                        if (scrollState == loosenRefresh) {
                            // Keeps the list pinned to its first row while the header is being
                            // pulled.
                            setSelection(0);
                            if (((mmmY - touchStartY) / soildRatio < headerHeight)
                                    && (mmmY - touchStartY) > 0) {
                                scrollState = pullRefresh;
                                updateHeaderState();
                            } else if (mmmY - touchStartY <= 0) {
                                scrollState = header_hide;
                                updateHeaderState();
                            }

                        }
                        if (scrollState == pullRefresh) {
                            setSelection(0);
                            if ((mmmY - touchStartY) / soildRatio >= headerHeight) {
                                scrollState = loosenRefresh;
                                flipped = true;
                                updateHeaderState();
                            }
                            else if (mmmY - touchStartY <= 0) {
                                scrollState = header_hide;
                                updateHeaderState();
                            }

                        }
                        // A hidden header with a downward drag becomes pullRefresh here, so the
                        // padding update below already applies within this same move event.
                        if (scrollState == header_hide && mmmY - touchStartY > 0) {
                            scrollState = pullRefresh;
                            updateHeaderState();
                        }

                        if (scrollState == pullRefresh) {
                            // Padding grows from -headerHeight as the scaled drag grows, e.g.
                            // height 60 and a 90 px drag give -60 + 30 = -30, half the header
                            // showing.
                            headerView.setPadding(0, -1 * headerHeight + (mmmY - touchStartY) / soildRatio, 0, 0);
                        }

                        if (scrollState == loosenRefresh) {
                            // The same formula, but past the header height it gives positive
                            // padding, so extra space opens above the header.
                            headerView.setPadding(0, (mmmY - touchStartY) / soildRatio
                                            - headerHeight,
                                    0, 0);
                        }

                    }
                    break;
            }

        // The event always goes on to ListView, so normal scrolling and clicks keep working
        // alongside the header logic.
        return super.onTouchEvent(event);
    }

    /**
     * 当状态改变时调用该方法，以更新刷新头界面
     */
    private void updateHeaderState() {
        // Each state sets the header's views to match it; values not listed, such as
        // not_header_hide, change nothing.
        switch (scrollState) {
            case loosenRefresh:
                arrowImageView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                tipsTextView.setVisibility(View.VISIBLE);
                lastUpdatedTextView.setVisibility(View.VISIBLE);

                arrowImageView.clearAnimation();
                // Clearing first makes the rotation restart from its start angle even if an
                // earlier animation is still running.
                arrowImageView.startAnimation(rotateUpAnimation);

                tipsTextView.setText("松开刷新");
                break;
            case pullRefresh:
                progressBar.setVisibility(View.GONE);
                tipsTextView.setVisibility(View.VISIBLE);
                lastUpdatedTextView.setVisibility(View.VISIBLE);
                arrowImageView.clearAnimation();
                arrowImageView.setVisibility(View.VISIBLE);

                // The arrow only rotates back down when coming back from loosenRefresh; a fresh
                // pull shows it without animation.
                if (flipped) {
                    flipped = false;
                    arrowImageView.clearAnimation();
                    arrowImageView.startAnimation(rotateDownAnimation);
                    tipsTextView.setText("下拉刷新");
                } else {
                    tipsTextView.setText("下拉刷新");
                }
                break;
            case refreshing:
                // Zero padding shows the whole header while refreshing, whatever the drag distance
                // was.
                headerView.setPadding(0, 0, 0, 0);

                progressBar.setVisibility(View.VISIBLE);
                arrowImageView.clearAnimation();
                arrowImageView.setVisibility(View.GONE);
                tipsTextView.setText("正在刷新...");

                lastUpdatedTextView.setVisibility(View.VISIBLE);
                break;
            case header_hide:
                // Restores the hiding padding from initHeader.
                headerView.setPadding(0, -1 * headerHeight, 0, 0);

                progressBar.setVisibility(View.GONE);
                arrowImageView.clearAnimation();
                //根据你的实际箭头图片更改
                arrowImageView.setImageResource(R.drawable.second_pull_id);
                tipsTextView.setText("下拉刷新");
                lastUpdatedTextView.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * * 添加刷新监听 *
     */
    public void setonRefreshListener(OnRefreshListener me) {
        // Setting any listener, even null, turns on pull-to-refresh; triggerRefresh checks for
        // null before calling it.
        refreshListener = me;
        refreshEnabled = true;
    }

    /**
     * * 添加加载监听 *
     */
    public void setonLoadListener(OnLoadListener me) {
        loadListener = me;
    }

    /**
     * Called only from the ACTION_UP branch, after the state has become refreshing and the header
     * has been updated.
     */
    private void triggerRefresh() {
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    /**
     * 估计headView的 height和width
     *
     * @param htv
     */
    private void measureView(View htv) {
        // A view inflated with a null parent usually has no layout params, so full width and
        // wrap-content height are assumed.
        ViewGroup.LayoutParams pams = htv.getLayoutParams();
        if (pams == null) {
            pams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // A parent spec of 0 is UNSPECIFIED with size 0, so the width comes from the header's
        // content rather than from the screen.
        int widthSpec = ViewGroup.getChildMeasureSpec(0, 0, pams.width);
        int tempHeight = pams.height;
        int heightSpec;
        // Only a positive fixed height is measured exactly; wrap and match values fall through to
        // UNSPECIFIED, which lets the content decide.
        if (tempHeight > 0) {
            heightSpec = View.MeasureSpec.makeMeasureSpec(tempHeight,
                    View.MeasureSpec.EXACTLY);
        } else {
            heightSpec = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
        }
        htv.measure(widthSpec, heightSpec);
    }

    /**
     * Stamps the last-updated text with the current time, then sets the adapter. Being an
     * overload, it only runs when the argument's static type is BaseAdapter.
     */
    public void setAdapter(BaseAdapter baseAdapter) {
        lastUpdatedTextView.setText("最近更新:" + new Date().toLocaleString());
        super.setAdapter(baseAdapter);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The outside listener is notified before the clock layout is toggled.
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }

        if (colokLayout != null) {
            // 0 is the idle scroll state: the layout is hidden when scrolling stops and shown in
            // every other state.
            if (scrollState == 0) {
                colokLayout.setVisibility(View.INVISIBLE);
            } else {
                colokLayout.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public void onScroll(AbsListView view, int offset, int scrollY, int headerHeight) {
        // Saved for onTouchEvent, which only starts drag tracking at the top of the list.
        this.firstVisibleItem = offset;
/********** 滚动条 作为面板实现 ***********/
        if (positionListener != null && scrollBarPanel != null && headerHeight > 0) {
            /* 计算滚动条滑块的长度和位置 */
            int mScrollBarW = this.getVerticalScrollbarWidth();
            int mRangeBase = this.getMeasuredHeight();
            int mScrExtent = this.computeVerticalScrollExtent();
            int mScrRange = this.computeVerticalScrollRange();
            /* 滑块长度 */
            int mThumbLen = Math.round((float) mRangeBase * mScrExtent / mScrRange)
                    + 30;
            TjLog.print("cktest", String.valueOf(mThumbLen));
            /*根据ListView长度和现行绘制ListView的比例计算Y滚动长度*/
            int mThumbTop = Math.round((float) (mRangeBase - mThumbLen) * this.computeVerticalScrollOffset()
                    / (mScrRange - mScrExtent));
            TjLog.print("cktest", "thumbOffset________" + mThumbTop);

            int mThumbRight = mScrollBarW * 2;
            /**** 找到滑块所在的条目 ****/
            int mChildCount = this.getChildCount();
            // Looks for the visible row whose bounds strictly contain thumbTop; i + offset is its
            // adapter position, counting the header row. If the value lands exactly on a row edge
            // no row matches and the highlight stays as it was.
            for (int i = 0; i < mChildCount; i++) {
                View mChild = this.getChildAt(i);
                if (mChild != null
                        && mThumbTop > mChild.getTop()
                        && mThumbTop < mChild.getBottom()) {
                    /**** Y轴的中点从一个item到另一个,更确切的说是,基点更新 ****/
                    if (lastPosition != i + offset) {
                        lastPosition = i + offset;
                        positionListener.onItemHighlighted(this, lastPosition, scrollBarPanel);
                        // The listener may have changed the panel's content, so the panel is
                        // measured again with the specs saved from the last onMeasure.
                        measureChild(scrollBarPanel, this.lastWidthSpec, this.lastHeightSpec);
                    }
                    break;
                }
            }
            /**** 面板在Y轴的新位置,以滑块位置为中点 ****/
            thumbTop = mThumbTop - scrollBarPanel.getMeasuredHeight() / 2;
            // The panel is right-aligned, just left of the vertical scrollbar.
            int mLeft = this.getMeasuredWidth()
                    - scrollBarPanel.getMeasuredWidth()
                    - this.getVerticalScrollbarWidth();
            /**** 在相应的偏移量下显示面板 ****/
            scrollBarPanel.layout(
                    mLeft,
                    this.thumbTop,
                    mLeft + scrollBarPanel.getMeasuredWidth(),
                    this.thumbTop + scrollBarPanel.getMeasuredHeight());
            /**** 通知面板位置变化 ****/
            positionListener.onThumbMoved(this, thumbTop);
        }
        if (scrollListener != null) {
            // The outside listener is told about the scroll after the panel has been updated.
            scrollListener.onScroll(view, offset, scrollY, headerHeight);
        }
    }

    /**
     * * @param me 高亮监听 *
     */
    public void setOnPositionChangedListener(OnPositionChangedListener me) {
        positionListener = me;
    }

    /**
     * * @param scrollListener 滚动监听 *
     */

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * * @param panel 滚动条面板 *
     */
    public void setScrollBarPanel(View panel) {
        this.scrollBarPanel = panel;
        this.scrollBarPanel.setVisibility(View.GONE);
        this.requestLayout();

    }

    public void setScrollBarPanel(int resId) {
        setScrollBarPanel(LayoutInflater.
                from(this.getContext()).inflate(resId, this, false));
    }

    /**
     * * @return 滚动条面板, 为空说明没设置面板 *
     */
    public View getScrollBarPanel() {
        return this.scrollBarPanel;
    }

    /**
     * 滚动条被唤醒时，重新安排隐藏面板的任务
     */
    @Override
    public boolean awakenScrollBars(int startDelay, boolean invalidate) {
        // Only when the superclass actually woke the scrollbars and a panel exists, any pending
        // hide task is removed and one is posted for now plus startDelay, so at most one is
        // pending.
        boolean mResult = super.awakenScrollBars(startDelay, invalidate);
        if (mResult
                && this.scrollBarPanel != null) {
            if (this.scrollBarPanel.getVisibility() == View.GONE) {
                Animation showAnimation = this.scrollBarShowAnimation;
            }
            this.handler.removeCallbacks(this.hideScrollBarRunnable);
            this.handler.postAtTime(this.hideScrollBarRunnable,
                    AnimationUtils.currentAnimationTimeMillis()
                            + startDelay);
        }
        return mResult;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The panel's size is only measured, and the specs saved, once an adapter is set.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (this.scrollBarPanel != null
                && this.getAdapter() != null) {
            this.lastWidthSpec = widthMeasureSpec;
            this.lastHeightSpec = heightMeasureSpec;
            // The panel is measured with the list's own specs, as if it were a child.
            measureChild(this.scrollBarPanel, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // The panel is placed again at the saved thumbTop, so a list relayout does not move it.
        super.onLayout(changed, l, t, r, b);
        if (this.scrollBarPanel != null) {
            int mLeft =
                    this.getMeasuredWidth() - this.scrollBarPanel.getMeasuredWidth()
                            - this.getVerticalScrollbarWidth();
            this.scrollBarPanel.layout(
                    mLeft, this.thumbTop,
                    mLeft + this.scrollBarPanel.getMeasuredWidth(),
                    this.thumbTop + this.scrollBarPanel.getMeasuredHeight());
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // The panel is not a child in the list, so it is drawn by hand after the rows, which puts
        // it on top; it is only drawn while VISIBLE.
        super.dispatchDraw(canvas);
        if (this.scrollBarPanel != null
                && this.scrollBarPanel.getVisibility() == View.VISIBLE) {
            drawChild(canvas, this.scrollBarPanel, this.getDrawingTime());
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops any pending hide task so it does not run after the view has left the window.
        this.handler.removeCallbacks(this.hideScrollBarRunnable);
    }

    /**
     * Created during construction, so it posts to the looper of the thread that builds the view.
     */
    private final Handler handler = new Handler();
    private final Runnable hideScrollBarRunnable = new Runnable() {
        @Override
        public void run() {
        }
    };

    /**
     * * 刷新监听器 *
     */
    public interface OnRefreshListener {
        /**
         * Called on release past the threshold, once the header has switched to its refreshing
         * look.
         */
        void onRefresh();
    }

    /**
     * * 加载更多监听器 *
     */
    public interface OnLoadListener {
    }

    /**
     * Both callbacks come from onScroll, and only while a scroll bar panel is set.
     */
    public interface OnPositionChangedListener {
        /**
         * * 高亮条目改变时回调 *
         *
         * @param listView 现有ListView
         * @param position 新选择索引
         * @param panel    ListView的滚动条实体
         */
        void onItemHighlighted(ExtendedListView listView,
                               int position, View panel);

        /**
         * * 滚动条面板位置改变时回调 *
         *
         * @param listView 现有ListView
         * @param thumbTop 面板在Y轴的偏移量
         */
        void onThumbMoved(View listView, int thumbTop);
    }

    public static final long serialVersionUID = -6640877050936192140L;

    /**
     * State values compared with == in onTouchEvent and switched on in updateHeaderState; they
     * only need to be distinct.
     */
    public static final int header_hide = 3;//刷新头隐藏状态
    public static final int pullRefresh = 1;//下拉中，未超过刷新头高度
    public static final int loosenRefresh = 0;//已超过刷新头高度，松开即刷新
    public static final int refreshing = 2;//正在刷新
    public static final int not_header_hide = 4;//不响应下拉的状态

    /**
     * Integer divisor for drag distance, so 3 px of finger movement moves the header by 1 px and
     * remainders are dropped.
     */
    private static final int soildRatio = 3;//下拉距离与刷新头位移的比例
}
