/*
 * Draws one month of a date-range picker as a grid of day cells under a title, and turns taps into
 * day-click callbacks. The host first calls setMonthParams to fix the month, the selection
 * endpoints and the date limits. It may also call setInventory to attach per-day availability
 * lists. These calls fill the fields that onMeasure, drawDays and getDayAt read. Drawing walks the
 * days in order and layers past-day greying, range fill, endpoint highlight, check-in/check-out
 * labels, rest-day markers from a static shared map and availability text onto reused Paint
 * objects. Taps are mapped back to a day with the same column arithmetic and reach the listener
 * only after the selection, hotel-mode and tail checks pass.
 */
package com.syvero.hotel.common.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.format.DateUtils;
import android.text.format.Time;
import android.view.MotionEvent;
import android.view.View;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.common.view.adapter.SimpleMonthAdapter;
import com.syvero.hotel.common.widget.unitCalendar.CalendarPagerAdapter;
import com.syvero.tutui.R;

import java.security.InvalidParameterException;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import com.syvero.hotel.common.widget.filtercalendar.DateCalendarUtils;
import unnamed.DateFormatUtils;
import unnamed.DensityUtils;
import unnamed.SpecialDayUtils;
import unnamed.ToastUtils;

/**
 * A calendar-like view displaying a specified month and the appropriate selectable day numbers within the specified month.
 */
public class SimpleMonthView extends View {
    /**
     * Static hook shared by every instance. When it is non-null, each method hands its name and
     * arguments to it and returns its result without running its own body.
     */
    public static transient volatile FlashChange $flashChange;
    /**
     * Position in the inventory lists that corresponds to day 1 of this month. Day d therefore
     * uses index inventorystart + d - 1, in both drawing and touch handling.
     */
    private int inventorystart;
    /**
     * Month number used together with this view's year and today's day of month to build the
     * reference date that days are compared against when greying and blocking them.
     */
    public int currentMonth;
    public int month;
    public int year;
    /**
     * Per-day availability labels, indexed from inventorystart. An empty entry means no label, and
     * it is treated as sold out when drawn.
     */
    private List<String> inventoryTexts;
    /**
     * Per-day room counts parallel to inventoryTexts. A value of 0 turns the label into 无房 (no
     * rooms).
     */
    private List<Integer> inventory;

    public interface OnDayClickListener {
        void onDayClick(SimpleMonthView view, SimpleMonthAdapter.Day day);
    }

    /**
     * When false, dispatchDayClick drops taps on days that compareDate places before today.
     */
    private final Boolean allowPastSelection;
    public Boolean weekNamesVisible;
    public static final long serialVersionUID = -7611178015562976701L;
    public int dayColor, normalDayColor;
    public int dayNameColor;
    public int titleColor;
    public int lineColor;
    public int todayColor;
    public int holidayColor;
    public int horizontalPadding = 0;
    public int innerPadding = 0; // 内容区左右边界到日期的距离
    public int selectedPadding = 0;
    /**
     * Static, so every instance's constructor overwrites it, and the last value written applies to
     * all months. It equals monthHeight plus twice monthPaddingHeight.
     */
    public static int headerHeight;// 头部的高度，包括小标题日期高度和文字标题高度
    public static int monthTextSize;// 标题字体大小
    public static int dayNameTextSize;//日期代表星期的字体大小
    private float dayNameWidth;//日期代表星期的宽度
    public final Time today;
    public static int dayTextSize;// 日期字体大小
    public static int selectedDayTextSize;
    public static int selectedDayRadius;// 选中的日期圆圈半径
    /**
     * Starting row height. setMonthParams replaces it with the "height" param or the day-height
     * dimension.
     */
    public static int defaultRowHeight = 32;
    public int rowHeight = defaultRowHeight;
    /**
     * Lower clamp for a caller-supplied row height.
     */
    public static int minRowHeight = 10;
    /**
     * The six selection fields hold the begin and end dates of the chosen range, with -1 meaning
     * unset. drawDays reads them to decide fill, highlight and labels.
     */
    public int selectedBeginDay = -1; // 选中的开始时间日子
    public int selectedLastDay = -1;// 选中的结束时间日子
    public int selectedBeginMonth = -1;// 选中的开始时间月份
    public int selectedLastMonth = -1;
    public int selectedBeginYear = -1;// 选中的开始时间年
    public int selectedLastYear = -1;
    private int maxYear = -1;// 最大日历年份
    private int maxMonth = -1;
    private int maxDay = -1;
    private int minYear = -1;
    private int minMonth = -1;
    private int minDay = -1;
    /**
     * Day of month that is today, or -1 when today is not in this month. setMonthParams recomputes
     * it.
     */
    public int todayIndex = -1;
    private final StringBuilder titleBuilder;
    public int titleSpacing;
    private int textOffset;
    public int selectedTextColor;
    public int soldOutColor;
    public int rangeBackgroundColor;
    public int disabledColor;
    /**
     * Subtracted from the first row's text baseline in drawDays.
     */
    public static int baselineOffset = 1;
    private final float monthHeight, monthWidth, monthPaddingHeight, dayHeight, circleRadius;

    private String fontFamily;
    private String boldFontFamily;
    /**
     * Set by setMonthParams when today's year, month and day fall inside this month. drawDays
     * passes it to getTodayLabel.
     */
    public boolean hasToday = false;
    /**
     * Recomputed for every day in setMonthParams, so it ends up holding the result for the month's
     * last day.
     */
    public boolean beforeToday = false;
    /**
     * Week rows shown. onMeasure multiplies it by rowHeight, and setMonthParams sets it from
     * computeWeekRows.
     */
    private int numRows = 6;
    /**
     * View width from the last onSizeChanged. It is 0 before the first layout, and getDayAt and
     * the drawing code both divide this width into seven columns.
     */
    public int mWidth;
    public Paint titlePaint;
    public Paint boldTextPaint;
    public Paint dayNamePaint;
    public Paint dayPaint;
    public Paint soldOutPaint;
    public Paint selectedTextPaint;
    public Paint selectionPaint;
    public Paint boldAccentPaint;
    public Paint dividerPaint;
    public Paint ovalPaint;
    public Paint outlinePaint;
    public Paint strokePaint;
    public int grayColor;
    /**
     * Only the first entry is used here, to measure dayNameWidth.
     */
    private String[] dayNames = {"日", "一", "二", "三", "四", "五", "六"};
    private DateFormatSymbols dateFormatSymbols = new DateFormatSymbols();
    /**
     * When false, onTouchEvent still consumes events but never dispatches a click.
     */
    private boolean selectable = true;
    /**
     * Set to 1 by the is_grogshop param. It greys and blocks the days for which daysBetween
     * against the reference date returns 0.
     */
    private int grogshopMode;
    private int worldwideMode;

    private OnDayClickListener dayClickListener;
    /**
     * Built in the given time zone, like monthCalendar and today, so that day-of-week and today
     * comparisons agree.
     */
    private final Calendar tempCalendar;
    /**
     * Holds day 1 of the displayed month. It supplies the first weekday, the title text and the
     * default week start.
     */
    private final Calendar monthCalendar;

    /**
     * Calendar.DAY_OF_WEEK of day 1, where Sunday is 1 and Saturday is 7. It is set in
     * setMonthParams.
     */
    private int mFirstWeekday = 0;
    /**
     * First column's weekday in the same 1..7 numbering. getFirstDayOffset subtracts it to find
     * day 1's column.
     */
    public int weekStart = 1;
    public int daysPerWeek = 7;
    /**
     * Overwritten with the real day count of the month in setMonthParams.
     */
    public int daysInMonth = daysPerWeek;
    /**
     * Inventory index at which the fully-booked tail begins. It is set from the required
     * "tail_index" param, and isWithinTail treats every index after it as unavailable.
     */
    private int tailIndex;

    /**
     * Uses the default time zone from DateFormatUtils for the calendars and for today.
     */
    public SimpleMonthView(Context context, TypedArray array) {
        this(context, array, DateFormatUtils.DEFAULT_TIME_ZONE);
    }

    /**
     * Reads colors, text sizes and booleans from the styled attribute array at fixed indices,
     * falling back to resource values when an attribute is absent. It then builds the paints. A
     * null time zone falls back to the default zone.
     */
    public SimpleMonthView(Context context, TypedArray array, TimeZone timeZone) {
        super(context);
        Resources res = context.getResources();
        if (timeZone == null) {
            timeZone = DateFormatUtils.DEFAULT_TIME_ZONE;
        }
        tempCalendar = Calendar.getInstance(timeZone);
        monthCalendar = Calendar.getInstance(timeZone);
        // today is captured once at construction and is not refreshed, so a view kept past
        // midnight still compares against the old date.
        today = new Time(timeZone.getID());
        today.setToNow();

        fontFamily = res.getString(R.string.sans_serif);
        boldFontFamily = res.getString(R.string.sans_serif);
        normalDayColor = array.getColor(5, res.getColor(R.color.normal_day));
        titleColor = array.getColor(7, res.getColor(2131100509));
        dayNameColor = array.getColor(6, res.getColor(R.color.normal_day));
        dayColor = array.getColor(8, res.getColor(R.color.normal_day));
        lineColor = array.getColor(9, res.getColor(2131100561));
        holidayColor = array.getColor(12, res.getColor(R.color.normal_day));
        todayColor = array.getColor(14, res.getColor(R.color.normal_day));
        disabledColor = res.getColor(2131100561);
        grayColor = res.getColor(R.color.gray);
        selectedTextColor = array.getColor(11, res.getColor(R.color.white));
        rangeBackgroundColor = res.getColor(R.color.selected_day_contains_background);
        soldOutColor = res.getColor(2131100505);
        weekNamesVisible = array.getBoolean(19, true);

        titleBuilder = new StringBuilder();

        // These text sizes and the radius are static fields, so creating another instance
        // overwrites them for all existing views.
        titleSpacing = array.getDimensionPixelOffset(2,
                res.getDimensionPixelOffset(R.dimen.month_title_spacing));
        dayTextSize = array.getDimensionPixelSize(25,
                res.getDimensionPixelSize(R.dimen.text_size_day));
        selectedDayTextSize = array.getDimensionPixelSize(28,
                res.getDimensionPixelSize(R.dimen.text_size_selected_day));
        monthTextSize = array.getDimensionPixelSize(27,
                res.getDimensionPixelSize(R.dimen.text_title_month_size));
        dayNameTextSize = array.getDimensionPixelSize(26,
                res.getDimensionPixelSize(R.dimen.text_size_day_name));
        selectedDayRadius = array.getDimensionPixelSize(24,
                res.getDimensionPixelOffset(R.dimen.selected_day_radius));

        horizontalPadding = (int) res.getDimension(R.dimen.calendar_monthView_width_padding);
        // The horizontal padding minus the calendar's own width padding, giving the gap between
        // the content edge and the first day column.
        innerPadding = (int) (horizontalPadding - res.getDimension(R.dimen.calendar_widthPadding));
        selectedPadding = (int) res.getDimension(R.dimen.calendar_selected_padding);
        monthHeight = res.getDimension(R.dimen.calendar_month_height);
        monthWidth = res.getDimension(R.dimen.calendar_month_width);
        monthPaddingHeight = res.getDimension(R.dimen.calendar_month_padding_height);
        dayHeight = res.getDimension(R.dimen.calendar_day_height);
        circleRadius = res.getDimension(R.dimen.calendar_circle_radius);
        headerHeight = (int) (monthHeight + (monthPaddingHeight * 2));
        // 5dp converted to pixels. It is the vertical gap between a day number and the label drawn
        // under it.
        textOffset = DensityUtils.dip2px(getContext(), 5.0F);//文字偏离
        allowPastSelection = array.getBoolean(20, true);

        // Must run last, because each paint copies the colors and sizes read above.
        initPaints();
    }


    /**
     * Creates every Paint from the colors and sizes set in the constructor. drawDays later changes
     * the colors and typefaces of dayPaint, outlinePaint and selectedTextPaint for each day, so
     * their values here are only starting values.
     */
    private void initPaints() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.()V", this);
            return;
        }
        titlePaint = new Paint();
        titlePaint.setFakeBoldText(true);
        titlePaint.setAntiAlias(true);
        titlePaint.setTextSize(monthTextSize);
        titlePaint.setTypeface(Typeface.DEFAULT_BOLD);
        titlePaint.setColor(titleColor);
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setStyle(Paint.Style.FILL);

        boldTextPaint = new Paint();
        boldTextPaint.setFakeBoldText(true);
        boldTextPaint.setAntiAlias(true);
        boldTextPaint.setColor(todayColor);
        boldTextPaint.setTextAlign(Paint.Align.CENTER);
        boldTextPaint.setStyle(Paint.Style.FILL);

        boldAccentPaint = new Paint();
        boldAccentPaint.setFakeBoldText(true);
        boldAccentPaint.setAntiAlias(true);
        boldAccentPaint.setColor(holidayColor);
        boldAccentPaint.setTextAlign(Paint.Align.CENTER);
        boldAccentPaint.setStyle(Paint.Style.FILL);

        dayNamePaint = new Paint();
        dayNamePaint.setAntiAlias(true);
        dayNamePaint.setTextSize(dayNameTextSize);
        dayNamePaint.setColor(dayNameColor);
        dayNamePaint.setTypeface(Typeface.DEFAULT_BOLD);
        // Width of the first weekday glyph in the bold day-name font.
        dayNameWidth = dayNamePaint.measureText(dayNames[0]);

        dayPaint = new Paint();
        dayPaint.setAntiAlias(true);
        dayPaint.setTextSize(dayTextSize);
        dayPaint.setStyle(Paint.Style.FILL);
        dayPaint.setTypeface(Typeface.DEFAULT_BOLD);
        dayPaint.setTextAlign(Paint.Align.CENTER);
        dayPaint.setFakeBoldText(false);

        selectedTextPaint = new Paint();
        selectedTextPaint.setAntiAlias(true);
        selectedTextPaint.setTextSize(selectedDayTextSize);
        selectedTextPaint.setStyle(Paint.Style.FILL);
        selectedTextPaint.setTextAlign(Paint.Align.CENTER);
        selectedTextPaint.setFakeBoldText(false);
        selectedTextPaint.setColor(selectedTextColor);


        dividerPaint = new Paint();
        dividerPaint.setAntiAlias(true);
        dividerPaint.setTextSize(dayTextSize);
        dividerPaint.setStyle(Paint.Style.FILL);
        dividerPaint.setTextAlign(Paint.Align.CENTER);
        dividerPaint.setFakeBoldText(false);
        dividerPaint.setColor(getResources().getColor(R.color.calendar_line_color));

        ovalPaint = new Paint();
        ovalPaint.setAntiAlias(true);
        ovalPaint.setTextSize(dayTextSize);
        ovalPaint.setStyle(Paint.Style.FILL);
        ovalPaint.setTextAlign(Paint.Align.CENTER);
        ovalPaint.setColor(getResources().getColor(R.color.calendar_oval_color));

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setTextSize(dayTextSize);
        strokePaint.setStyle(Paint.Style.FILL);
        strokePaint.setTextAlign(Paint.Align.CENTER);
        strokePaint.setColor(lineColor);
        strokePaint.setFakeBoldText(false);
        // 1dp stroke used for the diagonal strike over disabled days.
        strokePaint.setStrokeWidth(DensityUtils.dip2px(getContext(), 1.0F));

        selectionPaint = new Paint();
        selectionPaint.setFakeBoldText(true);
        selectionPaint.setAntiAlias(true);
        selectionPaint.setColor(rangeBackgroundColor);
        selectionPaint.setTextAlign(Paint.Align.CENTER);
        selectionPaint.setStyle(Paint.Style.FILL);

        soldOutPaint = new Paint();
        soldOutPaint.setFakeBoldText(true);
        soldOutPaint.setAntiAlias(true);
        soldOutPaint.setColor(soldOutColor);
        soldOutPaint.setTextAlign(Paint.Align.CENTER);
        soldOutPaint.setStyle(Paint.Style.FILL);

        outlinePaint = new Paint();
        outlinePaint.setAntiAlias(true);
        outlinePaint.setTextSize(selectedDayTextSize);
        // Stroke style, so the rest-day box drawn with it is an outline rather than a filled
        // rectangle.
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setTextAlign(Paint.Align.CENTER);
        outlinePaint.setFakeBoldText(false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDraw.(Landroid/graphics/Canvas;)V", this, canvas);
            return;
        }
        // The title is drawn first, and the day grid is then drawn below headerHeight.
        drawTitle(canvas);
        drawDays(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onMeasure.(II)V", this, new Integer(widthMeasureSpec), new Integer(heightMeasureSpec));
            return;
        }
        // Takes the width from the spec whatever its mode. The height is rows times rowHeight plus
        // the header. For example, 6 rows of 120 px with a 100 px header gives 820 px.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), ((rowHeight * numRows) + headerHeight));
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onSizeChanged.(IIII)V", this, new Integer(w), new Integer(h), new Integer(oldw),
                    new Integer(oldh));
            return;
        }
        // Caches the width for the column arithmetic in getDayAt and drawDays.
        mWidth = w;
    }

    /**
     * Consumes every event, so the view always returns true, including when it is not selectable.
     * Only ACTION_UP can produce a click.
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Boolean) change._access$dispatch("onTouchEvent.(Landroid/view/MotionEvent;)Z", this, motionEvent)).booleanValue();
        }
        if (!selectable) {
            return true;
        }

        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            final float x = motionEvent.getX();
            final float y = motionEvent.getY();
            final SimpleMonthAdapter.Day day = getDayAt(x, y);
            if (day != null && day.isFormerly(year, currentMonth, today.monthDay)) {
                // Tapping the current begin date again is ignored unless a complete range is
                // already set (see isValidSelection).
                if (!isValidSelection(day, selectedBeginYear, selectedBeginMonth, selectedBeginDay)) {
                    return true;
                }
                if (grogshopMode == 1) {
                    // In hotel mode, a day for which daysBetween against the reference date
                    // returns 0 is drawn grey and cannot be tapped.
                    if (SpecialDayUtils.daysBetween(day.year, day.month, day.day, year, currentMonth, today.monthDay) == 0) {///灰色不可选
                        return true;
                    }
                }
                //点击日期超出无房尾间日期
                if (isWithinTail(inventorystart + day.day - 1)) {
                    ToastUtils.showToast(getContext(), "很抱歉，所选入住离店时间包含无房日期");
                } else {
                    dispatchDayClick(day);
                }
            }
        }
        return true;
    }

    /**
     * Restores the six-row height and asks for a new layout. setMonthParams later narrows the row
     * count again.
     */
    public void resetRows() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }
        numRows = 6;
        requestLayout();
    }

    /**
     * Applies a parameter map to this month and recomputes the derived state. It throws only when
     * both month and year are missing. Optional keys that are absent keep their previous field
     * values, except the row height, which falls back to the day-height dimension. The map is also
     * stored as the view tag.
     */
    public void setMonthParams(HashMap<String, Integer> params) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setMonthParams.(Ljava/util/HashMap;)V", this, params);
            return;
        }
        if (!params.containsKey("month") && !params.containsKey("year")) {
            throw new InvalidParameterException("You must specify month and year for this view");
        }
        setTag(params);
        // We keep the current value for any params not present
        if (params.containsKey("height")) {
            // Caller-supplied heights below minRowHeight are clamped. For example, 6 becomes 10.
            rowHeight = params.get("height");
            if (rowHeight < minRowHeight) {
                rowHeight = minRowHeight;
            }
        } else {
            rowHeight = (int) getResources().getDimension(R.dimen.calendar_day_height);
        }
        if (params.containsKey("SELECTED_BEGIN_DAY")) {
            selectedBeginDay = params.get("SELECTED_BEGIN_DAY");
        }
        if (params.containsKey("selected_last_day")) {
            selectedLastDay = params.get("selected_last_day");
        }
        if (params.containsKey("selected_begin_month")) {
            selectedBeginMonth = params.get("selected_begin_month");
        }
        if (params.containsKey("selected_last_month")) {
            selectedLastMonth = params.get("selected_last_month");
        }
        if (params.containsKey("selected_begin_year")) {
            selectedBeginYear = params.get("selected_begin_year");
        }
        if (params.containsKey("selected_last_year")) {
            selectedLastYear = params.get("selected_last_year");
        }
        if (params.containsKey("current_month")) {
            currentMonth = params.get("current_month");
        }
        // month and year are read before the min_* keys so that negative minimums fall back to the
        // values just set.
        if (params.containsKey("month")) {
            month = params.get("month");
        }
        if (params.containsKey("year")) {
            year = params.get("year");
        }
        if (params.containsKey("min_year")) {
            minYear = params.get("min_year");
            // A negative min_year means "this view's year".
            if (minYear < 0) {
                minYear = year;
            }
        }


        if (params.containsKey("is_grogshop")) {//酒店模式
            grogshopMode = params.get("is_grogshop");
        }
        if (params.containsKey("is_worldwide")) {//海外模式
            worldwideMode = params.get("is_worldwide");
        }
        if (params.containsKey("min_month")) {
            minMonth = params.get("min_month");
            if (minMonth < 0) {
                // A negative min_month falls back to currentMonth, and a negative min_day falls
                // back to today's day of month.
                minMonth = currentMonth;
            }
        }
        if (params.containsKey("min_day")) {
            minDay = params.get("min_day");
            if (minDay < 0) {
                minDay = today.monthDay;
            }
        }
        if (params.containsKey("max_year")) {
            maxYear = params.get("max_year");
        }
        if (params.containsKey("max_month")) {
            maxMonth = params.get("max_month");
        }
        if (params.containsKey("max_day")) {
            maxDay = params.get("max_day");
        }

        // Read without a containsKey check, so the map must contain tail_index. A missing key
        // yields null, and unboxing it throws NullPointerException.
        tailIndex = params.get("tail_index");
        hasToday = false;
        todayIndex = -1;
        // Moves the calendar to day 1 of the displayed month so DAY_OF_WEEK gives the first
        // weekday.
        monthCalendar.set(Calendar.MONTH, month);
        monthCalendar.set(Calendar.YEAR, year);
        monthCalendar.set(Calendar.DAY_OF_MONTH, 1);
        mFirstWeekday = monthCalendar.get(Calendar.DAY_OF_WEEK);
        if (params.containsKey("week_start")) {
            weekStart = params.get("week_start");
        } else {
            // Without a week_start param, the first day of the week comes from the calendar's
            // locale.
            weekStart = monthCalendar.getFirstDayOfWeek();
        }
        daysInMonth = SpecialDayUtils.getDaysInMonth(year, month);
        // Scans every day to find today's position in this month, if present.
        for (int i = 0; i < daysInMonth; i++) {
            final int day = i + 1;
            if (isToday(day, today)) {
                hasToday = true;
                todayIndex = day;
            }
            beforeToday = isBeforeToday(day, today);
        }
        // Must come after mFirstWeekday, weekStart and daysInMonth are set, because the row count
        // is derived from them.
        numRows = computeWeekRows();
    }

    /**
     * True when the given day of this view's month and year matches today's date.
     */
    private boolean isToday(int day, Time today) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Boolean) change._access$dispatch("a.(ILandroid/text/format/Time;)Z", this, new Integer(day), today)).booleanValue();
        }
        return (year == today.year &&
                month == today.month &&
                day == today.monthDay);
    }

    private boolean isBeforeToday(int day, Time today) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Boolean) change._access$dispatch("b.(ILandroid/text/format/Time;)Z", this, new Integer(day), today)).booleanValue();
        }
        return ((year < today.year && year == today.year && month == today.month) ||
                (month == today.month && day < today.monthDay));
    }


    /**
     * Forwards a tapped day to the listener, if one is set. Past days pass only when
     * allowPastSelection is true; otherwise compareDate must not return -1 for the day against
     * today.
     */
    private void dispatchDayClick(SimpleMonthAdapter.Day day) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hotel/common/view/adapter/SimpleMonthAdapter$a;)V", this, day);
            return;
        }
        if (dayClickListener != null) {
            if (allowPastSelection || SpecialDayUtils.compareDate(day.year, day.month, day.day, today.year, today.month, today.monthDay) != -1) {
                dayClickListener.onDayClick(this, day);
            }
        }
    }

    /**
     * Converts a touch point to a day of this month, or null when the point is outside the padded
     * columns, outside the month's days, or the month is not within 0..11. The column fraction,
     * minus the first-day offset plus seven per row, gives the day number. For example, with width
     * 1080, padding 30, x 540, row 1 and offset 2: 510*7/1020 = 3.5, and 3.5 + 1 - 2 + 7 = 9.5,
     * which truncates to day 9.
     */
    public SimpleMonthAdapter.Day getDayAt(float x, float y) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (SimpleMonthAdapter.Day) change._access$dispatch("a.(FF)Lcom/syvero/hotel/common/view/adapter/SimpleMonthAdapter$a;",
                    this, new Float(x), new Float(y));
        }
        if (x < horizontalPadding
                || x > mWidth - horizontalPadding) {
            return null;
        }
        // Touches between the header and the first row truncate toward zero and count as row 0.
        int row = (int) ((y - headerHeight) / rowHeight);
        int column = (int) ((((x - horizontalPadding) * daysPerWeek) /
                ((mWidth - horizontalPadding) - horizontalPadding)) + 1 - getFirstDayOffset()
                + row * daysPerWeek);
        int day = month;
        if (day <= 11 && day >= 0) {
            if (SpecialDayUtils.getDaysInMonth(year, month) < column || column < 1)
                return null;
            return new SimpleMonthAdapter.Day(year, month, column);
        }
        return null;
    }

    /**
     * Draws the localized month-and-year title, lowercased and then capitalized on its first
     * character. It is centered on half of the width plus both paddings and shifted left by half
     * the title text size.
     */
    private void drawTitle(Canvas canvas) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(Landroid/graphics/Canvas;)V", this, canvas);
            return;
        }
        int x = (mWidth + (horizontalPadding * 2)) / 2;
        int y = (monthTextSize / 2) + titleSpacing;
        StringBuilder stringBuilder = new StringBuilder(getMonthAndYearString().toLowerCase());
        stringBuilder.setCharAt(0, Character.toUpperCase(stringBuilder.charAt(0)));
        canvas.drawText(stringBuilder.toString(), x - (monthTextSize / 2), y, titlePaint);
    }

    /**
     * Draws each day in order, keeping a column counter and a baseline that moves down one row
     * after every seventh column. For each day, paint colors are first reset. Disabled, range and
     * endpoint styling are then applied in sequence, so later steps override earlier ones. Finally
     * the day number and at most one label line are drawn. arrIndex advances with the day so it
     * stays aligned with the inventory lists.
     */
    public void drawDays(Canvas canvas) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/graphics/Canvas;)V", this, canvas);
            return;
        }
        // Baseline of the first row. For example, rowHeight 120, dayTextSize 40, baselineOffset 1,
        // headerHeight 100 and selectedPadding 10 give 80 - 1 + 90 = 169.
        int y = (((rowHeight + dayTextSize) / 2) - baselineOffset + (headerHeight - selectedPadding));
        // Half a column width. For example, (1080 - 60) / 14 = 72, so a cell spans x ± 72.
        int paddingDay = (mWidth - (2 * horizontalPadding)) / (daysPerWeek * 2);
        int dayOffset = getFirstDayOffset();
        int day = 1;
        // Declared outside the loop, so once an endpoint label is set it stays non-null for later
        // days. After that, the color reset in the no-holiday branch below no longer runs for
        // them.
        String bottomLine = null;
        int arrIndex = inventorystart;
        while (day <= daysInMonth) {
            int colunmY = y - selectedPadding;
            // Center of the current column: the half-width times (1 + 2 * column) plus the
            // padding. For example, column 3 gives 72 * 7 + 30 = 534.
            int x = (paddingDay * (1 + dayOffset * 2)) + horizontalPadding;
            boolean selectedDay = false;
            // Resets the paints shared across days so that one day's colors do not carry into the
            // next.
            selectedTextPaint.setColor(dayColor);
            dayPaint.setTextSize(dayTextSize);

            // Non-null when SpecialDayUtils gives this day a today-style label. The label is shown
            // under the number and switches the text to normalDayColor.
            String judgeToday = SpecialDayUtils.getTodayLabel(year, month, day, year, currentMonth, today.monthDay, hasToday);
            if (judgeToday != null) {
                dayPaint.setColor(normalDayColor);
                outlinePaint.setColor(normalDayColor);
                selectedTextPaint.setColor(normalDayColor);
                dayPaint.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            } else {
                dayPaint.setColor(dayColor);
                selectedTextPaint.setColor(dayColor);
                outlinePaint.setColor(dayColor);
                dayPaint.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            //获取节日
            String holidayLabel = SpecialDayUtils.getHolidayName(getContext(), year, month + 1, day);
            if (holidayLabel != null) {
                dayPaint.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            } else if (bottomLine == null) {
                dayPaint.setColor(dayColor);
                outlinePaint.setColor(dayColor);
                selectedTextPaint.setColor(dayColor);
                dayPaint.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            if (((month == selectedBeginMonth && selectedBeginDay == day && selectedBeginYear == year)
                    || (month == selectedLastMonth && selectedLastDay == day && selectedLastYear == year))
                    && selectedBeginDay != -1 && selectedLastDay != -1
                    && selectedBeginYear == selectedLastYear && selectedBeginMonth == selectedLastMonth
                    && selectedBeginDay == selectedLastDay && day == selectedBeginDay
                    && month == selectedBeginMonth) {

            }
            boolean disWhite = true;
            // Days that compareDate places before the reference date (this view's year,
            // currentMonth and today's day) turn grey and get the diagonal strike.
            if (SpecialDayUtils.compareDate(year, month, day, year, currentMonth, today.monthDay) == -1) {

                dayPaint.setColor(disabledColor);
                outlinePaint.setColor(disabledColor);
                selectedDay = true;
                dayPaint.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            // Greys the text for days where daysBetween returns 0 against the reference date,
            // without the strike that hotel mode adds below.
            if (SpecialDayUtils.daysBetween(year, month, day, year, currentMonth, today.monthDay) == 0) {
                dayPaint.setColor(disabledColor);
                outlinePaint.setColor(disabledColor);
                dayPaint.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }

            //酒店模式灰色不可选
            if (grogshopMode == 1) {
                if (SpecialDayUtils.daysBetween(year, month, day, year, currentMonth, today.monthDay) == 0) {
                    dayPaint.setColor(disabledColor);
                    outlinePaint.setColor(disabledColor);
                    selectedDay = true;
                    dayPaint.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
            }


            // Fills the cell background for interior days of a range within one year. In a single
            // month, only days strictly between the endpoints are filled. When the range spans
            // months, days after the begin date in its month and days before the end date in its
            // month are filled. The reversed checks cover a begin date later than the end date.
            if (selectedBeginDay != -1 && selectedLastDay != -1 && selectedBeginYear == selectedLastYear &&
                    selectedBeginYear == year &&
                    ((month == selectedBeginMonth && selectedLastMonth == selectedBeginMonth &&
                            ((selectedBeginDay < selectedLastDay && day > selectedBeginDay && day < selectedLastDay) ||
                                    (selectedBeginDay > selectedLastDay && day < selectedBeginDay && day > selectedLastDay))) ||
                            (selectedBeginMonth < selectedLastMonth && month == selectedBeginMonth && day > selectedBeginDay) ||
                            (selectedBeginMonth < selectedLastMonth && month == selectedLastMonth && day < selectedLastDay) ||
                            (selectedBeginMonth > selectedLastMonth && month == selectedBeginMonth && day < selectedBeginDay) ||
                            (selectedBeginMonth > selectedLastMonth && month == selectedLastMonth && day > selectedLastDay))) {


                canvas.drawRoundRect(new RectF(x - paddingDay, colunmY - dayTextSize / 3 - circleRadius, x
                        + paddingDay, y - dayTextSize / 3 + circleRadius), 0, 0, selectionPaint);
                dayPaint.setColor(selectedTextColor);
                selectedTextPaint.setColor(selectedTextColor);
                outlinePaint.setColor(selectedTextColor);
                disWhite = false;
            }
            // Handles ranges whose endpoints are in different years, filling the endpoint months
            // on the side selected by comparing month numbers. For example, with a begin date of
            // Dec 30 and an end date of Jan 2 the next year, month 11 is greater than 0, so Dec 31
            // and Jan 1 are filled.
            if (selectedBeginDay != -1 && selectedLastDay != -1
                    && selectedBeginYear != selectedLastYear &&
                    ((selectedBeginYear == year && month == selectedBeginMonth) ||
                            selectedLastYear == year && month == selectedLastMonth) &&
                    ((selectedBeginMonth < selectedLastMonth && month == selectedBeginMonth && day < selectedBeginDay) ||
                            (selectedBeginMonth < selectedLastMonth && month == selectedLastMonth && day > selectedLastDay) ||
                            (selectedBeginMonth > selectedLastMonth && month == selectedBeginMonth && day > selectedBeginDay) ||
                            (selectedBeginMonth > selectedLastMonth && month == selectedLastMonth && day < selectedLastDay))) {
                dayPaint.setColor(selectedTextColor);
                outlinePaint.setColor(selectedTextColor);
                selectedTextPaint.setColor(selectedTextColor);
                canvas.drawRoundRect(new RectF(x - paddingDay, colunmY - dayTextSize / 3 - circleRadius, x
                        + paddingDay, y - dayTextSize / 3 + circleRadius), 0, 0, selectionPaint);

                disWhite = false;
            }
            // Within one year, whole months strictly between the begin and end months are filled
            // on every day.
            if (selectedBeginDay != -1 && selectedLastDay != -1
                    && selectedBeginYear == selectedLastYear
                    && selectedBeginYear == year) {
                if ((month > selectedBeginMonth && month < selectedLastMonth && selectedBeginMonth < selectedLastMonth) ||
                        (month < selectedBeginMonth && month > selectedLastMonth && selectedBeginMonth > selectedLastMonth)) {
                    dayPaint.setColor(selectedTextColor);
                    selectedTextPaint.setColor(selectedTextColor);
                    outlinePaint.setColor(selectedTextColor);
                    canvas.drawRoundRect(new RectF(x - paddingDay, colunmY - dayTextSize / 3 - circleRadius, x
                            + paddingDay, y - dayTextSize / 3 + circleRadius), 0, 0, selectionPaint);
                    disWhite = false;
                }
            }
            // Across years, months after the begin month in the begin year and months before the
            // end month in the end year are filled on every day. For example, Nov to Feb fills all
            // of December and January.
            if (selectedBeginDay != -1 && selectedLastDay != -1
                    && selectedBeginYear != selectedLastYear &&
                    ((selectedBeginYear < selectedLastYear &&
                            ((month > selectedBeginMonth && year == selectedBeginYear) ||
                                    (month < selectedLastMonth && year == selectedLastYear))) ||
                            ((selectedBeginYear > selectedLastYear) &&
                                    ((month < selectedBeginMonth && year == selectedBeginYear) ||
                                            (month > selectedLastMonth && year == selectedLastYear))))) {
                canvas.drawRoundRect(new RectF(x - paddingDay, colunmY - dayTextSize / 3 - circleRadius, x
                        + paddingDay, y - dayTextSize / 3 + circleRadius), 0, 0, selectionPaint);
                dayPaint.setColor(selectedTextColor);
                outlinePaint.setColor(selectedTextColor);
                selectedTextPaint.setColor(selectedTextColor);
                disWhite = false;
            }
            //选中直线
            if (selectedDay) {
                selectedTextPaint.setColor(disabledColor);
                canvas.drawLine(x + DensityUtils.dip2px(getContext(), 10.0F) / 2, colunmY - dayTextSize / 3 - DensityUtils.dip2px(getContext(), 10.0F), x - DensityUtils.dip2px(getContext(), 10.0F) / 2, colunmY - dayTextSize / 3, strokePaint);
            }
            /**实现只有起始日期的状态*/
            if (selectedBeginYear != -1 && selectedBeginMonth != -1 && selectedBeginDay != -1
                    && selectedLastYear == -1 && selectedBeginMonth == -1 && selectedLastDay != -1) {
                getInventoryText(arrIndex);
                disWhite = false;
            }
            // Highlights a range endpoint. When both endpoints are set, half the cell is first
            // filled with the range color toward the right or left, depending on whether
            // checkRangeSelection returns 1. The whole cell is then covered with a rounded box in
            // the holiday color.
            if ((month == selectedBeginMonth && selectedBeginDay == day && selectedBeginYear == year)
                    || (month == selectedLastMonth && selectedLastDay == day && selectedLastYear == year)) {
                if (selectedBeginDay != -1 && selectedLastDay != -1) {
                    if (DateCalendarUtils.checkRangeSelection(year, month, day,
                            selectedBeginYear, selectedBeginMonth, selectedBeginDay,
                            selectedLastYear, selectedLastMonth, selectedLastDay) == 1)
                        canvas.drawRoundRect(new RectF(x, colunmY - dayTextSize / 3 - circleRadius, x
                                + paddingDay, y - dayTextSize / 3 + circleRadius), 0, 0, selectionPaint);
                    else
                        canvas.drawRoundRect(new RectF(x - paddingDay, colunmY - dayTextSize / 3 - circleRadius, x,
                                y - dayTextSize / 3 + circleRadius), 0, 0, selectionPaint);
                }
                canvas.drawRoundRect(new RectF(x - paddingDay, colunmY - dayTextSize / 3 - circleRadius, x
                        + paddingDay, y - dayTextSize / 3 + circleRadius), 4, 4, boldAccentPaint);
                outlinePaint.setColor(selectedTextColor);
                dayPaint.setColor(selectedTextColor);
                selectedTextPaint.setColor(selectedTextColor);
                disWhite = false;
            }
            //设置入住日期的入住日期
            boolean checkInDrawn = false;
            // While only a begin date is chosen, that day shows 入住 (check-in). checkInDrawn stops
            // the availability or holiday label from being drawn over it.
            if (month == selectedBeginMonth && selectedBeginDay == day && selectedBeginYear == year
                    && selectedLastDay == -1 && selectedLastMonth == -1 && selectedLastYear == -1) {
                canvas.drawText("入住", x, colunmY + textOffset + dayTextSize / 3, selectedTextPaint);
                checkInDrawn = true;
            }

            //同一天选中所显示的入住按圆显示类型
            boolean rangeLabelDrawn = false;
            // When both endpoints are set and this day is one of them, the day draws its own
            // number plus a 入住 or 离店 (check-out) label. On the begin cell the label depends on
            // whether daysBetween from begin to end is at least 1, and the end cell uses the
            // reversed arguments. rangeLabelDrawn then skips the default drawing below.
            if (selectedLastMonth != -1 && selectedLastDay != -1 && selectedLastYear != -1
                    && selectedBeginDay != -1 && selectedBeginMonth != -1 && selectedBeginYear != -1 &&
                    (month == selectedBeginMonth && selectedBeginDay == day && selectedBeginYear == year ||
                            (month == selectedLastMonth && selectedLastDay == day && selectedLastYear == year))) {
                if (month == selectedBeginMonth && selectedBeginDay == day && selectedBeginYear == year) {
                    //计算入住日期和离店日期之间相差天数
                    if (SpecialDayUtils.daysBetween(selectedBeginYear, selectedBeginMonth, selectedBeginDay,
                            selectedLastYear, selectedLastMonth, selectedLastDay) >= 1) {
                        bottomLine = "入住";
                    } else {
                        bottomLine = "离店";
                    }
                } else {
                    //计算离店日期和入住日期之间相差天数
                    if (SpecialDayUtils.daysBetween(selectedLastYear, selectedLastMonth, selectedLastDay,
                            selectedBeginYear, selectedBeginMonth, selectedBeginDay) >= 1) {
                        bottomLine = "入住";
                    } else {
                        bottomLine = "离店";
                    }
                }
                dayPaint.setColor(selectedTextColor);
                canvas.drawText(String.format("%d", day), x, colunmY - dayTextSize / 3, dayPaint);
                canvas.drawText(bottomLine, x, colunmY + textOffset + dayTextSize / 3, selectedTextPaint);
                rangeLabelDrawn = true;
            }

            // Builds the yyyyMMdd key used to look the day up in the static rest/workday map
            // shared through DateCalendarUtils.
            Date date = new CalendarPagerAdapter.CalendarDay(year, month, day, DateFormatUtils.DEFAULT_TIME_ZONE).getDate();
            String DateTime = DateFormatUtils.format(date, "yyyyMMdd");
            if (DateCalendarUtils.recessDateMap != null && !DateCalendarUtils.recessDateMap.isEmpty()) {
                if (DateCalendarUtils.recessDateMap.containsKey(DateTime)) {
                    //计算出每天的有房无房
                    String dateResult = getInventoryText(arrIndex);
                    // Map days take the holiday color only when they are not disabled, not inside
                    // a selected range and not sold out.
                    if (!selectedDay && disWhite && !"无房".equals(dateResult)) {
                        outlinePaint.setColor(holidayColor);
                        dayPaint.setColor(holidayColor);
                    }
                    // Days marked 休 get a small outlined box with that character near the
                    // top-right corner of the cell.
                    if ("休".equals((String) DateCalendarUtils.recessDateMap.get(DateTime))) {
                        canvas.drawRoundRect(new RectF(x + paddingDay - DensityUtils.dip2px(getContext(), 12.5F),
                                        y - dayTextSize / 3 - selectedDayRadius + DensityUtils.dip2px(getContext(), 1.0F),
                                        x + paddingDay - DensityUtils.dip2px(getContext(), 1.0F),
                                        y - dayTextSize / 3 - selectedDayRadius + DensityUtils.dip2px(getContext(), 11.0F)),
                                4, 4, outlinePaint);
                        canvas.drawText("休", x + paddingDay - selectedDayTextSize + DensityUtils.dip2px(getContext(), 2.0F),
                                y - selectedDayTextSize / 3 - selectedDayRadius + selectedDayTextSize - DensityUtils.dip2px(getContext(), 1.0F),
                                outlinePaint);
                    }
                }
            }

            if (!rangeLabelDrawn) {
                // The availability label is drawn only when inventory data is present, this day's
                // text is not empty, and the day is not before the reference date. Otherwise the
                // plain or labelled branches below are used.
                if (inventory != null && inventory.size() > 0
                        && inventoryTexts != null
                        && (inventoryTexts == null || !getInventoryText(arrIndex).equals(""))
                        && SpecialDayUtils.compareDate(year, month, day, year, currentMonth, today.monthDay) != -1) {
                    String noRoomStr = getInventoryText(arrIndex);
                    if (noRoomStr.equals(""))
                        noRoomStr = "无房";

                    // Sold-out days get grey text and a sold-out background box. The day at
                    // tailIndex itself is skipped, and isWithinTail also excludes it. For example,
                    // with tailIndex 10, index 10 keeps normal styling and indices from 11 onward
                    // turn grey.
                    if (noRoomStr.equals("无房") && arrIndex != tailIndex) {
                        dayPaint.setColor(grayColor);
                        outlinePaint.setColor(grayColor);
                        selectedTextPaint.setColor(grayColor);
                        canvas.drawRoundRect(new RectF(x - paddingDay, colunmY - dayTextSize / 3 - circleRadius,
                                x + paddingDay, y - dayTextSize / 3 + circleRadius), 4, 4, soldOutPaint);
                    }
                    if (isWithinTail(arrIndex)) {
                        dayPaint.setColor(grayColor);
                        outlinePaint.setColor(grayColor);
                        selectedTextPaint.setColor(grayColor);
                    }
                    if (judgeToday != null || holidayLabel != null) {
                        //显示灰色不可选
                        if (disWhite) {
                            if (SpecialDayUtils.compareDate(year, month, day, year, currentMonth, today.monthDay) != -1
                                    && !noRoomStr.equals("无房") && grogshopMode == 1) {
                                // In hotel mode, a day labelled 今天 (today) that still has rooms is
                                // drawn in the disabled color.
                                if ("今天".equals(judgeToday)) {
                                    dayPaint.setColor(disabledColor);
                                    selectedTextPaint.setColor(disabledColor);
                                }
                            }
                        }
                    }
                    canvas.drawText(String.format("%d", day), x, colunmY - dayTextSize / 3, dayPaint);
                    // An existing check-in label takes the label slot, so the availability text is
                    // not drawn.
                    if (!checkInDrawn) {
                        canvas.drawText(noRoomStr, x, colunmY + textOffset + dayTextSize / 3, selectedTextPaint);
                    }
                } else if (judgeToday == null && holidayLabel == null) {
                    if (isWithinTail(arrIndex)) {
                        dayPaint.setColor(grayColor);
                        outlinePaint.setColor(grayColor);
                        selectedTextPaint.setColor(grayColor);
                    }
                    canvas.drawText(String.format("%d", day), x, colunmY - dayTextSize / 3, dayPaint);
                } else {
                    // The today label takes precedence over the holiday name
                    String label = judgeToday != null ? judgeToday : holidayLabel;
                    if (disWhite) {
                        if (SpecialDayUtils.compareDate(year, month, day, year, currentMonth, today.monthDay) != -1
                                && (grogshopMode != 1 || !"今天".equals(judgeToday))) {
                            dayPaint.setColor(normalDayColor);
                        }
                    }
                    if (isWithinTail(arrIndex)) {
                        dayPaint.setColor(grayColor);
                        outlinePaint.setColor(grayColor);
                        selectedTextPaint.setColor(grayColor);
                    }
                    canvas.drawText(String.format("%d", day), x, colunmY - dayTextSize / 3, dayPaint);
                    if (!checkInDrawn) {
                        canvas.drawText(label, x, colunmY + textOffset + dayTextSize / 3, selectedTextPaint);
                    }
                }
            }
            // Moves to the next column. After the seventh column it returns to 0 and moves the
            // baseline down one row.
            dayOffset++;
            if (dayOffset >= daysPerWeek) {
                dayOffset = 0;
                y += rowHeight;
            }
            day++;
            arrIndex++;
        }
    }

    /**
     * 判断是否是无房尾间
     */
    private boolean isWithinTail(int dayIndex) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Boolean) change._access$dispatch("a.(I)Z", this, new Integer(dayIndex))).booleanValue();
        }
        // True only for indices strictly after a non-negative tailIndex. A negative tailIndex
        // disables the check entirely.
        return tailIndex >= 0 && tailIndex < dayIndex;
    }

    /**
     * Returns the label at index, or 无房 when the matching count is 0 or the index is outside the
     * list. Returns an empty string when no label list is set.
     */
    private String getInventoryText(int index) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("b.(I)Ljava/lang/String;", this, new Integer(index));
        }
        String dateResult = "";
        try {
            if (inventoryTexts != null) {
                dateResult = inventoryTexts.get(index);
                if (inventory.get(index) == 0) {
                    dateResult = "无房";
                }
            }
        } catch (IndexOutOfBoundsException e) {
            dateResult = "无房";
        }
        return dateResult;
    }

    /**
     * Formats day 1 of the displayed month as a single-instant range with month and year but no
     * day, giving the localized month title.
     */
    private String getMonthAndYearString() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getMonthAndYearString.()Ljava/lang/String;", this);
        }
        int flags = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_MONTH_DAY | DateUtils.FORMAT_SHOW_YEAR;
        titleBuilder.setLength(0);
        long millis = monthCalendar.getTimeInMillis();
        return DateUtils.formatDateRange(getContext(), millis, millis, flags);
    }

    private String getMonthString() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getMonthString.()Ljava/lang/String;", this);
        }
        String entireMonthName = "M月";
        SimpleDateFormat sdf = new SimpleDateFormat(entireMonthName);
        sdf.setTimeZone(monthCalendar.getTimeZone());
        return sdf.format(new Date(monthCalendar.getTimeInMillis()));
    }

    public void setOnDayClickListener(OnDayClickListener listener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setOnDayClickListener.(Lcom/syvero/hotel/common/view/SimpleMonthView$a;)V", this,
                    listener);
            return;
        }
        dayClickListener = listener;
    }


    public void setSelectable(boolean selectable) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setSelectable.(Z)V", this, new Boolean(selectable));
            return;
        }
        this.selectable = selectable;
    }

    /**
     * Rows are the days plus the leading empty cells, divided by seven and rounded up. For
     * example, an offset of 6 with 31 days gives 37 / 7 = 5 remainder 2, so 6 rows.
     */
    private int computeWeekRows() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("c.()I", this)).intValue();
        }
        // Number of week rows needed to fit every day of the month
        int dayOffset = getFirstDayOffset();
        int weekRow = (dayOffset + daysInMonth) % daysPerWeek > 0 ? 1 : 0;
        return (dayOffset + daysInMonth) / daysPerWeek + weekRow;
    }

    /**
     * Number of empty cells before day 1, from 0 to 6. A first weekday earlier than weekStart
     * wraps by adding seven. For example, with weekStart 2 (Monday) and day 1 on Sunday (1), the
     * offset is 1 + 7 - 2 = 6.
     */
    private int getFirstDayOffset() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("d.()I", this)).intValue();
        }
        int dayOffset = mFirstWeekday < weekStart ? mFirstWeekday + daysPerWeek : mFirstWeekday;
        return dayOffset - weekStart;
    }

    /**
     * A tap on a date other than the given one is always valid. A tap on the given date is valid
     * only when all six begin and end fields are set.
     */
    public boolean isValidSelection(SimpleMonthAdapter.Day day, int selectedYear, int selectedMonth, int selectedDay) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Boolean) change._access$dispatch("a.(Lcom/syvero/hotel/common/view/adapter/SimpleMonthAdapter$a;III)Z",
                    this, day, new Integer(selectedYear), new Integer(selectedMonth), new Integer(selectedDay))).booleanValue();
        }
        if (day.isSameDate(selectedYear, selectedMonth, selectedDay)) {

            return selectedLastMonth != -1
                    && selectedLastDay != -1 && selectedLastYear != -1
                    && selectedBeginDay != -1 && selectedBeginMonth != -1 && selectedBeginYear != -1;
        } else {

            return true;
        }

    }

    /**
     * Stores the lists by reference with the index of this month's first day. The changes appear
     * on the next draw; no redraw is requested here.
     */
    public void setInventory(List<Integer> inventory, List<String> inventoryTexts, int inventorystart) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setInventory.(Ljava/util/List;Ljava/util/List;I)V", this, inventory, inventoryTexts,
                    new Integer(inventorystart));
            return;
        }
        this.inventoryTexts = inventoryTexts;
        this.inventory = inventory;
        this.inventorystart = inventorystart;
    }
}
