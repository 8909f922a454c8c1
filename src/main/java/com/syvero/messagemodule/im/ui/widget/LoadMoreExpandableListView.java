/*
 * An ExpandableListView that calls an OnLoadMoreListener once the user scrolls to the last item,
 * then waits for loadMoreComplete before it can call again. init registers the view as its own
 * AbsListView scroll listener. onScrollStateChanged records the scroll state, and onScroll decides
 * when to fire. setOnScrollListener is overridden to keep a caller's listener in scrollListener
 * rather than replacing that registration. A non-null static $flashChange routes each method to
 * its _access$dispatch call instead.
 */
package com.syvero.messagemodule.im.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import com.syvero.flash.core.runtime.FlashChange;

public class LoadMoreExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {
    public static final long serialVersionUID = 1082856369870805017L;



    /**
     * True from the moment onLoadMore is triggered until loadMoreComplete; while true, no further
     * load is requested.
     */
    private boolean loading = false;
    /**
     * Starts at 0, the value of SCROLL_STATE_IDLE, so no load fires until a scroll state change
     * arrives.
     */
    private int scrollState;
    private OnScrollListener scrollListener;
    private OnLoadMoreListener loadMoreListener;

    public LoadMoreExpandableListView(Context context) {
        super(context);
        init(context);
    }

    public LoadMoreExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadMoreExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onScrollStateChanged.(Landroid/widget/AbsListView;I)V", this, view, scrollState);
            return;
        }

        this.scrollState = scrollState;
        if (scrollListener != null) {
            // Only state changes reach the stored listener; onScroll does not forward to it.
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onScroll.(Landroid/widget/AbsListView;III)V", this, view, firstVisibleItem, visibleItemCount, totalItemCount);
            return;
        }

        if (loadMoreListener != null) {
            // When every item fits on screen nothing is loaded, for example 8 visible out of 8.
            if (visibleItemCount == totalItemCount) {
                return;
            }
            // With firstVisibleItem 15, 5 visible items and 20 in total, 15 + 5 >= 20 marks the
            // end as reached.
            boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount;
            // Requiring a non-idle state limits loads to user scrolling, so a layout pass that
            // merely shows the last item does not trigger one.
            if (!loading && loadMore && scrollState != SCROLL_STATE_IDLE) {
                loading = true;
                notifyLoadMore();
            }
        }
    }

    @Override
    public void setOnScrollListener(OnScrollListener onScrollListener) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setOnScrollListener.(Landroid/widget/AbsListView$OnScrollListener;)V", this, onScrollListener);
            return;
        }

        this.scrollListener = onScrollListener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setOnLoadMoreListener.(Lcom/syvero/messagemodule/im/ui/widget/LoadMoreExpandableListView$a;)V", this, loadMoreListener);
            return;
        }

        this.loadMoreListener = loadMoreListener;
    }

    public void loadMoreComplete() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("loadMoreComplete.()V", this);
            return;
        }

        this.loading = false;
    }

    public static transient volatile FlashChange $flashChange;

    private void init(Context context) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("a.(Landroid/content/Context;)V", this, context);
            return;
        }

        // super is called directly because the override below would only store this view in
        // scrollListener.
        super.setOnScrollListener(this);
    }

    private void notifyLoadMore() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("a.()V", this);
            return;
        }

        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        }
    }

    /**
     * Reaches AbsListView's registration directly; passing another listener here replaces this
     * view and stops load-more detection.
     */
    public void super$setOnScrollListener(OnScrollListener listener) {
        super.setOnScrollListener(listener);
    }

    public interface OnLoadMoreListener {
        public void onLoadMore();
    }
}
