/*
 * Builds modal dialogs: a progress dialog with an optional close button, and two confirm/cancel
 * dialogs that act on a phone number. The phone dialogs differ only in the confirm action,
 * PhoneUtils.dial in one and PhoneUtils.call in the other; each runs that action, then reports the
 * choice to an optional TelPhoneListener. Every click listener first passes the click to
 * TASMDispatcher together with a string naming the listener interface, method, parameter types and
 * return type, then does its own work. When $flashChange is set, the method or listener hands its
 * arguments to that object and does nothing else.
 */
package com.syvero.project.utils;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.core.AlertDialogHelper;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.project.R;
import com.syvero.project.modle.TelPhoneListener;

public class DialogUtils {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 2425260135729862270L;

    /**
     * The dialog is already showing when returned, so the caller owns closing it with dismiss or
     * cancel.
     */
    public static ProgressDialog createProgressDialog(Context context, boolean canCancel, DialogInterface.OnCancelListener onCancelListener) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (ProgressDialog) flashChange._access$dispatch("a.(Landroid/content/Context;ZLandroid/content/DialogInterface$OnCancelListener;)Landroid/app/ProgressDialog;", new Object[]{context, new Boolean(canCancel), onCancelListener});
        }
        final View inflate = LayoutInflater.from(context).inflate(R.layout.base_model_progress_dlg, null);
        final ProgressDialog progressDialog = new ProgressDialog(context, R.style.mydialogTheme);
        progressDialog.setCancelable(canCancel);
        // Outside touches never close it; when canCancel is true the back key and the close button
        // still do, and both go through cancel, which reaches onCancelListener.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setIndeterminate(false);
        progressDialog.setOnCancelListener(onCancelListener);
        progressDialog.show();
        // With canCancel false the close button is set to GONE (8), so it is hidden and takes no
        // space, and the user has no way to close the dialog.
        if (canCancel) {
            inflate.findViewById(R.id.progress_btn_close).setOnClickListener(new View.OnClickListener() {

                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 4902327515693336336L;

                @Override
                public void onClick(View v) {
                    FlashChange flashChange = $flashChange;
                    if (flashChange != null) {
                        flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                        return;
                    }
                    TASMDispatcher.dispatchVirtualMethod(this, v,
                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    // isShowing keeps the button from cancelling a dialog already closed
                    // elsewhere; cancel then fires the onCancelListener set above.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.cancel();
                    }
                }
            });
        } else {
            inflate.findViewById(R.id.progress_btn_close).setVisibility(8);
        }
        // The content view is set after show because the dialog installs its default layout when
        // first shown, which would replace a view set earlier.
        progressDialog.setContentView(inflate);
        return progressDialog;
    }

    /**
     * Confirm dials the number through PhoneUtils.dial and then calls onConfirm; cancel only calls
     * onCancel. telPhoneListener may be null, in which case only the dial happens.
     */
    public static void showPhoneDialog(final Context context, String content, final String phoneNumber, String confirmText, String cancelText, final TelPhoneListener telPhoneListener) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Lcom/syvero/project/modle/TelPhoneListener;)V", new Object[]{context, content, phoneNumber, confirmText, cancelText, telPhoneListener});
            return;
        }
        AlertDialog alertDialog = AlertDialogHelper.create(context, content, confirmText, new View.OnClickListener() {

            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 8636422772714507611L;

            @Override
            public void onClick(View view) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, view,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                PhoneUtils.dial(context, phoneNumber);
                if (telPhoneListener != null) {
                    telPhoneListener.onConfirm();
                }
            }
        }, cancelText, new View.OnClickListener() {

            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 4946124766614102634L;

            @Override
            public void onClick(View view) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, view,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                if (telPhoneListener != null) {
                    telPhoneListener.onCancel();
                }
            }
        });
        // Touching outside closes the dialog without running either click listener above, so
        // telPhoneListener is not told through them.
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }

    /**
     * Same layout and flow as showPhoneDialog; only the confirm action differs, using
     * PhoneUtils.call instead of PhoneUtils.dial.
     */
    public static void showPhoneDialogWithAction(final Context context, String content, final String phoneNumber, String confirmText, String cancelText, final TelPhoneListener telPhoneListener) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("b.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Lcom/syvero/project/modle/TelPhoneListener;)V", new Object[]{context, content, phoneNumber, confirmText, cancelText, telPhoneListener});
            return;
        }
        AlertDialog alertDialog = AlertDialogHelper.create(context, content, confirmText, new View.OnClickListener() {

            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 4639563379405626122L;

            @Override
            public void onClick(View view) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, view,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                PhoneUtils.call(context, phoneNumber);
                if (telPhoneListener != null) {
                    telPhoneListener.onConfirm();
                }
            }
        }, cancelText, new View.OnClickListener() {

            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 2730140269963330866L;

            @Override
            public void onClick(View view) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, view,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                if (telPhoneListener != null) {
                    telPhoneListener.onCancel();
                }
            }
        });
        // As in showPhoneDialog, an outside touch closes the dialog without running either click
        // listener.
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }
}
