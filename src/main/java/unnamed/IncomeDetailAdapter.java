/*
 * Adapts a list of income entries to plain text rows for a list widget. Callers add pages through
 * addItems, which redraws the list. Each row is a two-line TextView that is built on the spot, or
 * reused when the list hands back a TextView.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.merchantcenter.report.model.response.IncomeDetailEntity;

import java.util.ArrayList;
import java.util.List;

/** The revenue report's "收入明细" rows: each income's date, guest, house and amount. */
public class IncomeDetailAdapter extends BaseAdapter {

    private final Context context;
    /**
     * The adapter owns this list and addItems only appends to it. getItems hands out the list
     * itself, so a change made through it shows only after the next notifyDataSetChanged.
     */
    private final List<IncomeDetailEntity.Item> items = new ArrayList<IncomeDetailEntity.Item>();

    public IncomeDetailAdapter(Context context) {
        this.context = context;
    }

    public List<IncomeDetailEntity.Item> getItems() {
        return items;
    }

    public void addItems(List<IncomeDetailEntity.Item> more) {
        items.addAll(more);
        // Without this call the attached list keeps its old row count and content.
        notifyDataSetChanged();
    }

    /** The row at index, null outside the list (a header's index, say). */
    public IncomeDetailEntity.Item getItemAt(int index) {
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public IncomeDetailEntity.Item getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view that is not a TextView is dropped and a new TextView is built in its
        // place.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        IncomeDetailEntity.Item item = getItem(position);
        // Missing text fields print as empty strings, so both two-space separators stay in place;
        // a missing amount prints as "--" and skips the formatter.
        row.setText(String.format("%s  %s\n%s  %s", item.chargeDate == null ? "" : item.chargeDate,
                item.guestName == null ? "" : item.guestName, item.unitName == null ? "" : item.unitName,
                item.amount == null ? "--" : AmountFormatter.format(item.amount)));
        return row;
    }
}
