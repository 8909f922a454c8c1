/*
 * Shows a bottom-sheet style dialog in which the user picks a year, month and day on a
 * CtripWheelDatePicker and reports the confirmed date through OnDateChangedListener. A constructor
 * fixes the selectable range in minDate and maxDate, falling back to 1900-01-01 through today when
 * no usable range is given. Title and button texts must be set before the dialog is first shown,
 * because initView reads them once in onCreate. Confirming writes the date into the static date
 * field, which every instance shares, then notifies the listener and dismisses.
 */
package ctrip.android.basebusiness.ui.wheeldatepicker;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import ctrip.android.basebusinessui.R;
import ctrip.foundation.util.DateUtil;
import ctrip.foundation.util.UBTLogUtil;

import java.util.Calendar;
import java.util.HashMap;

public class CtripWheelDatePickDialogV2 extends Dialog implements View.OnClickListener, CtripWheelDatePicker.OnDateChangedListener {
    private static final String tag = "CtripWheelDatePickDialogV2";
    private static final String YEAR = "year";
    private static final String MONTH = "month";
    private static final String DAY = "day";
    /*最小默认日期从1900年开始*/
    private static final String DEFAULTMINDATE = "19000101";
    public static String date;
    private final Context mContext;
    CtripWheelDatePicker mDatePicker;
    OnDateChangedListener mOnDateChangedListener;
    private Calendar mCalendar;
    private int monthOfYear;
    private int dayOfMonth;
    private int year;
    private TextView tvTitle, btn_cancel, btn_sure;
    private CharSequence positiveText = "确定";//底部按钮文字
    private CharSequence title = "";//标题
    private CharSequence negativeText = "取消";//取消按钮文字
    /*最小日期可选范围*/
    private Calendar minDate = DateUtil.getCalendarByDateStr(DEFAULTMINDATE);
    /*最大日期可选范围*/
    private Calendar maxDate = Calendar.getInstance();


    /**
     * 无可选时间范围的构造函数
     *
     * @param context               上下文
     * @param calendar              显示时间
     * @param onDateChangedListener 设置时间监听
     */
    public CtripWheelDatePickDialogV2(Context context, Calendar calendar, OnDateChangedListener onDateChangedListener) {
        super(context, R.style.WheelDatePickerDialogV2);
        this.mContext = context;
        this.mCalendar = calendar;
        // Only year, month and day are copied into maxDate, keeping its own time of day.
        minDate = DateUtil.getCalendarByDateStr(DEFAULTMINDATE);
        Calendar cal = Calendar.getInstance();
        maxDate.set(Calendar.YEAR, cal.get(Calendar.YEAR));
        maxDate.set(Calendar.MONTH, cal.get(Calendar.MONTH));
        maxDate.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH));
        mOnDateChangedListener = onDateChangedListener;
        logDialogShow();
    }

    /**
     * 有可选时间范围的构造函数
     *
     * @param context               上下文
     * @param calendar              显示时间
     * @param minCalendar           最小可选时间范围
     * @param nowCalendar           最大可选时间范围
     * @param onDateChangedListener 设置时间监听
     */
    public CtripWheelDatePickDialogV2(Context context, Calendar calendar, Calendar minCalendar, Calendar nowCalendar, OnDateChangedListener onDateChangedListener) {
        super(context, R.style.WheelDatePickerDialogV2);
        this.mContext = context;
        this.mCalendar = calendar;
        // A range is used only if both bounds are non-null and min is not after max; otherwise the
        // default 1900 to today range applies, as in the first constructor.
        if (!isLimitedTimeEffective(minCalendar, nowCalendar)) {
            minDate = DateUtil.getCalendarByDateStr(DEFAULTMINDATE);
            Calendar cal = Calendar.getInstance();
            maxDate.set(Calendar.YEAR, cal.get(Calendar.YEAR));
            maxDate.set(Calendar.MONTH, cal.get(Calendar.MONTH));
            maxDate.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH));
        } else {
            minDate.set(Calendar.YEAR, minCalendar.get(Calendar.YEAR));
            minDate.set(Calendar.MONTH, minCalendar.get(Calendar.MONTH));
            minDate.set(Calendar.DAY_OF_MONTH, minCalendar.get(Calendar.DAY_OF_MONTH));
            maxDate.set(Calendar.YEAR, nowCalendar.get(Calendar.YEAR));
            maxDate.set(Calendar.MONTH, nowCalendar.get(Calendar.MONTH));
            maxDate.set(Calendar.DAY_OF_MONTH, nowCalendar.get(Calendar.DAY_OF_MONTH));
        }
        mOnDateChangedListener = onDateChangedListener;
        logDialogShow();
    }

    /**
     * Like the other setters, this only stores the value; it has no effect once onCreate has
     * already built the views.
     */
    public void setTitle(CharSequence text) {
        this.title = text;
    }

    public void setPositiveText(CharSequence text) {
        this.positiveText = text;
    }

    public void setNegativeText(CharSequence text) {
        this.negativeText = text;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.common_ctrip_wheel_date_layout);
        this.initView();
    }

    private void initView() {
        tvTitle = (TextView) findViewById(R.id.btn_datetime_title);
        tvTitle.setText(title);
        btn_sure = (TextView) findViewById(R.id.btn_datetime_sure);
        // A null text leaves the button's visibility as the layout declares it, yet its click
        // listener is still attached below.
        if (positiveText != null) {
            btn_sure.setVisibility(View.VISIBLE);
            btn_sure.setText(positiveText);
        }
        btn_cancel = (TextView) findViewById(R.id.btn_datetime_cancel);
        if (negativeText != null) {
            btn_cancel.setVisibility(View.VISIBLE);
            btn_cancel.setText(negativeText);
        }
        btn_cancel.setOnClickListener(this);
        btn_sure.setOnClickListener(this);
        if (mCalendar != null) {
            year = mCalendar.get(Calendar.YEAR);
            monthOfYear = mCalendar.get(Calendar.MONTH);
            dayOfMonth = mCalendar.get(Calendar.DAY_OF_MONTH);
        } else {
            // With no starting calendar the wheels open on 1990-01-01; month 0 is January because
            // Calendar months are zero-based.
            year = 1990;
            monthOfYear = 0;
            dayOfMonth = 1;
        }
        mDatePicker = (CtripWheelDatePicker) findViewById(R.id.datePicker);
        // Bounds are set before init so the initial date is placed within the allowed range.
        mDatePicker.setMaxDate(maxDate.getTimeInMillis());
        mDatePicker.setMinDate(minDate.getTimeInMillis());
        mDatePicker.init(year, monthOfYear, dayOfMonth, this);
    }

    @Override
    public void onDateChanged(CtripWheelDatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Each wheel change re-initialises the picker with the new date and this dialog as its
        // listener.
        mDatePicker.init(year, monthOfYear, dayOfMonth, this);
    }

    public void onClick(View v) {
        if (v == btn_cancel) {
            this.dismiss();
        } else if (v == btn_sure) {
            int tempYear;
            int tempMonth;
            int tempDay;
            tempYear = mDatePicker.getYear();
            // The picker month is zero-based, so picking March gives getMonth() 2, reported as 3,
            // and date becomes for example "2020-3-5" with no zero padding.
            tempMonth = mDatePicker.getMonth() + 1;
            tempDay = mDatePicker.getDayOfMonth();
            date = tempYear + "-" + tempMonth + "-" + tempDay;
            mOnDateChangedListener.birthDateChanged(tempYear, tempMonth, tempDay);
            this.dismiss();
        }
    }

    /**
     * Stores the picker's current zero-based month, matching what init expects in
     * onRestoreInstanceState.
     */
    public Bundle onSaveInstanceState() {
        Bundle bundle = super.onSaveInstanceState();
        bundle.putInt(YEAR, mDatePicker.getYear());
        bundle.putInt(MONTH, mDatePicker.getMonth());
        bundle.putInt(DAY, mDatePicker.getDayOfMonth());
        return bundle;
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // getInt returns 0 for a missing key, which would give year 0, January, day 0.
        int year = savedInstanceState.getInt(YEAR);
        int month = savedInstanceState.getInt(MONTH);
        int day = savedInstanceState.getInt(DAY);
        // Needs mDatePicker to exist, so onCreate must have run before the state is restored.
        mDatePicker.init(year, month, day, this);
    }

    //对传入的时间范围进行校验
    private boolean isLimitedTimeEffective(Calendar minCalendar, Calendar maxCalendar) {
        if (minCalendar == null || maxCalendar == null) {
            return false;
        } else {
            // Equal dates pass, allowing a range of a single day.
            return !minCalendar.after(maxCalendar);
        }
    }

    @Override
    public void show() {
        // Window attributes are changed after super.show, once the window has been created and its
        // decor view exists.
        super.show();
        Window window = this.getWindow();
        window.setGravity(87);
        View decorView = window.getDecorView();
        // Zero padding on the decor view lets the content reach the window edges.
        decorView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // -1 and -2 are the LayoutParams values for match parent and wrap content, so the dialog
        // fills the width and is as tall as its content.
        layoutParams.width = -1;
        layoutParams.height = -2;
        window.setAttributes(layoutParams);
    }

    public void logDialogShow() {
        // Both constructors call this, so the trace is sent when the dialog is built, not when it
        // is shown, and carries an empty map.
        UBTLogUtil.logDevTrace("c_wheel_datepick", new HashMap<String, Object>());
    }

    public interface OnDateChangedListener {
        /**
         * Month is one-based here, unlike the picker's own zero-based month.
         */
        void birthDateChanged(int year, int month, int day);
    }


}
