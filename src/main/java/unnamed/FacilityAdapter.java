package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.syvero.publishhouse.basedata.FieldOption;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a facility or service choice list: one checkable row an option, checkedStates[i]
 * telling whether row i is chosen. Chosen options are read and set by their values (as numbers).
 */
public class FacilityAdapter extends BaseAdapter {
    private final Context context;
    private List<FieldOption> facilities = new ArrayList<FieldOption>();
    public boolean[] checkedStates = new boolean[0];

    public FacilityAdapter(Context context) {
        this.context = context;
    }

    /** The options to list; every row starts unchecked. */
    public void setFacilities(List<FieldOption> facilities) {
        this.facilities = facilities != null ? facilities : new ArrayList<FieldOption>();
        checkedStates = new boolean[this.facilities.size()];
    }

    public List<FieldOption> getFacilities() {
        return facilities;
    }

    /** Checks the rows whose value is one of ids (others keep their state). */
    public void setSelectedIds(List<Integer> ids) {
        if (ids == null) {
            return;
        }
        for (int i = 0; i < facilities.size(); i++) {
            Integer value = valueOf(facilities.get(i));
            if (value != null && ids.contains(value)) {
                checkedStates[i] = true;
            }
        }
        notifyDataSetChanged();
    }

    /** Checks exactly the rows whose value is one of ids. */
    public void resetSelectedIds(List<Integer> ids) {
        checkedStates = new boolean[facilities.size()];
        setSelectedIds(ids);
    }

    /** The values of the checked rows, in list order. */
    public List<Integer> getSelectedIds() {
        List<Integer> ids = new ArrayList<Integer>();
        for (int i = 0; i < facilities.size(); i++) {
            Integer value = valueOf(facilities.get(i));
            if (checkedStates[i] && value != null) {
                ids.add(value);
            }
        }
        return ids;
    }

    private static Integer valueOf(FieldOption option) {
        try {
            return Integer.valueOf(option.value);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    public int getCount() {
        return facilities.size();
    }

    @Override
    public Object getItem(int position) {
        return facilities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView row = (CheckedTextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false));
        row.setText(facilities.get(position).display);
        row.setChecked(checkedStates[position]);
        return row;
    }
}
