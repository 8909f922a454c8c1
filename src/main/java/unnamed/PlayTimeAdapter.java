/*
 * Lists play times as single-choice rows using the platform's layout, each date shown as month,
 * day and 24-hour time. setData replaces the list and the selection together and then redraws, so
 * the checked row follows the last call.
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
 * One row per play time (date and time of day), the selected time checked.
 */
public class PlayTimeAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Month and day as two digits each and a 24-hour clock, in the Chinese locale; one format
     * instance serves every row of this adapter.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA);
    private List<Date> dates = new ArrayList<>();
    private Date selectedDate;

    public PlayTimeAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<Date> dates, Date selectedDate) {
        this.dates = dates == null ? new ArrayList<Date>() : dates;
        this.selectedDate = selectedDate;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dates.size();
    }

    @Override
    public Date getItem(int position) {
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
        view.setText(format.format(date));
        // The dates are compared by milliseconds, so a different Date object for the same instant
        // is still checked; with no selection, no row is checked.
        view.setChecked(selectedDate != null && selectedDate.getTime() == date.getTime());
        return view;
    }
}
