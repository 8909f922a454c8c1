// Stand-in for the identity-verification SDK (com.lanvonix.abauthenticationkit; the tree holds its screens and requests,
// not this class): the name filter, the ID-card number check (18 digits with its check digit) and a
// double-click guard.
package com.lanvonix.abauthenticationkit.utils;

import android.os.SystemClock;
import android.text.InputFilter;

public final class Utils {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
    private static long lastClick;

    /** Keeps letters (any script), the middle dot and spaces; drops digits, punctuation and symbols. */
    public static final InputFilter specialCharFilter = (source, start, end, dest, dstart, dend) -> {
        StringBuilder sb = new StringBuilder();
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (Character.isLetter(c) || c == '\u00b7' || c == ' ') sb.append(c);
        }
        return sb.length() == end - start ? null : sb.toString();
    };

    private Utils() {}

    public static boolean isIdCardValidate(String id) {
        if (id == null || !id.matches("\\d{17}[\\dXx]")) return false;
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * WEIGHTS[i];
        return Character.toUpperCase(id.charAt(17)) == CHECK[sum % 11];
    }

    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClick < 500;
        lastClick = now;
        return fast;
    }
}
