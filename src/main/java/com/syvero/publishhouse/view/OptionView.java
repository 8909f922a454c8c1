/*
 * Builds a horizontal LinearLayout in code and fills it with up to two text buttons, each bound to
 * its own option. The page takes the row through getView and places it itself.
 */
package com.syvero.publishhouse.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.publishhouse.model.response.CalendarHolidayPopVo;

/**
 * One row of the close-reason questionnaire: one or two option buttons side by side; tapping a
 * button hands its option to the listener.
 */
public class OptionView {

    public interface OptionClickListener {
        void onOptionClick(View view, CalendarHolidayPopVo.Option option);
    }

    private final LinearLayout view;

    /** second may be null, leaving the row with one button. */
    public OptionView(Context context, OptionClickListener listener, CalendarHolidayPopVo.Option first, CalendarHolidayPopVo.Option second) {
        view = new LinearLayout(context);
        view.setOrientation(LinearLayout.HORIZONTAL);
        // Added in order, so first sits to the left of second when both are given.
        addOption(context, listener, first);
        addOption(context, listener, second);
    }

    private void addOption(Context context, final OptionClickListener listener, final CalendarHolidayPopVo.Option option) {
        // A null option adds no button, so the row may hold one button or none.
        if (option == null) {
            return;
        }
        TextView button = new TextView(context);
        button.setText(option.label);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(Color.parseColor("#333333"));
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // 10dp converted to pixels by the screen density: at density 3 the padding is 30px on each
        // side.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
        button.setPadding(padding, padding, padding, padding);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener a tap does nothing.
                if (listener != null) {
                    listener.onOptionClick(v, option);
                }
            }
        });
        // Zero width with weight 1 splits the row evenly: two buttons get half each, and a single
        // one takes the whole width.
        view.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
    }

    public View getView() {
        return view;
    }
}
