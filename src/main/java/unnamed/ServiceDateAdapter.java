/*
 * Holds the caller's date list and one selected date; each row shows its date as month, day and
 * weekday in the Chinese locale, checked when it falls on the same calendar day as the selection.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * One row per service day (month, day and weekday), the selected day checked.
 */
public class ServiceDateAdapter extends BaseAdapter {

    private final Context context;
    private final SimpleDateFormat format = new SimpleDateFormat("MM月dd日 EEEE", Locale.CHINA);
    /**
     * Comparing these strings ignores the time of day: two moments of the same day give equal
     * strings.
     */
    private final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
    private List<Date> dates = new ArrayList<>();
    private Date selectedDate;

    public ServiceDateAdapter(Context context) {
        this.context = context;
    }

    public void setDates(List<Date> dates, Date selectedDate) {
        // The caller's list is kept, not copied; null becomes an empty list so getCount is 0.
        this.dates = dates == null ? new ArrayList<Date>() : dates;
        this.selectedDate = selectedDate;
        notifyDataSetChanged();
    }

    public Date getDate(int position) {
        return dates.get(position);
    }

    @Override
    public int getCount() {
        return dates.size();
    }

    @Override
    public Object getItem(int position) {
        return dates.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The platform single-choice row is a CheckedTextView, which the cast relies on.
        CheckedTextView view = (CheckedTextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_single_choice, parent, false));
        Date date = dates.get(position);
        view.setText(format.format(date));
        view.setChecked(selectedDate != null && dayFormat.format(selectedDate).equals(dayFormat.format(date)));
        return view;
    }
}
