/*
 * Shows a bottom-sheet menu with delete and cancel actions for a route list item. Each button
 * first dismisses the dialog, then tells the optional ActionListener which action was picked.
 * EmptyActionListener lets callers handle only one of the two callbacks.
 */
package com.syvero.house.publish.v.dialog;

import android.app.Dialog;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.View;

import unnamed.BottomDialog;
import androidx.fragment.app.FragmentManager;
import unnamed.R;

public class HousePathListBottomDialog extends DialogFragment {

    /**
     * A do-nothing ActionListener to subclass when only one callback is needed.
     */
    public static class EmptyActionListener implements ActionListener {

        @Override
        public void onDelete() {

        }

        @Override
        public void onCancel() {

        }
    }

    private ActionListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The Dialog is built directly in onCreateDialog, so its views come from this layout and
        // not from onCreateView.
        final BottomDialog dialog = new BottomDialog(getActivity());
        // Only the two buttons or back close the menu; tapping outside does not.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.house_publish_dialog_path_list_bottom_menu);

        dialog.findViewById(R.id.text_delete).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Dismisses before the callback, so the menu is already closing when the
                        // listener reacts.
                        dismiss();
                        if (listener != null) {
                            listener.onDelete();
                        }
                    }
                }
        );
        dialog.findViewById(R.id.text_cancel).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                }
        );
        return dialog;
    }

    /**
     * Shows with the fixed tag "bottomDialog".
     */
    public void showBottom(FragmentManager fragmentManager) {
        super.show(fragmentManager, "bottomDialog");

    }

    public interface ActionListener {
        void onDelete();

        void onCancel();
    }

    /**
     * Returns this, so a listener can be set in the same expression that builds the dialog and
     * shows it.
     */
    public HousePathListBottomDialog setListener(
            ActionListener listener) {
        this.listener = listener;
        return this;
    }
}
