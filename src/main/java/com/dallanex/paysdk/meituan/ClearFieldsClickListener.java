/*
 * Handles a dialog button by emptying the password and CVV inputs of the card view. Each field is
 * null-checked separately, so a view lacking either one is still handled.
 */
package com.dallanex.paysdk.meituan;

import android.content.DialogInterface;

final class ClearFieldsClickListener implements DialogInterface.OnClickListener {

    final CardElementsInputView inputView;

    ClearFieldsClickListener(CardElementsInputView inputView) {
        this.inputView = inputView;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        if (inputView.passwordInput != null) {
            inputView.passwordInput.setText("");
        }
        if (inputView.cvvInput != null) {
            inputView.cvvInput.setText("");
        }
    }
}
