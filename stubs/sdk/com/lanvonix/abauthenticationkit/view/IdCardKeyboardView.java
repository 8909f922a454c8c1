// Stand-in for the identity-verification SDK (com.lanvonix.abauthenticationkit; the tree holds its screens and requests,
// not this class): the ID-card keypad (digits, X, delete) drawn into a CustomKeyboardView; it types into the
// EditText it is attached to.
package com.lanvonix.abauthenticationkit.view;

import android.app.Activity;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class IdCardKeyboardView {
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "X", "0", "DEL"};
    private final CustomKeyboardView container;
    private EditText target;

    public IdCardKeyboardView(Activity activity, CustomKeyboardView container) {
        this.container = container;
        container.removeAllViews();
        container.setOrientation(LinearLayout.VERTICAL);
        LinearLayout row = null;
        for (int i = 0; i < KEYS.length; i++) {
            if (i % 3 == 0) {
                row = new LinearLayout(activity);
                container.addView(row);
            }
            final String key = KEYS[i];
            Button b = new Button(activity);
            b.setText(key);
            b.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) { press(key); }
            });
            row.addView(b, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        container.setVisibility(View.GONE);
    }

    void press(String key) {
        if (target == null) return;
        Editable text = target.getText();
        int start = Math.max(0, target.getSelectionStart());
        if ("DEL".equals(key)) {
            if (start > 0) text.delete(start - 1, start);
        } else {
            text.insert(start, key);
        }
    }

    public void attachTo(EditText editText) { target = editText; }

    public boolean isShowing() { return container.getVisibility() == View.VISIBLE; }

    public void showKeyboard() { container.setVisibility(View.VISIBLE); }

    public void hideKeyboard() { container.setVisibility(View.GONE); }
}
