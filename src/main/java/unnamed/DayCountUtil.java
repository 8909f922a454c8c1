package unnamed;

import java.util.Date;

/** Nights of a stay: the calendar days from check-in to check-out. */
public class DayCountUtil {

    public static int getDayCount(Date checkIn, Date checkOut) {
        return DateUtil.daysBetween(checkIn, checkOut);
    }

    public static int countNights(Date checkIn, Date checkOut) {
        return getDayCount(checkIn, checkOut);
    }
}
