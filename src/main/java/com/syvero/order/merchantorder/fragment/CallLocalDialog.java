/*
 * A confirmation dialog for calling a guest directly. It shows the number from newInstance, adds a
 * marker after it when isForeignNumber is set, and Call opens the dialer with the number filled
 * in. The default title is used when the caller passes an empty one.
 */
package com.syvero.order.merchantorder.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.syvero.widget.dialog.BaseDialogFragment;

/** Asks before calling the guest's own number; a number abroad is marked so. Call opens the dialer. */
public class CallLocalDialog extends BaseDialogFragment {

    public static CallLocalDialog newInstance(String callNumber, boolean isForeignNumber, String title) {
        CallLocalDialog dialog = new CallLocalDialog();
        Bundle bundle = new Bundle();
        bundle.putString("callNumber", callNumber);
        bundle.putBoolean("isForeignNumber", isForeignNumber);
        bundle.putString("title", title);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Needs the arguments written by newInstance. A missing isForeignNumber reads as false,
        // and the number then shows without the marker.
        Bundle bundle = getArguments();
        final String number = bundle.getString("callNumber");
        String title = bundle.getString("title");
        return new AlertDialog.Builder(getActivity())
                .setTitle(TextUtils.isEmpty(title) ? "联系房客" : title)
                .setMessage(bundle.getBoolean("isForeignNumber") ? number + "（境外号码）" : number)
                .setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // ACTION_DIAL only fills in the dialer. On a device with no dialer the
                            // exception is swallowed and the dialog simply closes.
                            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
                        } catch (ActivityNotFoundException ignored) {
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .create();
    }
}
