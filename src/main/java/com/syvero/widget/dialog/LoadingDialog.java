/*
 * Shows a dialog that holds only a centred progress spinner on a transparent window. It also
 * forwards the dialog's dismissal to an optional listener. The listener is called after the base
 * class has handled onDismiss.
 */
package com.syvero.widget.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Modal spinner shown while a request runs. Back cancels it; the dismiss listener hears every
 * way it closes.
 */
public class LoadingDialog extends BaseDialogFragment {
    /**
     * Null until setDismissListener is called; while it stays null, onDismiss does only the base
     * handling.
     */
    private DialogInterface.OnDismissListener mDismissListener;

    public static LoadingDialog newInstance() {
        return new LoadingDialog();
    }

    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        mDismissListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireActivity());
        FrameLayout content = new FrameLayout(requireActivity());
        content.addView(new ProgressBar(requireActivity()), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        dialog.setContentView(content);
        // Taps outside the dialog do not close it, so the spinner stays up while the request runs.
        dialog.setCanceledOnTouchOutside(false);
        if (dialog.getWindow() != null) {
            // The transparent background removes the default dialog frame, so only the spinner
            // shows over the screen.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The base class handles the dismissal before the listener is told of it.
        super.onDismiss(dialog);
        if (mDismissListener != null) {
            mDismissListener.onDismiss(dialog);
        }
    }
}
