/*
 * Watches focus for the expiry field. On gaining focus it logs an event, passes expiryClearIcon
 * and expiryInput to showClearIcon, and posts a deferred task for the focused view.
 */
package com.dallanex.paysdk.meituan;

import android.view.View;

import com.dallanex.creditcard.android.ClassNameUtil;

final class ViewFocusListener implements View.OnFocusChangeListener {

    final CardElementsInputView inputView;

    ViewFocusListener(CardElementsInputView inputView) {
        this.inputView = inputView;
    }

    @Override
    public final void onFocusChange(View v, boolean flag) {
        if (flag) {
            EventLogger.log(inputView.activity, ClassNameUtil.getName(com.dallanex.paysdk.meituan.CardElementsInputView.class), "", true);
            CardElementsInputView.showClearIcon(inputView.expiryClearIcon, inputView.expiryInput);
            CardElementsInputView.postDeferredTask(inputView, v);
            return;
        } else {
            // On losing focus, the icon is hidden with View.GONE, so it takes no layout space.
            inputView.expiryClearIcon.setVisibility(8);
            return;
        }
    }
}
