package unnamed;

import com.syvero.hotel.model.unitBrief;

/** Price display rules shared by the unit price views. */
public class PriceHelper {

    /** A price shown for reference only (display type 1): drawn grey, without the struck original price. */
    public static boolean isInactivePrice(unitBrief brief) {
        return brief != null && brief.finalPriceDisplayType == 1;
    }
}
