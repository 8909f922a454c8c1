/*
 * Grid adapter over trip purposes that marks one as selected, chosen either as an object or by its
 * display text. Each of the two setters clears the other's choice. Neither setter refreshes the
 * grid, so callers redraw after a change. Cells are centered text views built in code.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.hotel.model.SubmitOrderCommentModelContent.TripPurpose;

import java.util.ArrayList;
import java.util.List;

/** The trip purposes of the comment screens as grid cells; the selected one is marked. */
public class TripPurposeAdapter extends BaseAdapter {
    static final int SELECTED_COLOR = 0xFFFB8C00;
    static final int NORMAL_COLOR = 0xFF333333;

    protected final Context context;
    private final List<TripPurpose> dataList;
    private TripPurpose selected;
    private String selectedTripType;

    public TripPurposeAdapter(Context context) {
        this(context, new ArrayList<TripPurpose>());
    }

    public TripPurposeAdapter(Context context, List<TripPurpose> dataList) {
        this.context = context;
        // A given list is kept as it is, not copied, so getDataList returns the live list and
        // changes to it show on the next redraw.
        this.dataList = dataList == null ? new ArrayList<TripPurpose>() : dataList;
    }

    public List<TripPurpose> getDataList() {
        return dataList;
    }

    /** Marks the purpose whose text is tripType. */
    public void setSelectedTripType(String tripType) {
        this.selectedTripType = tripType;
        this.selected = null;
    }

    public void setSelected(TripPurpose purpose) {
        this.selected = purpose;
        this.selectedTripType = null;
    }

    private boolean isSelected(TripPurpose purpose) {
        if (selected != null) {
            // An object selection wins: it matches the same instance or any purpose whose key
            // compares equal with ==. Without one, the text selection is matched against
            // purpose.value, and null or empty text matches nothing.
            return selected == purpose || selected.key == purpose.key;
        }
        return !TextUtils.isEmpty(selectedTripType) && selectedTripType.equals(purpose.value);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public TripPurpose getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any recycled TextView is reused. Its text, selected state and color are all set again
        // below, so nothing carries over from an earlier purpose.
        TextView cell = convertView instanceof TextView ? (TextView) convertView : newCell();
        TripPurpose purpose = getItem(position);
        cell.setText(purpose.value);
        boolean selectedCell = isSelected(purpose);
        cell.setSelected(selectedCell);
        cell.setTextColor(selectedCell ? SELECTED_COLOR : NORMAL_COLOR);
        return cell;
    }

    private TextView newCell() {
        TextView cell = new TextView(context);
        // 10dp converted to pixels for the screen density, for example 30px at density 3.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
        cell.setPadding(padding, padding, padding, padding);
        cell.setGravity(Gravity.CENTER);
        cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return cell;
    }
}
