/*
 * Puts two 24-hour TimePickers side by side, seeded from the start and end strings in the
 * arguments. The positive button formats both as zero-padded "HH:mm" and passes them to the
 * callback. parse falls back to a default for text it cannot read, so a missing start shows 00:00
 * and a missing end shows 23:59.
 */
package com.syvero.merchantcenter.store.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import java.util.Locale;

/** Picks a daily time range ("HH:mm" to "HH:mm"), such as the hours the store answers the phone. */
public class TimeRangeFullScreenDialog extends DialogFragment {
    private static final String KEY_START = "start";
    private static final String KEY_END = "end";

    public interface TimeRangeCallback {
        void onRangeSelected(String startTime, String endTime);
    }

    /**
     * Set only by newInstance and not kept in the arguments, so a recreated dialog has no callback
     * and confirming does nothing.
     */
    private TimeRangeCallback callback;

    public static TimeRangeFullScreenDialog newInstance(String startTime, String endTime, TimeRangeCallback callback) {
        TimeRangeFullScreenDialog dialog = new TimeRangeFullScreenDialog();
        Bundle args = new Bundle();
        args.putString(KEY_START, startTime);
        args.putString(KEY_END, endTime);
        dialog.setArguments(args);
        dialog.callback = callback;
        return dialog;
    }

    public void show(FragmentManager manager) {
        show(manager, "TimeRangeFullScreenDialog");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final TimePicker start = picker(getArguments().getString(KEY_START), 0);
        // 24 * 60 - 1 = 1439 minutes, i.e. 23:59.
        final TimePicker end = picker(getArguments().getString(KEY_END), 24 * 60 - 1);
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        // Width 0 with weight 1 splits the row evenly; the end picker gets its own copy of the
        // params.
        LinearLayout.LayoutParams half = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
        layout.addView(start, half);
        layout.addView(end, new LinearLayout.LayoutParams(half));
        return new AlertDialog.Builder(requireContext())
                .setView(layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, which) -> {
                    if (callback != null) {
                        callback.onRangeSelected(format(start), format(end));
                    }
                })
                .create();
    }

    /**
     * Splits minutes since midnight into hour and minute, e.g. 570 gives 9 and 30.
     */
    private TimePicker picker(String time, int defaultMinutes) {
        TimePicker picker = new TimePicker(requireContext());
        picker.setIs24HourView(true);
        int minutes = parse(time, defaultMinutes);
        picker.setHour(minutes / 60);
        picker.setMinute(minutes % 60);
        return picker;
    }

    /** Minutes since midnight of "H:mm"; defaultMinutes when the text is not such a time. */
    static int parse(String time, int defaultMinutes) {
        if (time == null) {
            return defaultMinutes;
        }
        String[] parts = time.trim().split(":");
        try {
            int hour = Integer.parseInt(parts[0]);
            int minute = parts.length > 1 ? Integer.parseInt(parts[1]) : 0;
            if (hour < 0 || hour > 23 || minute < 0 || minute > 59) {
                return defaultMinutes;
            }
            return hour * 60 + minute;
        } catch (NumberFormatException e) {
            return defaultMinutes;
        }
    }

    /**
     * Locale.US keeps ASCII digits whatever the device locale; e.g. 9 and 5 give "09:05".
     */
    private static String format(TimePicker picker) {
        return String.format(Locale.US, "%02d:%02d", picker.getHour(), picker.getMinute());
    }
}
