/*
 * Lists villa rows, built fresh for each call, from a list the caller shares. Paging works through
 * the mLoadComplete flag: while it is false and the list is non-empty, one extra loading row is
 * appended. Drawing that row asks the listener for more data. The caller then appends the next
 * page with addUnits and sets the flag once no pages remain. Taps on villa rows go to the click
 * listener with the row's position.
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
 * The villas of a villa list: picture, name, summary and lowest price a row, then, while more pages remain, a
 * loading row that asks the paging listener ({@link FavoriteDeleteHelper.DeleteListener}) for the next page. A tap on a villa goes to the
 * {@link OnItemClickListener} with its position.
 */
public class VillaSearchResultAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * The caller's own list; addUnits appends to it directly, and getUnits returns the same
     * instance.
     */
    private final List<unitBrief> mUnits;
    private FavoriteDeleteHelper.DeleteListener mDeleteListener;
    private OnItemClickListener mItemClickListener;
    /**
     * Set by the caller once the last page is in; while it is false, a loading row is shown after
     * the villas.
     */
    private boolean mLoadComplete;

    public VillaSearchResultAdapter(Context context, List<unitBrief> units) {
        this.mContext = context;
        this.mUnits = units;
    }

    public void setDeleteListener(FavoriteDeleteHelper.DeleteListener listener) {
        this.mDeleteListener = listener;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public void setLoadComplete(boolean loadComplete) {
        this.mLoadComplete = loadComplete;
    }

    /**
     * A null page is ignored; the caller still has to refresh the list view itself.
     */
    public void addUnits(List<unitBrief> units) {
        if (units != null) {
            mUnits.addAll(units);
        }
    }

    public List<unitBrief> getUnits() {
        return mUnits;
    }

    @Override
    public int getCount() {
        // With 10 villas and more pages pending, this gives 11; an empty list gives 0, so the
        // loading row never appears on its own.
        return mUnits.size() + (mLoadComplete || mUnits.isEmpty() ? 0 : 1);
    }

    @Override
    public unitBrief getItem(int position) {
        // The loading row has no item, so its position yields null.
        return position < mUnits.size() ? mUnits.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two types: villa rows (0) and the single loading row (1), split at mUnits.size().
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position < mUnits.size() ? 0 : 1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A 12 dp unit in pixels; it also sets the picture height, at 16 units, which is 192 dp.
        int pad = DensityUtils.dpToPx(mContext, 12F);
        if (position >= mUnits.size()) {
            ProgressBar loading = new ProgressBar(mContext);
            loading.setPadding(pad, pad, pad, pad);
            // The next page is requested every time the loading row is drawn, with 0 passed as the
            // argument.
            if (mDeleteListener != null) {
                mDeleteListener.onLoadMore(0);
            }
            return loading;
        }
        unitBrief unit = mUnits.get(position);
        LinearLayout row = new LinearLayout(mContext);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(pad, pad / 2, pad, pad / 2);
        // The first gallery picture is preferred, with the logo as fallback; if neither is set,
        // the row has no picture.
        String picture = unit.pictureList != null && !unit.pictureList.isEmpty() ? unit.pictureList.get(0) : unit.logoUrl;
        if (StringUtils.isNotEmpty(picture)) {
            ImageView image = new ImageView(mContext);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            row.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, pad * 16));
            ImageLoader.load(picture, image, 0);
        }
        TextView name = new TextView(mContext);
        name.setText(unit.unitName);
        row.addView(name);
        if (StringUtils.isNotEmpty(unit.unitSummary)) {
            TextView summary = new TextView(mContext);
            summary.setText(unit.unitSummary);
            row.addView(summary);
        }
        TextView price = new TextView(mContext);
        price.setGravity(Gravity.END);
        // The price is rounded to a whole number: a lowestPrice of 1299.6 is shown as "¥1300起".
        price.setText("¥" + Math.round(unit.lowestPrice) + "起");
        row.addView(price);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    // Reports the position in the adapter, which equals the index in getUnits().
                    mItemClickListener.onItemClick(VillaSearchResultAdapter.this, position);
                }
            }
        });
        return row;
    }
}
