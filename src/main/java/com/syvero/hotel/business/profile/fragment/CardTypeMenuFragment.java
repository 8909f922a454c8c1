/*
 * Shows a bottom-sheet menu for picking one of three identity-document types and reports the
 * choice through MenuClickListener. The caller chains setShowTypes and setOnMenuClickListener on a
 * new instance, then calls show(FragmentManager). onCreateDialog builds the dialog and reads the
 * three visibility flags and the listener from fields on this instance. Every tap, whether on a
 * document row or on cancel, first dismisses the dialog and then calls the listener if one is set.
 * Each method begins by checking the static $flashChange hook. When the hook is set, the call goes
 * to the hook and the method's own body is skipped.
 */
package com.syvero.hotel.business.profile.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.model.EnumIDType;
import com.syvero.tav.R;
import com.syvero.widget.dialog.BaseDialogFragment;
import com.syvero.project.widget.dialog.BottomDialog;

public class CardTypeMenuFragment extends BaseDialogFragment {

    /**
     * When non-null, each method of this class hands its name, descriptor, receiver and arguments
     * to this object and returns its result instead of running its own body; the anonymous
     * listeners below carry their own hook of the same kind.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 2523637706200875437L;
    /**
     * Kept only in this field and not in the argument bundle, so a fragment the system re-creates
     * from saved state starts with no listener, and taps then only dismiss.
     */
    private MenuClickListener mOnMenuClickListener;
    /**
     * The three flags default to true, so every row shows unless setShowTypes is called first.
     */
    private boolean showID = true;
    private boolean showPassport = true;
    private boolean showOfficer = true;

    /**
     * Returns this so the call can be chained with setShowTypes and show; a null listener is
     * allowed and means taps only close the menu.
     */
    public CardTypeMenuFragment setOnMenuClickListener(MenuClickListener mOnMenuClickListener) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (CardTypeMenuFragment) change._access$dispatch("setOnMenuClickListener.(Lcom/syvero/hotel/business/profile/fragment/CardTypeMenuFragment$a;)Lcom/syvero/hotel/business/profile/fragment/CardTypeMenuFragment;", this, mOnMenuClickListener);
        }

        this.mOnMenuClickListener = mOnMenuClickListener;
        return this;
    }

    /**
     * Has to be called before the dialog is created, because the flags are read only once, in
     * onCreateDialog; a change made after the menu is on screen has no effect on it. Passing false
     * for all three leaves only the cancel button.
     */
    public CardTypeMenuFragment setShowTypes(boolean showID, boolean showPassport, boolean showOfficer) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (CardTypeMenuFragment) change._access$dispatch("setShowTypes.(ZZZ)Lcom/syvero/hotel/business/profile/fragment/CardTypeMenuFragment;", this, new Boolean(showID), new Boolean(showPassport), new Boolean(showOfficer));
        }

        this.showID = showID;
        this.showOfficer = showOfficer;
        this.showPassport = showPassport;
        return this;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Dialog) change._access$dispatch("onCreateDialog.(Landroid/os/Bundle;)Landroid/app/Dialog;", this, savedInstanceState);
        }

        // The hosting activity is the dialog's context, so this has to run while the fragment is
        // attached.
        BottomDialog dialog = new BottomDialog(getActivity());
        // Outside taps do not close the menu, so the user either picks a row or presses cancel.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.dialog_card_type);
        dialog.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -5994759633113742136L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                // Runs before the click's own work, passing the listener, the clicked view and the
                // interface method signature to the dispatcher.
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

                // The menu is closed before the listener runs, so anything the listener opens
                // appears after the menu has gone.
                dismiss();
                if (mOnMenuClickListener != null) {
                    mOnMenuClickListener.onCancel();
                }
            }
        });

        // The listeners are attached to all three rows regardless of the flags; a hidden row
        // simply cannot be tapped.
        View idTypeLayout = dialog.findViewById(R.id.idTypeLayout);
        View passportLayout = dialog.findViewById(R.id.passportLayout);
        View officerLayout = dialog.findViewById(R.id.officerLayout);

        //id
        idTypeLayout.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 6632380072919524345L;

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
                    // Each row reports a fixed value: this row sends EnumIDType.ID, the next sends
                    // Passport and the last sends OfficerID.
                    mOnMenuClickListener.onTypeSelected(EnumIDType.ID);
                }
            }
        });

        //passport
        passportLayout.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 4261812644738088841L;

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
                    mOnMenuClickListener.onTypeSelected(EnumIDType.Passport);
                }
            }
        });

        //officerID
        officerLayout.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 3994950940636845815L;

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
                    mOnMenuClickListener.onTypeSelected(EnumIDType.OfficerID);
                }
            }
        });

        // GONE rather than INVISIBLE, so hidden rows take no space and the visible ones close up,
        // e.g. showID=false with the other two true leaves the passport and officer rows directly
        // under each other.
        if (showID) {
            idTypeLayout.setVisibility(View.VISIBLE);
        } else {
            idTypeLayout.setVisibility(View.GONE);
        }

        if (showPassport) {
            passportLayout.setVisibility(View.VISIBLE);
        } else {
            passportLayout.setVisibility(View.GONE);
        }

        if (showOfficer) {
            officerLayout.setVisibility(View.VISIBLE);
        } else {
            officerLayout.setVisibility(View.GONE);
        }
        return dialog;
    }

    /**
     * A one-argument overload that always uses the tag "CardTypeMenuFragment", so callers do not
     * have to pass one.
     */
    @Override
    public void show(FragmentManager manager) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("show.(Landroidx/fragment/app/FragmentManager;)V", this, manager);
            return;
        }

        super.show(manager, "CardTypeMenuFragment");
    }

    /**
     * Calls the parent's two-argument show straight away, skipping this class's own show override
     * and its hook check.
     */
    @Override
    public void super$show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    /**
     * Exactly one of these methods is called for each tap the menu handles, and always after the
     * dialog has been dismissed.
     */
    public interface MenuClickListener {

        void onTypeSelected(EnumIDType enumIDType);

        void onCancel();

    }

}
