package unnamed;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * The stay-date helpers of the booking calendars ({@link DateUtil}), with what they also ask:
 * the calendars' time zone and first weekday, today as a Calendar, day comparison, and dates in
 * and out of "yyyy-MM-dd".
 */
public class DateFormatter extends DateUtil {

    /** The time zone the booking calendars count days in. */
    public static final TimeZone timeZone = CHINA_TIME_ZONE;

    /** Calendar weeks start on Sunday. */
    public static final int firstDayOfWeek = Calendar.SUNDAY;

    /** Today at 00:00. */
    public static Calendar getTodayCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(today());
        return calendar;
    }

    /** date falls on a day before other's day. */
    public static boolean isBefore(Date date, Date other) {
        return daysBetween(other, date) < 0;
    }

    /** A "yyyy-MM-dd" date. */
    public static Date parse(String text) throws ParseException {
        return parse(text, FORMATS[1]);
    }

    /** date as "yyyy-MM-dd". */
    public static String formatDate(Date date) {
        return format(date, FORMATS[1]);
    }

    public static String formatDate(Date date, String pattern) {
        return format(date, pattern);
    }
}
