/*
 * Holds favourite themes in its own list and builds each row in code: a centre-cropped picture,
 * then two text views for the title and the introduction. Paging is driven by binding: with
 * load-more on, binding the last row calls the load listener once and sets loading until addData
 * or setData delivers a page. notifyLoadComplete stops further requests. A tap passes the holder,
 * the item and its current adapter position to the item click listener.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.hotel.business.profile.model.FavoriteSpecialListVo;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.tav.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The favourite themes, one row each (picture, title, introduction). With load-more on, binding
 * the last row asks the load listener for the next page until notifyLoadComplete.
 */
public class SpecialListAdapter extends RecyclerView.Adapter<ItemViewHolder> {
    private final Context context;
    private final List<FavoriteSpecialListVo> data = new ArrayList<>();
    /**
     * Fixed at construction. When false, the load listener is never called.
     */
    private final boolean loadMoreEnabled;
    /**
     * Cleared by setData, so a fresh first page can page again.
     */
    private boolean loadComplete;
    /**
     * Stops a request on every bind, since the last row can bind many times while a page is
     * loading.
     */
    private boolean loading;
    private AdapterCallbacks.LoadListener loadListener;
    private AdapterCallbacks.ItemClickListener itemClickListener;

    public SpecialListAdapter(Context context, List<FavoriteSpecialListVo> data, boolean loadMoreEnabled) {
        this.context = context;
        this.loadMoreEnabled = loadMoreEnabled;
        if (data != null) {
            this.data.addAll(data);
        }
    }

    public void setLoadListener(AdapterCallbacks.LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public void setItemClickListener(AdapterCallbacks.ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /** Replaces the rows (the first page). */
    public void setData(List<FavoriteSpecialListVo> list) {
        data.clear();
        loadComplete = false;
        addData(list);
    }

    /** Appends a page. */
    public void addData(List<FavoriteSpecialListVo> list) {
        // Any arriving page ends the loading state, even a null one, which adds nothing but still
        // refreshes the list.
        loading = false;
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public int getDataCount() {
        return data.size();
    }

    /** No more pages: the last row no longer asks for one. */
    public void notifyLoadComplete() {
        loadComplete = true;
        loading = false;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(padding, padding, padding, padding);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The picture height is 14 times the 12dp padding, which is 168dp.
        row.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, padding * 14));
        row.addView(new TextView(context));
        row.addView(new TextView(context));
        return new ItemViewHolder(row);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        final FavoriteSpecialListVo item = data.get(position);
        // Child indexes 0, 1 and 2 follow the order the views were added in onCreateViewHolder.
        LinearLayout row = (LinearLayout) holder.itemView;
        ImageEngine.loadInto(item.specialImage, (ImageView) row.getChildAt(0), R.drawable.tj_widget_ic_empty);
        ((TextView) row.getChildAt(1)).setText(item.title);
        ((TextView) row.getChildAt(2)).setText(item.introduction);
        row.setOnClickListener(v -> {
            if (itemClickListener != null) {
                // getAdapterPosition gives the row's position at tap time, which can differ from
                // the bound position after the data changes.
                itemClickListener.onItemClick(holder, item, holder.getAdapterPosition());
            }
        });
        // Example with 20 rows: binding position 19 sets loading and calls onLoad(false) once.
        // Later binds of row 19 skip the call until addData, setData or notifyLoadComplete clears
        // loading.
        if (loadMoreEnabled && !loadComplete && !loading && position == data.size() - 1 && loadListener != null) {
            loading = true;
            loadListener.onLoad(false);
        }
    }
}
