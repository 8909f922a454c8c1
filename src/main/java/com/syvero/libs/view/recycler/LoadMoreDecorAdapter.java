/*
 * Adds a single footer row after the data rows and routes it separately in getItemViewType,
 * onCreateViewHolder and onBindViewHolder. Binding the footer shows the current load state, makes
 * a tap retry, and calls requestLoadMore, so scrolling the footer into view asks for the next
 * page. An empty list has no footer, so nothing is requested from it.
 */
package com.syvero.libs.view.recycler;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.base.core.BaseApplication;
import com.syvero.libs.view.recycler.holder.HolderRecycler;

import java.util.List;

import app.ui.header.BaseViewHolder2;

/**
 * A {@link LoadMoreAdapter} whose rows end with a footer showing the page state: a spinner while
 * more can be loaded (its showing asks for the next page), "没有更多了" at the end, and a failed
 * page's retry text.
 */
public abstract class LoadMoreDecorAdapter<TH, TI> extends LoadMoreAdapter<TH, TI> {

    /**
     * A subclass view type equal to this value would be mistaken for the footer.
     */
    private static final int TYPE_FOOTER = Integer.MIN_VALUE;

    public LoadMoreDecorAdapter(TH container, List<TI> dataList) {
        super(container, dataList);
    }

    @Override
    public int getItemCount() {
        int rows = super.getItemCount();
        // Example: 10 items give 11 rows with the footer at position 10, while 0 items give 0
        // rows.
        return rows == 0 ? 0 : rows + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // super.getItemCount() is the data count, so the position equal to it is the row just
        // after the data.
        return position == super.getItemCount() ? TYPE_FOOTER : super.getItemViewType(position);
    }

    @Override
    public HolderRecycler<TH, TI> onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            // The footer is wrapped directly, so it does not get the base class's row click and
            // long-click listeners.
            return new HolderRecycler<>(new FooterHolder<TH, TI>());
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(HolderRecycler<TH, TI> holder, int position) {
        if (holder.getViewHolder() instanceof FooterHolder) {
            ((FooterHolder) holder.getViewHolder()).show(getState());
            // retryLoadMore acts only in STATE_ERROR, so taps in any other state do nothing.
            holder.itemView.setOnClickListener(v -> retryLoadMore());
            // This asks only in STATE_MORE with no request pending, so rebinding the footer does
            // not ask for the same page twice.
            requestLoadMore();
            return;
        }
        super.onBindViewHolder(holder, position);
    }

    /** The footer row. */
    static class FooterHolder<TH, TI> extends BaseViewHolder2<TH, TI> {
        private ProgressBar progress;
        private TextView text;

        @Override
        public void onInit() {
            // Built from the application context, with no layout file.
            FrameLayout root = new FrameLayout(BaseApplication.getContext());
            root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            progress = new ProgressBar(BaseApplication.getContext());
            root.addView(progress, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            text = new TextView(BaseApplication.getContext());
            text.setGravity(Gravity.CENTER);
            root.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            setContentView(root);
        }

        /**
         * Left empty because the footer's content comes from show, not from an item.
         */
        @Override
        public void bindData() {
        }

        void show(int state) {
            // STATE_MORE shows only the spinner. Any other state shows only the text: the retry
            // text in STATE_ERROR, the end text otherwise.
            progress.setVisibility(state == STATE_MORE ? View.VISIBLE : View.GONE);
            text.setVisibility(state == STATE_MORE ? View.GONE : View.VISIBLE);
            text.setText(state == STATE_ERROR ? "加载失败，点击重试" : "没有更多了");
        }
    }
}
