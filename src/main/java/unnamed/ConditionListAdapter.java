/*
 * Shows each SaleConditionItem's label in a full-width TextView 44 dp tall, with 15 dp side
 * padding and 14 sp text. The colour is chosen on every bind: orange when the display type set
 * through setDisplayType is 3 and the item's isSelected flag is set, black otherwise. Any other
 * display type therefore shows no selection.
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

import com.syvero.hotel.business.sale.model.SaleSearchConditionItem.SaleConditionItem;
import com.syvero.tutui.R;

import java.util.List;

/**
 * Rows of one sale search condition (sort or house type) in the sale screens' drop-down lists. The screen owns
 * the list and its isSelected flags; with display type 3 the selected row is drawn in the highlight colour.
 */
public class ConditionListAdapter extends BaseAdapter {
    private final Context context;
    private final List<SaleConditionItem> items;
    /**
     * Defaults to 0, which never highlights; 3 is the only value the code checks.
     */
    private int displayType;

    public ConditionListAdapter(Context context, List<SaleConditionItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public SaleConditionItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views keep the gravity, size, padding and layout params set at creation; only
        // the text and colour are reset.
        TextView text = (TextView) convertView;
        if (text == null) {
            text = new TextView(context);
            text.setGravity(Gravity.CENTER_VERTICAL);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            int pad = DisplayUtils.dp2px(context, 15f);
            text.setPadding(pad, 0, pad, 0);
            text.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(context, 44f)));
        }
        SaleConditionItem item = getItem(position);
        text.setText(item.label);
        // Example: with displayType 3 and two items, the second selected, row 1 is orange and row
        // 0 black. With displayType 1, both are black.
        boolean highlight = displayType == 3 && item.isSelected;
        text.setTextColor(context.getResources().getColor(highlight ? R.color.orange : R.color.black));
        return text;
    }
}
