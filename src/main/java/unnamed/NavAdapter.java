/*
 * Builds one vertical row of three text views for each BaseHouseInfo item, reusing a row passed
 * back as convertView and filling its title, sub-title and status from the item at that position.
 * The draft flag set through setDraft only decides the status colour. setDraft does not refresh
 * any rows, so the new colour shows on the next getView calls.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.house.publish.m.model.BaseHouseInfo;

import java.util.List;

/**
 * Rows of the house publishing navigation: each section's title, sub-title and status. On a draft
 * the status of a section that still needs input is shown in red.
 */
public class NavAdapter extends BaseAdapter {

    private final Activity activity;
    private final List<BaseHouseInfo> items;
    /**
     * False until setDraft is called. While false, every status is gray.
     */
    private boolean draft;

    public NavAdapter(Activity activity, List<BaseHouseInfo> items) {
        this.activity = activity;
        this.items = items;
    }

    public void setDraft(boolean draft) {
        this.draft = draft;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are asked for.
        return items == null ? 0 : items.size();
    }

    @Override
    public BaseHouseInfo getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A reused row is expected to be one built below: a LinearLayout whose children 0, 1 and 2
        // are the title, sub-title and status views.
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(activity);
            row.setOrientation(LinearLayout.VERTICAL);
            for (int i = 0; i < 3; i++)
                row.addView(new TextView(activity));
        }
        BaseHouseInfo item = getItem(position);
        ((TextView) row.getChildAt(0)).setText(item.getLocalMainTitle());
        ((TextView) row.getChildAt(1)).setText(item.getLocalSubTitle());
        TextView status = (TextView) row.getChildAt(2);
        status.setText(item.getLocalStatusDesc());
        // Red needs both conditions. For example, a draft with item status 0 gives red, while a
        // non-draft with status 0, or a draft with status 1, gives gray.
        status.setTextColor(draft && item.getItemStatus() == 0 ? Color.RED : Color.GRAY);
        return row;
    }
}
