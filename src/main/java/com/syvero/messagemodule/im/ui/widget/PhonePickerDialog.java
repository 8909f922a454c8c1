/*
 * updateText must be called before the dialog is created, because onCreateDialog builds the
 * two-item list from phone and secondPhone at that moment.
 */
package com.syvero.messagemodule.im.ui.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.syvero.widget.dialog.BaseDialogFragment;

/** Lets the user pick one of the landlord's two numbers; the chosen one opens in the dialer. */
public class PhonePickerDialog extends BaseDialogFragment {
    private String phone;
    private String secondPhone;

    public void updateText(String phone, String secondPhone) {
        this.phone = phone;
        this.secondPhone = secondPhone;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Both entries are always listed in this order, so which indexes straight into this array:
        // 0 dials phone and 1 dials secondPhone.
        final String[] numbers = {phone, secondPhone};
        return new AlertDialog.Builder(getActivity()).setItems(numbers, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The number goes into a tel: URI unchanged; ACTION_DIAL only opens the dialer
                // with it and does not place the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + numbers[which]));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }).setNegativeButton(android.R.string.cancel, null).create();
    }
}
