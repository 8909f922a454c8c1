/*
 * Dismisses the helper's dialogs when the back key arrives. It returns false so the key is not
 * consumed and the dialog's normal back handling still runs.
 */
package com.dallanex.paysdk.meituan;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class DialogBackKeyListener implements DialogInterface.OnKeyListener {

    final DialogHelper controller;

    DialogBackKeyListener(DialogHelper dc) {
        controller = dc;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent k) {
        if (i == KeyEvent.KEYCODE_BACK) {
            controller.dismissDialogs();
        }
        return false;
    }
}
