package unnamed;

import com.syvero.widget.pullToRefresh.PullToRefreshFrameLayout;

/**
 * A header of a pull-to-refresh frame, told of each step of a pull: back at rest, pulling,
 * refreshing, released, and every move (with whether a finger is down, the frame's status and the
 * offsets before and after the move; the status is 2 while pulling and 3 while refreshing).
 */
public interface PullToRefreshHeader {

    void onReset(PullToRefreshFrameLayout frame);

    void onPulling(PullToRefreshFrameLayout frame);

    void onRefreshing(PullToRefreshFrameLayout frame);

    void onRelease(PullToRefreshFrameLayout frame);

    void onPositionChanged(PullToRefreshFrameLayout frame, boolean isInTouching, int state, PullToRefreshState pos);
}
