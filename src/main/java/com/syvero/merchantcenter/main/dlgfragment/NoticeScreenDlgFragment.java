package com.syvero.merchantcenter.main.dlgfragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.syvero.merchantcenter.store.model.response.ScreenPopUpResponse;

/** A notice shown once on entry, closed by its button or a tap outside. */
public class NoticeScreenDlgFragment extends DialogFragment {
    private ScreenPopUpResponse.NoticeScreen data;

    public static NoticeScreenDlgFragment newInstance() {
        return new NoticeScreenDlgFragment();
    }

    /** May come after show: the dialog, once built, is filled again. */
    public void setData(ScreenPopUpResponse.NoticeScreen data) {
        this.data = data;
        if (getDialog() instanceof AlertDialog) {
            bind((AlertDialog) getDialog());
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setCancelable(true);
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle("")
                .setMessage("")
                .setPositiveButton("知道了", null)
                .create();
        bind(dialog);
        return dialog;
    }

    private void bind(AlertDialog dialog) {
        if (data != null) {
            dialog.setTitle(data.title);
            dialog.setMessage(data.content);
        }
    }
}
