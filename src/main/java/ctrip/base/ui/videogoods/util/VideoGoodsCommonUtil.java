package ctrip.base.ui.videogoods.util;

import java.math.BigDecimal;
import java.util.List;
import java.util.Locale;

/** Number and list helpers of the video goods views. */
public class VideoGoodsCommonUtil {

    /** Counts from ten thousand on are shown in units of ten thousand with one decimal: 12345 gives "1.2w". */
    public static String formatOperationCount(int count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        String value = String.format(Locale.US, "%.1f", Math.floor(count / 1000.0) / 10);
        if (value.endsWith(".0")) {
            value = value.substring(0, value.length() - 2);
        }
        return value + "w";
    }

    /** The price without trailing zeros: 12.50 gives "12.5", 12.00 gives "12". */
    public static String formatPrice(double price) {
        return BigDecimal.valueOf(price).stripTrailingZeros().toPlainString();
    }

    public static boolean isListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
