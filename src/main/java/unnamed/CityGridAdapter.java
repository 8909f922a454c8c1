package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.hotel.business.sale.model.GlobalSaleGroup.GlobalSaleCity;

import java.util.List;

/**
 * The sale cities as a grid of name cells, the selected city marked. Shares the list its owner
 * fills. Unless it shows every city, the grid is cut to the rows its owner sets (setRowConfig) or
 * to six cells a section (setSectionInfo); when more cities are left, the last cell shown is a
 * "更多" placeholder that getCity hands back for the owner to open the full list.
 */
public class CityGridAdapter extends BaseAdapter {
    private static final int CELLS_PER_SECTION = 6;
    private final Context context;
    private final List<GlobalSaleCity> cities;
    private final boolean showAll;
    private int columnCount = 3;
    private int maxCells = -1;
    private boolean hasMore;
    private int selectedCityId;
    private final GlobalSaleCity moreCell = GlobalSaleCity.getPlaceHolder("更多");

    public CityGridAdapter(Context context, List<GlobalSaleCity> cities) {
        this(context, cities, false);
    }

    public CityGridAdapter(Context context, List<GlobalSaleCity> cities, boolean showAll) {
        this.context = context;
        this.cities = cities;
        this.showAll = showAll;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    public int getColumnCount() {
        return columnCount;
    }

    /** Shows at most rowCount rows; with hasMore the last cell opens the full list. */
    public void setRowConfig(boolean hasMore, int rowCount) {
        this.hasMore = hasMore;
        this.maxCells = rowCount * columnCount;
    }

    /** Shows at most six cells for each of the sectionCount sections; with hasMore the last cell opens the full list. */
    public void setSectionInfo(boolean hasMore, int sectionCount) {
        this.hasMore = hasMore;
        this.maxCells = sectionCount * CELLS_PER_SECTION;
    }

    public void setSelectedCityId(int cityId) {
        this.selectedCityId = cityId;
    }

    private int listSize() {
        return cities == null ? 0 : cities.size();
    }

    @Override
    public int getCount() {
        if (showAll || maxCells < 0) {
            return listSize();
        }
        return Math.min(listSize(), maxCells);
    }

    public GlobalSaleCity getCity(int position) {
        if (!showAll && hasMore && maxCells > 0 && position == getCount() - 1) {
            return moreCell;
        }
        return cities.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getCity(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = (TextView) convertView;
        if (cell == null) {
            cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setSingleLine(true);
            cell.setEllipsize(TextUtils.TruncateAt.END);
            int pad = DensityUtils.dp2px(context, 8);
            cell.setPadding(pad, pad, pad, pad);
        }
        GlobalSaleCity city = getCity(position);
        cell.setText(city.cityName);
        boolean selected = !city.isPlaceHolder && city.cityId == selectedCityId;
        cell.setSelected(selected);
        cell.setTextColor(selected ? Color.parseColor("#FF9645") : Color.parseColor("#333333"));
        return cell;
    }
}
