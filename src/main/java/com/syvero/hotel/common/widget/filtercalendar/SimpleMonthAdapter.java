/*
 * Feeds SimpleMonthView rows to a RecyclerView: row n shows the month n months after startTime.
 * Every bind passes the view the picked range as year, month and day entries, with -1 where
 * nothing is picked, together with the start time, the wee-hours listener and the midnight data.
 * The adapter is the day-click listener of every month view, so each tap reaches onDayClick, which
 * updates the single SelectedDays object and redraws all rows. The setters also replace their
 * state and refresh every row.
 */
package com.syvero.hotel.common.widget.filtercalendar;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.format.Time;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.hotel.common.widget.adapter.CalendarDay;
import com.syvero.hotel.ctrip.plugin.model.TJRNCalenderBean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.TimeZone;

/**
 * The months of the filter calendar, one SimpleMonthView a row, from the start month on. A first tap picks the
 * start day, a second the end day (the controller hears of each tap and of the finished range); a tap after a
 * finished range starts a new one.
 */
public class SimpleMonthAdapter extends RecyclerView.Adapter<SimpleMonthAdapter.ViewHolder> implements SimpleMonthView.OnDayClickListener {

    /** Months shown from the start month. */
    private static final int MONTH_COUNT = 12;

    private final Context context;
    private final CalendarSelectionListener controller;
    private final TypedArray typedArray;
    private final TimeZone timeZone;
    private final SelectedDays<CalendarDay> selectedDays = new SelectedDays<>();
    private Time startTime;
    private SimpleMonthView.WeeHoursBookingChangeListener weeHoursListener;
    private TJRNCalenderBean.MidNightCityData midNightData;

    public SimpleMonthAdapter(Context context, CalendarSelectionListener controller, TypedArray typedArray, TimeZone timeZone) {
        this.context = context;
        this.controller = controller;
        this.typedArray = typedArray;
        this.timeZone = timeZone;
        // The start month defaults to now in the given zone until setStartTime replaces it.
        startTime = new Time(timeZone.getID());
        startTime.setToNow();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SimpleMonthView view = new SimpleMonthView(context, typedArray, timeZone);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setOnDayClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SimpleMonthView view = holder.monthView;
        // Time counts months from 0 to 11. With start month 10 at row 3 the sum is 13, which gives
        // month 13 % 12 = 1 in the start year plus 13 / 12 = 1.
        int month = (startTime.month + position) % 12;
        int year = startTime.year + (startTime.month + position) / 12;
        HashMap<String, Integer> params = new HashMap<>();
        CalendarDay first = selectedDays.getFirst();
        CalendarDay last = selectedDays.getLast();
        // -1 stands for a day that is not picked, so a view with only a start, or with nothing
        // picked, still gets all six entries.
        params.put("selected_begin_year", first != null ? first.year : -1);
        params.put("selected_begin_month", first != null ? first.month : -1);
        params.put("selected_begin_day", first != null ? first.day : -1);
        params.put("selected_last_year", last != null ? last.year : -1);
        params.put("selected_last_month", last != null ? last.month : -1);
        params.put("selected_last_day", last != null ? last.day : -1);
        params.put("year", year);
        params.put("month", month);
        view.resetRowCount();
        view.setStartTime(startTime);
        view.setWeeHoursBookingChangeListener(weeHoursListener);
        view.setSmallHoursJson(midNightData);
        view.setMonthParams(params);
        view.invalidate();
    }

    @Override
    public int getItemCount() {
        return MONTH_COUNT;
    }

    /** The row of the month holding the day, or -1 when it is not shown. */
    public int positionOf(CalendarDay day) {
        // Counts the months from the start month to the day's month, with both months numbered the
        // same way. Start month 10 and a day in month 1 of the next year give 12 + 1 - 10 = 3.
        // Days before the start or past the last month give -1.
        int position = (day.year - startTime.year) * 12 + day.month - startTime.month;
        return position >= 0 && position < MONTH_COUNT ? position : -1;
    }

    @Override
    public void onDayClick(SimpleMonthView view, CalendarDay day) {
        // A tap that yields no day is ignored, and the controller does not hear of it.
        if (day == null) {
            return;
        }
        // The controller hears of every tap before the range logic runs, whether the tap starts a
        // range or ends one.
        controller.onDayOfMonthSelected(day.year, day.month, day.day);
        // Only a start with no end makes this tap the end. It becomes the end whether it falls
        // after or before the start, and the finished range goes to the controller.
        if (selectedDays.getFirst() != null && selectedDays.getLast() == null) {
            selectedDays.setLast(day);
            controller.onDateRangeSelected(selectedDays);
        } else {
            // With no start, or after a finished range, this tap begins a new range and clears the
            // old end.
            selectedDays.setFirst(day);
            selectedDays.setLast(null);
        }
        // Every row is redrawn because the old range and the new one may cover different months.
        notifyDataSetChanged();
    }

    public void setRange(CalendarDay first, CalendarDay last) {
        selectedDays.setFirst(first);
        selectedDays.setLast(last);
        // Unlike a tap, setting the range in code does not tell the controller.
        notifyDataSetChanged();
    }

    public void clearSelectedDays() {
        setRange(null, null);
    }

    /**
     * Returns the live object, not a copy. DayPickerView reads it to carry the range across a
     * rebuild.
     */
    public SelectedDays<CalendarDay> getSelectedDays() {
        return selectedDays;
    }

    public void setStartTime(Time startTime) {
        this.startTime = startTime;
        notifyDataSetChanged();
    }

    public void setWeeHoursBookingChangeListener(SimpleMonthView.WeeHoursBookingChangeListener listener) {
        weeHoursListener = listener;
        notifyDataSetChanged();
    }

    public void setSmallHoursJson(TJRNCalenderBean.MidNightCityData data) {
        midNightData = data;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final SimpleMonthView monthView;

        ViewHolder(SimpleMonthView view) {
            super(view);
            monthView = view;
        }
    }

    /** The picked start (first) and end (last) day; either may be null. */
    public static class SelectedDays<K> implements Serializable {
        private K first;
        private K last;

        public K getFirst() {
            return first;
        }

        public void setFirst(K first) {
            this.first = first;
        }

        public K getLast() {
            return last;
        }

        public void setLast(K last) {
            this.last = last;
        }
    }
}
