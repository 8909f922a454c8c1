package com.dallanex.paysdk.meituan;

import android.content.DialogInterface;

/** After a refused payment, sends the same form again. */
final class RetryClickListener implements DialogInterface.OnClickListener {

    final CardElementsInputView inputView;

    RetryClickListener(CardElementsInputView inputView) {
        this.inputView = inputView;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        CardElementsInputView.submit(inputView);
    }
}
