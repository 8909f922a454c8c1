package unnamed;

import android.text.TextUtils;

/** Text of the fee breakdowns: money as StringUtils.formatAmount writes it, and the empty check. */
public class FormatUtils {

    /** Two decimals at most, trailing zeros dropped: 12.5 -> "12.5", 12.0 -> "12". */
    public static String formatMoney(float amount) {
        return StringUtils.formatAmount(amount);
    }

    /** A money value sent as text: formatted as a number when it is one, else as given. */
    public static String formatMoney(String amount) {
        try {
            return formatMoney(Float.parseFloat(amount.trim()));
        } catch (RuntimeException e) {
            return amount == null ? "" : amount;
        }
    }

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }
}
