/*
 * Position 0 is the "no limit" row and position p above 0 is item p - 1 of the group. Check marks
 * are not stored here: each bind asks the callback, and each tap changes the callback's selection
 * and then calls notifyDataSetChanged so every row is asked again. A group is handled as one
 * selection type, that of its first item.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import androidx.core.content.ContextCompat;

import com.syvero.hotel.R;
import com.syvero.hotel.business.product.model.GetSearchFilterContent;
import com.syvero.hotel.business.product.model.SearchUnitFullContent.EnumSearchUnitSelectionType;
import com.syvero.hotel.business.product.search.model.SearchUnitFilterGroup;
import com.syvero.hotel.business.product.search.model.SearchUnitSelection;

import java.util.Collections;
import java.util.List;

/**
 * The items of one filter group, headed by a "no limit" row. The chosen items are the filter screen's: the adapter
 * asks and changes them through its selected action callback. Tapping "no limit" clears the group; an item is
 * added or removed; a distance is chosen alone.
 */
public class SecondLevelAdapter extends BaseAdapter {

    private static final String NO_LIMIT = "不限";

    private final Context context;
    private SearchUnitFilterGroup group;
    private GetSearchFilterContent.SelectedActionCallback callback;

    public SecondLevelAdapter(Context context, SearchUnitFilterGroup group) {
        this.context = context;
        this.group = group;
    }

    public void setSelectedActionCallback(GetSearchFilterContent.SelectedActionCallback callback) {
        this.callback = callback;
        // Check marks come from the callback, so rows are redrawn when it changes.
        notifyDataSetChanged();
    }

    public void setFilterGroup(SearchUnitFilterGroup group) {
        this.group = group;
        notifyDataSetChanged();
    }

    private List<SearchUnitSelection> items() {
        // A null group or item list acts as empty, so getCount is 0 and not even the "no limit"
        // row shows.
        return group == null || group.items == null ? Collections.<SearchUnitSelection>emptyList() : group.items;
    }

    private int groupType() {
        // 0 for an empty group.
        return items().isEmpty() ? 0 : items().get(0).type;
    }

    @Override
    public int getCount() {
        // Example: three items give four rows.
        return items().isEmpty() ? 0 : items().size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // null stands for the "no limit" row.
        return position == 0 ? null : items().get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private boolean isChecked(int position) {
        // Without a callback no row is checked.
        if (callback == null) {
            return false;
        }
        if (position == 0) {
            // "No limit" is checked when none of the group's items is selected; an item is checked
            // when the callback, asked about that item alone, reports it selected.
            return callback.isNoSelectedItem(groupType(), items());
        }
        SearchUnitSelection item = items().get(position - 1);
        return !callback.isNoSelectedItem(item.type, Collections.singletonList(item));
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Only a CheckedTextView is reused; any other view gets a new row.
        CheckedTextView row = convertView instanceof CheckedTextView ? (CheckedTextView) convertView : createRow();
        row.setText(position == 0 ? NO_LIMIT : items().get(position - 1).label);
        boolean checked = isChecked(position);
        row.setChecked(checked);
        row.setTextColor(ContextCompat.getColor(context, checked ? R.color.color_FF9645 : R.color.tj_txt_title));
        // Set on every bind, so a reused row reports its current position.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRowClick(position);
            }
        });
        return row;
    }

    private void onRowClick(int position) {
        if (callback == null) {
            return;
        }
        if (position == 0) {
            callback.clearSelectedItem(groupType());
        } else {
            SearchUnitSelection item = items().get(position - 1);
            // A checked item is removed, so a tap toggles it; an unchecked distance first clears
            // every distance selection, so at most one distance stays chosen, while other types
            // add to the selection.
            if (isChecked(position)) {
                callback.removeSelectedItem(item);
            } else {
                if (item.type == EnumSearchUnitSelectionType.Distance.type) {
                    callback.clearSelectedItem(item.type);
                }
                callback.addSelecedItem(item);
            }
        }
        notifyDataSetChanged();
    }

    private CheckedTextView createRow() {
        CheckedTextView row = new CheckedTextView(context);
        // dp are turned into pixels at the screen's density: at density 2.0 the row is 96 px tall
        // with 30 px side padding.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, context.getResources().getDisplayMetrics());
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources().getDisplayMetrics());
        row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(padding, 0, padding, 0);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        return row;
    }
}
