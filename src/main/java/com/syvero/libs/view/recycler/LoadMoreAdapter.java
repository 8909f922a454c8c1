package com.syvero.libs.view.recycler;

import java.util.List;

/**
 * A {@link BaseRecyclerAdapter} that pages: its state says whether more rows can be loaded
 * ({@link #STATE_MORE}), all are loaded ({@link #STATE_END}) or the last page failed
 * ({@link #STATE_ERROR}); {@link #requestLoadMore} asks the listener for the next page while there
 * is more, once per page.
 */
public abstract class LoadMoreAdapter<TH, TI> extends BaseRecyclerAdapter<TH, TI> {

    public static final int STATE_END = 0;
    public static final int STATE_MORE = 1;
    public static final int STATE_ERROR = 3;

    public interface OnLoadMoreListener {
        /** page: the number of the page asked for (1 for the second page). */
        void onLoadMore(int page);
    }

    private OnLoadMoreListener onLoadMoreListener;
    private int state = STATE_END;
    private int currentPage = 0;
    private boolean loading;

    public LoadMoreAdapter(TH container, List<TI> dataList) {
        super(container, dataList);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    /** The state after a page arrived (or failed); a first page (re)starts the page count. */
    public void setState(int state) {
        this.state = state;
        if (state != STATE_ERROR && !loading) {
            currentPage = 0;
        }
        if (state != STATE_ERROR && loading) {
            currentPage++;
        }
        loading = false;
        notifyDataSetChanged();
    }

    public int getState() {
        return state;
    }

    /** Asks for the next page, unless all are loaded or one is on its way. */
    public void requestLoadMore() {
        if (state == STATE_MORE && !loading && onLoadMoreListener != null) {
            loading = true;
            onLoadMoreListener.onLoadMore(currentPage + 1);
        }
    }

    /** Retries the page that failed. */
    public void retryLoadMore() {
        if (state == STATE_ERROR && onLoadMoreListener != null) {
            loading = true;
            state = STATE_MORE;
            notifyDataSetChanged();
            onLoadMoreListener.onLoadMore(currentPage + 1);
        }
    }

    /** Drops the row at position from the list and the screen. */
    public void notifyMyItemRemoved(int position) {
        if (mDataList != null && position >= 0 && position < mDataList.size()) {
            mDataList.remove(position);
            if (mDataList.isEmpty()) {
                notifyDataSetChanged();
            } else {
                notifyItemRemoved(position);
            }
        }
    }
}
