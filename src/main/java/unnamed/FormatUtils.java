package unnamed;

import android.text.TextUtils;

/** Text of the fee breakdowns: money as StringUtils.formatAmount writes it, and the empty check. */
public class FormatUtils {

    /** Two decimals at most, trailing zeros dropped: 12.5 -> "12.5", 12.0 -> "12". */
    public static String formatMoney(float amount) {
        return StringUtils.formatAmount(amount);
    }

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }
}
