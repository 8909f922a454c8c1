/*
 * Positive button of the leave-payment dialog. It dismisses the dialog first and then ends the
 * activity unpaid, so the caller receives the unpaid result.
 */
package com.dallanex.paysdk.meituan;

import android.content.DialogInterface;

import com.dallanex.creditcard.android.DallanexActivity;

/** Confirms leaving the payment: the SDK's activity ends unpaid. */
final class DialogConfirmListener implements DialogInterface.OnClickListener {

    final CardElementsInputView inputView;

    DialogConfirmListener(CardElementsInputView inputView) {
        this.inputView = inputView;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // finishWithResult sets RESULT_CODE with umpResultCode "9999", an empty message and the
        // trade number, then finishes.
        inputView.activity.finishWithResult(DallanexActivity.CODE_UNPAID, "");
    }
}
