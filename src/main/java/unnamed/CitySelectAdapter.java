/*
 * Adapts CitySelect items to grid cells by inflating the given layout and adding a centred
 * TextView with 10dp padding to its root. The TextView is stored as the cell's tag, so a recycled
 * cell is rebound without inflating again. Each bind looks the city up by id through
 * CityDatabaseService with false as the second argument. The cell is blank when the item or the
 * city is missing.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.syvero.hotel.model.CityModel;
import com.syvero.hotel.model.CitySelect;

import java.util.List;

import database.CityDatabaseService;

/** The cities a stay demand can be posted for, as a grid: each cell the city's name from the local city list, by its id. */
public class CitySelectAdapter extends ArrayAdapter<CitySelect> {
    private final int layoutRes;
    private final CityDatabaseService cities;

    public CitySelectAdapter(Context context, int layoutRes, List<CitySelect> items) {
        super(context, layoutRes, items);
        this.layoutRes = layoutRes;
        // Fetched once per adapter, so every bind uses the same service.
        this.cities = CityDatabaseService.getInstance(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View cell = convertView;
        TextView name;
        if (cell == null) {
            // The layout's root must be a ViewGroup, because the name view is added to it below;
            // any other root makes that cast throw.
            cell = LayoutInflater.from(getContext()).inflate(layoutRes, parent, false);
            name = new TextView(getContext());
            name.setGravity(Gravity.CENTER);
            int pad = DensityUtils.dp2px(getContext(), 10);
            name.setPadding(pad, pad, pad, pad);
            ((ViewGroup) cell).addView(name);
            // The tag lets a recycled convertView skip inflation and hand back the TextView that
            // was added to it.
            cell.setTag(name);
        } else {
            name = (TextView) cell.getTag();
        }
        CitySelect item = getItem(position);
        // An unknown id yields no city, and the text is set to blank so a recycled cell does not
        // keep the previous city's name.
        CityModel city = item == null ? null : cities.getCityById(item.getCityid(), false);
        name.setText(city != null ? city.name : "");
        return cell;
    }
}
