/*
 * Watches focus for the mobile number field. On gaining focus it logs an event, passes
 * mobileClearIcon and mobileInput to showClearIcon, and posts a deferred task for the focused
 * view.
 */
package com.dallanex.paysdk.meituan;

import android.view.View;

import com.dallanex.creditcard.android.ClassNameUtil;

final class ThirdViewFocusListener implements View.OnFocusChangeListener {

    final CardElementsInputView inputView;

    ThirdViewFocusListener(CardElementsInputView inputView) {
        this.inputView = inputView;
    }

    @Override
    public final void onFocusChange(View v, boolean flag) {
        if (flag) {
            EventLogger.log(inputView.activity, ClassNameUtil.getName(com.dallanex.paysdk.meituan.CardElementsInputView.class), "", true);
            CardElementsInputView.showClearIcon(inputView.mobileClearIcon, inputView.mobileInput);
            CardElementsInputView.postDeferredTask(inputView, v);
            return;
        } else {
            // On losing focus, the icon is hidden with View.GONE, so it takes no layout space.
            inputView.mobileClearIcon.setVisibility(8);
            return;
        }
    }
}
