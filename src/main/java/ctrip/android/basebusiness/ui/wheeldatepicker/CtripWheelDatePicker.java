/*
 * Wraps a platform DatePicker set up as wheels with the calendar view hidden, and passes the
 * range, the initial date and the reads straight through to it.
 */
package ctrip.android.basebusiness.ui.wheeldatepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.FrameLayout;

/**
 * A wheel (spinner) date picker: year, month and day wheels limited to a min and max date. Months
 * are 0-based, as in Calendar.
 */
public class CtripWheelDatePicker extends FrameLayout {

    public interface OnDateChangedListener {
        void onDateChanged(CtripWheelDatePicker view, int year, int monthOfYear, int dayOfMonth);
    }

    private final DatePicker datePicker;

    public CtripWheelDatePicker(Context context) {
        this(context, null);
    }

    public CtripWheelDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        datePicker = new DatePicker(context, null, 0, android.R.style.Widget_DatePicker);
        datePicker.setCalendarViewShown(false);
        datePicker.setSpinnersShown(true);
        addView(datePicker, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void init(int year, int monthOfYear, int dayOfMonth, final OnDateChangedListener listener) {
        // A null listener sets no callback; otherwise the wrapper reports itself as the view, not
        // the inner DatePicker, and passes year, 0-based month and day unchanged.
        datePicker.init(year, monthOfYear, dayOfMonth, listener == null ? null : new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int y, int m, int d) {
                listener.onDateChanged(CtripWheelDatePicker.this, y, m, d);
            }
        });
    }

    /**
     * Bounds are epoch milliseconds, and DatePicker keeps its shown date within them.
     */
    public void setMinDate(long minDate) {
        datePicker.setMinDate(minDate);
    }

    public void setMaxDate(long maxDate) {
        datePicker.setMaxDate(maxDate);
    }

    /**
     * These read the wheels' current values, so they follow whatever the user has turned to.
     */
    public int getYear() {
        return datePicker.getYear();
    }

    public int getMonth() {
        return datePicker.getMonth();
    }

    public int getDayOfMonth() {
        return datePicker.getDayOfMonth();
    }
}
