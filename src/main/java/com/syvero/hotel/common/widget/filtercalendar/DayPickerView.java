/*
 * Hosts the filter calendar's month adapter in a vertical RecyclerView and keeps the settings the
 * adapter needs so they outlive a rebuild. There is no adapter until a controller is set.
 * setController and setTimeZone each build a new adapter and copy over the start time, the
 * wee-hours listener, the midnight data and the picked range. The other setters store their value
 * and pass it straight on when an adapter exists. The date setters turn Dates into days in the
 * current time zone.
 */
package com.syvero.hotel.common.widget.filtercalendar;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.format.Time;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvero.hotel.R;
import com.syvero.hotel.common.widget.adapter.CalendarDay;
import com.syvero.hotel.ctrip.plugin.model.TJRNCalenderBean;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.TimeZone;

/**
 * The scrolling month list of the filter calendar (SimpleMonthAdapter's months, top to bottom). Days are taken in
 * the Asia/Shanghai time zone unless another is set.
 */
public class DayPickerView extends RecyclerView {

    /**
     * The styled attributes are read once in the constructor and handed to every adapter that is
     * built, so they must stay usable for as long as the view is.
     */
    private final TypedArray typedArray;
    private TimeZone timeZone = TimeZone.getTimeZone("Asia/Shanghai");
    private CalendarSelectionListener controller;
    private SimpleMonthAdapter adapter;
    private Time startTime;
    private SimpleMonthView.WeeHoursBookingChangeListener weeHoursListener;
    private TJRNCalenderBean.MidNightCityData midNightData;

    public DayPickerView(Context context) {
        this(context, null);
    }

    public DayPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DayPickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        typedArray = context.obtainStyledAttributes(attrs, R.styleable.DayPickerView);
        setLayoutManager(new LinearLayoutManager(context));
    }

    public void setController(CalendarSelectionListener controller) {
        this.controller = controller;
        rebuildAdapter();
    }

    /** The holidays and working days (yyyyMMdd to their text) the month views mark. */
    public void setHoliday(LinkedHashMap<String, String> holidays) {
        // The holidays go into a static field of DateCalendarUtils, so they are shared by every
        // user of that class. The refresh here only redraws this view's months.
        DateCalendarUtils.recessDateMap = holidays;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setWeeHoursBookingChangeListener(SimpleMonthView.WeeHoursBookingChangeListener listener) {
        weeHoursListener = listener;
        if (adapter != null) {
            adapter.setWeeHoursBookingChangeListener(listener);
        }
    }

    public void setSmallHoursJson(TJRNCalenderBean.MidNightCityData data) {
        midNightData = data;
        if (adapter != null) {
            adapter.setSmallHoursJson(data);
        }
    }

    /** Shows checkIn to checkOut as the picked range; with either missing nothing is picked. */
    public void setDate(Date checkIn, Date checkOut) {
        if (adapter == null) {
            return;
        }
        if (checkIn == null || checkOut == null) {
            adapter.clearSelectedDays();
        } else {
            // Both Dates are turned into days in the zone set at this moment, not the zone that
            // was set when the range was first picked.
            adapter.setRange(dayOf(checkIn), dayOf(checkOut));
        }
    }

    public void clearSelectedDays() {
        if (adapter != null) {
            adapter.clearSelectedDays();
        }
    }

    public void setTimeZone(String timeZoneId) {
        timeZone = TimeZone.getTimeZone(timeZoneId);
        rebuildAdapter();
    }

    public void setStartTime(Time startTime) {
        this.startTime = startTime;
        if (adapter != null) {
            adapter.setStartTime(startTime);
        }
    }

    /** Brings the month of the picked start day into view; unless forced, only when none of it shows. */
    public void scrollToSelectedPosition(boolean forceScroll) {
        // Without an adapter or a picked start day there is nothing to scroll to.
        if (adapter == null || adapter.getSelectedDays().getFirst() == null) {
            return;
        }
        int position = adapter.positionOf(adapter.getSelectedDays().getFirst());
        // -1 means the start day's month lies outside the months the adapter shows.
        if (position < 0) {
            return;
        }
        LinearLayoutManager manager = (LinearLayoutManager) getLayoutManager();
        // The first and last visible positions include rows that show only in part, so a month
        // with any part on screen counts as visible.
        boolean visible = position >= manager.findFirstVisibleItemPosition() && position <= manager.findLastVisibleItemPosition();
        if (forceScroll || !visible) {
            // An offset of 0 puts the top of the month at the top of the list.
            manager.scrollToPositionWithOffset(position, 0);
        }
    }

    private CalendarDay dayOf(Date date) {
        // A Date is an instant that can fall on different days in different zones, so the calendar
        // is set in the view's zone before the day is taken from it.
        Calendar calendar = Calendar.getInstance(timeZone);
        calendar.setTime(date);
        return new CalendarDay(calendar, timeZone);
    }

    private void rebuildAdapter() {
        if (controller == null) {
            return;
        }
        // The old adapter's range is carried over so that a new controller or zone keeps the
        // user's pick. The same CalendarDay objects are reused and are not recomputed in the new
        // zone.
        SimpleMonthAdapter.SelectedDays<CalendarDay> previous = adapter != null ? adapter.getSelectedDays() : null;
        adapter = new SimpleMonthAdapter(getContext(), controller, typedArray, timeZone);
        if (startTime != null) {
            adapter.setStartTime(startTime);
        }
        // The listener and the midnight data are passed even when they are null, so the new
        // adapter matches what was last set.
        adapter.setWeeHoursBookingChangeListener(weeHoursListener);
        adapter.setSmallHoursJson(midNightData);
        if (previous != null) {
            adapter.setRange(previous.getFirst(), previous.getLast());
        }
        setAdapter(adapter);
    }
}
