/*
 * Static helpers over DateUtil, most passing straight through, some under two names (getToday and
 * getTodayStart, format and formatDate, toMinutesString and formatMinutes). Only formatDateCst,
 * getLongWeekday and toMinutesString compute anything here; the rest take DateUtil's time zone and
 * rules as they are.
 */
package app.util;

import java.text.ParseException;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import unnamed.DateUtil;

/** The date helpers of the order, calendar and start-popup screens, over {@link DateUtil}'s patterns. */
public class DateUtils2 {

    /**
     * Three names for the same array object, so a change to an element through one shows through
     * all of them and through DateUtil.FORMATS.
     */
    public static final String[] DATE_PATTERNS = DateUtil.FORMATS;
    public static final String[] DATE_FORMATS = DATE_PATTERNS;
    public static final String[] PATTERNS = DATE_PATTERNS;

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, Sunday first.
     */
    private static final String[] LONG_WEEKDAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    public static Date now() {
        return DateUtil.now();
    }

    /** Today at 00:00. */
    public static Date getToday() {
        return DateUtil.today();
    }

    public static Date getTodayStart() {
        return DateUtil.today();
    }

    /** Today as "yyyy-MM-dd". */
    public static String getTodayString() {
        return formatDate(getToday(), DATE_PATTERNS[1]);
    }

    public static Date addDaysToDate(Date date, int days) {
        return DateUtil.addDays(date, days);
    }

    public static int daysBetween(Date from, Date to) {
        return DateUtil.daysBetween(from, to);
    }

    /** Calendar days between two instants given in milliseconds. */
    public static int daysBetweenMillis(long from, long to) {
        return DateUtil.daysBetween(new Date(from), new Date(to));
    }

    /** -1 before {@code start}, 1 after {@code end}, 0 inside the range. */
    public static int compareWithRange(Date start, Date end, Date date) {
        return DateUtil.compareDate(start, end, date);
    }

    public static boolean isSameDay(Date a, Date b) {
        // Same calendar day by DateUtil's day count, not the same instant: two times on one day
        // give 0.
        return DateUtil.daysBetween(a, b) == 0;
    }

    public static String format(Date date, String pattern) {
        return DateUtil.format(date, pattern);
    }

    public static String formatDate(Date date, String pattern) {
        return DateUtil.format(date, pattern);
    }

    /** The date as read in China Standard Time. */
    public static String formatDateCst(Date date, String pattern) {
        // A new formatter each call, so no formatter state is shared between calls; Locale.CHINA
        // fixes the month and weekday words.
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat(pattern, Locale.CHINA);
        f.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return f.format(date);
    }

    public static Date parseDate(String text) throws ParseException {
        return DateUtil.parse(text, DATE_PATTERNS[1]);
    }

    public static Date parseDateWithPattern(String text, String pattern) throws ParseException {
        return DateUtil.parse(text, pattern);
    }

    public static String getShortWeekday(Date date) {
        return DateUtil.getWeekName(date);
    }

    public static String getLongWeekday(Date date) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        // Uses the device's default time zone, unlike formatDateCst; a Sunday gives DAY_OF_WEEK 1,
        // so index 0.
        c.setTime(date);
        return LONG_WEEKDAYS[c.get(java.util.Calendar.DAY_OF_WEEK) - 1];
    }

    /** Remaining payment time in whole minutes, rounded up: 61 s -> "2分钟". */
    public static String toMinutesString(long millis) {
        // Negative times clamp to 0 and give "0分钟"; exactly 60000 ms gives (60000 + 59999) / 60000
        // = 1.
        long minutes = (Math.max(0, millis) + 59_999) / 60_000;
        return minutes + "分钟";
    }

    public static String formatMinutes(long millis) {
        return toMinutesString(millis);
    }
}
