package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Floating top bar over a sale list (the city grid of the sale screens): the bar stays shown while the list is
 * at its top (the spacer header in view) and slides up out of sight once the list scrolls past it. A list
 * holding a single item cannot scroll, so then the bar always stays.
 */
public class ListScrollHelper {
    private final Context context;
    private ListView listView;
    private View topBar;
    private int topBarHeight;
    private boolean singleItem;
    private boolean barShown = true;

    public ListScrollHelper(Context context) {
        this.context = context;
    }

    public ListScrollHelper setListView(ListView listView) {
        this.listView = listView;
        return this;
    }

    public ListScrollHelper setTopBar(View topBar) {
        this.topBar = topBar;
        return this;
    }

    public ListScrollHelper setTopBarHeight(int topBarHeight) {
        this.topBarHeight = topBarHeight;
        return this;
    }

    public int getTopBarHeight() {
        return topBarHeight;
    }

    /** Sizes the bar and follows the list's scrolling. */
    public ListScrollHelper build() {
        if (topBar != null && topBar.getLayoutParams() != null) {
            topBar.getLayoutParams().height = topBarHeight;
            topBar.requestLayout();
        }
        if (listView != null) {
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    showTopBar(singleItem || firstVisibleItem == 0, true);
                }
            });
        }
        return this;
    }

    public void setSingleItem(boolean singleItem) {
        this.singleItem = singleItem;
        if (singleItem) {
            showTopBar(true, false);
        }
    }

    /** Shows or hides the bar, sliding it when animate is set. */
    public void showTopBar(boolean show, boolean animate) {
        if (topBar == null || (show == barShown && animate)) {
            return;
        }
        barShown = show;
        float y = show ? 0f : -topBarHeight;
        if (animate) {
            topBar.animate().translationY(y).setDuration(200).start();
        } else {
            topBar.animate().cancel();
            topBar.setTranslationY(y);
        }
    }
}
