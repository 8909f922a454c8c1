/*
 * A dialog fragment shows a date picker opened on the default date, or on now. When time is
 * requested, it then shows a 24-hour time picker before passing the combined Date to the listener.
 * Builder writes the fragment manager, listener and time flag straight into the instance, and
 * show() uses the stored fragment manager, so a picker comes from Builder before show() is called.
 * One Calendar carries the chosen values from the date step into the time step.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import java.util.Calendar;
import java.util.Date;

/**
 * Picks a date and, when asked, a time after it; the result goes to the {@link OnDateTimeSetListener}.
 * Built with {@link Builder} on the fragment manager it shows in.
 */
public class DateTimePicker extends DialogFragment {

    /**
     * Set only through Builder and read by show().
     */
    private FragmentManager fragmentManager;
    private OnDateTimeSetListener listener;
    private boolean withTime;
    private int themeColor;
    private Date defaultDate;

    public void setDefaultDate(Date date) {
        this.defaultDate = date;
    }

    public void show() {
        show(fragmentManager, "DateTimePicker");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A new Calendar is made for each dialog. Its time of day stays that of now or of
        // defaultDate, so a date-only result keeps that time and the time picker opens on it.
        final Calendar calendar = Calendar.getInstance();
        if (defaultDate != null) {
            calendar.setTime(defaultDate);
        }
        DatePickerDialog dialog = new DatePickerDialog(requireContext(), (view, year, month, day) -> {
            calendar.set(year, month, day);
            if (withTime) {
                // The time picker is shown as a plain dialog on the date view's context, not
                // through the fragment manager.
                new TimePickerDialog(view.getContext(), (timeView, hour, minute) -> {
                    calendar.set(Calendar.HOUR_OF_DAY, hour);
                    // Seconds and milliseconds keep their earlier values, so only the hour and
                    // minute come from the picker.
                    calendar.set(Calendar.MINUTE, minute);
                    deliver(calendar.getTime());
                }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
            } else {
                deliver(calendar.getTime());
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        return dialog;
    }

    /**
     * With no listener set, the result is dropped.
     */
    private void deliver(Date date) {
        if (listener != null) {
            listener.onDateTimeSet(date);
        }
    }

    public static class Builder {
        /**
         * The instance is made up front and each setter writes into it. build() returns that same
         * object, so two build() calls yield one shared picker.
         */
        private final DateTimePicker picker = new DateTimePicker();

        public Builder(FragmentManager fragmentManager) {
            picker.fragmentManager = fragmentManager;
        }

        public Builder setListener(OnDateTimeSetListener listener) {
            picker.listener = listener;
            return this;
        }

        public Builder setWithTime(boolean withTime) {
            picker.withTime = withTime;
            return this;
        }

        public Builder setThemeColor(int color) {
            picker.themeColor = color;
            return this;
        }

        public DateTimePicker build() {
            return picker;
        }
    }
}
