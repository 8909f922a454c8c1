package unnamed;

/** String checks of the offline-order (PMS) screens, on top of {@link StringUtils}. */
public class StringUtils3 extends StringUtils {

    /**
     * Whether an offline-order room is read-only: the value handed in is the order's channel order number, and a
     * room booked through a sales channel (a number present) can't be edited here.
     */
    public static boolean isReadOnlyStatus(String channelOrderNumber) {
        return isNotEmpty(channelOrderNumber);
    }
}
