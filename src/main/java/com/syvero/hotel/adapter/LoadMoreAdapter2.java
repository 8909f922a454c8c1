/*
 * Abstract list adapter that appends one footer row after the subclass's data rows and uses
 * drawing that footer as the signal to fetch the next page. Subclasses supply getItemCount and
 * getDataView; getCount adds the footer position, getItemViewType marks positions past the data as
 * type 1, and getView sends those to getLoadMoreView. While noMore is false, drawing the footer
 * calls the registered listener, and loadingMore blocks further calls until setNoMore clears it.
 * Once noMore is true the footer shows a no-more message, and it is counted only if
 * showFooterAtEnd is set.
 */
package com.syvero.hotel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syvero.tav.R;
import com.syvero.tools.Logger;

public abstract class LoadMoreAdapter2 extends BaseAdapter {

    /**
     * Set through setNoMore; it switches the footer text and decides, with showFooterAtEnd,
     * whether the footer is counted.
     */
    public boolean noMore;
    /**
     * Read only while noMore is true.
     */
    public boolean showFooterAtEnd;

    /**
     * Set true when the listener is called and cleared only by setNoMore, so each finished load
     * has to end with a setNoMore call before the next footer draw can fire again.
     */
    public boolean loadingMore;

    /**
     * When false, getCount returns the plain data count, so no footer position ever exists.
     */
    private boolean loadMoreEnabled;

    private LoadMoreListener loadMoreListener;

    public Context context;

    public LayoutInflater inflater;

    public LoadMoreAdapter2(Context context) {

        // Loading more is enabled by default.
        this(context, true);
    }

    public LoadMoreAdapter2(Context context, boolean loadMoreEnabled) {
        this.context = context;
        this.loadMoreEnabled = loadMoreEnabled;

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        // Example: with 10 data rows and noMore false the count is 11 and position 10 is the
        // footer; with noMore true and showFooterAtEnd false it is 10. With zero rows the count
        // stays 0 in every case, so an empty list neither shows a footer nor triggers loading.
        int count = getItemCount();

        if (!loadMoreEnabled) {
            return count;
        }

        if (noMore) {

            if (showFooterAtEnd) {

                return count == 0 ? count : count + 1;
            }
            return count;

        } else {

            return count == 0 ? count : count + 1;
        }

    }

    @Override
    public int getViewTypeCount() {
        return 4;
    }

    @Override
    public int getItemViewType(int position) {

        // Positions below the data count are data rows (type 0); anything after them is the footer
        // (type 1).
        if (getItemCount() > position) {
            return 0;
        }
        return 1;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int tp = getItemViewType(position);

        switch (tp) {
            case 0:
                return getDataView(position, convertView, parent);
            case 1:
                return getLoadMoreView(position, convertView, parent);

        }

        // Reached only for types other than 0 and 1, which happens only if a subclass overrides
        // getItemViewType.
        return getDataView(position, convertView, parent);
    }

    public View getLoadMoreView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled footer view is reused as it is; inflation happens only when convertView
            // is null.
            convertView = inflater.inflate(2131493815, null);
        }

        ProgressBar progressBar = (ProgressBar) convertView
                .findViewById(R.id.loadingBar);

        TextView text = (TextView) convertView
                .findViewById(R.id.loadingText);

        if (noMore) {
            progressBar.setVisibility(View.GONE);
            text.setText("没有更多了");

            Logger.info("DEBUG", "show load more bar...");

        } else {
            progressBar.setVisibility(View.VISIBLE);
            text.setText("加载中...");

            // The list may call getView for the same footer several times while it is on screen;
            // the loadingMore guard in triggerLoadMore keeps that from starting repeated loads.
            triggerLoadMore(convertView);

            Logger.info("DEBUG", "load more...");
        }

        return convertView;
    }

    public void setNoMore(boolean noMore) {

        this.noMore = noMore;
        // Clearing the flag here is what allows the next footer draw to call the listener again.
        loadingMore = false;
    }

    private void triggerLoadMore(View view) {
        if (loadingMore) {
            return;
        }

        if (loadMoreListener != null) {
            loadingMore = true;
            loadMoreListener.onLoadMore();

        } else {
            // With no listener nothing would ever load, so the footer view is hidden instead of
            // showing the spinner.
            view.setVisibility(View.GONE);
        }

    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public interface LoadMoreListener {
        void onLoadMore();
    }

    /**
     * Number of data rows only, without the footer; getCount and getItemViewType both build on it.
     */
    public abstract int getItemCount();

    public abstract View getDataView(int position, View convertView,
                                     ViewGroup parent);

}
