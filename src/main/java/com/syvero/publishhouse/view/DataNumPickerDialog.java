/*
 * Builds its dialog in code: a title, one NumberPicker column per EnumGroupNode in list order, and
 * a confirm text. The options list is the caller's own list; confirming writes each wheel's value
 * into the node at the same index and passes that same list to the listener, so the caller's nodes
 * hold the new numbers even without a listener.
 */
package com.syvero.publishhouse.view;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.syvero.libs.view.base.DialogFragmentZhao;
import com.syvero.publishhouse.basedata.EnumGroupNode;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a number for each of a group of enumerated values (e.g. the rooms, halls and bathrooms of
 * a house type): one number wheel per value, starting at its current number; confirming writes the
 * numbers into the values and hands the group to the listener.
 */
public class DataNumPickerDialog extends DialogFragmentZhao {

    /** Largest number a wheel offers. */
    private static final int MAX_NUMBER = 20;

    /** Gets the group once its numbers are confirmed. */
    public static class SelectListener {
        /**
         * Empty by default; a caller overrides it only to receive the group.
         */
        public void onSelected(List<EnumGroupNode> options) {
        }
    }

    private String title;
    private ArrayList<EnumGroupNode> options;
    private SelectListener listener;

    public static DataNumPickerDialog create(String title, ArrayList<EnumGroupNode> options, SelectListener listener) {
        DataNumPickerDialog dialog = new DataNumPickerDialog();
        dialog.title = title;
        // A null list becomes empty, which shows only the title and the confirm text.
        dialog.options = options == null ? new ArrayList<EnumGroupNode>() : options;
        dialog.listener = listener;
        return dialog;
    }

    @Override
    public Dialog createDialogInner(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext());
        // The fields are set by create and not stored in arguments, so an instance not made
        // through create can reach here with null options.
        if (options == null) {
            options = new ArrayList<EnumGroupNode>();
        }
        // 16 dp in pixels: at density 3.0 this is 48.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(padding, padding, padding, padding);

        TextView titleView = new TextView(requireContext());
        titleView.setText(title);
        titleView.setTextSize(18);
        root.addView(titleView);

        LinearLayout wheels = new LinearLayout(requireContext());
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        final List<NumberPicker> pickers = new ArrayList<NumberPicker>();
        for (EnumGroupNode option : options) {
            LinearLayout column = new LinearLayout(requireContext());
            column.setOrientation(LinearLayout.VERTICAL);
            column.setGravity(Gravity.CENTER_HORIZONTAL);
            NumberPicker picker = new NumberPicker(requireContext());
            picker.setMinValue(0);
            picker.setMaxValue(MAX_NUMBER);
            // Starts the wheel within 0 to MAX_NUMBER: enumValue 25 starts at 20 and -1 at 0, and
            // confirming then writes the clamped number back.
            picker.setValue(Math.max(0, Math.min(MAX_NUMBER, option.enumValue)));
            pickers.add(picker);
            column.addView(picker);
            TextView label = new TextView(requireContext());
            label.setText(option.getName());
            column.addView(label);
            // Zero width with weight 1 gives each column an equal share of the row.
            wheels.addView(column, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(wheels);

        TextView confirm = new TextView(requireContext());
        confirm.setText("确定");
        confirm.setGravity(Gravity.CENTER);
        confirm.setPadding(padding, padding, padding, padding);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pickers and options share indices because both were filled in the same loop over
                // options.
                for (int i = 0; i < pickers.size(); i++) {
                    options.get(i).enumValue = pickers.get(i).getValue();
                }
                if (listener != null) {
                    listener.onSelected(options);
                }
                // Dismisses after the listener returns, and also when there is no listener.
                dismiss();
            }
        });
        root.addView(confirm);
        dialog.setContentView(root);
        return dialog;
    }
}
