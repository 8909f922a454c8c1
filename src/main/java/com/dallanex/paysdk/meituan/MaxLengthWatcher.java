/*
 * Text watcher that caps an input's length after each edit and then calls resetInputs on the page
 * with false. It is attached per input, with that input's own limit.
 */
package com.dallanex.paysdk.meituan;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/** Cuts an input's text to its maximum length and clears the page's error marks as the user types. */
final class MaxLengthWatcher implements TextWatcher {

    final CardElementsInputView inputView;
    final EditText editText;
    final int maxLength;

    MaxLengthWatcher(CardElementsInputView inputView, EditText editText, int maxLength) {
        this.inputView = inputView;
        this.editText = editText;
        this.maxLength = maxLength;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Deleting from maxLength to the end trims overflow, e.g. maxLength 4 with "123456" pasted
        // leaves "1234". The delete fires afterTextChanged again, and that nested call finds the
        // length within bounds.
        if (s.length() > maxLength) {
            s.delete(maxLength, s.length());
        }
        CardElementsInputView.resetInputs(inputView, false);
    }
}
