package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.hotel.business.product.model.CityViewModel;
import com.syvero.hotel.model.FilterAreaModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The city filter list, sorted by pinyin: a letter bar above the first city of each initial (none
 * above the leading "all cities" row, id 0), the current city in orange. A tap hands the city to
 * the filter listener as an area (label = city name, id = city id) and closes the filter.
 */
public class CityFilterAdapter extends BaseAdapter {

    private final Context context;
    private final List<CityViewModel> cities;
    private final int currentCityId;
    private final OnFilterSelectedListener listener;

    public CityFilterAdapter(Context context, List<CityViewModel> cities, int currentCityId, OnFilterSelectedListener listener) {
        this.context = context;
        this.cities = cities != null ? cities : new ArrayList<CityViewModel>();
        this.currentCityId = currentCityId;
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
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView letter = new TextView(context);
            letter.setBackgroundColor(Color.parseColor("#F2F2F2"));
            letter.setTextColor(Color.parseColor("#999999"));
            letter.setPadding(DensityUtils.dp2px(15), DensityUtils.dp2px(4), 0, DensityUtils.dp2px(4));
            row.addView(letter);
            TextView name = new TextView(context);
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            name.setPadding(DensityUtils.dp2px(15), DensityUtils.dp2px(12), 0, DensityUtils.dp2px(12));
            row.addView(name);
        }
        final CityViewModel city = cities.get(position);
        TextView letter = (TextView) row.getChildAt(0);
        String initial = initial(position);
        letter.setVisibility(city.cityId > 0 && (position == 0 || !initial.equals(initial(position - 1))) ? View.VISIBLE : View.GONE);
        letter.setText(initial);
        TextView name = (TextView) row.getChildAt(1);
        name.setText(city.cityName);
        name.setTextColor(Color.parseColor(city.cityId == currentCityId ? "#FF6600" : "#333333"));
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    return;
                }
                FilterAreaModel area = new FilterAreaModel(city.cityName);
                area.id = city.cityId;
                area.value = String.valueOf(city.cityId);
                area.ww = city.isWW;
                listener.onFilterSelected(area);
                listener.closeFilter();
            }
        });
        return row;
    }

    private String initial(int position) {
        String pinyin = cities.get(position).cityPinYin;
        return pinyin == null || pinyin.isEmpty() ? "" : pinyin.substring(0, 1).toUpperCase();
    }
}
