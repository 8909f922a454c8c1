package com.syvero.hotel.ctrip.router;

import android.content.DialogInterface;

import androidx.annotation.NonNull;

import com.syvero.project.modle.HouseStatusCalendarModel;
import com.syvero.project.view.houseStatusCalendar.HouseStatusCalendarDialog;

/**
 * The house status calendar opened by a bridge activity: it tells its host when it goes away, so
 * the host (which shows nothing else) can finish.
 */
public class HouseCalendarWrapDialog extends HouseStatusCalendarDialog {

    public interface WrapDialogListener {
        void onDismiss();
    }

    private WrapDialogListener wrapListener;

    public static HouseCalendarWrapDialog newInstance(HouseStatusCalendarModel model) {
        HouseCalendarWrapDialog dialog = new HouseCalendarWrapDialog();
        // Same arguments as the plain calendar, so it opens on the same house and stay.
        dialog.setArguments(HouseStatusCalendarDialog.newInstance(model).getArguments());
        return dialog;
    }

    /** The host product's selected price type, kept in the arguments with the house and stay. */
    public void setSelectedPriceTypeIndex(int index) {
        getArguments().putInt("selectedPriceTypeIndex", index);
    }

    public void setWrapListener(WrapDialogListener listener) {
        this.wrapListener = listener;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (wrapListener != null) {
            wrapListener.onDismiss();
        }
    }
}
