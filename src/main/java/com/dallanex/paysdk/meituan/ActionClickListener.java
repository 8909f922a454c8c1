/*
 * Handles a click on the card input view by first logging an event under CardElementsInputView's
 * class name, then passing the view to the static CardElementsInputView.submit.
 */
package com.dallanex.paysdk.meituan;

import android.view.View;

import com.dallanex.creditcard.android.ClassNameUtil;

final class ActionClickListener implements View.OnClickListener {

    final CardElementsInputView inputView;

    ActionClickListener(CardElementsInputView inputView) {
        this.inputView = inputView;
    }

    @Override
    public final void onClick(View v) {
        EventLogger.log(inputView.activity, ClassNameUtil.getName(com.dallanex.paysdk.meituan.CardElementsInputView.class), "", false);
        CardElementsInputView.submit(inputView);
    }
}
