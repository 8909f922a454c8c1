/*
 * Input filter that keeps only ASCII digits and letters from each inserted text.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Spanned;

/** Drops every typed character that is neither a letter nor a digit (tax numbers). */
public class SpecialCharFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = null;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            boolean ok = (c >= '0' && c <= '9') || (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
            // The builder is made at the first rejected character and holds the accepted prefix.
            // Until then the method returns null, which keeps the input as it is. For example,
            // "ab-1" becomes "ab" at '-', then "ab1".
            if (!ok && kept == null) {
                kept = new StringBuilder(source.subSequence(start, i));
            } else if (ok && kept != null) {
                kept.append(c);
            }
        }
        return kept == null ? null : kept;
    }
}
