/*
 * Formats epoch milliseconds and Dates into display strings and parses strings back into Dates,
 * and every format or parse goes through a new SimpleDateFormat set to a time zone. The relative
 * formatters compare a timestamp's calendar day with today's to choose a time-only, yesterday,
 * month-day or full-date pattern, then pass the result to formatMillis. formatMillis, formatDate,
 * parseDate and formatDayOrTime all read the shared static timeZone, so assigning it changes their
 * output together. Each method first checks the static $flashChange hook, and when the hook is set
 * it returns the hook's dispatch result for a descriptor string and the arguments instead of
 * running its own body.
 */
package app.fenvatra;

import com.syvero.flash.core.runtime.FlashChange;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtils2 {
    public static volatile transient FlashChange $flashChange;
    public static final long serialVersionUID = 8938601595573524290L;
    /**
     * Read on each call rather than captured, so a reassignment affects every later call; it
     * starts as the JVM default zone when the class loads.
     */
    public static TimeZone timeZone = TimeZone.getDefault();
    /**
     * parseDefaultDate reads index 1, the plain year-month-day pattern.
     */
    public static final String[] datePatterns = new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", "MM月dd日"};

    /**
     * Returns an empty string for 0. Example: if now is the 15th, a time on the 15th of the same
     * month and year gives just HH:mm, and one on the 14th gives the yesterday label plus the
     * time. Any earlier time in the same year gives MM-dd HH:mm, and another year or a time later
     * than now gives the full year form. Day comparison uses Calendar.getInstance() in the default
     * zone, while the output is formatted in timeZone.
     */
    public static String formatRelativeTime(long millis) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("a.(J)Ljava/lang/String;", new Long(millis));
        } else if (millis == 0L) {
            return "";
        } else {
            Calendar calendar = Calendar.getInstance();
            long nowMillis = calendar.getTimeInMillis();
            // Fields 5, 2 and 1 are Calendar.DAY_OF_MONTH, MONTH and YEAR. Today's values must be
            // read before setTimeInMillis overwrites the calendar.
            int today = calendar.get(5);
            int thisMonth = calendar.get(2);
            int thisYear = calendar.get(1);
            calendar.setTimeInMillis(millis);
            int day = calendar.get(5);
            int month = calendar.get(2);
            int year = calendar.get(1);
            if (year == thisYear && month == thisMonth && day == today) {
                return formatMillis(millis, "HH:mm");
            } else if (year == thisYear && month == thisMonth && day + 1 == today) {
                return formatMillis(millis, "昨天 HH:mm");
            } else {
                // The nowMillis check sends future timestamps in the current year to the full
                // pattern that includes the year.
                return year == thisYear && nowMillis >= millis ? formatMillis(millis, "MM-dd HH:mm") : formatMillis(millis, "yyyy-MM-dd HH:mm");
            }
        }
    }

    /**
     * Classifies days the same way as formatRelativeTime, but only today keeps a time. Yesterday
     * returns the bare label, and older dates drop the time.
     */
    public static String formatRelativeDate(long millis) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("b.(J)Ljava/lang/String;", new Long(millis));
        } else if (millis == 0L) {
            return "";
        } else {
            Calendar calendar = Calendar.getInstance();
            long nowMillis = calendar.getTimeInMillis();
            int today = calendar.get(5);
            int thisMonth = calendar.get(2);
            int thisYear = calendar.get(1);
            calendar.setTimeInMillis(millis);
            int day = calendar.get(5);
            int month = calendar.get(2);
            int year = calendar.get(1);
            if (year == thisYear && month == thisMonth && day == today) {
                return formatMillis(millis, "HH:mm");
            } else if (year == thisYear && month == thisMonth && day + 1 == today) {
                return "昨天";
            } else {
                return year == thisYear && nowMillis >= millis ? formatMillis(millis, "MM-dd") : formatMillis(millis, "yyyy-MM-dd");
            }
        }
    }

    /**
     * A new SimpleDateFormat is built on each call, so no formatter instance is shared between
     * threads. The pattern follows SimpleDateFormat rules, and an invalid pattern throws
     * IllegalArgumentException.
     */
    public static String formatMillis(long millis, String pattern) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("a.(JLjava/lang/String;)Ljava/lang/String;", new Long(millis), pattern);
        } else {
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            format.setTimeZone(timeZone);
            return format.format(new Date(millis));
        }
    }

    /**
     * Both ends are formatted with the month-day pattern in timeZone and joined with a hyphen, so
     * the year is never shown.
     */
    public static String formatDateRange(Date start, Date end) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("a.(Ljava/util/Date;Ljava/util/Date;)Ljava/lang/String;", start, end);
        }
        return formatDate(start, "MM月dd日") + "-" + formatDate(end, "MM月dd日");
    }

    public static Date parseDefaultDate(String text) throws ParseException {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Date) change._access$dispatch("a.(Ljava/lang/String;)Ljava/util/Date;", text);
        }
        // Parses text with the year-month-day pattern in timeZone.
        return parseDate(text, datePatterns[1]);
    }

    public static Date parseDate(String text, String pattern) throws ParseException {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Date) change._access$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)Ljava/util/Date;", text, pattern);
        }
        return parseDateInZone(timeZone, text, pattern);
    }

    /**
     * A ParseException from the format is caught and logged even though the method declares it, so
     * unparseable text yields null and callers must check for null.
     */
    public static Date parseDateInZone(TimeZone zone, String text, String pattern) throws ParseException {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Date) change._access$dispatch("a.(Ljava/util/TimeZone;Ljava/lang/String;Ljava/lang/String;)Ljava/util/Date;", zone, text, pattern);
        } else {
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            format.setTimeZone(zone);
            Date date = null;

            try {
                date = format.parse(text);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            return date;
        }
    }

    /**
     * Returns whole 24-hour periods from start to end, truncated toward zero: 36 hours gives 1,
     * and an end 36 hours before start gives -1. Because the quotient goes through parseInt, a
     * value outside int range throws NumberFormatException.
     */
    public static int daysBetween(Date start, Date end) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("b.(Ljava/util/Date;Ljava/util/Date;)I", start, end)).intValue();
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(start);
            long startMillis = calendar.getTimeInMillis();
            calendar.setTime(end);
            long endMillis = calendar.getTimeInMillis();
            return Integer.parseInt(String.valueOf((endMillis - startMillis) / 86400000L));
        }
    }

    /**
     * Returns HH:mm when millis falls on the current day in timeZone and yyyy-MM-dd otherwise.
     */
    public static String formatDayOrTime(long millis) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("c.(J)Ljava/lang/String;", new Long(millis));
        } else {
            // Splitting on the single space puts the date in parts[0] and the time in parts[1].
            String[] parts = formatDate(new Date(millis), "yyyy-MM-dd HH:mm").split(" ");
            // Example: with an offset of 8 hours and a local time of 10:30, the remainder is
            // 37,800,000 ms, so dayStart becomes the instant of local midnight.
            long dayStart = System.currentTimeMillis();
            // Rounds down to midnight in timeZone by applying its current offset before taking
            // the remainder.
            dayStart -= (dayStart + timeZone.getOffset(dayStart)) % 86400000L;
            // Within the current day show the time, otherwise the date
            return millis >= dayStart && millis < dayStart + 86400000L ? parts[1] : parts[0];
        }
    }

    /**
     * A null date throws NullPointerException at getTime.
     */
    public static String formatDayOrTime(Date date) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("a.(Ljava/util/Date;)Ljava/lang/String;", date);
        }
        return formatDayOrTime(date.getTime());
    }

    public static String formatDate(Date date, String pattern) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("a.(Ljava/util/Date;Ljava/lang/String;)Ljava/lang/String;", date, pattern);
        }
        return formatDateInZone(date, timeZone, pattern);
    }

    /**
     * Formats in the given zone instead of the shared timeZone; formatDate calls this with
     * timeZone.
     */
    public static String formatDateInZone(Date date, TimeZone zone, String pattern) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("a.(Ljava/util/Date;Ljava/util/TimeZone;Ljava/lang/String;)Ljava/lang/String;", date, zone, pattern);
        } else {
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            format.setTimeZone(zone);
            return format.format(date);
        }
    }
}
