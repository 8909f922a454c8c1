/*
 * Shows the photo wall's city choices as plain text rows built in code rather than inflated. The
 * selected value is fixed at construction, so showing a new selection needs a new adapter. Each
 * row's click listener passes its own city straight to the listener given.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.hotel.business.product.model.PhotoWallListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The city list of the photo wall city filter: one row per city, the selected value in orange; a
 * tap hands the city to the listener.
 */
public class PhotoWallCityAdapter extends BaseAdapter {

    public interface OnCityFilterListener {
        void onCityFilterItemClick(PhotoWallListItem.CategoryItem item);
    }

    private final Context context;
    private final List<PhotoWallListItem.CategoryItem> cities;
    private final String selectedValue;
    private final OnCityFilterListener listener;

    public PhotoWallCityAdapter(Context context, List<PhotoWallListItem.CategoryItem> cities, String selectedValue, OnCityFilterListener listener) {
        this.context = context;
        // Null cities become an empty list, so getCount is 0, and a null selected value becomes
        // empty, so the comparison below never meets null.
        this.cities = cities != null ? cities : new ArrayList<PhotoWallListItem.CategoryItem>();
        this.selectedValue = selectedValue != null ? selectedValue : "";
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps only its layout, text size and padding; the text, colour and click
        // listener are set again on every bind because another city may have used the row.
        TextView row = (TextView) convertView;
        if (row == null) {
            row = new TextView(context);
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            row.setPadding(DensityUtils.dp2px(15), DensityUtils.dp2px(12), 0, DensityUtils.dp2px(12));
        }
        final PhotoWallListItem.CategoryItem city = cities.get(position);
        row.setText(city.label);
        // A city with a null value counts as the empty value, so when no selected value was given,
        // a city whose value is null or empty is the one shown in orange.
        boolean selected = TextUtils.equals(selectedValue, city.value == null ? "" : city.value);
        row.setTextColor(Color.parseColor(selected ? "#FF6600" : "#333333"));
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCityFilterItemClick(city);
                }
            }
        });
        return row;
    }
}
