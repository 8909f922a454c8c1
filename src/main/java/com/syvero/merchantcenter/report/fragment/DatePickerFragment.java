/*
 * Builds its whole view in code: a bar of three radio buttons plus a cancel label, above a frame
 * that showType fills for the chosen kind. Month and year picks come from lists built by
 * lastMonths and lastYears, and a custom range comes from a DayPickerView. Each pick is passed
 * straight to the listener. dateType holds the kind to show and can be set before the view exists,
 * because setSelection only redraws once content has been created.
 */
package com.syvero.merchantcenter.report.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.format.Time;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.syvero.hotel.common.widget.adapter.CalendarDay;
import com.syvero.hotel.common.widget.filtercalendar.CalendarSelectionListener;
import com.syvero.hotel.common.widget.filtercalendar.DayPickerView;
import com.syvero.hotel.common.widget.filtercalendar.SimpleMonthAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The report's date chooser, laid over the report: a month ("yyyy年MM月", the last
 * {@link #MONTHS} months), a year (the last {@link #YEARS} years) or a custom range of days picked
 * on the filter calendar (from {@link #MONTHS} months back). A pick or "取消" goes to the listener.
 */
@SuppressWarnings("deprecation")
public class DatePickerFragment extends Fragment {

    /**
     * Each of these strings serves as a radio button's label and tag, and also as the type handed
     * to the listener.
     */
    public static final String TYPE_MONTH = "月";
    public static final String TYPE_YEAR = "年";
    public static final String TYPE_CUSTOM = "自定义";
    /**
     * Sets both the length of the month list and how far back the custom calendar starts.
     */
    static final int MONTHS = 24;
    static final int YEARS = 5;

    public interface OnDateSelectedListener {
        /** A custom range: its two picked days, in the order they were tapped. */
        void onRangeSelected(SimpleMonthAdapter.SelectedDays<CalendarDay> result);

        /** A month ("yyyy年MM月") or a year ("yyyy"); type is 月 or 年. */
        void onMonthOrYearSelected(String date, String type);

        void onCancel();
    }

    private OnDateSelectedListener listener;
    private String dateType = TYPE_MONTH;
    /**
     * Null until onCreateView runs; setSelection checks it before redrawing.
     */
    private FrameLayout content;

    public static DatePickerFragment newInstance() {
        return new DatePickerFragment();
    }

    public void setListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    /** The kind of choice shown first (月, 年 or 自定义); the range is the current one. */
    public void setSelection(String dateType, String startDate, String endDate) {
        // Any other value is ignored, so the kind chosen before stays.
        if (TYPE_MONTH.equals(dateType) || TYPE_YEAR.equals(dateType) || TYPE_CUSTOM.equals(dateType)) {
            this.dateType = dateType;
        }
        if (content != null) {
            showType(this.dateType);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // Being clickable, the root takes taps on its blank areas, so they do not reach the report
        // beneath it.
        root.setClickable(true);
        LinearLayout bar = new LinearLayout(getContext());
        bar.setGravity(Gravity.CENTER_VERTICAL);
        RadioGroup types = new RadioGroup(getContext());
        types.setOrientation(RadioGroup.HORIZONTAL);
        for (String type : new String[]{TYPE_MONTH, TYPE_YEAR, TYPE_CUSTOM}) {
            RadioButton button = new RadioButton(getContext());
            // RadioGroup tracks which button is checked by view id and reports that id, so each
            // button needs its own id.
            button.setId(View.generateViewId());
            button.setText(type);
            button.setTag(type);
            types.addView(button);
            // The button is checked before the change listener is set, so this first check does
            // not call showType; the showType call at the end of the method shows the first kind
            // instead.
            if (type.equals(dateType)) {
                button.setChecked(true);
            }
        }
        types.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // When the group is cleared the checked id is -1, findViewById then returns null,
                // and nothing changes.
                View checked = group.findViewById(checkedId);
                if (checked != null) {
                    showType((String) checked.getTag());
                }
            }
        });
        // Zero width with weight 1 gives the radio group all the space the cancel label leaves, so
        // the label sits at the right end.
        bar.addView(types, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        TextView cancel = new TextView(getContext());
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        bar.addView(cancel);
        root.addView(bar);
        content = new FrameLayout(getContext());
        // Zero height with weight 1 lets the frame fill the whole height below the bar.
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        showType(dateType);
        return root;
    }

    private void showType(final String type) {
        // Each switch builds a fresh view for the kind and drops the one shown before.
        content.removeAllViews();
        if (TYPE_CUSTOM.equals(type)) {
            DayPickerView calendar = new DayPickerView(getContext());
            Time start = new Time();
            start.setToNow();
            // Month indexes run from 0; March (2) minus 23 gives -21, and normalize carries this
            // into April two years earlier, so the calendar spans 24 months counting the current
            // one.
            start.month -= MONTHS - 1;
            start.normalize(true);
            calendar.setStartTime(start);
            // Only completed ranges reach the listener; a single tapped day is ignored.
            calendar.setController(new CalendarSelectionListener() {
                @Override
                public void onDateRangeSelected(SimpleMonthAdapter.SelectedDays<CalendarDay> selectedDays) {
                    if (listener != null) {
                        listener.onRangeSelected(selectedDays);
                    }
                }

                @Override
                public void onDayOfMonthSelected(int year, int month, int day) {
                }
            });
            content.addView(calendar);
            return;
        }
        // Final, so the click listener can read an entry by its position.
        final List<String> dates = TYPE_YEAR.equals(type) ? lastYears() : lastMonths();
        ListView list = new ListView(getContext());
        list.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, dates));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    // type is only 月 or 年 here, because the custom kind returned above.
                    listener.onMonthOrYearSelected(dates.get(position), type);
                }
            }
        });
        content.addView(list);
    }

    /**
     * Newest first: entry 0 is the current month and each later entry is one month earlier, 24 in
     * all. Calendar.add carries across years, and because only the year and month are formatted,
     * clamping the day of the month (for example the 31st landing in a 30-day month) does not
     * change the text.
     */
    static List<String> lastMonths() {
        List<String> months = new ArrayList<String>();
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月", Locale.CHINA);
        for (int i = 0; i < MONTHS; i++) {
            months.add(format.format(calendar.getTime()));
            calendar.add(Calendar.MONTH, -1);
        }
        return months;
    }

    /**
     * The current year first, then each year before it: Y, Y-1, down to Y-4.
     */
    static List<String> lastYears() {
        List<String> years = new ArrayList<String>();
        int year = Calendar.getInstance().get(Calendar.YEAR);
        for (int i = 0; i < YEARS; i++) {
            years.add(String.valueOf(year - i));
        }
        return years;
    }
}
