package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The day column of the room-status screen: one row per day from 30 days back to a year ahead, each showing its
 * date and weekday ("今天" for today); a day whose load failed is greyed.
 */
public class RoomStatusDateAdapter extends RecyclerView.Adapter<RoomStatusDateAdapter.Holder> {
    private static final int DAYS_BACK = 30;
    private static final int DAYS_AHEAD = 365;
    private static final String[] WEEKDAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private final Context context;
    private final RoomStatusModel model;
    private final List<Date> dates = new ArrayList<>();
    private final Date today;

    public RoomStatusDateAdapter(Context context, RoomStatusModel model) {
        this.context = context;
        this.model = model;
        today = normalizeDate(new Date());
        Calendar c = Calendar.getInstance();
        c.setTime(today);
        c.add(Calendar.DAY_OF_YEAR, -DAYS_BACK);
        for (int i = 0; i <= DAYS_BACK + DAYS_AHEAD; i++) {
            dates.add(c.getTime());
            c.add(Calendar.DAY_OF_YEAR, 1);
        }
    }

    /** The day the first load starts from (today). */
    public Date getStartDate() {
        return today;
    }

    public List<Date> getDates() {
        return dates;
    }

    public int getDateCount() {
        return dates.size();
    }

    /** The day of row {@code position}, clamped into the list. */
    public Date getDate(int position) {
        if (dates.isEmpty()) {
            return today;
        }
        return dates.get(Math.max(0, Math.min(position, dates.size() - 1)));
    }

    public Date getDateForPosition(int position) {
        return getDate(position);
    }

    /** The row of today, where the list opens. */
    public int getScrollPosition() {
        return Math.max(0, dates.indexOf(today));
    }

    /** The day of {@code date} at midnight (the form the rows and the load states use). */
    public Date normalizeDate(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setTextSize(12);
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (56 * context.getResources().getDisplayMetrics().density)));
        return new Holder(text);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Date date = dates.get(position);
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        String day = date.equals(today) ? "今天"
                : (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH);
        TextView text = (TextView) holder.itemView;
        text.setText(day + "\n" + WEEKDAYS[c.get(Calendar.DAY_OF_WEEK) - 1]);
        Integer state = model.dateLoadStates.get(date);
        text.setTextColor(state != null && state == 2 ? Color.LTGRAY : Color.DKGRAY);
    }

    @Override
    public int getItemCount() {
        return dates.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
