/*
 * Keeps the shown text as grouped digits by rewriting the field inside its own afterTextChanged.
 * The formatting flag stops that rewrite from re-entering the watcher. The cursor is carried
 * across the rewrite by counting digits, not characters, so inserted or removed spaces do not
 * shift it. The listener receives the bare digits after every edit, whether or not the text was
 * rewritten.
 */
package com.syvero.hotel.business.login.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Phone-number field that shows the digits split as "138 0013 8000" (groups of 3, 4, 4) and hands
 * the plain digits to its {@link CurrentPhoneListener} after every change.
 */
public class SplitPhoneEditText extends EditText {

    private CurrentPhoneListener currentPhoneListener;

    /**
     * True only while the watcher replaces the text, whose replace call fires afterTextChanged
     * again.
     */
    private boolean formatting;

    public SplitPhoneEditText(Context context) {
        this(context, null);
    }

    public SplitPhoneEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_PHONE);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting) {
                    return;
                }
                String digits = digitsOf(s);
                String split = split(digits);
                // Text that is already grouped is left alone, which ends the cycle started by the
                // replace.
                if (!split.equals(s.toString())) {
                    // The cursor keeps its place among the digits.
                    int digitsBeforeCursor = digitsOf(s.subSequence(0, Math.max(0, Math.min(getSelectionEnd(), s.length())))).length();
                    // A digit count before the cursor survives regrouping. With the cursor after
                    // "1380" in "13800", 4 digits precede it, so it is placed after the 4th digit
                    // of "138 00".
                    formatting = true;
                    s.replace(0, s.length(), split);
                    formatting = false;
                    setSelection(cursorFor(split, digitsBeforeCursor));
                }
                if (currentPhoneListener != null) {
                    currentPhoneListener.getCurrentPhone(digits);
                }
            }
        });
    }

    public void setCurrentPhoneListener(CurrentPhoneListener listener) {
        this.currentPhoneListener = listener;
    }

    static String digitsOf(CharSequence s) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // Only ASCII 0 to 9 are kept, so spaces and symbols such as '+' are dropped.
            if (c >= '0' && c <= '9') {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /** "13800138000" -> "138 0013 8000"; digits past the eleventh follow in groups of four. */
    static String split(String digits) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            // A space goes before indexes 3, 7, 11 and so on; twelve digits give "138 0013 8000
            // 1".
            if (i == 3 || (i > 3 && (i - 3) % 4 == 0)) {
                sb.append(' ');
            }
            sb.append(digits.charAt(i));
        }
        return sb.toString();
    }

    private static int cursorFor(String split, int digits) {
        int seen = 0;
        for (int i = 0; i < split.length(); i++) {
            // Returns the index just after the n-th digit. With "138 0013" and 3 digits it returns
            // 3, the position before the space.
            if (seen == digits) {
                return i;
            }
            if (split.charAt(i) != ' ') {
                seen++;
            }
        }
        // When the count reaches the last digit or beyond, the cursor goes to the end.
        return split.length();
    }

    /** Told the plain digits of the field after every change. */
    public interface CurrentPhoneListener {
        void getCurrentPhone(String phone);
    }
}
