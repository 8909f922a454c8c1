package unnamed;

import java.text.ParseException;
import java.util.Date;

/**
 * {@link DateFormatUtils} with the chat and countdown helpers: message times as
 * "yyyy-MM-dd HH:mm:ss" text, the gap between two such times, and a remaining time as "HH:mm:ss".
 */
public class TimeUtils extends DateFormatUtils {

    /** Now, as a message time. */
    public static String getCurrentTime() {
        return format(new Date(), FORMATS[0]);
    }

    /** How far apart two message times are, in milliseconds (0 when either cannot be read). */
    public static long getMillisBetween(String time, String other) {
        try {
            return Math.abs(parse(time, FORMATS[0]).getTime() - parse(other, FORMATS[0]).getTime());
        } catch (ParseException e) {
            return 0;
        }
    }

    /** A remaining time under a day as "HH:mm:ss". */
    public static String formatTime(long millis) {
        long seconds = Math.max(0, millis / 1000);
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }
}
