package com.syvero.merchantcenter.main.adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 加载更多回调接口
 */
public interface OnLoadMoreListener {
    /**
     * 执行加载更多
     */
    void onLoadMoreData(RecyclerView recyclerView, RecyclerViewLoadingFooterView.State currentState);
}
