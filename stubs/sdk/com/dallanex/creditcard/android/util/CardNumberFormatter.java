// Stand-in for the card-payment SDK (com.dallanex.creditcard), which no registry serves here;
// this groups a card number in blocks of four as it is typed.
package com.dallanex.creditcard.android.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class CardNumberFormatter {
    private final EditText input;
    private boolean formatting;

    public CardNumberFormatter(EditText input) { this.input = input; }

    public static String format(String raw) {
        String digits = raw == null ? "" : raw.replaceAll("\\D", "");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && i % 4 == 0) sb.append(' ');
            sb.append(digits.charAt(i));
        }
        return sb.toString();
    }

    public TextWatcher getWatcher() {
        return new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override public void afterTextChanged(Editable s) {
                if (formatting) return;
                String formatted = format(s.toString());
                if (!formatted.equals(s.toString())) {
                    formatting = true;
                    input.setText(formatted);
                    input.setSelection(formatted.length());
                    formatting = false;
                }
            }
        };
    }
}
