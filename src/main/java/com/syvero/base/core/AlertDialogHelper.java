package com.syvero.base.core;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * The app's two-button prompt: a message, a confirm button and a cancel button, each with an
 * optional listener that gets the button's view; either button closes the dialog. Returned
 * unshown. create and createAlert are the names its callers use for it.
 */
public class AlertDialogHelper {

    public static AlertDialog create(Context context, String content, String confirmText, View.OnClickListener confirmListener,
                                     String cancelText, View.OnClickListener cancelListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(content);
        if (confirmText != null && confirmText.length() > 0) {
            builder.setPositiveButton(confirmText, relay(confirmListener));
        }
        if (cancelText != null && cancelText.length() > 0) {
            builder.setNegativeButton(cancelText, relay(cancelListener));
        }
        return builder.create();
    }

    public static AlertDialog createAlert(Context context, String content, String confirmText, View.OnClickListener confirmListener,
                                          String cancelText, View.OnClickListener cancelListener) {
        return create(context, content, confirmText, confirmListener, cancelText, cancelListener);
    }

    private static DialogInterface.OnClickListener relay(final View.OnClickListener listener) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onClick(((AlertDialog) dialog).getButton(which));
                }
            }
        };
    }
}
