package search;

import app.util.StringUtils2;

import com.syvero.hotel.model.unitBrief;

public class BookingChecker {

    public static final long serialVersionUID = -7588960147959512898L;

    /**
     * Returns true if the unit does not allow booking and has a disallow-booking tip.
     */
    public static boolean isBookingBlocked(unitBrief unit) {
        return unit != null
                && !unit.allowBooking
                && StringUtils2.isNotEmpty((CharSequence) unit.disallowBookingTip);
    }
}
