/*
 * Builds the agreement prompt as an AlertDialog whose three buttons call the View.OnClickListeners
 * handed to newInstance. Agree and disagree go through forward, which adapts the dialog button
 * callback and keeps the dialog's own dismiss on click. The agreement button is wired only once
 * the dialog is shown, so reading the agreement leaves the prompt open.
 */
package com.syvero.merchantcenter.main.dlgfragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.syvero.widget.dialog.BaseDialogFragment;

/** Asks the merchant to accept the user agreement: agree, disagree, or read the agreement. */
public class UserAgreementDlgFragment extends BaseDialogFragment {
    /**
     * These are plain fields set by newInstance rather than fragment arguments, and any of them
     * may be null.
     */
    private View.OnClickListener agree;
    private View.OnClickListener disagree;
    private View.OnClickListener openAgreement;

    public static UserAgreementDlgFragment newInstance(View.OnClickListener agree, View.OnClickListener disagree,
                                                       View.OnClickListener openAgreement) {
        UserAgreementDlgFragment fragment = new UserAgreementDlgFragment();
        fragment.agree = agree;
        fragment.disagree = disagree;
        fragment.openAgreement = openAgreement;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setMessage("请阅读并同意用户协议")
                .setPositiveButton("同意", forward(agree))
                .setNegativeButton("不同意", forward(disagree))
                .setNeutralButton("用户协议", null)
                .create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                // The buttons are looked up here because their views exist only once the dialog is
                // showing. Setting this View listener replaces the dialog's own click handling for
                // the button, so it no longer dismisses.
                dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(openAgreement);
            }
        });
        return dialog;
    }

    private static DialogInterface.OnClickListener forward(final View.OnClickListener listener) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    // A dialog button click has no View to pass, so the listener gets null. With a
                    // null listener the click only dismisses the dialog.
                    listener.onClick(null);
                }
            }
        };
    }
}
