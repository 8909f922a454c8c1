package com.syvero.tav.asm.dialog;

import android.app.Dialog;
import android.content.Context;

/** A Dialog whose showing is recorded in the UE log as an exposure of the dialog. */
public class TAVDialog extends Dialog {

    public TAVDialog(Context context) {
        super(context);
    }

    public TAVDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void show() {
        super.show();
        TAVAlertDialogBuilder.recordDialog(this, "exposure", null);
    }
}
