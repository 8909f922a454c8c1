package unnamed;

import android.os.Bundle;

/**
 * Reads a fragment's argument bundle when it carries one value under a key its caller does not
 * name: the first entry, as an int (a number as is, text parsed), else 0.
 */
public class ArgumentUtils {

    public static int getInt(Bundle args) {
        if (args == null) {
            return 0;
        }
        for (String key : args.keySet()) {
            Object value = args.get(key);
            if (value instanceof Number) {
                return ((Number) value).intValue();
            }
            if (value instanceof String) {
                try {
                    return Integer.parseInt(((String) value).trim());
                } catch (NumberFormatException e) {
                    return 0;
                }
            }
            return 0;
        }
        return 0;
    }
}
