/*
 * Each row uses the platform's two-line item layout. text1 gets the group name and text2 gets the
 * group's places joined by newlines. setCollapsed only changes what getCount reports, so the owner
 * has to tell the list its data changed before the new row count shows.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.hotel.business.product.model.BriefIntroductionModel;
import com.syvero.hotel.business.product.model.UnitGeoPositionModel;

import java.util.List;

/**
 * The house's surroundings, one row per group (group name, then the places in it with their
 * distance text); collapsed, only the first group shows.
 */
public class GeoPositionAdapter extends BaseAdapter {

    private final Context context;
    private final List<UnitGeoPositionModel> groups;
    private boolean collapsed;

    public GeoPositionAdapter(Context context, List<UnitGeoPositionModel> groups) {
        this.context = context;
        this.groups = groups;
    }

    public void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
    }

    @Override
    public int getCount() {
        // A null list gives no rows.
        if (groups == null) {
            return 0;
        }
        // Collapsed with three groups gives min(1, 3) = 1 row, and collapsed with no groups gives
        // 0.
        return collapsed ? Math.min(1, groups.size()) : groups.size();
    }

    @Override
    public UnitGeoPositionModel getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, because both texts are overwritten below.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        UnitGeoPositionModel group = groups.get(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(group.groupName);
        StringBuilder places = new StringBuilder();
        if (group.geoPositionList != null) {
            for (BriefIntroductionModel place : group.geoPositionList) {
                // A newline goes before every place except the first, so the text never ends in a
                // blank line.
                if (places.length() > 0) {
                    places.append('\n');
                }
                places.append(place.title);
                // The description follows the title after two spaces, and only when it is
                // non-empty: "Station" with "500m" gives "Station  500m".
                if (place.description != null && place.description.length() > 0) {
                    places.append("  ").append(place.description);
                }
            }
        }
        ((TextView) view.findViewById(android.R.id.text2)).setText(places);
        return view;
    }
}
