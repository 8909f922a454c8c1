/*
 * isNotEmpty is the negation of isEmpty, so null counts as empty for both.
 */
package com.syvero.project.utils;

/** Null-safe emptiness checks of text. */
public class TextUtil {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }
}
