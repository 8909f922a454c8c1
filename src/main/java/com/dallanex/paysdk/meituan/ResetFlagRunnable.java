/*
 * Wraps resetInputs(view, false) as a Runnable, so the reset can be queued instead of run at once.
 */
package com.dallanex.paysdk.meituan;

final class ResetFlagRunnable implements Runnable {

    final CardElementsInputView inputView;

    ResetFlagRunnable(CardElementsInputView inputView) {
        this.inputView = inputView;
    }

    @Override
    public final void run() {
        CardElementsInputView.resetInputs(inputView, false);
    }
}
