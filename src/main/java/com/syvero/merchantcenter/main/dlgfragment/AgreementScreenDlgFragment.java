/*
 * Builds a non-cancellable alert and fills its title and message from the agreement record,
 * whenever that record arrives. bind runs when the dialog is created and also from setData once a
 * dialog exists, so show and setData may come in either order. The button's null listener just
 * dismisses the dialog.
 */
package com.syvero.merchantcenter.main.dlgfragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.syvero.merchantcenter.store.model.response.ScreenPopUpResponse;

/** An agreement the merchant must accept: it can be closed only by its button. */
public class AgreementScreenDlgFragment extends DialogFragment {
    private ScreenPopUpResponse.AgreementScreen data;

    public static AgreementScreenDlgFragment newInstance() {
        return new AgreementScreenDlgFragment();
    }

    /** May come after show: the dialog, once built, is filled again. */
    public void setData(ScreenPopUpResponse.AgreementScreen data) {
        this.data = data;
        if (getDialog() instanceof AlertDialog) {
            bind((AlertDialog) getDialog());
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setCancelable(false);
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle("")
                .setMessage("")
                .setPositiveButton("同意", null)
                .create();
        bind(dialog);
        return dialog;
    }

    private void bind(AlertDialog dialog) {
        // With no record yet, the empty title and message stay.
        if (data != null) {
            dialog.setTitle(data.title);
            dialog.setMessage(data.content);
        }
    }
}
