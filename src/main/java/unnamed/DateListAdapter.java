/*
 * Supplies the rows of a single-choice list of dates. setDates replaces the list, the selected
 * date and the display format, then refreshes the list. getView writes each date in that format on
 * a platform single-choice row and checks the row when its text matches the selected date's text.
 * Because dates are compared by their formatted text, a day-only format matches any two times on
 * the same day.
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
 * Rows of dates to pick from, the selected one checked; a null format shows yyyy-MM-dd.
 */
public class DateListAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Starts empty so getCount works before setDates; a null list passed later is also replaced by
     * an empty one.
     */
    private List<Date> dates = new ArrayList<>();
    private Date selectedDate;
    private SimpleDateFormat format;

    public DateListAdapter(Context context) {
        this.context = context;
    }

    /**
     * The list is kept as given, so later changes to it appear on the next refresh.
     */
    public void setDates(List<Date> dates, Date selectedDate, SimpleDateFormat format) {
        this.dates = dates == null ? new ArrayList<Date>() : dates;
        this.selectedDate = selectedDate;
        this.format = format;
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
        CheckedTextView view = (CheckedTextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_single_choice, parent, false));
        Date date = dates.get(position);
        // Without a format, a new yyyy-MM-dd formatter is built on every call.
        SimpleDateFormat f = format != null ? format : new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        view.setText(f.format(date));
        // Example: with yyyy-MM-dd, a selected 9:00 and a row at 18:00 on the same day format
        // alike, so that row is checked.
        view.setChecked(selectedDate != null && f.format(selectedDate).equals(f.format(date)));
        return view;
    }
}
