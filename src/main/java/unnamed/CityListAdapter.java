package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.hotel.model.CityModel;

import java.util.List;

/**
 * The city picker's list: the located city (pinyin "gps"), the hot cities of the tab (a "remen" row), then every
 * city under its first pinyin letter. Taps go to the {@link CityClickListener}.
 */
public class CityListAdapter extends BaseAdapter {

    public interface CityClickListener {
        void onGPSClick(CityModel city, boolean isWorldwide);

        void onCityClick(CityModel city, boolean isWorldwide, boolean isHotCity);
    }

    private final Context context;
    private final List<CityModel> cities;
    private final List<CityModel> hotCities;
    private final List<CityModel> hotCitiesWW;
    private CityClickListener listener;
    private boolean worldwide;

    public CityListAdapter(Context context, List<CityModel> cities, List<CityModel> hotCities, List<CityModel> hotCitiesWW) {
        this.context = context;
        this.cities = cities;
        this.hotCities = hotCities;
        this.hotCitiesWW = hotCitiesWW;
    }

    public void setCityClickListener(CityClickListener listener) {
        this.listener = listener;
    }

    public void setWorldwide(boolean worldwide) {
        this.worldwide = worldwide;
    }

    @Override
    public int getCount() {
        return cities == null ? 0 : cities.size();
    }

    @Override
    public CityModel getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private static String letterOf(CityModel city) {
        return TextUtils.isEmpty(city.pinyin) ? "#" : city.pinyin.substring(0, 1).toUpperCase();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final CityModel city = getItem(position);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        int pad = DensityUtils.dp2px(context, 12);
        if ("gps".equals(city.pinyin)) {
            row.addView(header("定位城市", pad));
            row.addView(cityText(city, pad, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onGPSClick(city, worldwide);
                    }
                }
            }));
        } else if ("remen".equals(city.pinyin)) {
            row.addView(header("热门城市", pad));
            List<CityModel> hot = worldwide ? hotCitiesWW : hotCities;
            if (hot != null) {
                for (final CityModel hotCity : hot) {
                    row.addView(cityText(hotCity, pad, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onCityClick(hotCity, worldwide, true);
                            }
                        }
                    }));
                }
            }
        } else {
            String letter = letterOf(city);
            CityModel previous = position > 0 ? getItem(position - 1) : null;
            if (previous == null || "gps".equals(previous.pinyin) || "remen".equals(previous.pinyin)
                    || !letter.equals(letterOf(previous))) {
                row.addView(header(letter, pad));
            }
            row.addView(cityText(city, pad, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCityClick(city, worldwide, false);
                    }
                }
            }));
        }
        return row;
    }

    private TextView header(String text, int pad) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setPadding(pad, pad / 2, pad, pad / 2);
        view.setBackgroundColor(0xFFF5F5F5);
        return view;
    }

    private TextView cityText(CityModel city, int pad, View.OnClickListener click) {
        TextView view = new TextView(context);
        view.setText(city.name);
        view.setPadding(pad, pad, pad, pad);
        view.setOnClickListener(click);
        return view;
    }
}
