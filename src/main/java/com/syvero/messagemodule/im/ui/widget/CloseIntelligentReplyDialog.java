/*
 * Create it through show, which sets the listener and reply type on a new instance before showing
 * it. Confirming calls report(true). Every close, including the one after a confirmation, passes
 * through onDismiss and report(false), and the reported flag lets only the first of these reach
 * the listener.
 */
package com.syvero.messagemodule.im.ui.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.syvero.widget.dialog.BaseDialogFragment;

/**
 * Asks before intelligent reply is turned off. The listener hears true (with the reply type handed
 * in) when the user confirms, false when the dialog is cancelled.
 */
public class CloseIntelligentReplyDialog extends BaseDialogFragment {

    public interface OnCloseListener {
        void onIntelligentReplyClosed(boolean resultFlag, String smartReplyType);
    }

    /** The chat screen's name for the same callback. */
    public interface CloseListener extends OnCloseListener {
    }

    private OnCloseListener listener;
    private String smartReplyType;
    /**
     * Set on the first report, so the result is delivered at most once and the dismiss that
     * follows a confirmation is dropped.
     */
    private boolean reported;

    public static CloseIntelligentReplyDialog show(FragmentManager manager, OnCloseListener listener, String smartReplyType) {
        CloseIntelligentReplyDialog dialog = new CloseIntelligentReplyDialog();
        dialog.listener = listener;
        dialog.smartReplyType = smartReplyType;
        dialog.show(manager);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity()).setMessage("确定关闭智能回复？")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        report(true);
                    }
                }).setNegativeButton(android.R.string.cancel, null).create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The cancel button, a back press or an outside tap all end here and report false, unless
        // OK has already reported true.
        report(false);
    }

    private void report(boolean closed) {
        if (reported || listener == null) {
            return;
        }
        reported = true;
        // The reply type goes out only with a confirmation; a cancellation passes null.
        listener.onIntelligentReplyClosed(closed, closed ? smartReplyType : null);
    }
}
