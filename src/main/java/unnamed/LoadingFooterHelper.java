/*
 * Both public methods go through footerOf, which digs the footer out of the list's adapter in two
 * type-checked steps. Any failed step gives null, which the getter turns into Normal and the
 * setter into no call at all. The footer's state itself lives in the footer view, so this helper
 * holds no state.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.hotel.common.recyclerviewadapter.RecyclerViewLoadingFooterView;
import com.syvero.hotel.common.recyclerviewadapter.SeamlessAutoLoadRecyclerViewAdapter;

/**
 * Reads and sets the load-more footer state of a list whose adapter is a
 * SeamlessAutoLoadRecyclerViewAdapter with its loading footer; any other list reads Normal and
 * ignores the set.
 */
public class LoadingFooterHelper {

    private static RecyclerViewLoadingFooterView footerOf(RecyclerView recyclerView) {
        // A null list is handled here, so callers may pass null.
        RecyclerView.Adapter adapter = recyclerView == null ? null : recyclerView.getAdapter();
        if (adapter instanceof SeamlessAutoLoadRecyclerViewAdapter) {
            Object footer = ((SeamlessAutoLoadRecyclerViewAdapter) adapter).getFooterView();
            // The footer comes back as a plain Object, so its type is checked before the cast
            // rather than assumed.
            if (footer instanceof RecyclerViewLoadingFooterView) {
                return (RecyclerViewLoadingFooterView) footer;
            }
        }
        return null;
    }

    public static RecyclerViewLoadingFooterView.FooterState getFooterState(RecyclerView recyclerView) {
        RecyclerViewLoadingFooterView footer = footerOf(recyclerView);
        return footer == null ? RecyclerViewLoadingFooterView.FooterState.Normal : footer.getState();
    }

    public static void setFooterState(RecyclerView recyclerView, RecyclerViewLoadingFooterView.FooterState state) {
        RecyclerViewLoadingFooterView footer = footerOf(recyclerView);
        if (footer != null) {
            footer.setState(state);
        }
    }
}
