/*
 * Scroll listener that asks a subclass for the next page when a list under a LinearLayoutManager
 * is scrolled near its end. It does so only while the subclass reports no load in progress and
 * more pages to fetch.
 */
package ctrip.base.ui.videogoods.widget;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecycleViewPaginationScrollListener extends RecyclerView.OnScrollListener {

    public RecycleViewPaginationScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public RecycleViewPaginationScrollListener(LinearLayoutManager layoutManager, int startLoadPaddingEnd) {
        this.layoutManager = layoutManager;
        this.startLoadPaddingEnd = startLoadPaddingEnd;
    }

    /**
     * Number of items before the end at which loading starts; 0 waits for the last item.
     */
    private int startLoadPaddingEnd = 0;

    private LinearLayoutManager layoutManager;

    protected abstract void loadMoreItems();

    public abstract boolean isLastPage();

    public abstract boolean isLoading();

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        if (!isLoading() && !isLastPage()) {
            // A first position of -1 means no item is laid out, so nothing loads.
            if (firstVisibleItemPosition >= 0) {
                // Example: 5 items visible from position 10 of 20, with padding 5, gives 15 >= 15,
                // so the load starts.
                if ((visibleItemCount + firstVisibleItemPosition) >= (totalItemCount - startLoadPaddingEnd)) {
                    loadMoreItems();
                }

            }
        }
    }
}
