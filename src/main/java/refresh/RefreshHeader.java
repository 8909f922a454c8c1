package refresh;

import com.syvero.widget.refreshlayout.constant.RefreshState;

/** A header of a SmartRefreshLayout: it is told each state change of the layout. */
public interface RefreshHeader {
    void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState);
}
