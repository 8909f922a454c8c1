/*
 * setData must come before showing, because onCreateDialog turns data.list into display strings at
 * that moment; with no data or no list the dialog opens with an empty list.
 */
package com.syvero.messagemodule.im.ui.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import com.syvero.hotel.business.profile.model.RedPacketsResponse;
import com.syvero.messagemodule.im.model.RedPackets;
import com.syvero.widget.dialog.BaseDialogFragment;

/** Lists the red packets the guest can use: title and amount of each. */
public class RedpacketDialog extends BaseDialogFragment {
    private RedPackets data;

    /** Must be called before the dialog is shown. */
    public void setData(RedPackets data) {
        this.data = data;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int size = data == null || data.list == null ? 0 : data.list.size();
        String[] items = new String[size];
        for (int i = 0; i < size; i++) {
            RedPacketsResponse.RedPacket packet = data.list.get(i);
            // Each line is the title, two spaces, then the currency (empty when null) and the
            // amount; for example, title "A", currency "$" and amount 5 give "A  $5".
            items[i] = packet.title + "  " + (packet.currency == null ? "" : packet.currency) + packet.amount;
        }
        return new AlertDialog.Builder(getActivity()).setTitle("红包").setItems(items, null)
                .setPositiveButton(android.R.string.ok, null).create();
    }
}
