/*
 * Builds a bottom-anchored dialog in code: a bar with cancel, title and confirm, a
 * DateTimePickerV2 limited to the given range, and optionally a long-term button. The title and
 * the long-term option are read only in onCreate, so set them before the dialog is first shown.
 * Confirm and long-term hand a Calendar and its yyyy-MM-dd text to the listener and then close the
 * dialog; cancel only closes it.
 */
package ctrip.android.basebusiness.ui.picker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A bottom dialog with date wheels between a min and a max, a title, cancel and confirm; optionally
 * a "long-term valid" choice that picks the max date. Confirm reports the date and its text
 * (yyyy-MM-dd).
 */
public class DataTimePickerV2Dialog extends Dialog {

    public interface OnDateSelectedListener {
        void dateSelected(Calendar selectDate, String actualSelectDateStr);
    }

    private final DateTimePickerV2.Type type;
    /**
     * The first date shown and the range bounds; any of them may be null, which
     * DateTimePickerV2.setRange handles by starting at today or leaving that side unbounded.
     */
    private final Calendar date;
    private final Calendar min;
    private final Calendar max;
    private final OnDateSelectedListener listener;
    private CharSequence title = "";
    private boolean showMaxYearText;

    public DataTimePickerV2Dialog(Context context, DateTimePickerV2.Type type, Calendar date, Calendar min, Calendar max, OnDateSelectedListener listener) {
        super(context);
        this.type = type;
        this.date = date;
        this.min = min;
        this.max = max;
        this.listener = listener;
    }

    /** Offers the "long-term valid" choice, which picks the max date. */
    public void setData_showMaxYearText(boolean show) {
        this.showMaxYearText = show;
    }

    @Override
    public void setTitle(CharSequence title) {
        // Only stores the title and does not call the framework's setTitle; the title view takes
        // it in onCreate, so a later call does not change a dialog that has already been created.
        this.title = title == null ? "" : title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView, which comes at the end of
        // this method.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = button(context, "取消");
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setGravity(Gravity.CENTER);
        TextView confirm = button(context, "确定");
        bar.addView(cancel);
        // Width 0 with weight 1 lets the title take all the space left between the two buttons.
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm);
        root.addView(bar);

        final DateTimePickerV2 picker = new DateTimePickerV2(context, type);
        picker.setRange(date, min, max);
        root.addView(picker);

        // The long-term button appears only when it was asked for and a max exists, since it
        // answers with that max.
        if (showMaxYearText && max != null) {
            TextView longTerm = button(context, "长期有效");
            longTerm.setGravity(Gravity.CENTER);
            root.addView(longTerm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            longTerm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A clone, so the listener cannot change the dialog's own max; it keeps max's
                    // time of day, while confirm gives midnight.
                    deliver((Calendar) max.clone());
                }
            });
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deliver(picker.getSelected());
            }
        });
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    private static TextView button(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        // 16dp of padding rounded to pixels, for example 44px at density 2.75.
        int pad = Math.round(16 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setTextColor(Color.parseColor("#0086F6"));
        return view;
    }

    private void deliver(Calendar selected) {
        if (listener != null) {
            // Locale.US keeps the digits in the formatted text ASCII whatever the device locale;
            // the dialog closes even when there is no listener.
            listener.dateSelected(selected, new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(selected.getTime()));
        }
        dismiss();
    }
}
