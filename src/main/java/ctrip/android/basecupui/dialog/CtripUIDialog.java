package ctrip.android.basecupui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Shows a CtripUIDialogConfig as an AlertDialog: title, text, the primary button as positive and
 * minor button 0 as negative (a button with no text is left out); each button runs its listener.
 */
public class CtripUIDialog {
    private final Context context;
    private final CtripUIDialogConfig config;

    public CtripUIDialog(Context context, CtripUIDialogConfig config) {
        this.context = context;
        this.config = config;
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(config.title).setMessage(config.text)
                .setCancelable(config.cancelAble);
        if (config.primaryBtnText != null) {
            builder.setPositiveButton(config.primaryBtnText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (config.primaryBtnClickListener != null) {
                        config.primaryBtnClickListener.onClick();
                    }
                }
            });
        }
        if (config.minorBtn0Text != null) {
            builder.setNegativeButton(config.minorBtn0Text, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (config.minorBtn0ClickListener != null) {
                        config.minorBtn0ClickListener.onClick();
                    }
                }
            });
        }
        builder.show();
    }
}
