/*
 * Shows a date dialog and then, once a date is set, a time dialog for that day, and passes the
 * combined moment to the listener. The Builder fixes the fragment manager, listener, clock style
 * and button colour, and setInitialDate may change the starting moment before show(). show() hands
 * this object to a new PickerFragment through a plain field. Both dialogs write into one shared
 * Calendar.
 */
package com.syvero.project.widget.slidedatetimepicker;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import java.util.Calendar;
import java.util.Date;

/** Picks a date, then a time of that day, and hands the moment to its listener. */
public class DateTimePicker {
    private final FragmentManager fragmentManager;
    private final DateTimeSelectListener listener;
    private final boolean is24HourTime;
    private final int indicatorColor;
    /**
     * Defaults to the moment this object was created; setInitialDate replaces it.
     */
    private Date initialDate = new Date();

    private DateTimePicker(Builder builder) {
        fragmentManager = builder.fragmentManager;
        listener = builder.listener;
        is24HourTime = builder.is24HourTime;
        indicatorColor = builder.indicatorColor;
    }

    public void setInitialDate(Date date) {
        // A null date is ignored, so the earlier starting moment is kept.
        if (date != null) {
            initialDate = date;
        }
    }

    public void show() {
        PickerFragment fragment = new PickerFragment();
        // The reference travels in a field, not in arguments, so it is lost if the fragment is
        // recreated; onCreateDialog then closes the fragment.
        fragment.picker = this;
        fragment.show(fragmentManager, "DateTimePicker");
    }

    public static class Builder {
        private final FragmentManager fragmentManager;
        private DateTimeSelectListener listener;
        private boolean is24HourTime;
        /**
         * 0 means no colour, and onStart then leaves the button unchanged.
         */
        private int indicatorColor;

        public Builder(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        public Builder setListener(DateTimeSelectListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setIs24HourTime(boolean is24HourTime) {
            this.is24HourTime = is24HourTime;
            return this;
        }

        public Builder setIndicatorColor(int indicatorColor) {
            this.indicatorColor = indicatorColor;
            return this;
        }

        public DateTimePicker build() {
            return new DateTimePicker(this);
        }
    }

    /** The date step; picking a date opens the time step. */
    public static class PickerFragment extends DialogFragment {
        DateTimePicker picker;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Without a picker, as after recreation, the fragment dismisses itself but still
            // returns the default dialog, because the framework needs one.
            if (picker == null) {
                dismissAllowingStateLoss();
                return super.onCreateDialog(savedInstanceState);
            }
            final Calendar calendar = Calendar.getInstance();
            calendar.setTime(picker.initialDate);
            final DateTimePicker owner = picker;
            DatePickerDialog dialog = new DatePickerDialog(requireActivity(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int day) {
                    // Only year, month and day change. The time fields keep the initial moment's
                    // values and seed the time dialog.
                    calendar.set(year, month, day);
                    // The time dialog is shown directly, not as a fragment, with the hour and
                    // minute of the initial moment preselected.
                    new TimePickerDialog(view.getContext(), new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker timeView, int hour, int minute) {
                            calendar.set(Calendar.HOUR_OF_DAY, hour);
                            calendar.set(Calendar.MINUTE, minute);
                            // Seconds are zeroed, but milliseconds stay as in the initial moment:
                            // an initial date carrying 123 ms gives a result with 123 ms.
                            calendar.set(Calendar.SECOND, 0);
                            // Leaving the time dialog without setting a time gives no callback.
                            if (owner.listener != null) {
                                owner.listener.onDateTimeSelected(calendar.getTime());
                            }
                        }
                    }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), owner.is24HourTime).show();
                }
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            return dialog;
        }

        @Override
        public void onStart() {
            super.onStart();
            // The colour is applied in onStart because the dialog's buttons exist only once it is
            // shown. The null check covers a dialog without a positive button.
            if (picker != null && picker.indicatorColor != 0 && getDialog() instanceof DatePickerDialog) {
                DatePickerDialog dialog = (DatePickerDialog) getDialog();
                if (dialog.getButton(Dialog.BUTTON_POSITIVE) != null) {
                    dialog.getButton(Dialog.BUTTON_POSITIVE).setTextColor(picker.indicatorColor);
                }
            }
        }
    }
}
