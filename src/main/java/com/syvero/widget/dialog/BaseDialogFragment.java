package com.syvero.widget.dialog;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.syvero.flash.core.runtime.FlashChange;

/**
 * Base of the app's dialog fragments: shows itself under its class name, skips a second show
 * while it is already added, and is added at once, as callers fill its views straight after show.
 */
public class BaseDialogFragment extends DialogFragment {
    // hot-patch hook shared by subclasses that declare none of their own
    public static transient volatile FlashChange $flashChange;

    public void show(FragmentManager manager) {
        show(manager, getClass().getName());
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        if (isAdded() || manager.isDestroyed()) {
            return;
        }
        super.show(manager, tag);
        manager.executePendingTransactions();
    }

    public void super$show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }
}
