/*
 * Builds the whole pop-up in code: a bar with the title and an OK button above a NumberPicker. The
 * picker shows each item's String.valueOf text at the same index as the item in the source list.
 * Because the wheel's value is a source index, confirm maps it straight back to an item, and
 * setDefaultValue finds an index by matching text. show anchors the pop-up to the bottom of the
 * parent's window; it takes focus and closes on an outside touch.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom pop-up to pick one value of a list: a title, a wheel of the values and a confirm button
 * that hands the selected value to the listener.
 */
public class ArrayPickerPopup<T> extends PopupWindow {

    public interface OnConfirmedListener<T> {
        void onConfirmed(T selected);
    }

    private final List<T> source;
    private final NumberPicker picker;

    public ArrayPickerPopup(Context context, String title, List<T> source, final OnConfirmedListener<T> listener) {
        super(context);
        // A null list becomes an empty one, so the size checks below need no null test.
        this.source = source == null ? new ArrayList<T>() : source;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setPadding(30, 30, 30, 30);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView confirm = new TextView(context);
        confirm.setText(android.R.string.ok);
        confirm.setPadding(30, 30, 30, 30);
        bar.addView(confirm);
        root.addView(bar);
        picker = new NumberPicker(context);
        // The picker's range 0..max needs at least one displayed value, so an empty list gets a
        // single blank entry; with three items the labels are indexes 0..2 and the max value is 2.
        String[] labels = new String[Math.max(1, this.source.size())];
        for (int i = 0; i < this.source.size(); i++) {
            labels[i] = String.valueOf(this.source.get(i));
        }
        if (this.source.isEmpty()) {
            labels[0] = "";
        }
        picker.setMinValue(0);
        picker.setMaxValue(labels.length - 1);
        picker.setDisplayedValues(labels);
        // Without wrapping, the wheel stops at the first and last values instead of cycling.
        picker.setWrapSelectorWheel(false);
        root.addView(picker, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pop-up closes first; with an empty source the listener is not called,
                // because the lone blank entry has no item behind it.
                dismiss();
                if (listener != null && !ArrayPickerPopup.this.source.isEmpty()) {
                    listener.onConfirmed(ArrayPickerPopup.this.source.get(picker.getValue()));
                }
            }
        });
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(android.R.style.Animation_InputMethod);
    }

    /** Starts the wheel on the value whose text equals the given one. */
    public void setDefaultValue(String value) {
        for (int i = 0; i < source.size(); i++) {
            // Compares the same String.valueOf text the wheel shows; the first match wins, and
            // with no match the wheel stays where it is (0 when new).
            if (String.valueOf(source.get(i)).equals(value)) {
                picker.setValue(i);
                return;
            }
        }
    }

    public void show(View parent) {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }
}
