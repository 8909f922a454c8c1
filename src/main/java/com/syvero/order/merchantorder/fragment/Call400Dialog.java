/*
 * A confirmation dialog that shows the relay number passed to newInstance. Call opens the dialer
 * with that number filled in, and Cancel only closes the dialog.
 */
package com.syvero.order.merchantorder.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.syvero.widget.dialog.BaseDialogFragment;

/**
 * When the guest's own number is hidden: asks before calling the platform's relay line
 * (bidirectionalCalleeNum), which puts the merchant through to the guest. Call opens the dialer.
 */
public class Call400Dialog extends BaseDialogFragment {

    public static Call400Dialog newInstance(String calleeNumber) {
        Call400Dialog dialog = new Call400Dialog();
        Bundle bundle = new Bundle();
        bundle.putString("calleeNumber", calleeNumber);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Needs the arguments set by newInstance, so the fragment has to be created through it.
        final String number = getArguments().getString("calleeNumber");
        return new AlertDialog.Builder(getActivity())
                .setTitle("联系房客")
                .setMessage("通过平台中转号码联系房客：" + number)
                .setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // If no app handles ACTION_DIAL, the exception is swallowed and
                            // nothing happens. The dialog still closes, since AlertDialog buttons
                            // dismiss it.
                            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
                        } catch (ActivityNotFoundException ignored) {
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .create();
    }
}
