/*
 * Shows each label as one TextView row and keeps track of a single chosen position that the owner
 * sets. The chosen row gets the selected state and a white background, and the others get light
 * grey, so the highlight moves without the list being rebuilt.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/** The left column of the area picker: the area kinds (district, line, ...), the chosen one highlighted. */
public class AreaCategoryAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> labels;
    /**
     * Starts at 0, so the first kind shows as chosen until the owner picks another; a negative or
     * too-large value means no row is chosen.
     */
    private int selectedPosition;

    public AreaCategoryAdapter(Context context, List<String> labels) {
        this.context = context;
        this.labels = labels;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Redraws the rows so the old highlight clears and the new one appears.
        notifyDataSetChanged();
    }

    /** The chosen kind's label, or null when there is none. */
    public String getSelectedLabel() {
        return selectedPosition >= 0 && selectedPosition < getCount() ? labels.get(selectedPosition) : null;
    }

    @Override
    public int getCount() {
        return labels == null ? 0 : labels.size();
    }

    @Override
    public String getItem(int position) {
        return labels.get(position);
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
            // Padding is set only on newly made rows; recycled rows keep the padding they already
            // have.
            text.setPadding(pad, pad, pad, pad);
        }
        text.setText(getItem(position));
        boolean selected = position == selectedPosition;
        text.setSelected(selected);
        text.setBackgroundColor(selected ? Color.WHITE : Color.parseColor("#F5F5F5"));
        return text;
    }
}
