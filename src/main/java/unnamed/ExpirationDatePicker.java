/*
 * Builds a vertical layout with an Android DatePicker and a confirm text button. The caller puts
 * getView() into its dialog, may preset the day with either setDate, and receives each confirmed
 * choice through the listener. The only state between confirmations is the picker's own.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.base.core.BaseApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Body of the certificate's "valid until" dialog: a date picker limited to [minMillis, maxMillis]
 * (maxMillis -1: no upper limit) and a confirm button that hands the chosen day on as "yyyy-MM-dd"
 * with its time stamp.
 */
public class ExpirationDatePicker {

    public interface OnDateSelectedListener {
        void onDateSelected(String dateStr, long timeStamp);
    }

    private static final String FORMAT = "yyyy-MM-dd";

    private final OnDateSelectedListener listener;
    private final LinearLayout view;
    private final DatePicker datePicker;

    public ExpirationDatePicker(OnDateSelectedListener listener, long minMillis, long maxMillis) {
        this.listener = listener;
        Context context = BaseApplication.getContext();
        view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        datePicker = new DatePicker(context);
        datePicker.setMinDate(minMillis);
        // Only a positive maxMillis sets an upper limit, so -1 or 0 leaves the picker open-ended.
        if (maxMillis > 0) {
            datePicker.setMaxDate(maxMillis);
        }
        view.addView(datePicker, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView confirm = new TextView(context);
        confirm.setText("确定");
        confirm.setGravity(Gravity.CENTER);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        view.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public View getView() {
        return view;
    }

    /** Shows the day of timeMillis (kept within the picker's limits). */
    public void setDate(Long timeMillis) {
        if (timeMillis == null) {
            return;
        }
        // A time earlier than the picker's minimum is raised to it; for example, a time one day
        // before minMillis shows the minMillis day.
        long time = Math.max(timeMillis, datePicker.getMinDate());
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // Calendar.MONTH and DatePicker months both count from 0, so the month passes through
        // unchanged.
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    /** Shows a day given as "yyyy-MM-dd"; text in another form leaves the picker as it is. */
    public void setDate(String date) {
        try {
            // Locale.US keeps the parsed digits ASCII whatever the device locale, and a new
            // formatter is built for each call.
            Date parsed = new SimpleDateFormat(FORMAT, Locale.US).parse(date);
            setDate(parsed.getTime());
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    private void confirm() {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time of day, so after set the calendar holds midnight of the
        // picked day in the default time zone and timeStamp is the start of that day, not the
        // moment of the tap.
        calendar.clear();
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        if (listener != null) {
            // The string and the time stamp come from the same calendar, so they always name the
            // same day.
            listener.onDateSelected(new SimpleDateFormat(FORMAT, Locale.US).format(calendar.getTime()),
                    calendar.getTimeInMillis());
        }
    }
}
