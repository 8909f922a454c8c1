/*
 * Switches the card view from its masked summary back to the editable card form. It clears the
 * masked flag, hides maskedLayout, shows the card and agreement layouts, empties and re-enables
 * the mobile field, resets the inputs, starts slide animations on both layouts and logs an event.
 */
package com.dallanex.paysdk.meituan;

import android.view.View;

import com.dallanex.creditcard.android.ClassNameUtil;

final class ResetViewClickListener implements View.OnClickListener {

    final CardElementsInputView inputView;

    ResetViewClickListener(CardElementsInputView inputView) {
        this.inputView = inputView;
    }

    @Override
    public final void onClick(View v) {
        CardElementsInputView.resetMaskedFlag(inputView);
        // 8 is View.GONE and 0, used below, is View.VISIBLE.
        inputView.maskedLayout.setVisibility(8);
        inputView.cardLayoutView.setVisibility(0);
        inputView.agreeLayout.setVisibility(0);
        inputView.mobileInput.setText("");
        inputView.mobileInput.setEnabled(true);
        CardElementsInputView.resetInputs(inputView, true);
        inputView.maskedLayout.startAnimation(CardElementsInputView.createSlideAnimation(1, true));
        inputView.cardLayoutView.startAnimation(CardElementsInputView.createSlideAnimation(1, false));
        EventLogger.log(inputView.activity, ClassNameUtil.getName(com.dallanex.paysdk.meituan.CardElementsInputView.class), "", true);
    }
}
