/*
 * Lists each theme as a centred 14sp TextView, full width and 44dp high, whose text colour follows
 * isSelected; item ids are the themes' own ids.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.hotel.business.sale.model.SaleSortItem;
import com.syvero.tutui.R;

import java.util.List;

/** The sale themes to switch to, the current one (isSelected) in the highlight colour. */
public class ThemeAdapter extends BaseAdapter {
    private final Context context;
    private final List<SaleSortItem> themes;

    public ThemeAdapter(Context context, List<SaleSortItem> themes) {
        this.context = context;
        this.themes = themes;
    }

    @Override
    public int getCount() {
        return themes == null ? 0 : themes.size();
    }

    @Override
    public SaleSortItem getItem(int position) {
        return themes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the theme, not the position, so it stays with a theme if the list is
        // reordered.
        return getItem(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is taken to be a TextView made below; the gravity, size and layout
        // params are set only when the view is created.
        TextView text = (TextView) convertView;
        if (text == null) {
            text = new TextView(context);
            text.setGravity(Gravity.CENTER);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            text.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(context, 44f)));
        }
        SaleSortItem theme = getItem(position);
        text.setText(theme.name);
        // The colour is set on every bind, so a reused row never keeps the highlight of an earlier
        // theme.
        text.setTextColor(context.getResources().getColor(theme.isSelected ? R.color.orange : R.color.black));
        return text;
    }
}
