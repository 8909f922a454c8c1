/*
 * A ListView for search results with a pull-down refresh header and a footer that loads more items
 * automatically. initView registers the list as its own scroll listener, adds the header and
 * measures the header content once, and setAdapter adds the footer. At the top of the list, finger
 * moves grow the header through updateHeader. On release, onTouchEvent may start a refresh and
 * hands the header to the Scroller, which computeScroll advances frame by frame. onScroll relays
 * events to the caller's listener and starts loading more near the bottom.
 */
package com.syvero.hotel.business.product.search_b.searchResult.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.tutui.R;
import com.syvero.widget.PullableListView.XListViewFooter;
import com.syvero.widget.PullableListView.XListViewHeader;

import app.search.SearchConditionHolder;

public class XListSearchView extends ListView implements AbsListView.OnScrollListener {
    /**
     * When this is non-null, every method below except the constructors passes its arguments to
     * _access$dispatch and returns that result instead of running its own body.
     */
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = -3390198779167730562L;
    /**
     * -1 means no drag is in progress; onTouchEvent resets it to -1 on ACTION_UP or ACTION_CANCEL and reads the
     * position again on the next event.
     */
    private float lastY = -1; // save event y
    /**
     * Drives the 400 ms scroll-back of either the header height or the footer bottom margin;
     * computeScroll reads it, and scrollTarget tells which of the two it is moving.
     */
    private Scroller scroller; // used for scroll back
    private OnScrollListener scrollListener; // user's scroll listener

    // the interface to trigger refresh and load more.
    private XListViewListener xListViewListener;

    // -- header view
    private XListViewHeader header;
    /**
     * Header height after the latest drag step, as set by updateHeader.
     */
    public int headerVisibleHeight;
    // header view content, use it to calculate the Header's height. And hide it
    // when disable pull refresh.
    private RelativeLayout headerContent;
    private TextView headerTime;
    /**
     * Full height of headerContent, taken once on the first global layout. It stays 0 until then,
     * so before that any visible header counts as pulled past the threshold.
     */
    private int headerContentHeight; // header view content's height

    // -- footer view
    private XListViewFooter footer;
    private boolean pullLoadEnable;
    /**
     * Set by startLoadMore and cleared only by setPullLoadEnable(true); while it is true, onScroll
     * starts no further load.
     */
    private boolean loading;

    // total list items, used to detect is at the bottom of listview.
    private int totalItemCount;

    // for scroller, scroll back from header or footer.
    private int scrollTarget;

    private boolean pullRefreshEnable = true; // 是否可以下拉

    /**
     * Set when a release past headerContentHeight starts a refresh. While it is set, resetHeader
     * keeps the header open at full content height and updateHeader leaves the header state alone.
     */
    private boolean refreshing = false;

    /**
     * Makes setAdapter add the footer only once, even when the adapter is replaced.
     */
    private boolean footerAdded = false;
    /**
     * firstVisibleItem from the previous onScroll call, compared with the new value to detect a
     * downward scroll.
     */
    private int lastFirstVisible = 0;

    public XListSearchView(Context context) {
        super(context);
        initView(context);
    }

    public XListSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public XListSearchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    @Override
    public boolean performItemClick(View view, int position, long id) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("performItemClick.(Landroid/view/View;IJ)Z", this, view, new Integer(position), new Long(id));
        }
        // Only positions 1 to getCount() reach super. Position 0 holds the header added in
        // initView, so a tap on the header returns false.
        return (position > 0 && position <= getCount()) && super.performItemClick(view, position, id);
    }

    public void setFooterStyle(int style) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setFooterStyle.(I)V", this, new Integer(style));
            return;
        }
        footer.setFooterStyle(style);
    }

    private void initView(Context context) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;)V", this, context);
            return;
        }
        // init scroller
        scroller = new Scroller(context, new DecelerateInterpolator());

        // XListView need the scroll event, and it will dispatch the event to
        // user's listener (as a proxy).
        super.setOnScrollListener(this);

        // init header view
        header = new XListViewHeader(context);
        headerContent = (RelativeLayout) header.findViewById(R.id.xlistview_header_content);
        headerTime = (TextView) header.findViewById(R.id.xlistview_header_time);

        // The header is added before any adapter is set, so it sits at list position 0, which
        // performItemClick and onTouchEvent rely on.
        addHeaderView(header);

        // init footer view
        footer = new XListViewFooter(context);

        // init header height
        header.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onGlobalLayout.()V", this);
                    return;
                }
                // The height is read after the first layout because it is 0 before then; the
                // listener then removes itself, so this runs only once.
                headerContentHeight = headerContent.getHeight();
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setAdapter.(Landroid/widget/ListAdapter;)V", this, adapter);
            return;
        }
        // Adding the footer here, before super.setAdapter, means the first adapter is set with the
        // footer already in place.
        if (!footerAdded) {
            footerAdded = true;
            addFooterView(footer);
        }
        super.setAdapter(adapter);
    }

    public void setPullRefreshEnable(boolean enable) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setPullRefreshEnable.(Z)V", this, new Boolean(enable));
            return;
        }
        this.pullRefreshEnable = enable;
        // Disabling hides only the header content, and INVISIBLE keeps its space. Pulling still
        // resizes the header, but updateHeader skips the state change and onTouchEvent skips the
        // refresh.
        if (!this.pullRefreshEnable) {
            headerContent.setVisibility(View.INVISIBLE);
        } else {
            headerContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * enable or disable pull up load more feature.
     */
    public void setPullLoadEnable(boolean enable) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setPullLoadEnable.(Z)V", this, new Boolean(enable));
            return;
        }
        pullLoadEnable = enable;
        // When disabled, the footer is hidden and onScroll returns before loading. Enabling also
        // clears loading, so the next scroll near the bottom can start a new load, and resets the
        // footer to state 0.
        if (!pullLoadEnable) {
            footer.hide();
            footer.setOnClickListener(null);
            setFooterDividersEnabled(false);
        } else {
            loading = false;
            footer.show();
            footer.setState(0);
            setFooterDividersEnabled(true);
            footer.setOnClickListener(null);
        }
    }

    /**
     * set last refresh time
     */
    public void setRefreshTime(String time) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setRefreshTime.(Ljava/lang/String;)V", this, time);
            return;
        }
        headerTime.setText(time);
    }

    private void invokeOnScrolling() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }
        // Only a listener that implements HeaderScrollListener hears header movements; a plain
        // OnScrollListener gets just the relayed list events.
        if (scrollListener instanceof HeaderScrollListener) {
            ((HeaderScrollListener) scrollListener).onHeaderScroll(this);
        }
    }

    private void updateHeader(float delta) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(F)V", this, new Float(delta));
            return;
        }
        // delta is added to the current visible height and the int cast drops the fraction. For
        // example, a 45.5 px step on a 100 px header gives 145.
        headerVisibleHeight = (int) delta + header.getVisibleHeight();

        header.setVisibleHeight(headerVisibleHeight);

        if (pullRefreshEnable && !refreshing) { // 未处于刷新状态,更新箭头
            // The state is 1 once the header is taller than its measured content and 0 otherwise;
            // for example, with headerContentHeight 120, a visible height of 130 gives 1.
            if (header.getVisibleHeight() > headerContentHeight) {
                header.setState(1);
            } else {
                header.setState(0);
            }
        }
        setSelection(0); // scroll to top each time
    }

    /**
     * reset header view's height.
     */
    private void resetHeader() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.()V", this);
            return;
        }
        int height = header.getVisibleHeight();
        if (height == 0) { // not visible.
            return;
        }
        // refreshing and header isn't shown fully. do nothing.
        if (refreshing && height <= headerContentHeight) {
            return;
        }
        int finalHeight = 0; // default: scroll back to dismiss header.
        // is refreshing, just scroll back to show all the header.
        if (refreshing && height > headerContentHeight) {
            finalHeight = headerContentHeight;
        }

        scrollTarget = 0; // set scroll target: header.
        // Animates from the current height to finalHeight over 400 ms. For example, while
        // refreshing at 300 px with 200 px of content it scrolls by -100 to 200; when not
        // refreshing it scrolls by -300 to 0.
        scroller.startScroll(0, height, 0, finalHeight - height, 400);

        // trigger computeScroll
        invalidate();
    }

    private void resetFooter() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("c.()V", this);
            return;
        }
        // Only a positive bottom margin is animated back to 0; a footer already at 0 starts no
        // animation.
        int bottomMargin = footer.getBottomMargin();
        if (bottomMargin > 0) {
            scrollTarget = 1; // set scroll target: footer.
            scroller.startScroll(0, bottomMargin, 0, -bottomMargin, 400);
            invalidate();
        }
    }

    private void startLoadMore() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("d.()V", this);
            return;
        }
        // loading is set before the callback, so an onScroll that arrives during onLoadMore sees
        // it and returns.
        loading = true;
        footer.setState(2);
        if (xListViewListener != null) {
            xListViewListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("onTouchEvent.(Landroid/view/MotionEvent;)Z", this, ev);
        }
        // Picks up a start position when the first event after a reset is not ACTION_DOWN, so
        // deltaY is never measured against -1.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Finger movement since the previous event in screen coordinates, positive when
                // moving down.
                final float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // The header is pulled only at the top of the list, and only while it is already
                // open or the finger moves down. Dividing by 1.8 damps the pull, so a 90 px move
                // grows the header by 50 px.
                if (getFirstVisiblePosition() == 0
                && (header.getVisibleHeight() > 0 || deltaY > 0)
                ) {
                    // the first item is showing, header has shown or pull down.
                    updateHeader(deltaY / 1.8f);
                    invokeOnScrolling();
                } else if (getLastVisiblePosition() == totalItemCount - 1
                && (footer.getBottomMargin() > 0 || deltaY < 0)
                ) {
                    // the footer is not moved by dragging
                }
                break;
            // A cancelled gesture only springs the header back; it never starts a refresh.
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                resetHeader();
                break;
            case MotionEvent.ACTION_UP: {
                lastY = -1;
                if (getFirstVisiblePosition() == 0) {
                    // invoke refresh
                    if (pullRefreshEnable) {
                        // A refresh starts only when the header was pulled past its full content
                        // height and no refresh is running. resetHeader then settles the header at
                        // that height or closes it.
                        if (header.getVisibleHeight() > headerContentHeight && !refreshing) {
                            refreshing = true;
                            header.setState(2);
                            if (xListViewListener != null) {
                                xListViewListener.onRefresh();
                            }
                        }
                    }
                    resetHeader();
                } else {
                    if (getLastVisiblePosition() == totalItemCount - 1
                            && pullLoadEnable
                            && (footer.getBottomMargin() >= PULL_LOAD_MORE_DELTA)
                            && !loading) {
                        // load more is started from onScroll, not by pulling up
                    }
                }
                break;
            }
            default:
                break;
        }
        // super always receives the event, so the list still scrolls and handles clicks alongside
        // the header pull.
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("computeScroll.()V", this);
            return;
        }
        // computeScrollOffset returns false once the animation is over, which ends the frame loop.
        if (scroller.computeScrollOffset()) {
            if (scrollTarget == 0) {
                // scroller is scrolling header.
                header.setVisibleHeight(scroller.getCurrY());
            } else {
                // scroller is scrolling footer.
                footer.setBottomMargin(scroller.getCurrY());
            }
            // Requests another frame so computeScroll runs again until the scroller finishes.
            postInvalidate();
            invokeOnScrolling();
        }
        super.computeScroll();
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setOnScrollListener.(Landroid/widget/AbsListView$OnScrollListener;)V", this, l);
            return;
        }
        // The caller's listener is stored, not registered, because initView registered this view
        // with super; onScroll and onScrollStateChanged relay to it.
        scrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onScrollStateChanged.(Landroid/widget/AbsListView;I)V", this, view, new Integer(scrollState));
            return;
        }
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onScroll.(Landroid/widget/AbsListView;III)V", this, view, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount));
            return;
        }
        // Kept for the bottom-of-list test in onTouchEvent.
        this.totalItemCount = totalItemCount;

        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }

        // Near-bottom test: at least 10 items, with the last visible index within 3 of the end.
        // For example, with 20 items, a last visible index of 16 gives 17 >= 17 and qualifies.
        if (totalItemCount >= 10
                && (getLastVisiblePosition() + 1) >= (totalItemCount - 3)
                ) {
            // This early return also skips the update of lastFirstVisible at the end.
            if (!pullLoadEnable || loading) {
                return;
            }
            // 只在向下滚动时自动加载更多
            if (SearchConditionHolder.getInstance().isAutoLoadMore() && lastFirstVisible < firstVisibleItem) {
                startLoadMore();
                // This animates only if the footer has a positive bottom margin.
                resetFooter();
            } else {
                footer.hide();
            }
        }
        lastFirstVisible = firstVisibleItem;
    }

    public void setXListViewListener(XListViewListener listener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setXListViewListener.(Lcom/syvero/hotel/business/product/search_b/searchResult/view/XListSearchView$a;)V", this, listener);
            return;
        }
        xListViewListener = listener;
    }

    /**
     * implements this interface to get refresh/load more event.
     */
    public interface XListViewListener {
        /**
         * Called from onTouchEvent on a release past the header's full height.
         */
        public void onRefresh();

        /**
         * Called from startLoadMore, which onScroll triggers near the end of the list.
         */
        public void onLoadMore();
    }

    /**
     * A listener of this type passed to setOnScrollListener also gets onHeaderScroll with this
     * list while the header is dragged or animated.
     */
    public interface HeaderScrollListener extends OnScrollListener {
        public void onHeaderScroll(View view);
    }

    /**
     * load more, when pull up
     */
    private final static int PULL_LOAD_MORE_DELTA = 50;
}
