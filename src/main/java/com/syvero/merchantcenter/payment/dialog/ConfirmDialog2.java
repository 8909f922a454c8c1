/*
 * Builds a platform AlertDialog from plain strings and turns each View.OnClickListener into a
 * dialog button listener, so callers pass ordinary click listeners; create calls forward once for
 * each button.
 */
package com.syvero.merchantcenter.payment.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/** A title, a message and two buttons; a button with no listener only closes the dialog. */
public class ConfirmDialog2 {

    public static AlertDialog create(Context context, String title, String message,
                                     String confirmText, final View.OnClickListener confirm,
                                     String cancelText, final View.OnClickListener cancel) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(confirmText, forward(confirm))
                .setNegativeButton(cancelText, forward(cancel))
                .create();
    }

    /**
     * Adapts a view click listener to a dialog button; the dialog still closes after the tap
     * whatever the wrapped listener does, as AlertDialog buttons do.
     */
    private static DialogInterface.OnClickListener forward(final View.OnClickListener listener) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    // The listener is given null as its view, so it must not read the clicked
                    // view.
                    listener.onClick(null);
                }
            }
        };
    }
}
