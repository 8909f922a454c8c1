/*
 * Builds every row afresh on each getView call and ignores convertView. Paging is steered by five
 * flags that the owning screen sets as pages start, arrive, fail or end, and the footer reads them
 * each time it is drawn. The footer uses them to decide whether to ask, spin or offer a tap.
 * requestMore itself changes no flag, so the spinner shows only after the screen answers
 * onLoadMore with setLoadingMore(true). A page then ends with addData or setLoadError, and
 * setHasMore or markAllLoaded settles whether the footer stays.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syvero.hotel.model.unitBrief;

import java.util.List;

/**
 * The houses of an overseas result list: picture, name, address or summary and lowest price a row, then, while
 * more pages may come, a footer row. The footer asks the {@link ResultListCallback} for the next page once per
 * page shown; after a failed page (or a page that brought nothing) it asks again only when tapped. A tap on a house
 * goes to the {@link OnItemClickListener} with its index in the data.
 */
public class SearchResultAdapter extends BaseAdapter {
    /**
     * Turns the number of loaded houses into the page index asked next; it does not limit what
     * addData accepts.
     */
    private static final int PAGE_SIZE = 10;

    private final Context mContext;
    private final List<unitBrief> mUnits;
    private ResultListCallback mListCallback;
    private OnItemClickListener mItemClickListener;
    /**
     * Set by setHasMore; it keeps the footer only while the list is not empty and markAllLoaded
     * was not called.
     */
    private boolean mHasMore;
    /**
     * Once true, the footer stays hidden until clearData, whatever the other flags say.
     */
    private boolean mAllLoaded;
    private boolean mLoadingMore;
    /**
     * Keeps the footer shown even when mHasMore is false, so a failed page can still be retried by
     * tapping.
     */
    private boolean mLoadError;
    /**
     * True once the footer asked for the current page; it stops getView, which runs on every
     * redraw, from asking again.
     */
    private boolean mLoadTriggered;

    public SearchResultAdapter(Context context, List<unitBrief> units) {
        this.mContext = context;
        this.mUnits = units;
    }

    public void setListCallback(ResultListCallback callback) {
        this.mListCallback = callback;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public List<unitBrief> getData() {
        return mUnits;
    }

    public void addData(List<unitBrief> units) {
        if (units != null) {
            mUnits.addAll(units);
        }
        mLoadingMore = false;
        mLoadError = false;
        // An empty or null page leaves this flag set, so the footer waits for a tap instead of
        // asking at once. A page with houses clears it, and the next footer draw asks for the
        // following page.
        mLoadTriggered = units == null || units.isEmpty();
    }

    /** Empties the list for a new search: the footer waits for its first page again. */
    public void clearData() {
        mUnits.clear();
        mHasMore = false;
        mAllLoaded = false;
        mLoadingMore = false;
        mLoadError = false;
        mLoadTriggered = false;
    }

    public void setHasMore(boolean hasMore) {
        this.mHasMore = hasMore;
        this.mLoadingMore = false;
    }

    public void setLoadingMore(boolean loadingMore) {
        this.mLoadingMore = loadingMore;
        // Starting a load clears an earlier error, so the footer shows the spinner rather than the
        // retry text.
        if (loadingMore) {
            mLoadError = false;
        }
    }

    public void setLoadError() {
        this.mLoadError = true;
    }

    public void markAllLoaded() {
        this.mAllLoaded = true;
    }

    public int getPageSize() {
        return PAGE_SIZE;
    }

    private boolean hasFooter() {
        // An empty list has no footer, so the footer never asks for the first page.
        return !mUnits.isEmpty() && (mHasMore || mLoadError) && !mAllLoaded;
    }

    @Override
    public boolean isEmpty() {
        return mUnits.isEmpty();
    }

    @Override
    public int getCount() {
        return mUnits.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        return position < mUnits.size() ? mUnits.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is the footer, the position just past the last house.
        return position < mUnits.size() ? 0 : 1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int pad = DensityUtils.dpToPx(mContext, 12F);
        if (position >= mUnits.size()) {
            return getFooterView(pad);
        }
        unitBrief unit = mUnits.get(position);
        LinearLayout row = new LinearLayout(mContext);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(pad, pad / 2, pad, pad / 2);
        // The first picture of the house, else its logo; with neither, the row has no image.
        String picture = unit.pictureList != null && !unit.pictureList.isEmpty() ? unit.pictureList.get(0) : unit.logoUrl;
        if (StringUtils.isNotEmpty(picture)) {
            ImageView image = new ImageView(mContext);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The image is 16 times the 12dp padding, 192dp tall.
            row.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, pad * 16));
            ImageLoader.load(picture, image, 0);
        }
        TextView name = new TextView(mContext);
        name.setText(unit.unitName);
        row.addView(name);
        String summary = StringUtils.isNotEmpty(unit.address) ? unit.address : unit.unitSummary;
        if (StringUtils.isNotEmpty(summary)) {
            TextView summaryText = new TextView(mContext);
            summaryText.setText(summary);
            row.addView(summaryText);
        }
        TextView price = new TextView(mContext);
        price.setGravity(Gravity.END);
        // Rounded to a whole amount, so for example 299.5 shows as ¥300起.
        price.setText("¥" + Math.round(unit.lowestPrice) + "起");
        row.addView(price);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(SearchResultAdapter.this, position);
                }
            }
        });
        return row;
    }

    private View getFooterView(int pad) {
        // Asks by itself only when no load runs, no error is pending and this page was not yet
        // asked. A tap on the footer asks regardless of these flags.
        if (!mLoadError && !mLoadTriggered && !mLoadingMore) {
            mLoadTriggered = true;
            requestMore();
        }
        if (mLoadingMore) {
            ProgressBar loading = new ProgressBar(mContext);
            loading.setPadding(pad, pad, pad, pad);
            return loading;
        }
        TextView retry = new TextView(mContext);
        retry.setGravity(Gravity.CENTER);
        retry.setPadding(pad, pad, pad, pad);
        retry.setText(mLoadError ? "加载失败，点击重试" : "点击加载更多");
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestMore();
            }
        });
        return retry;
    }

    private void requestMore() {
        if (mListCallback != null) {
            // The page index is the count of houses divided by the page size, rounded down: 10
            // houses ask page 1, 20 houses ask page 2.
            mListCallback.onLoadMore(mUnits.size() / PAGE_SIZE);
        }
    }
}
