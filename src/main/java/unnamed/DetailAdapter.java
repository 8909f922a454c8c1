/*
 * Shows the items of one filter group as tappable text rows and leaves the chosen set to the
 * Callback owner. Each bind asks the callback whether its row is chosen. An item with an empty
 * value stands for "no limit" and counts as chosen when the callback reports nothing selected. A
 * tap on "no limit" clears the choice, and a tap on another item adds or removes it. The whole
 * list is then redrawn so every row's colour follows the new state.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.hotel.business.product.model.PhotoWallListItem;

import java.util.List;

/**
 * The right column of the photo wall filter: the items of the chosen group, "不限" (empty value)
 * first. The selection lives in the callback: tapping an item toggles it, tapping "不限" clears
 * the group; "不限" shows as chosen while the group has nothing chosen.
 */
public class DetailAdapter extends BaseAdapter {

    /** The screen that keeps the chosen items of the group on show. */
    public interface Callback {
        void addFilterLabel(PhotoWallListItem.CategoryItem item);

        void removeFilterLabel(PhotoWallListItem.CategoryItem item);

        void clearFilterLabel();

        boolean containsFilterLabel(PhotoWallListItem.CategoryItem item);

        boolean isSelectedLabelsEmpty();
    }

    private final Context context;
    /**
     * Held as given, not copied; null is allowed and gives an empty list through getCount.
     */
    private List<PhotoWallListItem.CategoryItem> items;
    private Callback callback;

    public DetailAdapter(Context context, List<PhotoWallListItem.CategoryItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setData(List<PhotoWallListItem.CategoryItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) convertView;
        // Height, text size, gravity and left padding are set only on a new row; a recycled row
        // keeps them.
        if (row == null) {
            row = new TextView(context);
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(48)));
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            row.setGravity(android.view.Gravity.CENTER_VERTICAL);
            row.setPadding(DensityUtils.dp2px(15), 0, 0, 0);
        }
        final PhotoWallListItem.CategoryItem item = items.get(position);
        final boolean noLimit = TextUtils.isEmpty(item.value);
        // With no callback set, no row is chosen, the no-limit row included.
        boolean selected = callback != null && (noLimit ? callback.isSelectedLabelsEmpty() : callback.containsFilterLabel(item));
        row.setText(item.label);
        row.setTextColor(Color.parseColor(selected ? "#FF6600" : "#333333"));
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback == null) {
                    return;
                }
                // noLimit and item are fixed when the row is bound, so the tap acts on the item
                // the row showed at that bind.
                if (noLimit) {
                    callback.clearFilterLabel();
                } else if (callback.containsFilterLabel(item)) {
                    callback.removeFilterLabel(item);
                } else {
                    callback.addFilterLabel(item);
                }
                // Redraws all rows, not just this one, because choosing an item turns the no-limit
                // row off and clearing turns every item off.
                notifyDataSetChanged();
            }
        });
        return row;
    }
}
