/*
 * Keeps its own copy of the rows in mDatas, plus a single status row whose content depends on
 * mState and the layout set with it. A caller sets the loading layout, and binding that row fires
 * onLoadMore(false) once. The caller then appends the page with setLoadMoreData and sets the next
 * state (loading, end or failed); a tap on the failed row fires onLoadMore(true). Subclasses
 * supply row views and binding and may split rows into their own view types. Row heights can be
 * cached per article id.
 */
package com.syvero.hotel.find.v.adapter;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * An article list that pages: its rows come from {@link #createCommonView} and {@link #convert};
 * after them one status row shows the layout of the load state (loading, end, failed), or the
 * empty layout when the list has no rows. Reaching the loading row asks for the next page.
 */
public abstract class AbsArticleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_COMMON = 0;
    /**
     * Must differ from every type getCommonItemViewType returns; a subclass type of -1 would be
     * created and bound as a status row.
     */
    public static final int TYPE_STATUS = -1;

    private static final int STATE_NONE = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_END = 2;
    private static final int STATE_FAILED = 3;

    public interface OnLoadMoreListener {
        void onLoadMore(boolean isRetry);
    }

    public interface OnArticleItemClickListener<T> {
        void onItemClick(ViewHolder holder, T data, int position);
    }

    public interface OnItemClickListener extends OnArticleItemClickListener<Object> {
    }

    protected Context mContext;
    protected List mDatas;
    /** True: the rows are followed by the load-state row. */
    protected boolean mHasHeaderView;

    private OnLoadMoreListener mLoadMoreListener;
    private OnArticleItemClickListener mItemClickListener;
    private final SparseIntArray mViewHeights = new SparseIntArray();

    private int mState = STATE_NONE;
    private int mStatusLayout;
    private int mEmptyLayout;
    /**
     * Set once the loading row has fired onLoadMore, so rebinding the same row does not ask twice;
     * every data or state change clears it.
     */
    private boolean mLoadMoreAsked;

    public AbsArticleAdapter(Context context, List datas, boolean hasHeaderView) {
        mContext = context;
        // The list is copied, so later changes to the caller's list do not reach the adapter; null
        // starts empty.
        mDatas = datas == null ? new ArrayList() : new ArrayList(datas);
        mHasHeaderView = hasHeaderView;
    }

    public abstract void convert(ViewHolder holder, Object data, int position);

    public abstract View createCommonView(int itemType);

    public int getCommonItemViewType(int position) {
        return TYPE_COMMON;
    }

    public Object getItem(int position) {
        // Positions outside the rows, such as the status row, give null.
        return position >= 0 && position < mDatas.size() ? mDatas.get(position) : null;
    }

    public int getDataSize() {
        return mDatas.size();
    }

    public void setNewData(List datas) {
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
        // A new first page lets the loading row ask again.
        mLoadMoreAsked = false;
        notifyDataSetChanged();
    }

    public void setLoadMoreData(List datas) {
        if (datas != null) {
            mDatas.addAll(datas);
        }
        mLoadMoreAsked = false;
        notifyDataSetChanged();
    }

    public void removeItemData(int position) {
        // Out-of-range positions are ignored; nothing is notified here.
        if (position >= 0 && position < mDatas.size()) {
            mDatas.remove(position);
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setOnItemClickListener(OnArticleItemClickListener listener) {
        mItemClickListener = listener;
    }

    /** The layout shown in place of the rows while the list is empty. */
    public void setEmptyView(int layoutId) {
        mEmptyLayout = layoutId;
        notifyDataSetChanged();
    }

    public void setLoadingView(int layoutId) {
        setStatus(STATE_LOADING, layoutId);
    }

    public void setLoadEndView(int layoutId) {
        setStatus(STATE_END, layoutId);
    }

    public void setLoadFailedView(int layoutId) {
        setStatus(STATE_FAILED, layoutId);
    }

    private void setStatus(int state, int layoutId) {
        mState = state;
        mStatusLayout = layoutId;
        // A new state clears the asked flag, so a loading row bound after it fires onLoadMore
        // again.
        mLoadMoreAsked = false;
        notifyDataSetChanged();
    }

    /** Height measured for an article's row, 0 if none yet. */
    public int getViewHeight(int articleId) {
        // SparseIntArray lookup with 0 as the default, so an unmeasured article reads 0.
        return mViewHeights.get(articleId, 0);
    }

    public void setViewHeight(int articleId, int height) {
        mViewHeights.put(articleId, height);
    }

    private boolean hasStatusRow() {
        // With rows, the status row exists only once a status layout is set; with no rows, an
        // empty layout alone is enough. Example: no rows, an empty layout set and no state ever
        // set give a count of 1, and that row shows the empty layout.
        return mHasHeaderView && (mDatas.isEmpty() ? mEmptyLayout != 0 || mStatusLayout != 0 : mStatusLayout != 0);
    }

    @Override
    public int getItemCount() {
        return mDatas.size() + (hasStatusRow() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Every position past the last row is the status row, since it is the only extra position.
        if (position >= mDatas.size()) {
            return TYPE_STATUS;
        }
        return getCommonItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_STATUS) {
            // The status row starts as a bare FrameLayout; its content is inflated into it on each
            // bind.
            return new ViewHolder(new android.widget.FrameLayout(mContext));
        }
        View view = createCommonView(viewType);
        // Views without layout params get full width and wrap height so RecyclerView can lay them
        // out.
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder vh = (ViewHolder) holder;
        if (getItemViewType(position) == TYPE_STATUS) {
            bindStatusRow((ViewGroup) vh.getConvertView());
            return;
        }
        final Object data = mDatas.get(position);
        convert(vh, data, position);
        vh.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    // data is the row as it was bound, while the position is read at tap time, so
                    // it follows later moves; it can be NO_POSITION (-1) once the row is gone.
                    mItemClickListener.onItemClick(vh, data, vh.getAdapterPosition());
                }
            }
        });
    }

    private void bindStatusRow(ViewGroup row) {
        row.removeAllViews();
        // The empty layout wins only when there are no rows and nothing is loading. For example, a
        // first page still loading shows the loading layout, and if it comes back empty with the
        // end state set, the empty layout shows.
        int layout = mDatas.isEmpty() && mEmptyLayout != 0 && mState != STATE_LOADING ? mEmptyLayout : mStatusLayout;
        if (layout != 0) {
            LayoutInflater.from(mContext).inflate(layout, row, true);
        }
        // Cleared first because the same FrameLayout is rebound across states.
        row.setOnClickListener(null);
        if (mState == STATE_FAILED) {
            // A failed page is asked for again when its row is tapped.
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mLoadMoreListener != null) {
                        mLoadMoreListener.onLoadMore(true);
                    }
                }
            });
        } else if (mState == STATE_LOADING && !mLoadMoreAsked && mLoadMoreListener != null) {
            // Binding the loading row is what asks for the next page.
            mLoadMoreAsked = true;
            mLoadMoreListener.onLoadMore(false);
        }
    }

    public int super$getCommonItemViewType(int position) {
        return TYPE_COMMON;
    }

    /**
     * Reaches RecyclerView.Adapter's own onViewAttachedToWindow, even where a subclass overrides
     * that method.
     */
    public void super$onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }
}
