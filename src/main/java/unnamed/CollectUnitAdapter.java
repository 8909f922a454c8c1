/*
 * Backs a ListView of favourite landlords from a list the adapter owns, filled by addAll and
 * emptied by clear or removeItem. None of these methods notify, so the caller must call
 * notifyDataSetChanged after a change. getItemId returns the hotel id. Rows are built in code and
 * reused when the recycled view is a LinearLayout.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.hotel.business.profile.model.CollectLandlordContent;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.tav.R;

import java.util.ArrayList;
import java.util.List;

/** The favourite landlords, one row each: logo, name and summary. */
public class CollectUnitAdapter extends BaseAdapter {
    private final Context context;
    /**
     * getItems returns this list itself, so changes the caller makes to it change the rows.
     */
    private final List<CollectLandlordContent.ItemsBean> items = new ArrayList<>();

    public CollectUnitAdapter(Context context) {
        this.context = context;
    }

    public void clear() {
        items.clear();
    }

    public void addAll(List<CollectLandlordContent.ItemsBean> list) {
        if (list != null) {
            items.addAll(list);
        }
    }

    /** Drops the landlord of this hotel id. */
    public void removeItem(long hotelId) {
        // The loop runs backwards so that removing an entry does not skip the one after it. Every
        // entry with the id is dropped, so two duplicates are both removed.
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i).getHotelId() == hotelId) {
                items.remove(i);
            }
        }
    }

    public List<CollectLandlordContent.ItemsBean> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CollectLandlordContent.ItemsBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).getHotelId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = convertView instanceof LinearLayout ? (LinearLayout) convertView : newRow();
        CollectLandlordContent.ItemsBean item = getItem(position);
        ImageEngine.loadInto(item.getLogoUrl(), (ImageView) row.getChildAt(0), R.drawable.tj_widget_ic_empty);
        String text = item.getHotelName() == null ? "" : item.getHotelName();
        // The summary goes on a second line only when it is non-empty: name "A" and summary "B"
        // give "A\nB". A null name with summary "B" gives "\nB".
        if (!TextUtils.isEmpty(item.getSummary())) {
            text += "\n" + item.getSummary();
        }
        ((TextView) row.getChildAt(1)).setText(text);
        return row;
    }

    private LinearLayout newRow() {
        // 12dp converted to pixels. The logo is a square four times this size (48dp), and the text
        // takes the remaining width through weight 1.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(padding, padding, padding, padding);
        row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView logo = new ImageView(context);
        logo.setScaleType(ImageView.ScaleType.CENTER_CROP);
        row.addView(logo, new LinearLayout.LayoutParams(padding * 4, padding * 4));
        TextView text = new TextView(context);
        text.setPadding(padding, 0, 0, 0);
        row.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return row;
    }
}
