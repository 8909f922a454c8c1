/*
 * A dialog fragment that shows one wheel of text options at the bottom of the screen, under a bar
 * of cancel text, title and confirm text. init must be called before the dialog is shown: it
 * stores the texts, options, starting position and listener in fields that onCreateDialog reads
 * when it builds the views in code. Cancel only closes the dialog; confirm closes it and then
 * reports the wheel's position to the listener when there are options.
 */
package com.syvero.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.syvero.widget.dialog.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom dialog with one wheel of text options: a bar with the cancel text, the title and the confirm text above
 * the wheel. Confirm hands the chosen position to the listener and closes.
 */
public class OneWheelDialog extends BaseDialogFragment {

    /** Told the position chosen on confirm. */
    public interface OnSureClickListener {
        void onWheelSelected(int position);
    }

    private String cancelText;
    private String title;
    private String confirmText;
    /**
     * Starts as an empty list, so the isEmpty checks in onCreateDialog and in the confirm handler
     * work even if init never ran.
     */
    private List<String> options = new ArrayList<>();
    private int selected;
    private boolean cancelOnTouchOutside;
    private OnSureClickListener listener;

    /**
     * @param selected             the position shown first; out of range (such as -1) shows the first option
     * @param cancelOnTouchOutside whether a touch outside the dialog closes it
     */
    public OneWheelDialog init(Context context, String cancelText, String title, String confirmText, List<String> options,
                               int selected, boolean cancelOnTouchOutside, OnSureClickListener listener) {
        this.cancelText = cancelText;
        this.title = title;
        this.confirmText = confirmText;
        this.options = options != null ? options : new ArrayList<String>();
        // Keeps the start within the wheel's range, so setValue below gets a valid position: with
        // 3 options, 2 stays 2 while 5 or -1 become 0.
        this.selected = selected >= 0 && selected < this.options.size() ? selected : 0;
        this.cancelOnTouchOutside = cancelOnTouchOutside;
        this.listener = listener;
        return this;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = requireContext();
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancelView = barText(context, cancelText, Gravity.START);
        TextView titleView = barText(context, title, Gravity.CENTER);
        TextView confirmView = barText(context, confirmText, Gravity.END);
        // Zero widths with weights 1, 2, 1 split the bar 1:2:1, so in a 360 px bar the title gets
        // 180 px and each side text gets 90 px.
        bar.addView(cancelView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2));
        bar.addView(confirmView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar);

        final NumberPicker wheel = new NumberPicker(context);
        // Stops the picker's inner text field from taking focus, so the options can only be
        // scrolled, not typed.
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // With no options the wheel keeps its default range and shows no labels, and confirm
        // reports nothing.
        if (!options.isEmpty()) {
            // The labels are set while the range is still the default single value, then the range
            // is widened to positions 0 to size-1 so each position has a label.
            wheel.setDisplayedValues(options.toArray(new String[0]));
            wheel.setMinValue(0);
            wheel.setMaxValue(options.size() - 1);
            wheel.setValue(selected);
        }
        // Wrapping is off, so the wheel stops at the first and last option.
        wheel.setWrapSelectorWheel(false);
        root.addView(wheel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
                if (listener != null && !options.isEmpty()) {
                    // The minimum is 0, so the wheel's value is the index into options.
                    listener.onWheelSelected(wheel.getValue());
                }
            }
        });

        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        Window window = dialog.getWindow();
        if (window != null) {
            // The transparent background removes the default window frame, and bottom gravity with
            // full width makes the dialog sit at the bottom of the screen edge to edge.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    private static TextView barText(Context context, String text, int gravity) {
        TextView view = new TextView(context);
        // Converts 16 dp to pixels, truncated: density 2.0 gives 32 px and 2.625 gives 42 px.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        // The given horizontal gravity is combined with vertical centring, so all three bar texts
        // share one baseline height.
        view.setGravity(gravity | Gravity.CENTER_VERTICAL);
        view.setText(text);
        return view;
    }
}
