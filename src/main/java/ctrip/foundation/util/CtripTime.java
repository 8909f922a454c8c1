package ctrip.foundation.util;

import java.util.Calendar;

/** The framework's clock (the device time). */
public class CtripTime {

    public static Calendar getCurrentCalendar() {
        return Calendar.getInstance();
    }
}
