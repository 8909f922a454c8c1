package org.lasque.tusdkpulse.core.utils;

/**
 * String helpers.
 */
public final class StringHelper {
    private StringHelper() {
    }

    /** True for null, "" and blank strings. */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
