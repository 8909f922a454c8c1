package com.dallanex.paysdk.meituan;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class DialogKeyConsumeListener implements DialogInterface.OnKeyListener {

    final DialogController controller;

    DialogKeyConsumeListener(DialogController controller) {
        this.controller = controller;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        DialogController.dismissDialog(controller, dialogInterface);
        return true;
    }
}
