/*
 * Shows an alert dialog with a date picker and a 24-hour time picker, each added only when
 * visible. The pickers start at a given yyyy-MM-dd HH:mm value and are limited by the bounds
 * parsed in the constructor. On OK, the picked fields are written into the Calendar that held the
 * start value and formatted back to yyyy-MM-dd HH:mm for the listener; cancel reports nothing. The
 * visibility setters must be called before showWithDate, since they are read when the view is
 * built and, for the time, again on OK.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Picks a date (and, when shown, a time) between a lowest and a highest "yyyy-MM-dd HH:mm" value and hands the
 * choice back in the same form. With the time hidden the time of the value shown first is kept.
 */
public class DatePickerDialog {

    public interface OnDateSelectListener {
        void onDateSelected(String date);
    }

    private static final String PATTERN = "yyyy-MM-dd HH:mm";

    private final Context context;
    private final OnDateSelectListener listener;
    /**
     * Null when the bound text is missing or does not parse, which leaves that side of the date
     * picker unbounded.
     */
    private final Date min;
    private final Date max;
    private boolean dateVisible = true;
    private boolean timeVisible = true;

    public DatePickerDialog(Context context, OnDateSelectListener listener, String min, String max) {
        this.context = context;
        this.listener = listener;
        this.min = parse(min);
        this.max = parse(max);
    }

    public void setDateVisible(boolean visible) {
        this.dateVisible = visible;
    }

    public void setTimeVisible(boolean visible) {
        this.timeVisible = visible;
    }

    /** Shows the picker at {@code date} (now when it doesn't parse). */
    public void showWithDate(String date) {
        // Starts at now, so a missing or unreadable start value opens the pickers at the current
        // date and time.
        final Calendar calendar = Calendar.getInstance();
        Date start = parse(date);
        if (start != null) {
            calendar.setTime(start);
        }
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        final DatePicker datePicker = new DatePicker(context);
        // No change listener is set; the picked values are read only when OK is pressed.
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);
        if (min != null) {
            datePicker.setMinDate(min.getTime());
        }
        if (max != null) {
            datePicker.setMaxDate(max.getTime());
        }
        final TimePicker timePicker = new TimePicker(context);
        timePicker.setIs24HourView(true);
        // TimePicker.setHour and setMinute need API level 23 or higher.
        timePicker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(calendar.get(Calendar.MINUTE));
        // A hidden date picker is still created and read on OK, so with the date hidden the day of
        // the start value comes back unchanged.
        if (dateVisible) {
            content.addView(datePicker);
        }
        if (timeVisible) {
            content.addView(timePicker);
        }
        new AlertDialog.Builder(context)
                .setView(content)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // This set keeps the calendar's hour and minute, so with the time hidden
                        // they stay those of the start value. Example: start 10:30, time hidden,
                        // another day picked: the result is that day at 10:30.
                        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                        if (timeVisible) {
                            calendar.set(Calendar.HOUR_OF_DAY, timePicker.getHour());
                            calendar.set(Calendar.MINUTE, timePicker.getMinute());
                        }
                        if (listener != null) {
                            // Uses the default locale and the same pattern as the input, so the
                            // result can be passed back to showWithDate or used as a bound.
                            listener.onDateSelected(new SimpleDateFormat(PATTERN, Locale.getDefault()).format(calendar.getTime()));
                        }
                    }
                })
                .show();
    }

    /**
     * Returns null for a null or unreadable value. DateFormat.parse(String) reads from the start
     * of the text and may stop before the end, so trailing text such as seconds is ignored.
     */
    private static Date parse(String value) {
        if (value == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(PATTERN, Locale.getDefault()).parse(value);
        } catch (ParseException e) {
            return null;
        }
    }
}
