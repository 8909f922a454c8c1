/*
 * Builds an AlertDialog with a title, a message and two buttons but does not show it, using the
 * base_dialog_permission_request layout and a transparent dialog theme. The six-argument
 * createDialog passes a null title on to the seven-argument one, which does all the work. Each
 * button handler dismisses the dialog first and then calls the caller's listener if one is given.
 * Taps outside the dialog do not cancel it. As in DialogConfig, each method first forwards to the
 * static $flashChange hook when it is set.
 */
package com.syvero.base.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.tav.asm.dialog.TAVAlertDialogBuilder;

/**
 * =======================================================
 * Description：
 * 需要权限时 合适合规的对话框
 * =======================================================
 */
public class PermissionRequestDialog {
    public static transient volatile com.syvero.flash.core.runtime.FlashChange $flashChange;
    public static final long serialVersionUID = -2868876523936618589L;


    //region PUBLIC METHODS

    /**
     * Create dialog alert dialog.
     *
     * @param context          the context
     * @param message          the message
     * @param okText           the ok text
     * @param okListener       the ok listener
     * @param cancelText       the cancel text
     * @param cancelListener   the cancel listener
     * @return the alert dialog
     */
    public static AlertDialog createDialog(Context context, CharSequence message, String okText, View.OnClickListener okListener, String cancelText, View.OnClickListener cancelListener) {

        com.syvero.flash.core.runtime.FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            Object[] data = { context, message, okText, okListener, cancelText, cancelListener };
            return (AlertDialog)flashChange._access$dispatch("a.(Landroid/content/Context;Ljava/lang/CharSequence;Ljava/lang/String;Landroid/view/View$OnClickListener;Ljava/lang/String;Landroid/view/View$OnClickListener;)Landroid/app/AlertDialog;", data);
        }
        // A null title makes the seven-argument version show its default heading, so callers of
        // this overload never set the heading.
        return createDialog(context, null, message, okText, okListener, cancelText, cancelListener);
    }

    /**
     * Create dialog alert dialog.
     *
     * @param context          the context
     * @param title            the title
     * @param message          the message
     * @param okText           the ok text
     * @param okListener       the ok listener
     * @param cancelText       the cancel text
     * @param cancelListener   the cancel listener
     * @return the alert dialog
     */
    public static AlertDialog createDialog(Context context, CharSequence title, CharSequence message, String okText, View.OnClickListener okListener, String cancelText, View.OnClickListener cancelListener) {

        com.syvero.flash.core.runtime.FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            Object[] data = { context, title, message, okText, okListener, cancelText, cancelListener };
            return (AlertDialog)flashChange._access$dispatch("a.(Landroid/content/Context;Ljava/lang/CharSequence;Ljava/lang/CharSequence;Ljava/lang/String;Landroid/view/View$OnClickListener;Ljava/lang/String;Landroid/view/View$OnClickListener;)Landroid/app/AlertDialog;", data);
        }
        // create() returns the dialog without showing it. It is final so both button handlers
        // below can capture it and dismiss it.
        final AlertDialog dialog = new TAVAlertDialogBuilder(context, com.syvero.base.R.style.Dialog_Theme_Transparent).create();

        // Inflated with a null parent, so the root layout attributes from XML are not resolved
        // against a container; the view is attached later by setView.
        View view = LayoutInflater.from(context).inflate(com.syvero.base.R.layout.base_dialog_permission_request, null);

        TextView tvMsg = view.findViewById(com.syvero.base.R.id.message);
        TextView tvTitle = view.findViewById(com.syvero.base.R.id.title);

        // TextUtils.isEmpty is true for both null and "", so either falls back to the fixed
        // default heading. For example, title "" shows the default, while title "Camera" shows
        // Camera.
        tvTitle.setText(TextUtils.isEmpty(title) ? "提示" : title);
        // The message has no fallback and is passed to setText exactly as given.
        tvMsg.setText(message);

        Button btnOk = view.findViewById(com.syvero.base.R.id.ok);
        // The button label is used as given, with no empty check.
        btnOk.setText(okText);
        btnOk.setOnClickListener(new View.OnClickListener() {
            public static transient volatile com.syvero.flash.core.runtime.FlashChange $flashChange;
            public static final long serialVersionUID = -4939444096338477624L;


            @Override
            public void onClick(View v) {
                com.syvero.flash.core.runtime.FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    Object[] data = { this, v };
                    flashChange._access$dispatch("onClick.(Landroid/view/View;)V", data);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Dismissing before the callback means the dialog closes whatever the listener
                // then does, even if it throws.
                dialog.dismiss();
                // okListener is optional; with null the button only closes the dialog.
                if (okListener != null) {
                    okListener.onClick(v);
                }
            }
        });

        Button btnCancel = view.findViewById(com.syvero.base.R.id.cancel);
        btnCancel.setText(cancelText);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            public static transient volatile com.syvero.flash.core.runtime.FlashChange $flashChange;
            public static final long serialVersionUID = 2333984663217905779L;


            @Override
            public void onClick(View v) {
                com.syvero.flash.core.runtime.FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    Object[] data = { this, v };
                    flashChange._access$dispatch("onClick.(Landroid/view/View;)V", data);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Same order as the OK handler: dismiss first, then call the optional cancel
                // listener.
                dialog.dismiss();
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
            }
        });

        // Zero spacing on all four sides, so the inflated layout fills the dialog's content area
        // with no inset added.
        dialog.setView(view, 0, 0, 0, 0);
        // Taps outside the dialog no longer cancel it; this call does not change back-key
        // cancelling.
        dialog.setCanceledOnTouchOutside(false);

        // Returned without being shown, so the caller decides when to call show(), as
        // DialogConfig.show does right away.
        return dialog;
    }
    // endregion
}
