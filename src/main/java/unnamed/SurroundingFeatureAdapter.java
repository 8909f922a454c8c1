/*
 * Turns each place into a single multi-line TextView: getView joins the name with optional lines
 * for the address, average spend, phone and each description entry, and appendLine drops any line
 * whose text is empty. Rows are plain TextViews built by newRow, and a recycled TextView is
 * refilled in place.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.syvero.hotel.model.KVEntity;
import com.syvero.hotel.model.SurroundingFeature;

import java.util.List;

/**
 * The rows of the surroundings screen: per place its name (marked when it is the only one of its
 * kind), address, average spend, phone and its description lines ("key: value").
 */
public class SurroundingFeatureAdapter extends BaseAdapter {
    private final Context context;
    private final List<SurroundingFeature> list;

    public SurroundingFeatureAdapter(Context context, List<SurroundingFeature> list, ListView listView) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public SurroundingFeature getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a TextView from an earlier call is reused; anything else gets a fresh padded row.
        TextView row = convertView instanceof TextView ? (TextView) convertView : newRow();
        SurroundingFeature feature = getItem(position);
        StringBuilder text = new StringBuilder();
        // For example, name "Inn", only true, no address, an empty expenseAvg and tel "123" give
        // "Inn（独家）" followed by the line "电话：123"; the empty address and spend add nothing.
        text.append(feature.name == null ? "" : feature.name);
        if (feature.only) {
            text.append("（独家）");
        }
        appendLine(text, feature.address);
        // The label is added only with a value, so a place without an average spend shows no bare
        // label.
        if (!TextUtils.isEmpty(feature.expenseAvg)) {
            appendLine(text, "人均：" + feature.expenseAvg);
        }
        if (!TextUtils.isEmpty(feature.tel)) {
            appendLine(text, "电话：" + feature.tel);
        }
        if (feature.descList != null) {
            for (KVEntity<String, String> entry : feature.descList) {
                // The joined text always holds the separator, so each entry yields a line even
                // when its key or value is empty.
                appendLine(text, entry.key + "：" + entry.value);
            }
        }
        row.setText(text);
        return row;
    }

    private static void appendLine(StringBuilder text, String line) {
        if (!TextUtils.isEmpty(line)) {
            text.append('\n').append(line);
        }
    }

    private TextView newRow() {
        TextView row = new TextView(context);
        // 15dp is turned into pixels and truncated, e.g. 30px at density 2.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources().getDisplayMetrics());
        row.setPadding(padding, padding, padding, padding);
        row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }
}
