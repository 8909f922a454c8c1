/*
 * A PopupWindow built in code that holds a DatePicker and a confirm button. The constructor sets
 * the starting day. A confirm click closes the popup and passes the chosen day to the listener as
 * text.
 */
package com.syvero.project.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** A bottom popup to pick a day; it answers the day as "yyyy-MM-dd". */
public class DatePickerPopup extends PopupWindow {

    public interface OnDateSelectListener {
        void onDateSelected(String dateString);
    }

    private static final String FORMAT = "yyyy-MM-dd";

    /** defaultValue ("yyyy-MM-dd", may be empty) is the day first shown; else today. */
    public DatePickerPopup(Context context, String defaultValue, final OnDateSelectListener listener) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        final DatePicker datePicker = new DatePicker(context);
        Calendar initial = Calendar.getInstance();
        // A value that does not parse leaves the calendar on today. Locale.US keeps digits and
        // parsing the same in every device locale.
        if (defaultValue != null && !defaultValue.isEmpty()) {
            try {
                initial.setTime(new SimpleDateFormat(FORMAT, Locale.US).parse(defaultValue));
            } catch (ParseException ignored) {
            }
        }
        // Calendar and DatePicker both number months from 0, so the month passes through
        // unchanged.
        datePicker.updateDate(initial.get(Calendar.YEAR), initial.get(Calendar.MONTH), initial.get(Calendar.DAY_OF_MONTH));
        Button confirm = new Button(context);
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar picked = Calendar.getInstance();
                // Only the date fields are replaced, so the time of day stays the current one; the
                // format below drops it.
                picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                // The popup closes before the listener runs, so the listener sees it already gone.
                dismiss();
                if (listener != null) {
                    listener.onDateSelected(new SimpleDateFormat(FORMAT, Locale.US).format(picked.getTime()));
                }
            }
        });
        content.addView(datePicker);
        content.addView(confirm);
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the picker take input. With outside touch on and a background set, a tap
        // outside dismisses the popup without calling the listener.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
