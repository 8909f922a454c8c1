/*
 * Shows the filter groups as centred 48 dp text rows, one per group, and paints the row at the
 * checked position with a different background and text colour from the rest. The owner moves the
 * highlight through setCheckedPosition, which redraws the list; subclasses reuse this row drawing
 * and the protected context.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.syvero.hotel.R;
import com.syvero.hotel.business.product.search.model.SearchUnitFilterGroup;

import java.util.List;

/** First column of the filter screen: the filter groups, the checked one on white and in the accent colour. */
public class FirstLevelAdapter extends BaseAdapter {

    protected final Context context;
    private final List<SearchUnitFilterGroup> groups;
    /**
     * Starts at 0, so the first group is highlighted until setCheckedPosition is called; an index
     * outside the list highlights no row.
     */
    private int checkedPosition;

    public FirstLevelAdapter(Context context, List<SearchUnitFilterGroup> groups) {
        this.context = context;
        this.groups = groups;
    }

    public void setCheckedPosition(int checkedPosition) {
        this.checkedPosition = checkedPosition;
        // Makes the list call getView again, so the old row loses its highlight and the new one
        // gains it.
        notifyDataSetChanged();
    }

    public SearchUnitFilterGroup getGroup(int position) {
        return groups.get(position);
    }

    @Override
    public int getCount() {
        // A null list shows as an empty column instead of failing; getGroup itself still needs a
        // valid index into a non-null list.
        return groups == null ? 0 : groups.size();
    }

    @Override
    public Object getItem(int position) {
        return getGroup(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused only if it is a TextView, which every row built here is; both
        // colours are set on every call because a reused row may still carry the previous checked
        // state.
        TextView row = convertView instanceof TextView ? (TextView) convertView : createRow();
        row.setText(getGroup(position).label);
        boolean checked = position == checkedPosition;
        row.setBackgroundColor(checked ? 0xFFFFFFFF : 0xFFF5F5F5);
        row.setTextColor(ContextCompat.getColor(context, checked ? R.color.color_FF9645 : R.color.tj_txt_title));
        return row;
    }

    private TextView createRow() {
        TextView row = new TextView(context);
        // 48 dp converted to pixels for the screen density, so a density of 2 gives 96 px.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, context.getResources().getDisplayMetrics());
        row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        row.setGravity(Gravity.CENTER);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        return row;
    }
}
