/*
 * Answers whether the device maker, read from Build.MANUFACTURER, matches a vendor; each public
 * check passes its accepted names to one shared case-insensitive comparison.
 */
package ctrip.foundation.util;

import android.os.Build;

/** Which vendor's Android this device runs, by its manufacturer. */
public class RomUtil {

    private static boolean manufacturerIs(String... names) {
        // A null manufacturer is read as empty text, so every check then answers false.
        String m = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
        for (String n : names) {
            if (m.equalsIgnoreCase(n)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isMiui() {
        return manufacturerIs("Xiaomi");
    }

    public static boolean isOppo() {
        return manufacturerIs("OPPO", "OnePlus", "realme");
    }

    public static boolean isVivo() {
        return manufacturerIs("vivo");
    }
}
