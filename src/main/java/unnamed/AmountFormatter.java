package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Calendar;
import java.util.Date;

/** Amounts of the wallet and settlement screens, with the text checks of {@link StringUtils2}. */
public class AmountFormatter extends StringUtils2 {

    /** Two decimals at most, trailing zeros dropped: 1280.50 -> "1280.5", 300.00 -> "300". */
    public static String format(double amount) {
        BigDecimal d = new BigDecimal(Double.toString(amount)).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        return d.scale() < 0 ? d.setScale(0).toPlainString() : d.toPlainString();
    }

    /** Both dates on the same calendar day; false when either is missing. */
    public static boolean isSameDay(Date a, Date b) {
        if (a == null || b == null) {
            return false;
        }
        Calendar ca = Calendar.getInstance();
        ca.setTime(a);
        Calendar cb = Calendar.getInstance();
        cb.setTime(b);
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR)
                && ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR);
    }
}
