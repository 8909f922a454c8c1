/*
 * Both public methods go through show, which builds one AlertDialog and shows it at once on the
 * given context. Its message stacks the label, the number and an optional note. The confirm button
 * opens the dialer and then tells the listener; the cancel button only tells the listener.
 */
package com.syvero.project.utils;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.syvero.project.modle.TelPhoneListener;

/** Call dialogs: confirming opens the dialer with the number; the listener hears the choice. */
public class NetworkEventCenter {

    public static void showCallDialog(Context context, String label, String phone, String confirmText, String cancelText, TelPhoneListener listener) {
        show(context, label, phone, null, confirmText, cancelText, listener);
    }

    /** As showCallDialog, with a note that the number belongs to a virtual operator. */
    public static void showVirtualOperatorCallDialog(Context context, String label, String phone, String confirmText, String cancelText, TelPhoneListener listener) {
        show(context, label, phone, "该号码为虚拟运营商号码，请谨防诈骗", confirmText, cancelText, listener);
    }

    private static void show(final Context context, String label, final String phone, String note, String confirmText, String cancelText, final TelPhoneListener listener) {
        // A null or empty label and a null note are left out together with their line breaks:
        // label "Shop", phone "123" and no note give "Shop\n123".
        String message = (label == null || label.isEmpty() ? "" : label + "\n") + phone + (note == null ? "" : "\n" + note);
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(confirmText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // ACTION_DIAL only fills in the dialer, so no call permission is
                            // needed. NEW_TASK lets a context that is not an Activity start it.
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        } catch (ActivityNotFoundException ignored) {
                        }
                        // This still runs when no dialer exists, because that exception is
                        // swallowed above.
                        if (listener != null) {
                            listener.onConfirm();
                        }
                    }
                })
                .setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Dismissing the dialog without pressing a button calls neither listener
                        // method, since no cancel listener is set.
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                })
                .show();
    }
}
