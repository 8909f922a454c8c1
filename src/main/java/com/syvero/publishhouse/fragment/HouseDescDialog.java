/*
 * Shows an explanation dialog whose title and text are stored in its arguments Bundle. getInstance
 * gives the dialog an empty Bundle, the chained setters write into it, and onCreateDialog reads
 * both values into an AlertDialog.
 */
package com.syvero.publishhouse.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/** An explanation: a title, its text and a button that closes it. */
public class HouseDescDialog extends DialogFragment {
    private static final String KEY_TITLE = "title";
    private static final String KEY_CONTENT = "content";

    /**
     * Setting the Bundle here gives the setters a place to write, and the values come back when
     * the fragment is recreated.
     */
    public static HouseDescDialog getInstance() {
        HouseDescDialog dialog = new HouseDescDialog();
        dialog.setArguments(new Bundle());
        return dialog;
    }

    /**
     * The dialog reads its arguments in onCreateDialog, so call this before show.
     */
    public HouseDescDialog setTitlte(String title) {
        getArguments().putString(KEY_TITLE, title);
        return this;
    }

    public HouseDescDialog setContent(String content) {
        getArguments().putString(KEY_CONTENT, content);
        return this;
    }

    public void show(FragmentManager manager) {
        show(manager, "HouseDescDialog");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // The button's listener is null, so a tap only closes the dialog.
        return new AlertDialog.Builder(requireContext())
                .setTitle(args.getString(KEY_TITLE))
                .setMessage(args.getString(KEY_CONTENT))
                .setPositiveButton("确定", null)
                .create();
    }
}
