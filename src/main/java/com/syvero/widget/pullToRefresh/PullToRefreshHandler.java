package com.syvero.widget.pullToRefresh;

/** Told when the user has pulled a PullToRefreshFrameLayout far enough and let go. */
public interface PullToRefreshHandler {
    void onRefresh(PullToRefreshFrameLayout frame);
}
