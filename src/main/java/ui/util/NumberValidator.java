/*
 * Checks that two doubles are both usable, finite, non-zero values.
 */
package ui.util;

public class NumberValidator {

    public static final long serialVersionUID = 2791932017916707599L;

    static public boolean isValidPair(double val1, double val2) {

        // Double.MIN_VALUE is the smallest positive double, not the most negative, so (1.5, -2.0)
        // passes while (0, 3), NaN, infinities or Double.MAX_VALUE fail.
        if (val1 != 0 && val2 != 0
                && val1 != Double.MIN_VALUE && val2 != Double.MIN_VALUE
                        && val1 != Double.MIN_VALUE && val1 != Double.MAX_VALUE
                                && val2 != Double.MIN_VALUE && val2 != Double.MAX_VALUE
                                        && !Double.isNaN(val1) && !Double.isNaN(val2)
                                        && !Double.isInfinite(val1) && !Double.isInfinite(val2)) {

            return true;
        }

        return false;
    }

}
