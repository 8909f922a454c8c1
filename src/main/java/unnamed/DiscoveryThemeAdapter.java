/*
 * Binds a list of MyDefinedTheme rows to a ListView with two row layouts. Rows whose type is
 * ITEMTYPE_TITTLE show their title and get no click handler. Every other row shows the name of the
 * first theme in its list, and a tap passes that row's tittle field and that theme to the
 * listener. The adapter keeps the caller's list reference, so getCount and getView read whatever
 * that list holds when they run.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.syvero.hotel.model.MyDefinedTheme;
import com.syvero.hotel.model.theme;
import com.syvero.tutui.R;

import java.util.List;

/**
 * The discovery screen's theme list (not the sale themes of {@link ThemeAdapter}): a title row per
 * theme group, then a row per theme; a tap on a theme goes to the listener with its group's title.
 */
public class DiscoveryThemeAdapter extends BaseAdapter {

    private final Context context;
    private final List<MyDefinedTheme> rows;
    private final ListView listView;
    private final ThemeItemClickListener listener;

    public DiscoveryThemeAdapter(Context context, List<MyDefinedTheme> rows, ListView listView, ThemeItemClickListener listener) {
        this.context = context;
        this.rows = rows;
        this.listView = listView;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as no rows rather than failing.
        return rows == null ? 0 : rows.size();
    }

    /** The row at the position; null past the end (the list's footer). */
    @Override
    public MyDefinedTheme getItem(int position) {
        return position >= 0 && position < getCount() ? rows.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the two values getItemViewType returns (0 and 1), so the ListView only hands
        // back a recycled view of the same layout.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is a group title row and 1 is a theme row; getView picks the layout from this.
        return getItem(position).getType() == MyDefinedTheme.ITEMTYPE_TITTLE ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final MyDefinedTheme row = getItem(position);
        boolean title = getItemViewType(position) == 0;
        if (convertView == null) {
            int layout = title ? R.layout.discovery_theme_group_item : R.layout.discovery_theme_item;
            // The list is passed as parent with attach false, so the row gets the list's layout
            // params without being added twice.
            convertView = LayoutInflater.from(context).inflate(layout, listView, false);
        }
        // Both layouts must contain discovery_theme_name, because title rows and theme rows read
        // the same id.
        TextView text = (TextView) convertView.findViewById(R.id.discovery_theme_name);
        if (title) {
            text.setText(row.getTittle());
            convertView.setOnClickListener(null);
            return convertView;
        }
        // Only the first theme in a row's list is shown; a null or empty list leaves the text
        // blank and makes the tap do nothing.
        final theme item = row.getList() == null || row.getList().isEmpty() ? null : row.getList().get(0);
        text.setText(item == null ? "" : item.name);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item != null && listener != null) {
                    // Passes the row's own tittle field; title rows read the same value through
                    // getTittle().
                    listener.onThemeItemClick(row.tittle, item);
                }
            }
        });
        return convertView;
    }
}
