package com.dallanex.paysdk.meituan;

import android.content.DialogInterface;

final class DialogDismissClickListener implements DialogInterface.OnClickListener {

    final DialogController controller;

    DialogDismissClickListener(DialogController dc) {
        controller = dc;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        DialogController.dismissDialog(controller, dialog);
    }
}
