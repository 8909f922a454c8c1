/*
 * Shows a small dialog with a spinner and a message while something is sent, then the outcome.
 * showLoading, showSuccess and showError all go through update, which stores the text and the
 * loading and success flags and touches the views only once onCreateDialog has built them.
 * onCreateDialog replays the stored state, so the show methods work before or after the dialog is
 * shown. On any dismissal the listener gets the success flag of the last state set.
 */
package com.syvero.hotel.find.v.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Progress of a publish or a comment being sent: a spinner with its text, then the success or error
 * text. The listener hears when it goes away, and whether the last state was a success.
 */
public class DialogPublishLoading extends DialogFragment {

    public interface DismissListener {
        void onDismiss(boolean success);
    }

    private DismissListener dismissListener;
    private String text;
    /**
     * Starts in the loading state, so a dialog shown before any show call displays the spinner
     * with no text.
     */
    private boolean loading = true;
    /**
     * Stays false until showSuccess; a later showLoading or showError sets it back to false.
     */
    private boolean success;
    private TextView textView;
    private ProgressBar progressBar;

    public void setOnDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }

    public void showLoading(String text) {
        update(text, true, false);
    }

    public void showSuccess(String text) {
        update(text, false, true);
    }

    public void showError(String text) {
        update(text, false, false);
    }

    private void update(String text, boolean loading, boolean success) {
        this.text = text;
        this.loading = loading;
        this.success = success;
        // onCreateDialog creates both views together, so checking textView alone covers
        // progressBar too; before that the state is only stored.
        if (textView != null) {
            textView.setText(text);
            // Success and error states hide the spinner, leaving only the text.
            progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }

    public void show(Fragment host) {
        show(host.getChildFragmentManager(), "DialogPublishLoading");
    }

    public void show(FragmentManager manager) {
        show(manager, "DialogPublishLoading");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        root.setPadding(pad, pad, pad, pad);
        progressBar = new ProgressBar(requireContext());
        root.addView(progressBar);
        textView = new TextView(requireContext());
        textView.setGravity(Gravity.CENTER);
        root.addView(textView);
        // Applies whatever was set before the dialog existed.
        update(text, loading, success);
        return new AlertDialog.Builder(requireContext()).setView(root).create();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            // Runs on every dismissal, including a cancel by the user, with the flag of the last
            // state.
            dismissListener.onDismiss(success);
        }
    }
}
