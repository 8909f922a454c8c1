/*
 * Backs a single-choice list of FieldOption rows, checking the row whose value equals the selected
 * option's value. Neither setter notifies the list, so the new data shows once the caller
 * refreshes it.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.syvero.publishhouse.basedata.FieldOption;

import java.util.ArrayList;
import java.util.List;

/** The rows of the house type pickers: each type's text, the chosen type (same value) checked. */
public class HouseTypeAdapter extends BaseAdapter {
    private final Context context;
    private List<FieldOption> houseTypes = new ArrayList<FieldOption>();
    private FieldOption selectedHouseType;

    public HouseTypeAdapter(Context context) {
        this.context = context;
    }

    public void setHouseTypes(List<FieldOption> houseTypes) {
        // Null becomes an empty list, so getCount returns 0 instead of throwing.
        this.houseTypes = houseTypes != null ? houseTypes : new ArrayList<FieldOption>();
    }

    public void setSelectedHouseType(FieldOption selectedHouseType) {
        this.selectedHouseType = selectedHouseType;
    }

    public FieldOption getHouseType(int position) {
        return houseTypes.get(position);
    }

    @Override
    public int getCount() {
        return houseTypes.size();
    }

    @Override
    public Object getItem(int position) {
        return getHouseType(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused; the cast holds because the only layout inflated here is the
        // platform single-choice row.
        CheckedTextView row = (CheckedTextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_single_choice, parent, false));
        FieldOption type = getHouseType(position);
        row.setText(type.display);
        // Matching by value, not identity, checks an equal option from another load too; a null
        // selection checks no row.
        row.setChecked(selectedHouseType != null && TextUtils.equals(selectedHouseType.value, type.value));
        return row;
    }
}
