package unnamed;

/** Time stamps of the customer-service chat rows. */
public class TimeUtil {

    /** The chat time stamp of {@code time} (millis), as {@link DateUtil#formatMessageTime(long)} writes it. */
    public static String format(long time) {
        return DateUtil.formatMessageTime(time);
    }
}
