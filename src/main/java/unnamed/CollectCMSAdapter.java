package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.hotel.business.product.home.model.MustSleepItemVo;
import com.syvero.hotel.business.product.home.view.MustSleepItemView;

import java.util.List;

/**
 * The favourite lists (CMS) as the home page's list cards ({@link MustSleepItemView}) over the
 * screen's own list. With load-more on, binding the last card asks the load listener for the next
 * page until the last page is loaded; a failed page lets the next bind ask again.
 */
public class CollectCMSAdapter extends RecyclerView.Adapter<ItemViewHolder> {
    private final Context context;
    private final List<MustSleepItemVo> items;
    private final boolean loadMoreEnabled;
    private boolean lastPageLoaded;
    private boolean loading;
    private LoadMoreAdapter.LoadListener loadListener;

    public CollectCMSAdapter(Context context, List<MustSleepItemVo> items, boolean loadMoreEnabled) {
        this.context = context;
        this.items = items;
        this.loadMoreEnabled = loadMoreEnabled;
    }

    public void setLoadListener(LoadMoreAdapter.LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public void clear() {
        items.clear();
        lastPageLoaded = false;
        notifyDataSetChanged();
    }

    public int getDataCount() {
        return items.size();
    }

    public void notifyPageLoaded() {
        loading = false;
        notifyDataSetChanged();
    }

    public void notifyLastPageLoaded() {
        lastPageLoaded = true;
        notifyPageLoaded();
    }

    public void notifyLoadFailed() {
        loading = false;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MustSleepItemView view = new MustSleepItemView(context);
        view.setIsHome(false);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        ((MustSleepItemView) holder.itemView).bandData(items.get(position));
        if (loadMoreEnabled && !lastPageLoaded && !loading && position == items.size() - 1 && loadListener != null) {
            loading = true;
            loadListener.onLoadMore(false);
        }
    }
}
