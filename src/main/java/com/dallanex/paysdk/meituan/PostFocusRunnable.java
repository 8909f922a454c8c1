package com.dallanex.paysdk.meituan;

/** After a saved card's mobile number is filled in, moves the focus to the SMS code input. */
final class PostFocusRunnable implements Runnable {

    final CardElementsInputView inputView;

    PostFocusRunnable(CardElementsInputView inputView) {
        this.inputView = inputView;
    }

    @Override
    public final void run() {
        if (inputView.verifyCodeInput != null) {
            inputView.verifyCodeInput.requestFocus();
        }
    }
}
