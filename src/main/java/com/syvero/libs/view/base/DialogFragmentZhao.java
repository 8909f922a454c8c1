package com.syvero.libs.view.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Base dialog fragment: keeps its context and the host {@link BaseFragment} (when shown from one),
 * lets a subclass build its own dialog in {@link #createDialogInner}, and hands the dialog's key
 * events to {@link #onKey}.
 */
public abstract class DialogFragmentZhao extends DialogFragment implements DialogInterface.OnKeyListener {

    public Context mContext;
    public BaseFragment mFragment;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        Object parent = getParentFragment();
        mFragment = parent instanceof BaseFragment ? (BaseFragment) parent : null;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = createDialogInner(savedInstanceState);
        if (dialog == null) {
            dialog = super.onCreateDialog(savedInstanceState);
        }
        dialog.setOnKeyListener(this);
        return dialog;
    }

    /** The subclass's own dialog; null keeps the default one. */
    public Dialog createDialogInner(Bundle savedInstanceState) {
        return null;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return false;
    }

    public void show(FragmentManager manager) {
        show(manager, getClass().getName());
    }

    /** Shown over the host fragment. */
    public void show(androidx.fragment.app.Fragment host) {
        show(host.getChildFragmentManager());
    }
}
