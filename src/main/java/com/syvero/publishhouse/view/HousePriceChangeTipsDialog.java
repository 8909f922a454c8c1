/*
 * Builds the dialog from popInfo and wires its buttons and close callbacks. setData must run
 * before the dialog is created, since onCreateDialog reads popInfo only at that moment. The ok
 * button is the right one and reports onRight; the cancel button is the left one and reports
 * onLeft.
 */
package com.syvero.publishhouse.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.syvero.publishhouse.R;
import com.syvero.publishhouse.model.response.HousePriceChangePopInfo;
import com.syvero.widget.dialog.BaseDialogFragment;

/**
 * Shows a {@link HousePriceChangePopInfo}: title, text and its two buttons. A button click dismisses the dialog and
 * hands the button's url to the listener; the listener hears every dismissal.
 */
public class HousePriceChangeTipsDialog extends BaseDialogFragment {

    public interface HousePriceChangeTipsListener {
        void onLeft(String url);

        void onRight(String url);

        void onDismiss();
    }

    private HousePriceChangePopInfo popInfo;
    private HousePriceChangeTipsListener listener;
    private View.OnClickListener closeListener;

    public void setData(HousePriceChangePopInfo popInfo, HousePriceChangeTipsListener listener) {
        setData(popInfo, listener, null);
    }

    /** closeListener hears a dismissal that came from neither button (back key, outside touch). */
    public void setData(HousePriceChangePopInfo popInfo, HousePriceChangeTipsListener listener, View.OnClickListener closeListener) {
        this.popInfo = popInfo;
        this.listener = listener;
        this.closeListener = closeListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext());
        dialog.setContentView(R.layout.publish_pop_base_dialog_layout);
        if (dialog.getWindow() != null) {
            // Clears the default window background so only the layout's own drawing shows.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        TextView titleView = dialog.findViewById(R.id.publish_pop_base_dialog_title);
        TextView messageView = dialog.findViewById(R.id.publish_pop_base_dialog_edit_layout);
        TextView cancelView = dialog.findViewById(R.id.publish_pop_base_dialog_cancel);
        TextView okView = dialog.findViewById(R.id.publish_pop_base_dialog_save);
        View divideView = dialog.findViewById(R.id.publish_pop_base_dialog_divide);
        // With no popInfo the layout shows as inflated, with no button handlers bound.
        if (popInfo == null) {
            return dialog;
        }
        titleView.setText(popInfo.title);
        titleView.setVisibility(TextUtils.isEmpty(popInfo.title) ? View.GONE : View.VISIBLE);
        messageView.setText(popInfo.text);
        bindButton(okView, popInfo.okButton, true);
        bindButton(cancelView, popInfo.cancelButton, false);
        // The divider is kept only when both buttons are present.
        if (popInfo.okButton == null || popInfo.cancelButton == null) {
            divideView.setVisibility(View.GONE);
        }
        if (popInfo.disableBackClick) {
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
                    // Consumes back key events so back cannot cancel the dialog; other keys pass
                    // through.
                    return keyCode == KeyEvent.KEYCODE_BACK;
                }
            });
        }
        return dialog;
    }

    private void bindButton(TextView view, final HousePriceChangePopInfo.PopButton button, final boolean right) {
        if (button == null) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setText(button.text);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared before dismissing so that once a button is chosen, no later cancel
                // reaches closeListener.
                closeListener = null;
                dismissAllowingStateLoss();
                // Without a listener the click still dismisses the dialog.
                if (listener == null) {
                    return;
                }
                if (right) {
                    listener.onRight(button.url);
                } else {
                    listener.onLeft(button.url);
                }
            }
        });
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        // A cancel comes from the back key or an outside touch, not from a button; the window's
        // decor view is passed as the clicked view.
        if (closeListener != null && getDialog() != null) {
            closeListener.onClick(getDialog().getWindow().getDecorView());
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Called on every close, also after a button click or a cancel.
        if (listener != null) {
            listener.onDismiss();
        }
    }
}
