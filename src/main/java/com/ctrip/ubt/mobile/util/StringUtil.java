package com.ctrip.ubt.mobile.util;

import java.util.Locale;

public class StringUtil {

    /** String.format in Locale.US, so numbers never take a local form. */
    public static String formatToUSString(String format, Object... args) {
        return String.format(Locale.US, format, args);
    }
}
