package com.syvero.widget.dialog;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.syvero.flash.core.runtime.FlashChange;

/**
 * Base of the app's dialog fragments: shows itself under its class name, skips a second show
 * while it is already added, and is added at once, as callers fill its views straight after show
 * (unless the manager is already executing transactions).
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
        try {
            manager.executePendingTransactions();
        } catch (IllegalStateException e) {
            // Shown while the manager runs its own transactions (a loading dialog from a fragment's
            // onCreateView): the dialog is added when they end.
            if (!"FragmentManager is already executing transactions".equals(e.getMessage())) {
                throw e;
            }
        }
    }

    /** True while the activity is being recreated for a configuration change. */
    protected boolean isRecreating() {
        return getActivity() != null && getActivity().isChangingConfigurations();
    }

    public void super$show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }
}
