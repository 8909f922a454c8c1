/*
 * Parses decimal integers with a fallback value and clamps the result into bounds. The two shorter
 * methods widen the bounds to the full int range and fall back to 0.
 */
package app.util;

public final class IntParseUtils {
    public static int parseIntInRange(String value, int defaultValue, int min, int max) {
        int number;
        try {
            number = Integer.parseInt(value);
        } catch (Exception ignore) {
            number = defaultValue;
        }
        if (number < min) {
            return min;
        }
        if (number > max) {
            return max;
        }
        return number;
    }

    public static int parseIntOrDefault(String value, int defaultValue) {
        return parseIntInRange(value, defaultValue, Integer.MIN_VALUE, Integer.MAX_VALUE);
    }

    public static int parseInt(String value) {
        return parseIntOrDefault(value, 0);
    }
}
