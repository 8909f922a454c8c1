/*
 * Builds a two-button dialog entirely in code: onCreateDialog lays out the title and a row with
 * cancel on the left and confirm on the right, and button() wires each one to an Action. Each
 * listener setter maps its listener onto the confirmAction/cancelAction pair, so the last setter
 * called wins. The title, texts and listener must be set before the dialog is created, because
 * onCreateDialog reads those fields only at that point. Both show forms tag the fragment with the
 * runtime class's simple name.
 */
package com.syvero.libs.view.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * A title with two buttons, the confirm one orange. Each listener form below is told which button
 * was tapped; a listener returning true keeps the dialog open, false closes it.
 */
public class ConfirmDialogOrangeButton extends DialogFragment {

    /** Only the confirm button is reported. */
    public interface OnConfirmListener {
        boolean onConfirm();
    }

    public interface ConfirmListener {
        boolean onConfirm();

        boolean onCancel();
    }

    /** Confirm saves, cancel discards. */
    public interface ConfirmCallback {
        boolean onSave();

        boolean onDiscard();
    }

    public interface OnDialogClickListener {
        boolean onCancelClick();

        boolean onConfirmClick();
    }

    /**
     * The one shape every listener method is adapted to through a method reference.
     */
    private interface Action {
        boolean run();
    }

    private String title;
    /**
     * Defaults, replaced together by setButtonTexts.
     */
    private String cancelText = "取消";
    private String confirmText = "确定";
    /**
     * A null action means the button only closes the dialog.
     */
    private Action confirmAction;
    private Action cancelAction;

    public ConfirmDialogOrangeButton setTitle(String title) {
        this.title = title;
        return this;
    }

    public ConfirmDialogOrangeButton setButtonTexts(String cancelText, String confirmText) {
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        return this;
    }

    public ConfirmDialogOrangeButton setListener(final OnConfirmListener listener) {
        confirmAction = listener::onConfirm;
        // Cancel is cleared here, so it only closes the dialog even if an earlier setter had given
        // it an action.
        cancelAction = null;
        return this;
    }

    public ConfirmDialogOrangeButton setListener(final ConfirmListener listener) {
        confirmAction = listener::onConfirm;
        cancelAction = listener::onCancel;
        return this;
    }

    public ConfirmDialogOrangeButton setListener(final ConfirmCallback listener) {
        confirmAction = listener::onSave;
        cancelAction = listener::onDiscard;
        return this;
    }

    public ConfirmDialogOrangeButton setOnDialogClickListener(final OnDialogClickListener listener) {
        confirmAction = listener::onConfirmClick;
        cancelAction = listener::onCancelClick;
        return this;
    }

    public void show(Fragment host) {
        // Shown through the host's child fragment manager; a subclass is tagged with its own
        // simple name.
        show(host.getChildFragmentManager(), getClass().getSimpleName());
    }

    public void show(FragmentManager manager) {
        show(manager, getClass().getSimpleName());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        // 20dp converted to pixels. The bottom padding is half of it, and the button row gets the
        // full amount above it.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        root.setPadding(pad, pad, pad, pad / 2);
        TextView titleView = new TextView(requireContext());
        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setGravity(Gravity.CENTER);
        root.addView(titleView);
        LinearLayout buttons = new LinearLayout(requireContext());
        buttons.setPadding(0, pad, 0, 0);
        // A zero width with weight 1 gives the two buttons equal halves of the row; -2 is
        // WRAP_CONTENT height.
        buttons.addView(button(cancelText, Color.GRAY, cancelAction), new LinearLayout.LayoutParams(0, -2, 1));
        buttons.addView(button(confirmText, Color.parseColor("#FF8A00"), confirmAction), new LinearLayout.LayoutParams(0, -2, 1));
        root.addView(buttons);
        // The AlertDialog has only this custom view and none of its own buttons.
        return new AlertDialog.Builder(requireContext()).setView(root).create();
    }

    private View button(String text, int color, final Action action) {
        TextView view = new TextView(requireContext());
        view.setText(text);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setOnClickListener(v -> {
            // A null action counts as false, so the tap closes the dialog.
            // dismissAllowingStateLoss also closes it when the host's state has already been
            // saved.
            boolean keepOpen = action != null && action.run();
            if (!keepOpen) {
                dismissAllowingStateLoss();
            }
        });
        return view;
    }
}
