/*
 * Shows a bottom-sheet menu with a delete action and a cancel action, and reports the tap through
 * DeleteMenuClickListener. The caller sets the listener with the chainable setOnMenuClickListener,
 * then calls show(FragmentManager), which uses the fixed tag "menuBottomDialog". Both buttons
 * dismiss the dialog before calling the listener, and only when one is set. Each method first
 * checks the static $flashChange hook and forwards the call to it when the hook is set.
 */
package com.syvero.hotel.business.profile.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.tav.R;
import com.syvero.widget.dialog.BaseDialogFragment;
import com.syvero.project.widget.dialog.BottomDialog;

public class DeleteMenuFragment extends BaseDialogFragment {

    /**
     * When non-null, each method forwards its call to this object and skips its own body.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -1751143391858984357L;

    /**
     * Held only in this field and not in the arguments, so a fragment re-created from saved state
     * has no listener, and taps then only close the menu.
     */
    private DeleteMenuClickListener mOnMenuClickListener;

    /**
     * Adds nothing beyond the parent's onCreate apart from the hook check.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }

        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Dialog) change._access$dispatch("onCreateDialog.(Landroid/os/Bundle;)Landroid/app/Dialog;", this, savedInstanceState);
        }

        // Needs an attached activity, since that activity is the dialog's context.
        BottomDialog dialog = new BottomDialog(getActivity());
        // Outside taps do not close the menu; the user has to choose delete or cancel.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.dialog_delete_menu);

        dialog.findViewById(R.id.delete_tv).setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -7801427208342529365L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                // The dispatcher is called with the listener, the view and the interface method
                // signature before the menu closes.
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

                // Closing first means the listener's delete work runs with the menu already gone.
                dismiss();
                if (mOnMenuClickListener != null) {
                    mOnMenuClickListener.onDelete();
                }
            }
        });

        dialog.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 6332622817269537882L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

                dismiss();
                if (mOnMenuClickListener != null) {
                    mOnMenuClickListener.onCancel();
                }
            }
        });
        return dialog;
    }

    /**
     * One of these two methods is called per button tap, and only after dismissal.
     */
    public interface DeleteMenuClickListener {

        void onDelete();

        void onCancel();
    }

    @Override
    public void show(FragmentManager manager) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("show.(Landroidx/fragment/app/FragmentManager;)V", this, manager);
            return;
        }

        // Always uses the same tag, so two menus shown at once through this method share one tag.
        super.show(manager, "menuBottomDialog");
    }

    /**
     * Returns this for chaining before show; passing null leaves both buttons only dismissing the
     * menu.
     */
    public DeleteMenuFragment setOnMenuClickListener(DeleteMenuClickListener mOnMenuClickListener) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (DeleteMenuFragment) change._access$dispatch("setOnMenuClickListener.(Lcom/syvero/hotel/business/profile/fragment/DeleteMenuFragment$a;)Lcom/syvero/hotel/business/profile/fragment/DeleteMenuFragment;", this, mOnMenuClickListener);
        }

        this.mOnMenuClickListener = mOnMenuClickListener;
        return this;
    }

    /**
     * Reaches the parent's onCreate and its two-argument show directly, bypassing this class's
     * overrides and their hook checks.
     */
    public void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void super$show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }
}
