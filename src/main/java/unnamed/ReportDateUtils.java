/*
 * Month bounds are worked out with a default-zone Calendar and formatted as yyyy-MM-dd; year
 * bounds are built directly as strings. parseDate turns the checked ParseException into an
 * IllegalArgumentException.
 */
package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** First and last days ("yyyy-MM-dd") of a date's month or of a year, as the report requests send them. */
public class ReportDateUtils {

    private static final String DAY = "yyyy-MM-dd";

    public static String monthStart(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return format(calendar);
    }

    public static String monthEnd(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // getActualMaximum gives the real length of the month, including February in a leap year,
        // which gives day 29.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return format(calendar);
    }

    public static String yearStart(int year) {
        return year + "-01-01";
    }

    public static String yearEnd(int year) {
        return year + "-12-31";
    }

    /** The text read with the pattern. */
    public static Date parseDate(String text, String pattern) {
        try {
            // Builds a new SimpleDateFormat on each call because the class is not thread-safe.
            // parse(String) reads from the start of the text and may ignore any trailing
            // characters.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
        } catch (ParseException e) {
            // The exception message is the text that failed to parse.
            throw new IllegalArgumentException(text, e);
        }
    }

    private static String format(Calendar calendar) {
        return new SimpleDateFormat(DAY, Locale.CHINA).format(calendar.getTime());
    }
}
