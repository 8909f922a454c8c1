package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date helpers for the booking screens. Check-in and check-out dates travel as "yyyy-MM-dd"
 * (FORMATS[1]); calendars of stays abroad count days in the China time zone.
 */
public class DateUtil {

    /**
     * The app's date patterns by index. [1] is the day form requests and routes carry; [6] the
     * form the calendar screens hand back; [11] and [12] the order list and order card dates.
     */
    public static final String[] FORMATS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", "yyyy-MM-dd HH:mm", "yyyyMMdd",
            "yyyy/MM/dd", "yyyy年MM月dd日", "yyyy.MM.dd", "yyyy年M月d日", "M月d日", "HH:mm", "MM-dd", "MM月dd日", "MM.dd"};
    public static final String[] DATE_FORMATS = FORMATS;
    public static final String[] PATTERNS = FORMATS;

    public static final TimeZone CHINA_TIME_ZONE = TimeZone.getTimeZone("Asia/Shanghai");

    /** Months the booking calendar shows, counting the current one. */
    private static final int CALENDAR_MONTHS = 6;

    private static final String[] WEEK_NAMES = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    public static Date now() {
        return new Date();
    }

    public static Date getCurrentTime() {
        return now();
    }

    /** The current time; the comment and order records take it as a Date. */
    public static Date getCurrentTimeString() {
        return now();
    }

    /** Today at 00:00. */
    public static Date today() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    public static Date getToday() {
        return today();
    }

    public static Date getCurrentDate() {
        return today();
    }

    public static Calendar getCalendar() {
        return Calendar.getInstance();
    }

    public static Calendar getCurrentCalendar() {
        return Calendar.getInstance();
    }

    public static Date addDays(Date date, int days) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DAY_OF_MONTH, days);
        return c.getTime();
    }

    public static Date addDays(Calendar calendar, int days) {
        return addDays(calendar.getTime(), days);
    }

    /** Last day the booking calendar starting at {@code begin} shows. */
    public static Date getCalendarEndDate(Date begin) {
        Calendar c = Calendar.getInstance();
        c.setTime(begin);
        c.add(Calendar.MONTH, CALENDAR_MONTHS - 1);
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        return c.getTime();
    }

    /** Whole calendar days from {@code from} to {@code to}; negative when {@code to} is earlier. */
    public static int daysBetween(Date from, Date to) {
        long day = 24L * 60 * 60 * 1000;
        long a = startOfDay(from).getTime() + TimeZone.getDefault().getOffset(from.getTime());
        long b = startOfDay(to).getTime() + TimeZone.getDefault().getOffset(to.getTime());
        return (int) Math.round((b - a) / (double) day);
    }

    /** -1 when {@code date} is before {@code start}, 1 when after {@code end}, 0 inside the range. */
    public static int compareDate(Date start, Date end, Date date) {
        if (start != null && date.before(start)) {
            return -1;
        }
        if (end != null && date.after(end)) {
            return 1;
        }
        return 0;
    }

    /** True when {@code date} falls on or after the day of {@code other}. */
    public static boolean isNotBefore(Date date, Date other) {
        return !startOfDay(date).before(startOfDay(other));
    }

    public static boolean isToday(Date date) {
        return daysBetween(today(), date) == 0;
    }

    public static boolean isTomorrow(Date date) {
        return daysBetween(today(), date) == 1;
    }

    public static String getWeekName(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return WEEK_NAMES[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    public static String getWeekDay(Date date) {
        return getWeekName(date);
    }

    public static String format(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** Throws for an empty text as for any text that does not match the pattern. */
    public static Date parse(String text, String pattern) throws ParseException {
        return new SimpleDateFormat(pattern, Locale.CHINA).parse(text == null ? "" : text);
    }

    public static Date parseDate(String text, String pattern) throws ParseException {
        return parse(text, pattern);
    }

    public static Date parseDate(String text) throws ParseException {
        return parse(text, FORMATS[1]);
    }

    /** Chat time stamp: "HH:mm" today, "昨天 HH:mm" yesterday, else "yyyy-MM-dd HH:mm". */
    public static String formatMessageTime(long time) {
        Date date = new Date(time);
        int days = daysBetween(date, today());
        if (days == 0) {
            return format(date, "HH:mm");
        }
        if (days == 1) {
            return "昨天 " + format(date, "HH:mm");
        }
        return format(date, "yyyy-MM-dd HH:mm");
    }

    private static Date startOfDay(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }
}
