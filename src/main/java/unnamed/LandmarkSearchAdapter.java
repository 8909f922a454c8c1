package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.hotel.model.CityModel;
import com.syvero.hotel.model.FilterAreaModel;

import java.util.List;

/**
 * The places found for the text typed in a place filter: one line each, the typed keyword marked
 * in the label, then its type and (when asked) the city it lies in. Shares the result list its
 * owner fills; the owner calls notifyDataSetChanged after changing it.
 */
public class LandmarkSearchAdapter extends BaseAdapter {
    private final Context context;
    private final List<FilterAreaModel> results;
    private final View.OnClickListener rowClickListener;
    private final List<CityModel> cities;
    private final boolean showCityName;
    private final boolean showTypeLabel;
    private String keyword;
    private int maxCount = Integer.MAX_VALUE;

    public LandmarkSearchAdapter(Context context, List<FilterAreaModel> results, View.OnClickListener rowClickListener,
                                 List<CityModel> cities, boolean showCityName, boolean showTypeLabel) {
        this.context = context;
        this.results = results;
        this.rowClickListener = rowClickListener;
        this.cities = cities;
        this.showCityName = showCityName;
        this.showTypeLabel = showTypeLabel;
    }

    /** Shows at most this many of the results. */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public int getCount() {
        return results == null ? 0 : Math.min(results.size(), maxCount);
    }

    @Override
    public FilterAreaModel getItem(int position) {
        return results.get(position);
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
            text.setPadding(pad, pad, pad, pad);
        }
        FilterAreaModel item = getItem(position);
        StringBuilder line = new StringBuilder(item.label == null ? "" : item.label);
        if (showTypeLabel && !TextUtils.isEmpty(item.typeLabel)) {
            line.append("  ").append(item.typeLabel);
        }
        String city = showCityName ? cityName(item.desId) : null;
        if (!TextUtils.isEmpty(city)) {
            line.append("  ").append(city);
        }
        SpannableString shown = new SpannableString(line);
        int start = TextUtils.isEmpty(keyword) || item.label == null ? -1 : item.label.indexOf(keyword);
        if (start >= 0) {
            shown.setSpan(new ForegroundColorSpan(Color.parseColor("#FF9645")), start, start + keyword.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        text.setText(shown);
        text.setOnClickListener(rowClickListener);
        text.setClickable(rowClickListener != null);
        return text;
    }

    private String cityName(int cityId) {
        if (cities == null || cityId == 0) {
            return null;
        }
        for (CityModel city : cities) {
            if (city != null && city.id == cityId) {
                return city.name;
            }
        }
        return null;
    }
}
