/*
 * Watches focus for the password field. On gaining focus it logs an event, passes
 * passwordClearIcon and passwordInput to showClearIcon, and posts a deferred task for the focused
 * view through postDeferredTask.
 */
package com.dallanex.paysdk.meituan;

import android.view.View;

import com.dallanex.creditcard.android.ClassNameUtil;

final class SecondViewFocusListener implements View.OnFocusChangeListener {

    final CardElementsInputView inputView;

    SecondViewFocusListener(CardElementsInputView inputView) {
        this.inputView = inputView;
    }

    @Override
    public final void onFocusChange(View v, boolean flag) {
        if (flag) {
            EventLogger.log(inputView.activity, ClassNameUtil.getName(com.dallanex.paysdk.meituan.CardElementsInputView.class), "", true);
            CardElementsInputView.showClearIcon(inputView.passwordClearIcon, inputView.passwordInput);
            CardElementsInputView.postDeferredTask(inputView, v);
            return;
        } else {
            // On losing focus, the icon is hidden with View.GONE, whatever the field holds.
            inputView.passwordClearIcon.setVisibility(8);
            return;
        }
    }
}
