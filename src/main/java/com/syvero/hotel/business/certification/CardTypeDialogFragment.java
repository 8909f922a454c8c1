/*
 * Shows a dialog offering up to three identity-card types plus a cancel row, and reports the
 * choice to a listener. Callers chain setShowTypes and setOnMenuClickListener, then call show.
 * onCreateDialog reads the three flags once, when it builds the dialog, so the flags must be set
 * before the dialog is created. Each row dismisses the dialog first and then, if a listener is
 * set, reports onCancel or the chosen EnumIDType.
 */
package com.syvero.hotel.business.certification;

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
import com.syvero.widget.treepicker.ContentDialogBuilder;

public class CardTypeDialogFragment extends BaseDialogFragment {
    /**
     * Read when a click happens, so it may still be null then; with no listener, rows only dismiss
     * the dialog.
     */
    private OnMenuClickListener mOnMenuClickListener;

    /**
     * All three rows start visible, and stay so unless setShowTypes turns some off.
     */
    private boolean showID = true;
    private boolean showPassport = true;
    private boolean showOfficer = true;

    /**
     * Returns this so it can be chained before show. The flags only take effect if set before
     * onCreateDialog runs.
     */
    public CardTypeDialogFragment setShowTypes(boolean showID, boolean showPassport, boolean showOfficer) {
        FlashChange $flashChange = CardTypeDialogFragment.$flashChange;
        if ($flashChange != null) {
            return (CardTypeDialogFragment) ($flashChange._access$dispatch("setShowTypes.(ZZZ)Lcom/syvero/hotel/business/certification/CardTypeDialogFragment;", new Object[] { this, new Boolean(showID), new Boolean(showPassport), new Boolean(showOfficer) }));
        }
        this.showID = showID;
        this.showOfficer = showOfficer;
        this.showPassport = showPassport;
        return this;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        FlashChange $flashChange = CardTypeDialogFragment.$flashChange;
        if ($flashChange != null) {
            return (Dialog) ($flashChange._access$dispatch("onCreateDialog.(Landroid/os/Bundle;)Landroid/app/Dialog;", new Object[] { this, savedInstanceState }));
        }
        ContentDialogBuilder builder = new ContentDialogBuilder(getActivity());
        // Touching outside does not close the dialog, so the user leaves through a row, including
        // the cancel row that reports onCancel.
        builder.setCanceledOnTouchOutside(false);
        builder.setContentView(2131493743);
        builder.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;

            public static final long serialVersionUID = -2517188906275533220L;

            @Override
            public void onClick(View v) {
                FlashChange $flashChange = this.$flashChange;
                if ($flashChange != null) {
                    $flashChange._access$dispatch("onClick.(Landroid/view/View;)V", new Object[] { this, v });
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Dismissal comes before the callback, so the listener runs with the dialog
                // already closing.
                dismiss();
                if (mOnMenuClickListener != null) {
                    mOnMenuClickListener.onCancel();
                }
            }
        });
        View identityView = builder.findViewById(com.syvero.hotel.R.id.rlCardIDLayout);
        // This second row is shown by showPassport and reports EnumIDType.Passport.
        View identityCardView = builder.findViewById(com.syvero.hotel.R.id.rlCardIdentityCardLayout);
        View officerIDView = builder.findViewById(com.syvero.hotel.R.id.rlOfficerIDLayout);
        identityView.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;

            public static final long serialVersionUID = -202436358723865467L;

            @Override
            public void onClick(View view) {
                FlashChange $flashChange = this.$flashChange;
                if ($flashChange != null) {
                    $flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                dismiss();
                if (mOnMenuClickListener != null) {
                    mOnMenuClickListener.onCardTypeSelected(EnumIDType.ID);
                }
            }
        });
        identityCardView.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;

            public static final long serialVersionUID = 5631965432202424108L;

            @Override
            public void onClick(View view) {
                FlashChange $flashChange = this.$flashChange;
                if ($flashChange != null) {
                    $flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                dismiss();
                if (mOnMenuClickListener != null) {
                    mOnMenuClickListener.onCardTypeSelected(EnumIDType.Passport);
                }
            }
        });
        officerIDView.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;

            public static final long serialVersionUID = -8312855302943260838L;

            @Override
            public void onClick(View view) {
                FlashChange $flashChange = this.$flashChange;
                if ($flashChange != null) {
                    $flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                dismiss();
                if (mOnMenuClickListener != null) {
                    mOnMenuClickListener.onCardTypeSelected(EnumIDType.OfficerID);
                }
            }
        });
        // GONE rather than INVISIBLE, so a hidden row takes no space in the layout; e.g.
        // setShowTypes(true, false, true) hides only the second row.
        if (showID) {
            identityView.setVisibility(View.VISIBLE);
        } else {
            identityView.setVisibility(View.GONE);
        }
        if (showPassport) {
            identityCardView.setVisibility(View.VISIBLE);
        } else {
            identityCardView.setVisibility(View.GONE);
        }
        if (showOfficer) {
            officerIDView.setVisibility(View.VISIBLE);
        } else {
            officerIDView.setVisibility(View.GONE);
        }
        // The builder is itself the Dialog handed back to the fragment.
        return builder;
    }

    @Override
    public void show(FragmentManager manager) {
        FlashChange $flashChange = CardTypeDialogFragment.$flashChange;
        if ($flashChange != null) {
            $flashChange._access$dispatch("show.(Landroidx/fragment/app/FragmentManager;)V", new Object[] { this, manager });
            return;
        }
        // Always uses the fixed tag "CardTypeMenuFragment".
        super.show(manager, "CardTypeMenuFragment");
    }

    /**
     * Returns this for chaining. Setting it after the dialog is built still works, because each
     * click reads the field when it happens.
     */
    public CardTypeDialogFragment setOnMenuClickListener(OnMenuClickListener listener) {

        FlashChange $flashChange = CardTypeDialogFragment.$flashChange;
        if ($flashChange != null) {
            return (CardTypeDialogFragment) ($flashChange._access$dispatch("setOnMenuClickListener.(Lcom/syvero/hotel/business/certification/CardTypeDialogFragment$a;)Lcom/syvero/hotel/business/certification/CardTypeDialogFragment;", new Object[] { this, listener }));
        }
        mOnMenuClickListener = listener;
        return this;
    }

    @Override
    public void super$show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    /**
     * At most one callback fires per row click, and only when a listener is set.
     */
    public interface OnMenuClickListener {
        void onCancel();

        void onCardTypeSelected(EnumIDType selectedCard);
    }

    public static final long serialVersionUID = -7638647981103091595L;

    public static transient volatile FlashChange $flashChange;
}
