/*
 * Adapts a list of facility groups to two-line list rows: the group name on the first line, and on
 * the second the names of that group's facilities that are not marked deleted, joined by two
 * spaces. A collapsed flag limits the row count to the first group. Rows are built from the list
 * as passed in, and nothing here tells the list to redraw.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.hotel.business.product.model.UnitFacilityGroupModel;
import com.syvero.hotel.model.UnitFacility;

import java.util.List;

/**
 * The house's facilities by group: the group name, then the facilities it still has; collapsed,
 * only the first group shows.
 */
public class FacilityGroupAdapter extends BaseAdapter {

    private final Context context;
    private final List<UnitFacilityGroupModel> groups;
    /**
     * Starts false, so every group shows until setCollapsed(true) is called.
     */
    private boolean collapsed;

    public FacilityGroupAdapter(Context context, List<UnitFacilityGroupModel> groups) {
        this.context = context;
        this.groups = groups;
    }

    /**
     * The list is not refreshed here; the caller has to notify or rebind the adapter for the new
     * count to take effect.
     */
    public void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
    }

    @Override
    public int getCount() {
        // A null group list gives an empty list.
        if (groups == null) {
            return 0;
        }
        // With 3 groups, collapsed gives min(1, 3) = 1 row and expanded gives 3; with 0 groups
        // both give 0.
        return collapsed ? Math.min(1, groups.size()) : groups.size();
    }

    @Override
    public UnitFacilityGroupModel getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; simple_list_item_2 provides the text1 and text2 views
        // filled below.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        UnitFacilityGroupModel group = groups.get(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(group.getGroupName());
        StringBuilder names = new StringBuilder();
        if (group.getUnitFacilities() != null) {
            for (UnitFacility facility : group.getUnitFacilities()) {
                // Deleted facilities are skipped: for A, B (deleted) and C the second line reads
                // "A  C".
                if (facility.isDeleted()) {
                    continue;
                }
                // The separator goes in only before a name that follows another, so there is no
                // leading or trailing space.
                if (names.length() > 0) {
                    names.append("  ");
                }
                names.append(facility.getName());
            }
        }
        ((TextView) view.findViewById(android.R.id.text2)).setText(names);
        return view;
    }
}
