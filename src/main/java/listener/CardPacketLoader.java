package listener;

import com.syvero.widget.refreshlayout.constant.RefreshState;

import refresh.RefreshHeader;
import refresh.RefreshLayout;

/** Everything a SmartRefreshLayout reports: refresh and load-more requests, header moves and state changes. */
public interface CardPacketLoader {
    void onRefresh(RefreshLayout layout);

    void onLoadMore(RefreshLayout layout);

    void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight);

    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);
}
