/*
 * A scroll listener that counts pages itself and calls onLoadMore with the next page number when a
 * downward scroll brings the last item into view. It asks again only after the item count has
 * changed.
 */
package com.syvero.hotel.find.v.view;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks for the next page (1, 2, ...) when a list scrolled down shows its last item; each page is
 * asked for once.
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    private final LinearLayoutManager layoutManager;
    private int currentPage = 0;
    /**
     * Item count at the last request; -1 so the first check always passes.
     */
    private int lastAskedCount = -1;

    public EndlessRecyclerOnScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public abstract void onLoadMore(int pageNo);

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Upward scrolls and zero-distance calls (dy 0) never load.
        if (dy <= 0) {
            return;
        }
        int total = layoutManager.getItemCount();
        // With 20 items and index 19 visible, it calls onLoadMore(1); it stays silent until the
        // count changes, say to 40.
        if (total != lastAskedCount && layoutManager.findLastVisibleItemPosition() >= total - 1) {
            lastAskedCount = total;
            currentPage++;
            onLoadMore(currentPage);
        }
    }
}
