/*
 * Copies the SMS button's current height onto another button. Before layout, getHeight returns 0,
 * so this is meant to run once the SMS button is measured.
 */
package com.dallanex.paysdk.meituan;

import android.widget.Button;

final class ButtonHeightRunnable implements Runnable {

    final Button button;
    final CardElementsInputView inputView;

    ButtonHeightRunnable(CardElementsInputView inputView, Button button) {
        this.inputView = inputView;
        this.button = button;
    }

    @Override
    public final void run() {
        button.setHeight(inputView.smsButton.getHeight());
    }
}
