package com.dallanex.paysdk.meituan;

import android.view.View;
import android.widget.EditText;

/** The clear icon of an input: empties the input and hides itself. */
final class ClearIconClickListener implements View.OnClickListener {

    final CardElementsInputView inputView;
    final EditText editText;

    ClearIconClickListener(CardElementsInputView inputView, EditText editText) {
        this.inputView = inputView;
        this.editText = editText;
    }

    @Override
    public final void onClick(View v) {
        editText.setText("");
        v.setVisibility(View.GONE);
    }
}
