package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.hotel.business.product.model.SearchUnitFullContent.SearchUnitFilterItem;

import java.util.List;

/** The landmarks to pick from: one line each, the picked one marked; shares the list its owner fills. */
public class LandmarkAdapter extends BaseAdapter {
    private final Context context;
    private final List<SearchUnitFilterItem> items;
    private final boolean showSelection;

    public LandmarkAdapter(Context context, List<SearchUnitFilterItem> items, boolean showSelection) {
        this.context = context;
        this.items = items;
        this.showSelection = showSelection;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public SearchUnitFilterItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView text = (TextView) convertView;
        if (text == null) {
            text = new TextView(context);
            int pad = DensityUtils.dp2px(context, 14);
            text.setPadding(pad, pad, pad, pad);
        }
        SearchUnitFilterItem item = getItem(position);
        text.setText(item.label);
        text.setSelected(showSelection && item.isSelected);
        return text;
    }
}
