package ctrip.android.basebusiness.ui.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.Calendar;

import ctrip.android.basebusiness.ui.wheeldatepicker.CtripWheelDatePicker;

/** Wheels to pick a moment of the given type (a date) between a min and a max. */
public class DateTimePickerV2 extends FrameLayout {

    public enum Type {
        DATE
    }

    private final CtripWheelDatePicker datePicker;

    public DateTimePickerV2(Context context, Type type) {
        this(context, (AttributeSet) null);
    }

    public DateTimePickerV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        datePicker = new CtripWheelDatePicker(context);
        addView(datePicker, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Limits the wheels to [min, max] (either may be null) and shows the date (clamped into the range). */
    public void setRange(Calendar date, Calendar min, Calendar max) {
        if (max != null) {
            datePicker.setMaxDate(max.getTimeInMillis());
        }
        if (min != null) {
            datePicker.setMinDate(min.getTimeInMillis());
        }
        Calendar shown = date == null ? Calendar.getInstance() : (Calendar) date.clone();
        if (min != null && shown.before(min)) {
            shown = (Calendar) min.clone();
        }
        if (max != null && shown.after(max)) {
            shown = (Calendar) max.clone();
        }
        datePicker.init(shown.get(Calendar.YEAR), shown.get(Calendar.MONTH), shown.get(Calendar.DAY_OF_MONTH), null);
    }

    /** The picked date at midnight. */
    public Calendar getSelected() {
        Calendar selected = Calendar.getInstance();
        selected.clear();
        selected.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        return selected;
    }
}
