package unnamed;

import java.text.ParseException;
import java.util.Date;
import java.util.TimeZone;

/**
 * Date text for the calendar and order screens: the same patterns as {@link DateUtil}, plus the
 * count-down and weekday labels.
 */
public class DateFormatUtils {

    public static final String[] FORMATS = DateUtil.FORMATS;
    public static final String[] DATE_FORMATS = FORMATS;
    public static final String[] DATE_PATTERNS = FORMATS;
    public static final String[] PATTERNS = FORMATS;
    public static final String[] formats = FORMATS;

    /** Zone the domestic calendars count days in. */
    public static final TimeZone DEFAULT_TIME_ZONE = TimeZone.getTimeZone("Asia/Shanghai");

    public static Date now() {
        return DateUtil.now();
    }

    public static Date today() {
        return DateUtil.today();
    }

    /** Today as "yyyy-MM-dd". */
    public static String getToday() {
        return format(today(), FORMATS[1]);
    }

    /** Now as "yyyy-MM-dd HH:mm:ss". */
    public static String getNow() {
        return format(now(), FORMATS[0]);
    }

    public static Date addDays(Date date, int days) {
        return DateUtil.addDays(date, days);
    }

    public static String format(Date date, String pattern) {
        return DateUtil.format(date, pattern);
    }

    /** A date given as text ("yyyy-MM-dd" and the like, see FORMATS) in another pattern; the text as it is when it reads as no date. */
    public static String format(String dateText, String pattern) {
        if (dateText == null) {
            return "";
        }
        for (String form : FORMATS) {
            try {
                return format(parse(dateText, form), pattern);
            } catch (ParseException | RuntimeException ignored) {
                // try the next form
            }
        }
        return dateText;
    }

    public static String formatDate(Date date, String pattern) {
        return format(date, pattern);
    }

    public static Date parse(String text, String pattern) throws ParseException {
        return DateUtil.parse(text, pattern);
    }

    public static Date parse(String text) throws ParseException {
        return parse(text, FORMATS[1]);
    }

    public static Date parseDate(String text) throws ParseException {
        return parse(text, FORMATS[1]);
    }

    public static String formatWeekday(Date date) {
        return DateUtil.getWeekName(date);
    }

    /** Weekday of a "yyyy-MM-dd" day; empty when the text is not such a day. */
    public static String getDayLabel(String day) {
        try {
            return DateUtil.getWeekName(parse(day, FORMATS[1]));
        } catch (ParseException e) {
            return "";
        }
    }

    /** Remaining time as "mm:ss", or "HH:mm:ss" from one hour up. */
    public static String formatCountDown(long millis) {
        long seconds = Math.max(0, millis / 1000);
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        if (h > 0) {
            return String.format("%02d:%02d:%02d", h, m, s);
        }
        return String.format("%02d:%02d", m, s);
    }
}
