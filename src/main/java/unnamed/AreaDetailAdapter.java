/*
 * Shows one TextView row per filter item, with the item's label as its text and its selected state
 * taken from the item. setData swaps in the areas of another kind and redraws, so the selection
 * lives on the items, not in the adapter.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.hotel.business.product.model.SearchUnitFullContent.SearchUnitFilterItem;

import java.util.List;

/** The right column of the area picker: the areas of the chosen kind. */
public class AreaDetailAdapter extends BaseAdapter {
    private final Context context;
    private List<SearchUnitFilterItem> items;

    public AreaDetailAdapter(Context context, List<SearchUnitFilterItem> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later edits to it show at the next redraw;
     * null gives an empty column.
     */
    public void setData(List<SearchUnitFilterItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public SearchUnitFilterItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView text = (TextView) convertView;
        if (text == null) {
            text = new TextView(context);
            int pad = DensityUtils.dp2px(context, 14);
            text.setPadding(pad, pad, pad, pad);
        }
        SearchUnitFilterItem item = getItem(position);
        text.setText(item.label);
        // A change to an item's isSelected appears only once the list is redrawn, since the
        // adapter holds no selection of its own.
        text.setSelected(item.isSelected);
        return text;
    }
}
