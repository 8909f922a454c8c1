package com.ctrip.ubt.mobile.util;

import java.util.Locale;

public class NumberUtil {

    /** Parses a long; text that is not a number gives 0. */
    public static long formatToLong(String value) {
        if (value == null) {
            return 0L;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /** part / total as a percentage with two decimals, "0.00" when total is 0. */
    public static String getPercentValue(long part, long total) {
        if (total == 0) {
            return "0.00";
        }
        return String.format(Locale.US, "%.2f", part * 100d / total);
    }
}
