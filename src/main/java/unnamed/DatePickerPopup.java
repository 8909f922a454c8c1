/*
 * Builds a full-width pop-up in code: a white vertical layout with an OK text above a DatePicker.
 * The picker opens on defaultDay when it parses as yyyy-MM-dd, and on today otherwise. Tapping OK
 * closes the pop-up and hands the picked day to the listener in that same form.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** A bottom pop-up to pick a day; the day goes to the listener as yyyy-MM-dd. */
public class DatePickerPopup extends PopupWindow {

    /**
     * The same pattern reads defaultDay and writes the day the listener gets, so a value the
     * listener receives can be passed back as the next default.
     */
    public static final String DAY_FORMAT = "yyyy-MM-dd";

    public interface OnDaySelectedListener {
        void onDaySelected(String day);
    }

    public DatePickerPopup(Context context, String defaultDay, final OnDaySelectedListener listener) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        TextView confirm = new TextView(context);
        confirm.setText(android.R.string.ok);
        confirm.setPadding(30, 30, 30, 30);
        root.addView(confirm);
        final DatePicker picker = new DatePicker(context);
        Calendar start = Calendar.getInstance();
        try {
            if (defaultDay != null && defaultDay.length() > 0) {
                // A fixed locale keeps reading and writing the day independent of the device's
                // locale.
                Date date = new SimpleDateFormat(DAY_FORMAT, Locale.US).parse(defaultDay);
                if (date != null) {
                    start.setTime(date);
                }
            }
        } catch (Exception ignored) {
            // an unreadable default starts on today
        }
        // Calendar months count from 0, as DatePicker's do, so the fields pass straight through.
        // The null change listener means the picker is only read when OK is tapped.
        picker.init(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH), null);
        root.addView(picker);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                Calendar day = Calendar.getInstance();
                // Only year, month and day are set, so the rest of the Calendar keeps the current
                // time, which the day-only pattern then leaves out.
                day.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
                if (listener != null) {
                    listener.onDaySelected(new SimpleDateFormat(DAY_FORMAT, Locale.US).format(day.getTime()));
                }
            }
        });
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // Being focusable and outside-touchable with a background drawable set lets a tap outside
        // the pop-up close it without delivering a day.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
