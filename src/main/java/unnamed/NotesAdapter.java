/*
 * Builds each row in code as a vertical layout holding two text views, a bold title above the
 * note's content. The items are read by reference, and a null list shows no rows.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.hotel.business.worldwide.model.unitDetailAspectWW;

import java.util.List;

/** The notes of an overseas house (its rules, fees, policies): each its title in bold and its text. Shares the list its owner fills. */
public class NotesAdapter extends BaseAdapter {
    private final Context context;
    private final List<unitDetailAspectWW.Item> items;

    public NotesAdapter(Context context, List<unitDetailAspectWW.Item> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public unitDetailAspectWW.Item getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A reused row is read only by child order, child 0 the title and child 1 the content, so
        // the two addView calls below must keep that order.
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            int pad = DensityUtils.dp2px(context, 12);
            // The vertical padding is half the side padding: 12dp at the sides, 6dp at top and
            // bottom.
            row.setPadding(pad, pad / 2, pad, pad / 2);
            TextView title = new TextView(context);
            title.setTypeface(null, Typeface.BOLD);
            row.addView(title);
            row.addView(new TextView(context));
        }
        unitDetailAspectWW.Item item = getItem(position);
        TextView title = (TextView) row.getChildAt(0);
        TextView content = (TextView) row.getChildAt(1);
        title.setText(item.title);
        // A null or empty title hides the title view; a reused row shows it again when its note
        // has one.
        title.setVisibility(TextUtils.isEmpty(item.title) ? View.GONE : View.VISIBLE);
        content.setText(item.strContent);
        return row;
    }
}
