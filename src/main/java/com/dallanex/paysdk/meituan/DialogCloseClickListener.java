package com.dallanex.paysdk.meituan;

import android.content.DialogInterface;

final class DialogCloseClickListener implements DialogInterface.OnClickListener {

    final DialogController dc;

    DialogCloseClickListener(DialogController controller) {
        dc = controller;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        DialogController.dismissDialog(dc, dialogInterface);
    }
}
