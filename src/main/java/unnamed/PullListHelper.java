package unnamed;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.widget.PullableListView.XListView;

/**
 * The state line of a pull list: the text shown in place of an empty list (the empty message, or
 * the last load's error) and the end of its pull-refresh and load-more animations.
 */
public class PullListHelper {
    private final XListView listView;
    private final TextView stateView;
    private String emptyMessage = "";

    public PullListHelper(XListView listView) {
        this.listView = listView;
        stateView = new TextView(listView.getContext());
        stateView.setGravity(Gravity.CENTER);
        if (listView.getParent() instanceof ViewGroup) {
            ((ViewGroup) listView.getParent()).addView(stateView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        listView.setEmptyView(stateView);
    }

    /** The text an empty list shows after a successful load. */
    public void setEmptyMessage(String message) {
        emptyMessage = message == null ? "" : message;
        stateView.setText(emptyMessage);
    }

    /** A new first page is on its way: the last error no longer holds. */
    public void reset() {
        stateView.setText(emptyMessage);
    }

    public void onLoadSuccess() {
        stateView.setText(emptyMessage);
        hideLoading();
    }

    /** An empty list shows the error instead of the empty message. */
    public void showError(String message) {
        stateView.setText(message == null ? "" : message);
    }

    public void hideLoading() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }
}
