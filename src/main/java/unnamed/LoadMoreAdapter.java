package unnamed;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.hotel.common.recyclerviewadapter.SeamlessAutoLoadRecyclerViewAdapter;

/**
 * A list adapter wrapped with the loading footer ({@link SeamlessAutoLoadRecyclerViewAdapter}),
 * and the load hook of the paged favourites lists.
 */
public class LoadMoreAdapter extends SeamlessAutoLoadRecyclerViewAdapter {

    /** Load a page: the first one (refresh true) or the next. */
    public interface LoadListener {
        void onLoadMore(boolean refresh);
    }

    public LoadMoreAdapter(Context context, RecyclerView recyclerView,
                           RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, boolean loadMoreEnabled) {
        super(context, recyclerView, adapter, loadMoreEnabled);
    }

    public void setOnLoadMoreListener(LoadMoreListener listener) {
        setLoadMoreListener(listener);
    }
}
