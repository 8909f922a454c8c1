/*
 * Negative button of the leave-payment dialog: it only dismisses the dialog, so the page and what
 * was typed stay as they were.
 */
package com.dallanex.paysdk.meituan;

import android.content.DialogInterface;

/** Stays on the payment page. */
final class DialogCancelListener implements DialogInterface.OnClickListener {

    final CardElementsInputView inputView;

    DialogCancelListener(CardElementsInputView inputView) {
        this.inputView = inputView;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
