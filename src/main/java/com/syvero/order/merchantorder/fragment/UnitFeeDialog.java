/*
 * Shows an order's nightly room prices in a plain alert dialog. newInstance packs the fee list,
 * the room count and the currency symbol into the fragment arguments, and onCreateDialog reads
 * them back and joins one formatted line per night into the message.
 */
package com.syvero.order.merchantorder.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import com.syvero.order.merchantorder.neworder.model.response.AddPeopleFeesModel;
import com.syvero.widget.dialog.BaseDialogFragment;

import java.util.ArrayList;

/** The room price of each night of an order, times the rooms booked. */
public class UnitFeeDialog extends BaseDialogFragment {

    public static UnitFeeDialog newInstance(ArrayList<AddPeopleFeesModel> unitFees, int bookingCount, String currencySymbol) {
        UnitFeeDialog dialog = new UnitFeeDialog();
        Bundle bundle = new Bundle();
        // The values go into the arguments rather than fields so that they survive the framework
        // re-creating the fragment.
        bundle.putSerializable("unitFees", unitFees);
        bundle.putInt("bookingCount", bookingCount);
        bundle.putString("currencySymbol", currencySymbol);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // The cast is unchecked; a missing list leaves the message empty.
        ArrayList<AddPeopleFeesModel> unitFees = (ArrayList<AddPeopleFeesModel>) bundle.getSerializable("unitFees");
        String currencySymbol = bundle.getString("currencySymbol");
        StringBuilder lines = new StringBuilder();
        if (unitFees != null) {
            for (AddPeopleFeesModel fee : unitFees) {
                // The newline is added before every line except the first, so the message has no
                // trailing break.
                if (lines.length() > 0) {
                    lines.append('\n');
                }
                // With unitRate 300, a null symbol and bookingCount 2, a line ends "300 X 2套". A
                // null symbol prints nothing instead of "null", and every night shows the same
                // count.
                lines.append(String.format("%s %s  %s%s X %d套", fee.rateDate, fee.weekday,
                        currencySymbol == null ? "" : currencySymbol, fee.unitRate, bundle.getInt("bookingCount")));
            }
        }
        // A positive button with a null listener just closes the dialog.
        return new AlertDialog.Builder(getActivity())
                .setTitle("房费")
                .setMessage(lines.toString())
                .setPositiveButton("知道了", null)
                .create();
    }
}
