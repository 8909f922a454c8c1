package com.syvero.tav.asm.dialog;

import android.app.AlertDialog;
import android.content.Context;

/** An AlertDialog whose showing is recorded in the UE log as an exposure of the dialog. */
public class TAVAlertDialog extends AlertDialog {

    public TAVAlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void show() {
        super.show();
        TAVAlertDialogBuilder.recordDialog(this, "exposure", null);
    }
}
