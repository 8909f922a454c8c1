package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Money arithmetic on floats through their decimal text, so 0.1 + 0.2 gives 0.3 and 12.05 - 12
 * gives 0.05 rather than the binary float error.
 */
public class FloatArrayUtils {

    private static BigDecimal dec(float value) {
        return new BigDecimal(Float.toString(value));
    }

    /** The exact decimal sum of the values; 0 for none. */
    public static float sum(float... values) {
        BigDecimal total = BigDecimal.ZERO;
        if (values != null) {
            for (float v : values) {
                total = total.add(dec(v));
            }
        }
        return total.floatValue();
    }

    /** Same as {@link #sum(float...)}. */
    public static float add(float... values) {
        return sum(values);
    }

    /** The exact decimal product of a and b. */
    public static float multiply(float a, float b) {
        return dec(a).multiply(dec(b)).floatValue();
    }

    /** The decimal quotient a / b, rounded half up to 10 places. */
    public static float divide(float a, float b) {
        return dec(a).divide(dec(b), 10, RoundingMode.HALF_UP).floatValue();
    }

    /** value rounded half up to the given number of decimal places. */
    public static float round(float value, int scale) {
        return dec(value).setScale(scale, RoundingMode.HALF_UP).floatValue();
    }

    /** value as text padded with leading zeros to digits places, so (5, 2) gives "05". */
    public static String formatDigits(int value, int digits) {
        StringBuilder sb = new StringBuilder(String.valueOf(value));
        while (sb.length() < digits) {
            sb.insert(0, '0');
        }
        return sb.toString();
    }
}
