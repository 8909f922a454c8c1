package unnamed;

import com.syvero.hotel.model.unitBrief;

/** Checks on a house of the search list. */
public class UnitBriefUtil {

    /**
     * Whether the house can't be booked (booking off with a tip text to show instead); its
     * original price is then not shown. A null house counts as bookable.
     */
    public static boolean isPriceDisabled(unitBrief unit) {
        return unit != null && !unit.allowBooking && StringUtils2.isNotEmpty((CharSequence) unit.disallowBookingTip);
    }
}
