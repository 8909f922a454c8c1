package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.hotel.R;
import com.syvero.hotel.model.unitPrice;

import java.util.ArrayList;
import java.util.List;

/**
 * The arrival times of the booking screen's pop-up: with an overtime deposit two rows, before the
 * unit's check-in hour and after it (a deposit is due); else one row per offered hour, "before" it.
 * The picked row is marked.
 */
public class ArriveTimeAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> rows = new ArrayList<String>();
    private int selectedPosition;

    public ArriveTimeAdapter(Context context, unitPrice price) {
        this.context = context;
        updateData(price);
    }

    /** An hour of the day as "HH:00", e.g. 18 as "18:00". */
    public static String formatHour(int hour) {
        return (hour < 10 ? "0" + hour : String.valueOf(hour)) + ":00";
    }

    public void updateData(unitPrice price) {
        rows.clear();
        if (price == null) {
            return;
        }
        if (price.hasOverTimeDeposit) {
            rows.add(formatHour(price.checkInHour) + "之前");
            rows.add(formatHour(price.checkInHour) + "之后 - 需担保");
        } else if (price.checkInHourList != null) {
            for (Integer hour : price.checkInHourList) {
                rows.add(formatHour(hour) + "之前");
            }
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.arrive_time_item, parent, false);
        }
        TextView text = (TextView) convertView.findViewById(R.id.arriveTimeText);
        text.setText(rows.get(position));
        convertView.findViewById(R.id.arriveTimeChecked).setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
