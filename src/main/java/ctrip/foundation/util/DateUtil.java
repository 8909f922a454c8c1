package ctrip.foundation.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Calendars from the framework's compact date strings (yyyyMMdd, optionally followed by HHmmss). */
public class DateUtil {

    public static Calendar getCurrentCalendar() {
        return Calendar.getInstance();
    }

    /** Null when the string is empty or not a date. */
    public static Calendar getCalendarByDateStr(String dateStr) {
        if (dateStr == null) {
            return null;
        }
        String s = dateStr.trim();
        String pattern;
        if (s.length() == 8) {
            pattern = "yyyyMMdd";
        } else if (s.length() == 12) {
            pattern = "yyyyMMddHHmm";
        } else if (s.length() == 14) {
            pattern = "yyyyMMddHHmmss";
        } else {
            return null;
        }
        try {
            SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
            f.setLenient(false);
            Date d = f.parse(s);
            Calendar c = Calendar.getInstance();
            c.setTime(d);
            return c;
        } catch (Exception e) {
            return null;
        }
    }
}
