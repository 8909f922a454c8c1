/*
 * Dialog button handler that ignores which button was pressed and calls dismissDialogs on the
 * stored helper.
 */
package com.dallanex.paysdk.meituan;

import android.content.DialogInterface;

final class DialogCloseClickListener implements DialogInterface.OnClickListener {

    final DialogHelper dc;

    DialogCloseClickListener(DialogHelper controller) {
        dc = controller;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dc.dismissDialogs();
    }
}
