package unnamed;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.hotel.R;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;

/**
 * One month of the stay calendar: 42 day cells (six weeks from the Sunday on or before the 1st,
 * in line with the Sunday-first weekday header). Each cell is a RelativeLayout whose first child
 * (id 0) is the day's TextView, tagged with its Date; the cell's own tag is "current" for a day
 * of the month from today on, "last" for a day before today and "other" for a day of the next or
 * previous month. Days before today are grey; check-in and check-out are orange, labelled
 * 入住/离店, and the days between them orange. Every cell made is added once to the shared data
 * set, which the page walks to repaint a new range.
 */
public class CalendarAdapter extends BaseAdapter {
    private static final int CELLS = 42;

    private final Activity activity;
    private final LinkedList<RelativeLayout> dataSet;
    private final Date[] days = new Date[CELLS];
    private final RelativeLayout[] cells = new RelativeLayout[CELLS];
    private final int month;
    private final Date today;
    private Date minDate;
    private Date maxDate;
    private boolean picking;
    private Date pickDate;

    /**
     * @param monthStart a day of the month to show
     * @param passDate   the day the page was opened with (check-in, or today without one)
     */
    public CalendarAdapter(Activity activity, Calendar monthStart, Date passDate, LinkedList<RelativeLayout> dataSet, Date minDate, Date maxDate) {
        this.activity = activity;
        this.dataSet = dataSet;
        this.minDate = minDate;
        this.maxDate = maxDate;
        this.today = DateFormatter.now();
        Calendar cal = Calendar.getInstance();
        cal.setTime(monthStart.getTime());
        cal.set(Calendar.DAY_OF_MONTH, 1);
        month = cal.get(Calendar.MONTH);
        cal.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - cal.get(Calendar.DAY_OF_WEEK));
        for (int i = 0; i < CELLS; i++) {
            days[i] = cal.getTime();
            cal.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    @Override
    public int getCount() {
        return CELLS;
    }

    @Override
    public Object getItem(int position) {
        return days[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public boolean containsDate(Date date) {
        return getPositionOf(date) >= 0;
    }

    /** The cell of the day, or -1 when the month's grid does not hold it. */
    public int getPositionOf(Date date) {
        if (date != null) {
            for (int i = 0; i < CELLS; i++) {
                if (sameDay(days[i], date)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /** Repaints the cells for a new check-in/check-out range. */
    public void refreshRange(Date minDate, Date maxDate) {
        this.minDate = minDate;
        this.maxDate = maxDate;
        notifyDataSetChanged();
    }

    /** In pick mode the picked day is painted orange, alone. */
    public void setPickDate(boolean picking, Date pickDate) {
        this.picking = picking;
        this.pickDate = pickDate;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RelativeLayout cell = cells[position];
        if (cell == null) {
            cell = new RelativeLayout(activity);
            cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView text = new TextView(activity);
            text.setId(0);
            text.setGravity(Gravity.CENTER);
            text.setTag(days[position]);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            cell.addView(text, params);
            cells[position] = cell;
            dataSet.add(cell);
        }
        paint(cell, position);
        return cell;
    }

    private void paint(RelativeLayout cell, int position) {
        Date day = days[position];
        TextView text = (TextView) cell.getChildAt(0);
        Calendar cal = Calendar.getInstance();
        cal.setTime(day);
        boolean past = day.before(today) && !sameDay(day, today);
        cell.setTag(past ? "last" : cal.get(Calendar.MONTH) == month ? "current" : "other");
        text.setText(String.valueOf(cal.get(Calendar.DAY_OF_MONTH)));
        boolean checkIn = !picking && sameDay(day, minDate);
        boolean checkOut = !picking && sameDay(day, maxDate);
        boolean between = !picking && minDate != null && maxDate != null && day.after(minDate) && day.before(maxDate);
        if (checkIn || checkOut || between || (picking && sameDay(day, pickDate))) {
            cell.setBackgroundResource(R.drawable.bg_orange_grey_rect);
            text.setTextAppearance(activity, R.style.txt_white_14);
            if (checkIn) {
                text.setText("入住");
            } else if (checkOut) {
                text.setText("离店");
            }
        } else if (past) {
            cell.setBackgroundResource(R.drawable.bg_grey_grey_rect);
            text.setTextAppearance(activity, R.style.txt_grey_14);
        } else {
            cell.setBackgroundResource(R.drawable.bg_white_grey_rect);
            text.setTextAppearance(activity, R.style.txt_black_14);
        }
    }

    private static boolean sameDay(Date a, Date b) {
        return a != null && b != null && DateFormatter.format(a, "yyyy-MM-dd").equals(DateFormatter.format(b, "yyyy-MM-dd"));
    }
}
