/*
 * Lists instalment plans as checkable rows and tracks a single selected index. A tap stores its
 * row's position and redraws every row, so only that row shows as checked. The list is used as
 * passed, without a copy.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.syvero.hotel.business.order.model.InstalmentModel;

import java.util.List;

/**
 * The instalment plans of the Huabei popup, one checkable row each; a tap selects that row and
 * the first plan is selected at the start.
 */
public class InstalmentAdapter extends BaseAdapter {
    private final Context context;
    private final List<InstalmentModel> instalments;
    /**
     * Starts at 0, which is the first plan. getSelectedInstalment returns null whenever this index
     * falls outside the list, for example with a null or empty list.
     */
    private int selectedPosition;

    public InstalmentAdapter(Context context, List<InstalmentModel> instalments) {
        this.context = context;
        this.instalments = instalments;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Redrawing all rows is what clears the check mark on the row that was selected before.
        notifyDataSetChanged();
    }

    /** The selected plan, or null when there is none. */
    public InstalmentModel getSelectedInstalment() {
        if (instalments == null || selectedPosition < 0 || selectedPosition >= instalments.size()) {
            return null;
        }
        return instalments.get(selectedPosition);
    }

    @Override
    public int getCount() {
        return instalments == null ? 0 : instalments.size();
    }

    @Override
    public InstalmentModel getItem(int position) {
        return instalments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CheckedTextView row = convertView instanceof CheckedTextView ? (CheckedTextView) convertView : new CheckedTextView(context);
        row.setText("分" + getItem(position).totalStages + "期");
        row.setChecked(position == selectedPosition);
        // The listener is replaced on every bind, so a recycled row selects its current position
        // and not the position it was first built for.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectedPosition(position);
            }
        });
        return row;
    }
}
