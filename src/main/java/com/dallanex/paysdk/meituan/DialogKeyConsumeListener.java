/*
 * Dismisses the helper's dialogs on every key event, whatever its code or action. It returns true,
 * so the dialog consumes the key and skips its default handling.
 */
package com.dallanex.paysdk.meituan;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class DialogKeyConsumeListener implements DialogInterface.OnKeyListener {

    final DialogHelper controller;

    DialogKeyConsumeListener(DialogHelper controller) {
        this.controller = controller;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        controller.dismissDialogs();
        return true;
    }
}
