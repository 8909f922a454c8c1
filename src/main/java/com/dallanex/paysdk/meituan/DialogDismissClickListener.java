/*
 * Behaves like DialogCloseClickListener: any dialog button click forwards to dismissDialogs on the
 * helper given at construction.
 */
package com.dallanex.paysdk.meituan;

import android.content.DialogInterface;

final class DialogDismissClickListener implements DialogInterface.OnClickListener {

    final DialogHelper controller;

    DialogDismissClickListener(DialogHelper dc) {
        controller = dc;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        controller.dismissDialogs();
    }
}
