package ctrip.base.ui.imageeditor.styleimpl.dialogbox;

import android.app.Activity;

/** A two-button confirm dialog of the image editor. */
public interface IDialogBox {

    void show(Activity activity, DialogBoxConfig config);
}
