/*
 * Shows room types as rows with a check mark and keeps the checked ones in a second list.
 * setUnits, selectAll and a row tap all change that list and then call changed, which redraws the
 * rows and reports to the listener. getSelectedUnits returns the checked types in the order they
 * are shown.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.pms.model.PMSUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the room-type filter of the room-status screen: each room type with a check mark; a tap toggles it.
 * Every change tells the listener whether all are checked and how many.
 */
public class UnitSelectAdapter extends BaseAdapter {

    public interface OnSelectionChangedListener {
        void onSelectionChanged(boolean isAll, int selectCount);
    }

    private final Context context;
    private final OnSelectionChangedListener listener;
    private final List<PMSUnit> units = new ArrayList<>();
    /**
     * Holds the same objects as units, in the order they were checked; checked state is found with
     * contains, so it depends on PMSUnit's equals.
     */
    private final List<PMSUnit> selected = new ArrayList<>();

    public UnitSelectAdapter(Context context, OnSelectionChangedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Shows {@code all}; the ones whose unitId is among {@code selectedUnits} start checked. */
    public void setUnits(List<PMSUnit> all, List<PMSUnit> selectedUnits) {
        units.clear();
        selected.clear();
        if (all != null) {
            units.addAll(all);
            if (selectedUnits != null) {
                // Types are matched by unitId, so the caller's objects may be other instances; the
                // break adds a type only once even when selectedUnits repeats its id.
                for (PMSUnit unit : all) {
                    for (PMSUnit s : selectedUnits) {
                        if (s != null && unit != null && s.unitId == unit.unitId) {
                            selected.add(unit);
                            break;
                        }
                    }
                }
            }
        }
        // The listener fires here too, so it learns the starting state straight away.
        changed();
    }

    public void selectAll() {
        selected.clear();
        // Clears first so that no type is added twice.
        selected.addAll(units);
        changed();
    }

    /** The checked room types, in list order. */
    public List<PMSUnit> getSelectedUnits() {
        List<PMSUnit> result = new ArrayList<>();
        for (PMSUnit unit : units) {
            // Walks units, not selected, so the result keeps list order rather than tap order.
            if (selected.contains(unit)) {
                result.add(unit);
            }
        }
        return result;
    }

    private void changed() {
        notifyDataSetChanged();
        if (listener != null) {
            // With 3 types all checked the listener gets (true, 3); an empty list gives (false,
            // 0), so isAll is never true with no types.
            listener.onSelectionChanged(!units.isEmpty() && selected.size() == units.size(), selected.size());
        }
    }

    @Override
    public int getCount() {
        return units.size();
    }

    @Override
    public PMSUnit getItem(int position) {
        return units.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast works because every row this adapter hands out is a LinearLayout built below.
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            // 14 dp in pixels; at density 2 this is 28 px on every side.
            int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
            row.setPadding(padding, padding, padding, padding);
            // The check image must be child 0 and the name child 1, because the binding below
            // reads them by index.
            row.addView(new ImageView(context));
            TextView name = new TextView(context);
            name.setPadding(padding, 0, 0, 0);
            row.addView(name);
        }
        final PMSUnit unit = units.get(position);
        ((ImageView) row.getChildAt(0)).setImageResource(selected.contains(unit)
                ? R.drawable.pms_order_ic_checked : R.drawable.pms_order_ic_unchecked);
        ((TextView) row.getChildAt(1)).setText(unit.unitName);
        // The listener is set again on each bind because a recycled row may now show a different
        // type.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remove returns false when the type was not checked, so the tap checks it;
                // otherwise the tap has just unchecked it.
                if (!selected.remove(unit)) {
                    selected.add(unit);
                }
                changed();
            }
        });
        return row;
    }
}
