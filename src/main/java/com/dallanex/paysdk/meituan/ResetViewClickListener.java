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
        CardElementsInputView.access$14500(inputView);
        inputView.maskedLayout.setVisibility(8);
        inputView.cardLayoutView.setVisibility(0);
        inputView.agreeLayout.setVisibility(0);
        inputView.mobileInput.setText("");
        inputView.mobileInput.setEnabled(true);
        CardElementsInputView.access$12500(inputView, true);
        inputView.maskedLayout.startAnimation(CardElementsInputView.createSlideAnimation(1, true));
        inputView.cardLayoutView.startAnimation(CardElementsInputView.createSlideAnimation(1, false));
        EventLogger.log(inputView.dallanexActivity, ClassNameUtil.getName(com.dallanex.paysdk.meituan.CardElementsInputView.class), "", true);
    }
}
