package unnamed;

import com.syvero.widget.pullToRefresh.PullToRefreshFrameLayout;
import com.syvero.widget.pullToRefresh.PullToRefreshHandler;

/**
 * A pull-to-refresh layout's handler ({@link PullToRefreshHandler}) whose screens answer either
 * onRefresh or onRefreshBegin: the pull reaches onRefreshBegin unless onRefresh is overridden.
 */
public abstract class RefreshHandler implements PullToRefreshHandler {

    @Override
    public void onRefresh(PullToRefreshFrameLayout frame) {
        onRefreshBegin(frame);
    }

    public void onRefreshBegin(PullToRefreshFrameLayout frame) {
    }
}
