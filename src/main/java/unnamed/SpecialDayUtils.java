package unnamed;

import com.syvero.hotel.common.widget.filtercalendar.DateCalendarUtils;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Day arithmetic for the month views on (year, zero-based month, day) triples, and the labels drawn
 * under a day (today, holidays).
 */
public class SpecialDayUtils {
    private static final TimeZone UTC = TimeZone.getTimeZone("UTC");

    private static long dayNumber(int year, int month, int day) {
        Calendar cal = new GregorianCalendar(UTC);
        cal.clear();
        cal.set(year, month, day);
        return cal.getTimeInMillis() / 86400000L;
    }

    /** Signed number of days from the first date to the second; 0 for the same day. */
    public static int daysBetween(int year, int month, int day, int otherYear, int otherMonth, int otherDay) {
        return (int) (dayNumber(otherYear, otherMonth, otherDay) - dayNumber(year, month, day));
    }

    /** -1 when the first date is before the second, 0 when the same day, 1 when after. */
    public static int compareDate(int year, int month, int day, int otherYear, int otherMonth, int otherDay) {
        long a = dayNumber(year, month, day);
        long b = dayNumber(otherYear, otherMonth, otherDay);
        return a < b ? -1 : (a == b ? 0 : 1);
    }

    /** Days in the zero-based month of year. */
    public static int getDaysInMonth(int year, int month) {
        return DateCalendarUtils.getDaysInMonth(month, year);
    }

    /** Same as {@link #getDaysInMonth(int, int)}. */
    public static int daysInMonth(int year, int month) {
        return getDaysInMonth(year, month);
    }

    /** "今天" for today's cell of a month that holds today, else null. */
    public static String getTodayLabel(int year, int month, int day, int todayYear, int todayMonth, int todayDay, boolean hasToday) {
        return hasToday && compareDate(year, month, day, todayYear, todayMonth, todayDay) == 0 ? "今天" : null;
    }

    /** Same as {@link #getTodayLabel}. */
    public static String getSpecialDayText(int year, int month, int day, int todayYear, int todayMonth, int todayDay, boolean hasToday) {
        return getTodayLabel(year, month, day, todayYear, todayMonth, todayDay, hasToday);
    }

    /** The holiday or rest-day text of the date (one-based month), or null; see DateCalendarUtils.getRecessText. */
    public static String getHolidayName(android.content.Context context, int year, int month, int day) {
        return DateCalendarUtils.getRecessText(context, year, month, day);
    }
}
