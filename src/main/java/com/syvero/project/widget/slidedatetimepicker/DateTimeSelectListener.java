package com.syvero.project.widget.slidedatetimepicker;

import java.util.Date;

/** Receives the date and time picked in a DateTimePicker. */
public interface DateTimeSelectListener {
    void onDateTimeSelected(Date date);
}
