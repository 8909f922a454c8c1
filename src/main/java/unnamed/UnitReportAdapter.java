/*
 * A list adapter that shows one report item per row as a two-line TextView: the house name, then
 * its income, room nights and occupancy. addItems appends each new page and refreshes the list.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.merchantcenter.report.model.response.UnitReportEntity;

import java.util.ArrayList;
import java.util.List;

/** The revenue report's "房屋统计" rows: each house's income, room nights and occupancy. */
public class UnitReportAdapter extends BaseAdapter {

    private final Context context;
    /**
     * getItems returns this same list, so the caller's changes appear only after a later
     * notifyDataSetChanged.
     */
    private final List<UnitReportEntity.Item> items = new ArrayList<UnitReportEntity.Item>();

    public UnitReportAdapter(Context context) {
        this.context = context;
    }

    public List<UnitReportEntity.Item> getItems() {
        return items;
    }

    public void addItems(List<UnitReportEntity.Item> more) {
        // Appends to the rows already loaded; a null list makes addAll throw.
        items.addAll(more);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public UnitReportEntity.Item getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is a TextView; otherwise a new one is made.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        UnitReportEntity.Item item = getItem(position);
        // Each missing figure shows "--". For example, income null and roomNights 3 give "收入 --
        // 间夜 3" on the second line.
        row.setText(String.format("%s\n收入 %s  间夜 %s  入住率 %s", item.unitName,
                item.income == null ? "--" : AmountFormatter.format(item.income),
                item.roomNights == null ? "--" : String.valueOf(item.roomNights),
                item.occupancy == null ? "--" : item.occupancy));
        return row;
    }
}
