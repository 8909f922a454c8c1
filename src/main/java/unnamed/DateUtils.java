package unnamed;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/** Date helpers of the order, notice and calendar screens, over {@link DateUtil}. */
public class DateUtils {

    public static final class DateFormatPattern {
        public static final String YYYY_MM_DD = "yyyy-MM-dd";
        public static final String YYYY_MM_DD_HH_MM = "yyyy-MM-dd HH:mm";
        public static final String YYYY_MM_DD_HH_MM_SS = "yyyy-MM-dd HH:mm:ss";
    }

    public static final class DatePattern {
        public static final String MM_DD_CN = "MM月dd日";
    }

    /** Zone of the abroad calendars' "today". */
    public static final TimeZone TIME_ZONE = TimeZone.getTimeZone("Asia/Shanghai");

    public static Date today() {
        return DateUtil.today();
    }

    public static Date getToday() {
        return today();
    }

    public static Date addDays(Date date, int days) {
        return DateUtil.addDays(date, days);
    }

    public static long daysBetween(Date from, Date to) {
        return DateUtil.daysBetween(from, to);
    }

    /** Days from the first to the second date: negative when the second is earlier. */
    public static int compareDays(Date first, Date second) {
        return DateUtil.daysBetween(first, second);
    }

    public static boolean isBeforeToday(Date date) {
        return DateUtil.daysBetween(today(), date) < 0;
    }

    /** Days in the month ({@code month} counted from 0, as Calendar does). */
    public static int daysInMonth(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public static String format(Date date, String pattern) {
        return DateUtil.format(date, pattern);
    }

    public static String formatDate(Date date, String pattern) {
        return format(date, pattern);
    }

    /** Notice time: "HH:mm" for today, otherwise "yyyy-MM-dd HH:mm". */
    public static String formatTime(Date date) {
        if (date == null) {
            return "";
        }
        return DateUtil.isToday(date) ? format(date, "HH:mm") : format(date, DateFormatPattern.YYYY_MM_DD_HH_MM);
    }

    public static String getWeekName(Date date) {
        return DateUtil.getWeekName(date);
    }

    /** A "yyyy-MM-dd" day (a longer text keeps its first ten characters); null when it does not parse. */
    public static Date parse(String text) {
        if (text == null) {
            return null;
        }
        try {
            return DateUtil.parse(text.length() > 10 ? text.substring(0, 10) : text, DateFormatPattern.YYYY_MM_DD);
        } catch (ParseException e) {
            return null;
        }
    }

    public static Date parseDate(String text) {
        return parse(text);
    }

    public static Date toDate(String text) {
        return parse(text);
    }
}
