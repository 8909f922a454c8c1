/*
 * Builds and shows one AlertDialog from an IBUDialogConfig, choosing between a text dialog and an
 * edit dialog by the config's type and routing each button press to the matching listener in the
 * config.
 */
package ctrip.android.basebusiness.ui.ibudialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Shows an IBU dialog as an AlertDialog: title, message (scrolling when long), and for the EDIT
 * types an edit box whose text the positive listener gets. Buttons with no text are left out.
 */
public class IBUDialogHelper {

    public static AlertDialog showIBUDialogwithConfig(Context context, final IBUDialogConfig config) {
        // No dialog is built for a null context or config, or for an activity that is already
        // finishing; callers get null in those cases.
        if (context == null || config == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(config.title).setMessage(config.message);
        // A null type, or one not starting with "EDIT", gives a plain text dialog with no edit
        // box.
        final boolean edit = config.type != null && config.type.startsWith("EDIT");
        final EditText editText = edit ? new EditText(context) : null;
        if (editText != null) {
            editText.setHint(config.editHint);
            builder.setView(editText);
        }
        if (config.textPositive != null) {
            builder.setPositiveButton(config.textPositive, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The listener fields are read at click time, so listeners set on the config
                    // after the dialog is shown still take effect.
                    if (edit) {
                        if (config.editPositiveOnClickListener != null) {
                            config.editPositiveOnClickListener.onClick(editText.getText().toString());
                        }
                    } else if (config.textPositiveListener != null) {
                        config.textPositiveListener.onClick();
                    }
                }
            });
        }
        if (config.textNegative != null) {
            builder.setNegativeButton(config.textNegative, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (edit) {
                        if (config.editNegativeOnClickListener != null) {
                            config.editNegativeOnClickListener.onClick();
                        }
                    } else if (config.textNegativeListener != null) {
                        config.textNegativeListener.onClick();
                    }
                }
            });
        }
        // Back presses and outside touches cannot dismiss the dialog; it closes only through its
        // buttons, which AlertDialog dismisses after the listener has run.
        builder.setCancelable(false);
        return builder.show();
    }
}
