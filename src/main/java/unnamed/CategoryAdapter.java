/*
 * Lists the photo wall's condition groups as plain TextView rows built in code and paints one row
 * as chosen. The host picks that row with setSelectedPosition, and the list then redraws every
 * visible row.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.hotel.business.product.model.PhotoWallListItem;

import java.util.ArrayList;
import java.util.List;

/** The left column of the photo wall filter: one row per condition group, the chosen one on white. */
public class CategoryAdapter extends BaseAdapter {

    private final Context context;
    private final List<PhotoWallListItem.ConditionItem> categories;
    /**
     * -1 matches no row, so every row starts dark grey on light grey until setSelectedPosition is
     * called.
     */
    private int selectedPosition = -1;

    public CategoryAdapter(Context context, List<PhotoWallListItem.ConditionItem> categories) {
        this.context = context;
        // A null list is replaced by an empty one, so getCount returns 0 instead of throwing.
        this.categories = categories != null ? categories : new ArrayList<PhotoWallListItem.ConditionItem>();
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is. Its text and both colours are rewritten below on
        // every call, so a row that was chosen loses its orange when it is shown at another
        // position.
        TextView row = (TextView) convertView;
        if (row == null) {
            row = new TextView(context);
            // The fixed row height of 48 dp is turned into pixels, since AbsListView.LayoutParams
            // takes pixels.
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(48)));
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            row.setGravity(android.view.Gravity.CENTER);
        }
        boolean selected = position == selectedPosition;
        row.setText(categories.get(position).label);
        row.setTextColor(Color.parseColor(selected ? "#FF6600" : "#333333"));
        row.setBackgroundColor(Color.parseColor(selected ? "#FFFFFF" : "#F5F5F5"));
        return row;
    }
}
