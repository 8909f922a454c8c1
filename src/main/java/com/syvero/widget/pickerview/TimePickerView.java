/*
 * Collects options through setters, then show() opens a system DatePickerDialog. The dialog starts
 * on the set date, or on today, and is limited to 1 January of startYear through 31 December of
 * endYear. A confirmed pick reaches the listener as a Date at midnight, in the default time zone,
 * of the chosen day. Settings take effect at the next show(), and each call builds a new dialog.
 */
package com.syvero.widget.pickerview;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Picks a date within a range of years and hands it to the listener. Shown as the system date
 * picker dialog.
 */
public class TimePickerView {

    public enum Type {
        YEAR_MONTH_DAY
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private final Context context;
    private final Type type;
    /**
     * These bounds apply when setRange is never called.
     */
    private int startYear = 1900;
    private int endYear = 2100;
    private Date time;
    private boolean cyclic;
    private boolean cancelable = true;
    private String title;
    private OnTimeSelectListener listener;

    public TimePickerView(Context context, Type type) {
        this.context = context;
        this.type = type;
    }

    /** The first and last year that can be picked. */
    public void setRange(int startYear, int endYear) {
        this.startYear = startYear;
        this.endYear = endYear;
    }

    /** The date shown first; null shows today. */
    public void setTime(Date time) {
        this.time = time;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        // Calendar.getInstance() holds the current moment, so with no time set the dialog opens on
        // today.
        Calendar shown = Calendar.getInstance();
        if (time != null) {
            shown.setTime(time);
        }
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                if (listener != null) {
                    Calendar picked = Calendar.getInstance();
                    // clear() drops the current time of day, so the Date is the start of the
                    // picked day. The month is zero-based: month 4, day 3 gives the start of 3
                    // May.
                    picked.clear();
                    picked.set(year, month, dayOfMonth);
                    listener.onTimeSelect(picked.getTime());
                }
            }
        }, shown.get(Calendar.YEAR), shown.get(Calendar.MONTH), shown.get(Calendar.DAY_OF_MONTH));
        Calendar min = Calendar.getInstance();
        // Cleared calendars put each bound at the very start of its day, so min is the first
        // instant of startYear.
        min.clear();
        min.set(startYear, Calendar.JANUARY, 1);
        Calendar max = Calendar.getInstance();
        max.clear();
        // The upper bound is the start of 31 December of endYear.
        max.set(endYear, Calendar.DECEMBER, 31);
        dialog.getDatePicker().setMinDate(min.getTimeInMillis());
        dialog.getDatePicker().setMaxDate(max.getTimeInMillis());
        dialog.setCancelable(cancelable);
        // A null or empty title leaves the dialog's own title in place.
        if (title != null && !title.isEmpty()) {
            dialog.setTitle(title);
        }
        dialog.show();
    }
}
