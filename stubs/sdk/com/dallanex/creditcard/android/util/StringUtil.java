// Stand-in for the card-payment SDK (com.dallanex.creditcard), which no registry serves here;
// this strips the given characters from both ends of a string.
package com.dallanex.creditcard.android.util;

public final class StringUtil {
    private StringUtil() {}

    public static String strip(String s, String chars) {
        if (s == null || chars == null) return s;
        int start = 0, end = s.length();
        while (start < end && chars.indexOf(s.charAt(start)) >= 0) start++;
        while (end > start && chars.indexOf(s.charAt(end - 1)) >= 0) end--;
        return s.substring(start, end);
    }
}
