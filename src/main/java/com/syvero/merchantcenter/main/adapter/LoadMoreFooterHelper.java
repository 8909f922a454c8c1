/*
 * Reads and writes the loading-footer state of a RecyclerView whose adapter is a
 * SeamlessAutoLoadRecyclerViewAdapter with at least one footer. Both methods make the same three
 * checks; if any check fails, the getter reports Normal and the setter does nothing.
 */
package com.syvero.merchantcenter.main.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.hotel.common.recyclerviewadapter.RecyclerViewLoadingFooterView;
import com.syvero.hotel.common.recyclerviewadapter.SeamlessAutoLoadRecyclerViewAdapter;

/**
 * LoadingFooterView辅助类
 */
public class LoadMoreFooterHelper {
    public static final long serialVersionUID = 2827838735827940354L;

    public static RecyclerViewLoadingFooterView.FooterState getFooterState(RecyclerView recyclerView) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null) {
            if (adapter instanceof SeamlessAutoLoadRecyclerViewAdapter) {
                SeamlessAutoLoadRecyclerViewAdapter mAdapter = (SeamlessAutoLoadRecyclerViewAdapter) adapter;
                // The footer is only fetched when one exists. It is cast to
                // RecyclerViewLoadingFooterView, so any other footer class would throw
                // ClassCastException.
                if (mAdapter.getFooterCount() > 0) {
                    RecyclerViewLoadingFooterView footerView = (RecyclerViewLoadingFooterView) mAdapter.getFooterView();
                    return footerView.getState();
                }
            }
        }

        // Returned when there is no adapter, when the adapter is another type, or when there is no
        // footer, so callers get Normal rather than null.
        return RecyclerViewLoadingFooterView.FooterState.Normal;
    }

    public static void setFooterState(RecyclerView recyclerView, RecyclerViewLoadingFooterView.FooterState state) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null) {
            if (adapter instanceof SeamlessAutoLoadRecyclerViewAdapter) {
                SeamlessAutoLoadRecyclerViewAdapter mAdapter = (SeamlessAutoLoadRecyclerViewAdapter) adapter;
                if (mAdapter.getFooterCount() > 0) {
                    RecyclerViewLoadingFooterView footerView = (RecyclerViewLoadingFooterView) mAdapter.getFooterView();
                    // If the footer checks fail, the requested state is silently dropped.
                    footerView.setState(state);
                }
            }
        }
    }
}
