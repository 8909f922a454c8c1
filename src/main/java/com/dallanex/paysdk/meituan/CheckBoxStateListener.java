/*
 * Swaps the agreement checkbox's drawable when its checked state changes. A checked box shows the
 * drawable id given at construction, and an unchecked box shows a resource looked up by name. Both
 * branches log the same event and return.
 */
package com.dallanex.paysdk.meituan;

import android.widget.CompoundButton;

import com.dallanex.creditcard.android.ClassNameUtil;
import com.dallanex.creditcard.android.util.ResourceUtil;

final class CheckBoxStateListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * Drawable resource id applied while checked, supplied by whoever builds the listener.
     */
    final int checkedDrawable;
    final CardElementsInputView inputView;

    CheckBoxStateListener(CardElementsInputView inputView, int i) {
        this.inputView = inputView;
        checkedDrawable = i;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean flag) {
        if (flag) {
            inputView.agreeCheckBox.setButtonDrawable(checkedDrawable);
            EventLogger.log(inputView.activity, ClassNameUtil.getName(com.dallanex.paysdk.meituan.CardElementsInputView.class), "", "", true);
            return;
        } else {
            // The unchecked drawable is looked up by type and name through ResourceUtil on every
            // uncheck, not stored.
            inputView.agreeCheckBox.setButtonDrawable(ResourceUtil.getId(inputView.activity, "drawable", "ump_checkbox_normal"));
            EventLogger.log(inputView.activity, ClassNameUtil.getName(com.dallanex.paysdk.meituan.CardElementsInputView.class), "", "", true);
            return;
        }
    }
}
