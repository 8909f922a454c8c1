/*
 * Builds each grid cell in code as a vertical LinearLayout, a 24dp square ImageView above a
 * centred TextView, and fills it from the entry at that position. The entries live in the
 * adapter's own list, which callers change through getData before notifying.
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

import com.syvero.hotel.model.MobileNavigationModel;

import java.util.ArrayList;
import java.util.List;

/** The grid of the home service-assurance module: each cell is an entry's icon over its name. */
public class ServiceAssuranceAdapter extends BaseAdapter {
    private final Context context;
    private final List<MobileNavigationModel> data = new ArrayList<>();

    public ServiceAssuranceAdapter(Context context) {
        this.context = context;
    }

    /** The entries shown; callers refill it and call notifyDataSetChanged. */
    public List<MobileNavigationModel> getData() {
        return data;
    }

    public MobileNavigationModel getNavigationItem(int position) {
        return data.get(position);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuse relies on the layout built below: the icon is child 0 and the name child 1, the
        // indexes the binding reads.
        LinearLayout cell = (LinearLayout) convertView;
        if (cell == null) {
            cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            int size = DensityUtils.dp2px(24);
            cell.addView(new ImageView(context), new LinearLayout.LayoutParams(size, size));
            TextView name = new TextView(context);
            name.setGravity(Gravity.CENTER);
            cell.addView(name);
        }
        MobileNavigationModel item = data.get(position);
        // The picture is loaded on every bind, so a reused cell gets the icon of its new entry.
        ImageLoader.load(item.getPictureUrl()).into((ImageView) cell.getChildAt(0));
        ((TextView) cell.getChildAt(1)).setText(item.getName());
        return cell;
    }
}
