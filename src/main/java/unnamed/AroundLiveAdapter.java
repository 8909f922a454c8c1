/*
 * Builds each row in code as a vertical pair of text views, a title above a detail line, and
 * stores the pair in the row's tag so recycled rows skip building. The detail line joins the
 * item's place, distance, price and date and leaves out empty ones. The type is only kept for the
 * owner to read back; rows do not use it.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.hotel.business.product.model.AroundLiveItem;
import com.syvero.hotel.business.product.model.EnumAroundLiveType;

import java.util.List;

/**
 * The places around a house of one kind (food, fun, ...): title, place, distance, price and date a row. Shares
 * the list its owner fills; the owner calls notifyDataSetChanged.
 */
public class AroundLiveAdapter extends BaseAdapter {
    private final Context context;
    private final List<AroundLiveItem> items;
    /**
     * Stored and returned only; getView never reads it.
     */
    private EnumAroundLiveType type;

    public AroundLiveAdapter(Context context, List<AroundLiveItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setType(EnumAroundLiveType type) {
        this.type = type;
    }

    public EnumAroundLiveType getType() {
        return type;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public AroundLiveItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView title;
        TextView detail;
        if (convertView == null) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            int pad = DensityUtils.dp2px(context, 12);
            row.setPadding(pad, pad, pad, pad);
            title = new TextView(context);
            detail = new TextView(context);
            row.addView(title);
            row.addView(detail);
            // The tag holds the title first and the detail second; the recycling branch reads them
            // back at indexes 0 and 1, so the two orders have to match.
            row.setTag(new TextView[]{title, detail});
            convertView = row;
        } else {
            TextView[] views = (TextView[]) convertView.getTag();
            title = views[0];
            detail = views[1];
        }
        AroundLiveItem item = getItem(position);
        title.setText(item.getTitle());
        StringBuilder sb = new StringBuilder();
        // Non-empty parts are joined with two spaces and empty or null ones are dropped: for
        // example, place "A", distance "", price "99" and date null give "A  99".
        for (String part : new String[]{item.getPlace(), item.getDistance(), item.getPrice(), item.getDate()}) {
            if (!TextUtils.isEmpty(part)) {
                if (sb.length() > 0) {
                    sb.append("  ");
                }
                sb.append(part);
            }
        }
        detail.setText(sb);
        return convertView;
    }
}
