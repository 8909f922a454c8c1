/*
 * Shows saved invoice titles in the platform's two-line list row, with the title on the first line
 * and the tax number on the second. The adapter keeps whatever list it is given and swaps a null
 * list for an empty one, so getCount and getItem never meet null.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.hotel.business.receipt.model.InvoiceTitleModel;

import java.util.ArrayList;
import java.util.List;

/** The saved invoice titles of the invoice screens: each row shows the title and its tax number. */
public class InvoiceTitleAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private List<InvoiceTitleModel> data;

    public InvoiceTitleAdapter(Context context, List<InvoiceTitleModel> data) {
        this.inflater = LayoutInflater.from(context);
        // Null becomes an empty list, so the other methods need no null checks.
        this.data = data == null ? new ArrayList<InvoiceTitleModel>() : data;
    }

    /**
     * Returns the held list itself; changes made to it show only after notifyDataSetChanged.
     */
    public List<InvoiceTitleModel> getData() {
        return data;
    }

    public void setData(List<InvoiceTitleModel> data) {
        this.data = data == null ? new ArrayList<InvoiceTitleModel>() : data;
        // Redraws at once with the new list.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public InvoiceTitleModel getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only when no row is recycled, then reused with new texts.
            convertView = inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        InvoiceTitleModel title = data.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(title.getTitle());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(title.getTaxNo());
        return convertView;
    }
}
