package unnamed;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets only letters and digits into a flight number field, upper-cased (a flight number such as
 * CA1234).
 */
public class FlightNumberInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        boolean changed = false;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                char upper = Character.toUpperCase(c);
                kept.append(upper);
                changed |= upper != c;
            } else {
                changed = true;
            }
        }
        return changed ? kept.toString() : null;
    }
}
