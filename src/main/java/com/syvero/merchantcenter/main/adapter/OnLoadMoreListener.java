package com.syvero.merchantcenter.main.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.hotel.common.recyclerviewadapter.RecyclerViewLoadingFooterView;

/**
 * 加载更多回调接口
 */
public interface OnLoadMoreListener {
    /**
     * 执行加载更多
     */
    void onLoadMoreData(RecyclerView recyclerView, RecyclerViewLoadingFooterView.FooterState currentState);
}
