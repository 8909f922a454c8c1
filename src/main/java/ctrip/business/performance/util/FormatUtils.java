package ctrip.business.performance.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Number formats of the performance reports: two decimals; memory sizes in MB. */
public class FormatUtils {

    /** The value rounded half up to two decimals (NaN and infinities as they are). */
    public static double formatDouble(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return value;
        }
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /** A size in bytes as megabytes, two decimals. */
    public static double formatMemorySize(long bytes) {
        return formatDouble(bytes / (1024.0 * 1024.0));
    }
}
