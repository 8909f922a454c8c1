/*
 * Offers one shared InputFilter that strips symbol characters from typed or pasted text, and adds
 * it to a TextView at most once.
 */
package ctrip.android.basebusiness.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.TextView;

import java.util.Arrays;

/** Keeps emoji out of text fields: typed or pasted emoji (symbol code points) are dropped. */
public class InputFilterUtil {

    private static final InputFilter EMOJI_FILTER = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Stays null while nothing is dropped, which tells the framework to accept the source
            // unchanged; at the first dropped code point it starts with the text before it, then
            // gathers only kept code points.
            StringBuilder kept = null;
            int i = start;
            while (i < end) {
                int codePoint = Character.codePointAt(source, i);
                int length = Character.charCount(codePoint);
                // Stepping by code point keeps surrogate pairs whole; OTHER_SYMBOL characters such
                // as ☺ and every code point above U+FFFF count, so "a☺b" becomes "ab".
                boolean emoji = Character.getType(codePoint) == Character.OTHER_SYMBOL
                        || Character.isSupplementaryCodePoint(codePoint);
                if (emoji && kept == null) {
                    kept = new StringBuilder(source.subSequence(start, i));
                } else if (!emoji && kept != null) {
                    kept.append(source, i, i + length);
                }
                i += length;
            }
            return kept;
        }
    };

    /** Adds the emoji filter to the view's filters once, keeping those it has. */
    public static void addInputFilter(TextView textView) {
        if (textView == null) {
            return;
        }
        InputFilter[] filters = textView.getFilters();
        for (InputFilter filter : filters) {
            // Compared by identity with the one shared filter, so repeated calls add nothing.
            if (filter == EMOJI_FILTER) {
                return;
            }
        }
        InputFilter[] newFilters = Arrays.copyOf(filters, filters.length + 1);
        newFilters[filters.length] = EMOJI_FILTER;
        textView.setFilters(newFilters);
    }
}
