package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.hotel.common.recyclerviewadapter.RecyclerViewLoadingFooterView;

/** Asked to load the next page when a SeamlessAutoLoadRecyclerViewAdapter reaches its footer. */
public interface LoadMoreListener {
    void onLoadMoreData(RecyclerView recyclerView, RecyclerViewLoadingFooterView.FooterState state);
}
