package com.syvero.widget.refreshlayout.constant;

/** The states a SmartRefreshLayout's header goes through, from rest through refresh or the second floor. */
public enum RefreshState {
    None,
    PullDownToRefresh,
    PullDownCanceled,
    ReleaseToRefresh,
    ReleaseToTwoLevel,
    Refreshing,
    RefreshFinish,
    TwoLevelReleased,
    TwoLevel,
    TwoLevelFinish
}
