package unnamed;

import java.text.DecimalFormat;

/**
 * Text of a report figure by its RateType's type: income with thousands and two decimals, room
 * nights and visits as whole numbers with thousands, occupancy (a fraction) as a percentage with
 * two decimals.
 */
public class RateFormatter {

    public static String format(int type, float value) {
        if (type == RateType.HotelIncome.getType()) {
            return new DecimalFormat("#,##0.00").format(value);
        }
        if (type == RateType.HotelOccupancy.getType()) {
            return percent(value);
        }
        return new DecimalFormat("#,##0").format(value);
    }

    /** A fraction as a percentage: 0.1234 -> "12.34%". */
    public static String percent(float value) {
        return new DecimalFormat("0.00").format(value * 100) + "%";
    }
}
