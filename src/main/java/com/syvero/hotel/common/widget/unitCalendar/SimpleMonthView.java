/*
 * Draws one month as a grid, with a weekday header and one cell per day. Each cell can show
 * check-in and check-out range highlighting, holiday badges and a per-day room status, and taps on
 * the grid are turned into day clicks. setMonthParams must run before drawing or touch handling:
 * it fixes month, year, weekStart and the selection fields and computes daysInMonth,
 * firstDayOfWeekIndex and weekRows, which onMeasure, drawDays and getDayAt all read. onSizeChanged
 * supplies the width used for column math, onDraw paints the header and then the days, and
 * onTouchEvent sends ACTION_UP positions through getDayAt and notifyDayClick to the listener. The
 * static size fields are shared by every instance.
 */
package com.syvero.hotel.common.widget.unitCalendar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.format.Time;
import android.view.MotionEvent;
import android.view.View;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.tutui.R;

import java.security.InvalidParameterException;
import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import unnamed.DensityUtil;
import unnamed.SpecialDayUtils;
import unnamed.DateFormatUtils;
import unnamed.ListUtils;
import unnamed.StringUtils2;
import com.syvero.hotel.common.widget.filtercalendar.DateCalendarUtils;

public class SimpleMonthView extends View {
    /**
     * When this static hook is non-null, every method below hands its arguments to
     * _access$dispatch and returns that result instead of running its own body; the constructor
     * has no such check.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 4867114227080037586L;
    /**
     * These static sizes are reassigned by every constructor call, so the typed-array values of
     * the most recently built view apply to all instances.
     */
    public static int selectedDayRadius;
    public static int minHeight = 10;
    public static int dayNameTextSize;
    public static int monthTextSize;
    public static int dayTextSize;
    public static int headerHeight;
    public static int defaultHeight = 32;
    /**
     * Subtracted from the first row's baseline in drawDays, moving every day row up by this many
     * pixels.
     */
    public static int dayOffset = 20;
    public static int selectedDayTextSize;
    public static int statusTextSize;
    public static int textLineSpacing;
    public final TimeZone timeZone;
    public final Time nowTime;
    public Paint dayNamePaint;
    public Paint monthPaint;
    public Paint selectedPaint;
    public Paint rangePaint;
    public Paint whitePaint;
    public Paint soldOutPaint;
    public Paint dayPaint;
    public Paint statusPaint;
    public Paint dividerPaint;
    public Paint outlinePaint;
    public int headerPadding;
    public int horizontalPadding = 0;
    public int month;
    /**
     * -1 marks an unchosen end; months are 0-based like Calendar.MONTH, and a range may be stored
     * with its begin after its last end, which drawDays handles in both orders.
     */
    public int selectedBeginDay = -1;
    public int selectedLastDay = -1;
    public int selectedBeginMonth = -1;
    public int selectedLastMonth = -1;
    public int selectedBeginYear = -1;
    public int selectedLastYear = -1;
    public int headerVerticalPadding;
    public int year;
    /**
     * Uses Calendar.DAY_OF_WEEK numbering; setMonthParams replaces it with the "week_start" value
     * or the calendar's first day of week.
     */
    public int weekStart = 1;
    public int daysInWeek = 7;
    /**
     * Holds 7 only until setMonthParams stores the real length of the month.
     */
    public int daysInMonth = daysInWeek;
    public int rowHeight = defaultHeight;
    public int width;
    public int normalDayColor;
    public int monthTitleColor;
    public int otherDayColor;
    public int dayTextColor;
    public int todayHighlightColor;
    public int dayNameColor;
    public int selectedTextColor;
    public int inRangeColor;
    public int rangeBackgroundColor;
    public int whiteColor;
    public int soldOutBackgroundColor;
    public int grayColor;
    public Boolean useRoundedRect;
    public int disabledTextColor;
    public int todayDay = -1;
    public boolean hasToday = false;
    public boolean hasPastDay = false;
    /**
     * Read by onMeasure to size the view; setMonthParams sets it to the month's row count and
     * resetWeekRows restores 6.
     */
    private int weekRows = 6;
    private DateFormatSymbols dateFormatSymbols = new DateFormatSymbols();
    private final StringBuilder monthYearBuilder;
    private final Calendar weekCalendar;
    private final Calendar monthCalendar;
    /**
     * Calendar.DAY_OF_WEEK of the 1st of the shown month, set in setMonthParams.
     */
    private int firstDayOfWeekIndex = 0;
    /**
     * Index in statusList that belongs to day 1; drawDays advances it once per day.
     */
    private int statusFirstIndex;
    /**
     * One entry per day. A value of 1 leaves the status label empty, any other value shows the
     * sold-out label, and 0 also greys an unselected day.
     */
    private List<Integer> statusList;
    private OnDayClickListener dayClickListener;
    private Time compareTime;
    /**
     * When this flag or worldwideFlag equals 1, the day whose special text is the "today" label
     * gets struck through in drawDays.
     */
    private int grogshopFlag;
    private int worldwideFlag;
    /**
     * Reset for each day in drawDays; true means the day lies before startTime in startTime's
     * month, so it is coloured, struck through and skips the status branch.
     */
    private boolean isSpecialDay;
    /**
     * Starts as nowTime; setStartTime replaces it. It drives both the strike-through in drawDays
     * and the click filter in notifyDayClick.
     */
    private Time startTime;
    private String primaryFont;
    private String secondaryFont;
    /**
     * When true, days before startTime are neither struck through nor blocked from clicks.
     */
    private final Boolean disableStartHighlight;

    /**
     * Reads colors and sizes from the typed array by index, falling back to resources when an
     * index is unset, then builds the paints.
     */
    public SimpleMonthView(Context context, TypedArray typedArray, TimeZone timeZone) {
        super(context);

        Resources resources = context.getResources();
        weekCalendar = Calendar.getInstance();
        monthCalendar = Calendar.getInstance();

        this.timeZone = timeZone;
        nowTime = new Time(timeZone.getID());
        nowTime.setToNow();
        startTime = nowTime;

        primaryFont = resources.getString(R.string.sans_serif);
        secondaryFont = resources.getString(R.string.sans_serif);
        normalDayColor = typedArray.getColor(4, resources.getColor(R.color.normal_day));
        monthTitleColor = typedArray.getColor(6, resources.getColor(R.color.normal_day));
        otherDayColor = typedArray.getColor(5, resources.getColor(R.color.normal_day));
        dayTextColor = typedArray.getColor(7, resources.getColor(2131099932));
        todayHighlightColor = typedArray.getColor(8, resources.getColor(2131100561));
        dayNameColor = typedArray.getColor(15, resources.getColor(R.color.grey_6));
        selectedTextColor = typedArray.getColor(12, resources.getColor(2131100435));
        inRangeColor = typedArray.getColor(14, resources.getColor(2131100435));
        rangeBackgroundColor = typedArray.getColor(9, resources.getColor(R.color.selected_day_contains_background));
        whiteColor = typedArray.getColor(13, resources.getColor(R.color.white));
        soldOutBackgroundColor = resources.getColor(2131100505);
        grayColor = resources.getColor(R.color.gray);
        useRoundedRect = typedArray.getBoolean(17, true);
        disabledTextColor = resources.getColor(R.color.gray);
        monthYearBuilder = new StringBuilder(50);
        headerPadding = typedArray.getDimensionPixelOffset(0,
                resources.getDimensionPixelOffset(2131165344));

        dayTextSize = typedArray.getDimensionPixelSize(23, resources.getDimensionPixelSize(R.dimen.text_size_day));
        monthTextSize = typedArray.getDimensionPixelSize(25, resources.getDimensionPixelSize(R.dimen.text_size_month));
        dayNameTextSize = typedArray.getDimensionPixelSize(24, resources.getDimensionPixelSize(R.dimen.text_size_day_name));
        headerHeight = typedArray.getDimensionPixelOffset(20, resources.getDimensionPixelOffset(2131165446));
        selectedDayRadius = typedArray.getDimensionPixelSize(22,
                resources.getDimensionPixelOffset(R.dimen.selected_day_radius));
        statusTextSize = typedArray.getDimensionPixelSize(3, resources.getDimensionPixelSize(2131165918));
        selectedDayTextSize = typedArray.getDimensionPixelSize(3, resources.getDimensionPixelSize(R.dimen.text_size_selected_day));
        textLineSpacing = typedArray.getDimensionPixelSize(3, resources.getDimensionPixelSize(2131165271));
        // Splits the total height, minus the typed-array header height, into six rows, e.g. (300 -
        // 60) / 6 = 40; this runs before headerHeight is recomputed below, so it uses the
        // typed-array value.
        rowHeight = (typedArray.getDimensionPixelSize(1, resources.getDimensionPixelOffset(2131165275)) - headerHeight)
                / 6;
        headerVerticalPadding = typedArray.getDimensionPixelOffset(2,
                resources.getDimensionPixelOffset(2131165583));
        disableStartHighlight = typedArray.getBoolean(18, false);

        // Replaces the header height with one built from text sizes, e.g. 16 + 12 + 2 * 8 = 44;
        // getDayAt subtracts this value from touch y.
        headerHeight = monthTextSize + dayNameTextSize + 2 * headerVerticalPadding;
        // Must come after all colors and sizes are read, because the paints copy those values when
        // they are created.
        initPaints();
    }

    /**
     * @return number of week rows this month spans
     */
    private int getRowCount() {
        if (null != $flashChange) {
            return ((Number) $flashChange._access$dispatch("c.()I", this)).intValue();
        }
        // Adds the leading empty cells to the day count and rounds up to whole weeks, e.g. offset
        // 3 and 31 days: 34 / 7 = 4 rem 6, giving 5 rows; offset 0 and 28 days gives exactly 4.
        int offset = getFirstDayOffset();
        int dividend = (offset + daysInMonth) / daysInWeek;
        int remainder = (offset + daysInMonth) % daysInWeek;
        return dividend + ((remainder > 0) ? 1 : 0);
    }

    private int getFirstDayOffset() {
        if (null != $flashChange) {
            return ((Number) $flashChange._access$dispatch("d.()I", this)).intValue();
        }
        // Counts the columns from weekStart to the weekday of the 1st, wrapping by a week when the
        // 1st comes earlier in Calendar numbering, e.g. weekStart 2 and a 1st on day 1 gives 1 + 7
        // - 2 = 6, the last column.
        int tmpWeekStart = firstDayOfWeekIndex < weekStart ? firstDayOfWeekIndex + daysInWeek : firstDayOfWeekIndex;
        return tmpWeekStart - weekStart;
    }

    private String getMonthAndYearString() {
        if (null != $flashChange) {
            return (String) $flashChange._access$dispatch("getMonthAndYearString.()Ljava/lang/String;", this);
        }
        // The builder is cleared but unused; the text comes from formatDateRange with equal start
        // and end, showing month and year without a day number.
        monthYearBuilder.setLength(0);
        long dateMillis = monthCalendar.getTimeInMillis();
        return DateUtils.formatDateRange(getContext(), dateMillis, dateMillis, DateUtils.FORMAT_SHOW_DATE
                | DateUtils.FORMAT_SHOW_YEAR
                | DateUtils.FORMAT_NO_MONTH_DAY);
    }

    private void notifyDayClick(CalendarPagerAdapter.CalendarDay day) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("a.(Lcom/syvero/hotel/common/widget/unitCalendar/CalendarPagerAdapter$a;)V", this, day);
            return;
        }
        // Forwards only when a listener is set, when the day is not before startTime's day in
        // startTime's month (unless that check is disabled), and when the tap is not on this
        // month's current begin day while one end is still unset.
        if (null != dayClickListener
                && (disableStartHighlight || (day.month != startTime.month || day.year != startTime.year || day.day >= startTime.monthDay))
                && (!(isSameDate(day.day, selectedBeginYear, selectedBeginMonth, selectedBeginDay))
                || (selectedBeginDay != -1 && selectedLastDay != -1))) {
            dayClickListener.onDayClick(this, day);
        }
    }

    private boolean isSameDay(int day, Time today) {
        if (null != $flashChange) {
            return ((Boolean) $flashChange._access$dispatch("a.(ILandroid/text/format/Time;)Z", this, new Integer(day), today)).booleanValue();
        }
        // Matches only when this view's year and month equal the Time's, so it finds today only in
        // the month that contains it.
        return year == today.year
                && month == today.month
                && day == today.monthDay;
    }

    /**
     * @param day    day to compare
     * @param year   to compare
     * @param month  to compare
     * @param selday to compare
     * @return if true,then they are on the same day,else not.
     */
    private boolean isSameDate(int day, int year, int month, int selday) {
        if (null != $flashChange) {
            return ((Boolean) $flashChange._access$dispatch("a.(IIII)Z", this, new Integer(day), new Integer(year), new Integer(month), new Integer(selday))).booleanValue();
        }
        // Uses this view's year and month, so it asks whether day equals selday within the shown
        // month.
        return (this.year == year && this.month == month && day == selday);
    }

    private boolean isBeforeTime(int day, Time today) {
        if (null != $flashChange) {
            return ((Boolean) $flashChange._access$dispatch("b.(ILandroid/text/format/Time;)Z", this, new Integer(day), today)).booleanValue();
        }
        // Keeps a reference to the given Time in compareTime.
        this.compareTime = today;
        // Time.month is 0-based, on the same scale as this.month, so the fields compare directly
        // against the Time's year, month and monthDay.
        return (year < today.year || (year == today.year && month < today.month) || (month == today.month && day < today.monthDay));
    }

    /**
     * Draws the names of the 7 week days above the day grid.
     *
     * @param canvas The canvas to draw on
     */
    private void drawDayNames(Canvas canvas) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("a.(Landroid/graphics/Canvas;)V", this, canvas);
            return;
        }
        // Header baseline halfway between the month and day-name text sizes, e.g. 16 / 2 + 12 / 2
        // = 14.
        final int fontBaseline = monthTextSize / 2 + dayNameTextSize / 2; // calculate the y point of BaseLine for drawing week-names
        // Half of one column's width, e.g. (720 - 0) / 14 = 51, so column i is centered at 51 *
        // (2i + 1): 51 for i = 0 and 663 for i = 6.
        final int paddingWidth = (width - horizontalPadding * 2) / (2 * daysInWeek); // calculate half width of every item in a row
        for (int i = 0; i < daysInWeek; i++) {
            // Shifts the columns so the first one shows weekStart; the name comes from
            // WEEKDAY_NAMES, indexed by DAY_OF_WEEK - 1 read back from weekCalendar.
            final int columnDayOfWeek = (i + weekStart) % daysInWeek;
            // calculate the x-point of center of each column
            final int x = 2 * i * paddingWidth + 1 * paddingWidth + horizontalPadding;
            weekCalendar.set(Calendar.DAY_OF_WEEK, columnDayOfWeek);
            canvas.drawText(DateCalendarUtils.WEEKDAY_NAMES[weekCalendar.get(Calendar.DAY_OF_WEEK) - 1].toUpperCase(Locale.getDefault()), x, fontBaseline, dayNamePaint);//星期几
        }
    }

    /**
     * Draws every day of the month with its selection, holiday and room status decorations.
     *
     * @param canvas      The canvas to draw on
     * @param statusIndex index into the status list for the first day of this month
     */
    public void drawDays(Canvas canvas, int statusIndex) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("a.(Landroid/graphics/Canvas;I)V", this, canvas, new Integer(statusIndex));
            return;
        }
        // Local baseline for the current row that shadows the field, e.g. (40 + 14) / 2 - 20 + 16
        // * 2 = 39; it grows by rowHeight each time a week wraps.
        int headerHeight = (rowHeight + dayTextSize) / 2 - dayOffset + monthTextSize * 2;
        final int paddingWidth = (width - horizontalPadding * 2) / (daysInWeek * 2);
        int column = getFirstDayOffset();

        // statusIndex grows by one per day, so day d reads statusList at statusFirstIndex + d - 1.
        for (int day = 1; day <= daysInMonth; day++) {
            isSpecialDay = false;
            // Center x of the cell, matching the header math, so each day lines up under its
            // weekday name.
            int x = paddingWidth * (1 + column * 2) + horizontalPadding;
            boolean isSelected = false;
            // Passes month + 1 because this lookup takes a 1-based month, while this view stores
            // 0-based months.
            String dateText = DateCalendarUtils.getRecessText(getContext(), year, month + 1, day);
            // The paints are shared between days, so each iteration resets their color, size and
            // typeface before the branches below change them.
            dayPaint.setColor(dayTextColor);
            dayPaint.setTextSize(dayTextSize);
            dayPaint.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            outlinePaint.setColor(dayTextColor);
            statusPaint.setColor(dayTextColor);
            String specialDayText = SpecialDayUtils.getSpecialDayText(year, month, day, year, nowTime.month, nowTime.monthDay, hasToday);
            if (specialDayText != null) {
                dayPaint.setColor(dayTextColor);
                outlinePaint.setColor(dayTextColor);
                dayPaint.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }

            // 入住日或离店日
            if (((month == selectedBeginMonth && selectedBeginDay == day && selectedBeginYear == year)
                    || (month == selectedLastMonth && selectedLastDay == day && selectedLastYear == year))) {
                dayPaint.setColor(whiteColor);
                statusPaint.setColor(whiteColor);
                outlinePaint.setColor(whiteColor);
                isSelected = true;
            }

            // 入住日与离店日为同一天
            if (selectedBeginDay != -1 && selectedLastDay != -1 && selectedBeginYear == selectedLastYear
                    && selectedBeginMonth == selectedLastMonth && selectedBeginDay == selectedLastDay
                    && day == selectedBeginDay && month == selectedBeginMonth && year == selectedBeginYear) {
                dayPaint.setColor(selectedTextColor);
                outlinePaint.setColor(selectedTextColor);
                statusPaint.setColor(selectedTextColor);
                isSelected = true;
            }

            boolean hasDateText;
            // Holiday text keeps the current colors on unselected days and turns white on selected
            // ones.
            if (!TextUtils.isEmpty(dateText) && !isSelected) {
                hasDateText = true;
            } else if (!TextUtils.isEmpty(dateText)) {
                outlinePaint.setColor(whiteColor);
                dayPaint.setColor(whiteColor);
                statusPaint.setColor(whiteColor);
                hasDateText = true;
            } else {
                hasDateText = false;
            }

            // 同一年内，入住日与离店日所在月份中的区间
            if ((selectedBeginDay != -1 && selectedLastDay != -1) && (selectedBeginYear == selectedLastYear)
                    && selectedBeginYear == year) {
                if ((month == selectedBeginMonth
                        && selectedLastMonth == selectedBeginMonth
                        && ((selectedBeginDay < selectedLastDay && day > selectedBeginDay && day < selectedLastDay)
                        || (selectedBeginDay > selectedLastDay && day < selectedBeginDay && day > selectedLastDay)))
                        || (selectedBeginMonth < selectedLastMonth && month == selectedBeginMonth && day > selectedBeginDay)
                        || (selectedBeginMonth < selectedLastMonth && month == selectedLastMonth && day < selectedLastDay)
                        || (selectedBeginMonth > selectedLastMonth && month == selectedBeginMonth && day < selectedBeginDay)
                        || (selectedBeginMonth > selectedLastMonth && month == selectedLastMonth && day > selectedLastDay)) {
                    dayPaint.setColor(whiteColor);
                    outlinePaint.setColor(whiteColor);
                    statusPaint.setColor(whiteColor);
                    canvas.drawRoundRect(new RectF(x - paddingWidth, headerHeight - dayTextSize / 3 - selectedDayRadius, x + paddingWidth,
                            headerHeight - dayTextSize / 3 + selectedDayRadius), 0, 0, rangePaint);
                    isSelected = true;
                }
            }

            // 跨年时，入住日与离店日所在月份中的区间
            if ((selectedBeginDay != -1 && selectedLastDay != -1) && (selectedBeginYear != selectedLastYear) && ((selectedBeginYear == year && month == selectedBeginMonth) || (selectedLastYear == year && month == selectedLastMonth))) {
                if ((selectedBeginMonth < selectedLastMonth && month == selectedBeginMonth && day < selectedBeginDay)
                        || (selectedBeginMonth < selectedLastMonth && month == selectedLastMonth && day > selectedLastDay)
                        || (selectedBeginMonth > selectedLastMonth && month == selectedBeginMonth && day > selectedBeginDay)
                        || (selectedBeginMonth > selectedLastMonth && month == selectedLastMonth && day < selectedLastDay)) {
                    dayPaint.setColor(whiteColor);
                    outlinePaint.setColor(whiteColor);
                    statusPaint.setColor(whiteColor);
                    canvas.drawRoundRect(new RectF(x - paddingWidth, headerHeight - dayTextSize / 3 - selectedDayRadius, x + paddingWidth,
                            headerHeight - dayTextSize / 3 + selectedDayRadius), 0, 0, rangePaint);
                    isSelected = true;
                }
            }

            // 同一年内，整月落在区间中
            if (selectedBeginDay != -1 && selectedLastDay != -1) {
                if (selectedBeginYear == selectedLastYear && selectedLastYear == year) {
                    if ((month > selectedBeginMonth && month < selectedLastMonth
                            && selectedBeginMonth < selectedLastMonth)
                            || (month < selectedBeginMonth && month > selectedLastMonth && selectedBeginMonth > selectedLastMonth)) {
                        dayPaint.setColor(whiteColor);
                        outlinePaint.setColor(whiteColor);
                        statusPaint.setColor(whiteColor);
                        canvas.drawRoundRect(new RectF(x - paddingWidth, headerHeight - dayTextSize / 3 - selectedDayRadius, x + paddingWidth,
                                headerHeight - dayTextSize / 3 + selectedDayRadius), 0, 0, rangePaint);
                        isSelected = true;
                    }
                }
            }

            // 跨年时，整月落在区间中
            if (selectedBeginDay != -1 && selectedLastDay != -1) {
                if (selectedBeginYear != selectedLastYear) {
                    if ((selectedBeginYear < selectedLastYear
                            && ((month > selectedBeginMonth && year == selectedBeginYear)
                            || (month < selectedLastMonth && year == selectedLastYear)))
                            || (selectedBeginYear > selectedLastYear
                            && ((month < selectedBeginMonth && year == selectedBeginYear)
                            || (month > selectedLastMonth && year == selectedLastYear)))) {
                        dayPaint.setColor(whiteColor);
                        outlinePaint.setColor(whiteColor);
                        statusPaint.setColor(whiteColor);
                        canvas.drawRoundRect(new RectF(x - paddingWidth, headerHeight - dayTextSize / 3 - selectedDayRadius, x + paddingWidth,
                                headerHeight - dayTextSize / 3 + selectedDayRadius), 0, 0, rangePaint);
                        isSelected = true;
                    }
                }
            }

            // 开始时间之前的日期不可选，稍后会被划掉
            if (!disableStartHighlight && isBeforeTime(day, startTime) && startTime.month == month && startTime.year == year) {
                dayPaint.setColor(todayHighlightColor);
                outlinePaint.setColor(todayHighlightColor);
                statusPaint.setColor(todayHighlightColor);
                isSpecialDay = true;
            }

            if ((month == selectedBeginMonth && selectedBeginDay == day
                    && selectedBeginYear == year) || (month == selectedLastMonth && selectedLastDay == day
                    && selectedLastYear == year)) {
                // With both ends chosen, fills half the cell toward the other end so the band
                // joins the marker: the right half when checkRangeSelection returns 1, otherwise
                // the left half.
                if (!(selectedBeginDay == -1 || selectedLastDay == -1)) {
                    // 入住日和离店日都已选定时，画出连接区间的半格背景
                    boolean isMonthBefore = DateCalendarUtils.checkRangeSelection(
                            year, month,
                            day,
                            selectedBeginYear,
                            selectedBeginMonth,
                            selectedBeginDay,
                            selectedLastYear,
                            selectedLastMonth,
                            selectedLastDay) == 1;
                    RectF tmpRect;
                    if (isMonthBefore) {
                        RectF rect = new RectF(x, headerHeight - dayTextSize / 3 - selectedDayRadius, x + paddingWidth,
                                headerHeight - dayTextSize / 3 + selectedDayRadius);
                        tmpRect = rect;
                    } else {
                        RectF rect = new RectF(x - paddingWidth, headerHeight - dayTextSize / 3 - selectedDayRadius, x,
                                headerHeight - dayTextSize / 3 + selectedDayRadius);
                        tmpRect = rect;
                    }
                    canvas.drawRoundRect(tmpRect, 0, 0, rangePaint);
                }
                // The marker is drawn after the band so it covers it: a rounded rectangle with 4
                // px corners, or a circle of selectedDayRadius.
                if (useRoundedRect) {
                    RectF rect = new RectF(x - paddingWidth, headerHeight - dayTextSize / 3 - selectedDayRadius, x + paddingWidth,
                            headerHeight - dayTextSize / 3 + selectedDayRadius);
                    RectF tmpRect;
                    tmpRect = rect;
                    canvas.drawRoundRect(tmpRect, 4.0f, 4.0f, selectedPaint);
                } else {
                    canvas.drawCircle(x, headerHeight - dayTextSize / 3, selectedDayRadius, selectedPaint);
                }
                isSelected = true;
            }

            String statusText;
            // The begin day is labelled as check-in and the last day as check-out; the begin label
            // wins if both fall on one day.
            if ((month == selectedBeginMonth && selectedBeginDay == day
                    && selectedBeginYear == year)) {
                statusText = "入住";
            } else if (month == selectedLastMonth && selectedLastDay == day
                    && selectedLastYear == year) {
                statusText = "离店";
            } else {
                statusText = "";
            }

            CalendarPagerAdapter.CalendarDay dayTmp = new CalendarPagerAdapter.CalendarDay(year, month, day, timeZone);
            // Holiday lookups use the yyyyMMdd form of this day as the key in recessDateMap.
            String holidayDate = DateFormatUtils.format(dayTmp.getDate(), "yyyyMMdd");

            // 绘制节假日，
            if (DateCalendarUtils.recessDateMap != null) {
                if (!DateCalendarUtils.recessDateMap.isEmpty() && DateCalendarUtils.recessDateMap.containsKey(holidayDate)) {
                    // Struck-through and selected days keep their colors; other holidays switch to
                    // the accent color.
                    if (!(isSpecialDay || isSelected)) {
                        outlinePaint.setColor(selectedTextColor);
                        dayPaint.setColor(selectedTextColor);
                    }
                    if ("休".equals(DateCalendarUtils.recessDateMap.get(holidayDate))) {
                        // A small outlined box, 11.5 dp wide and 10 dp tall, 1 dp in from the
                        // cell's right edge and the band's top, with the rest-day character drawn
                        // inside it.
                        RectF rectF = new RectF(x + paddingWidth - DensityUtil.dip2px(12.5f),
                                headerHeight - dayTextSize / 3 - selectedDayRadius + DensityUtil.dip2px(1.0f),
                                x + paddingWidth - DensityUtil.dip2px(1.0f),
                                headerHeight - dayTextSize / 3 - selectedDayRadius + DensityUtil.dip2px(11.0f));
                        canvas.drawRoundRect(rectF, 4, 4, outlinePaint);
                        canvas.drawText("休",
                                x + paddingWidth - selectedDayTextSize + DensityUtil.dip2px(2.0f),
                                headerHeight - selectedDayTextSize / 3 - selectedDayRadius + selectedDayTextSize - DensityUtil.dip2px(
                                        1.0f), outlinePaint);
                    }

                }
            }

            boolean isDaySelected = false;
            // With either flag set, today's cell is treated like a struck-through day and gets no
            // status label.
            if ((grogshopFlag == 1 || worldwideFlag == 1) && "今天".equals(specialDayText)) {
                dayPaint.setColor(todayHighlightColor);
                statusPaint.setColor(todayHighlightColor);
                statusPaint.setColor(todayHighlightColor);
                isDaySelected = true;
            }

            // Status labels are drawn only for days that are not struck through, and only when a
            // status list exists.
            if (!isSpecialDay && !isDaySelected && !ListUtils.isEmpty(statusList)) {
                String text = "无房";

                // An index past the end of the list greys the day and keeps the sold-out label.
                // Entries are unboxed, so they must not be null.
                if (statusIndex < statusList.size()) {
                    Integer status = statusList.get(statusIndex);
                    if (status == 1) {
                        text = "";
                    } else {
                        text = "无房";
                    }

                    if (status == 0 && !isSelected) {
                        outlinePaint.setColor(disabledTextColor);
                        dayPaint.setColor(disabledTextColor);
                        statusPaint.setColor(disabledTextColor);
                    }
                } else {
                    dayPaint.setColor(disabledTextColor);
                    statusPaint.setColor(disabledTextColor);
                }
                final String day2String = String.format("%d", day);
                // When the status label is empty, it falls back to the holiday text and then to
                // the special-day text.
                if (StringUtils2.isEmpty(text) && hasDateText) {
                    text = dateText;
                }
                if (StringUtils2.isEmpty(text) && StringUtils2.isNotEmpty(specialDayText)) {
                    text = specialDayText;
                }

                // A check-in or check-out label is kept; only days without one take the computed
                // text.
                if (!StringUtils2.isNotEmpty(statusText)) {
                    statusText = text;
                }
                // 有日期文字或特殊日文字、未选中且有房时，日期用强调色
                if ((hasDateText || StringUtils2.isNotEmpty(specialDayText)) && !isSelected
                        && !statusText.equals("无房")) {
                    dayPaint.setColor(selectedTextColor);
                }

                // The sold-out background covers the same rectangle as the range band, with 4 px
                // corners.
                if (statusText.equals("无房")) {
                    // 绘制无房背景
                    RectF rectF = new RectF(x - paddingWidth, headerHeight - dayTextSize / 3 - selectedDayRadius,
                            x + paddingWidth, headerHeight - dayTextSize / 3 + selectedDayRadius);
                    canvas.drawRoundRect(rectF, 4, 4, soldOutPaint);
                }

                // The day number sits textLineSpacing above the row baseline and the label the
                // same distance below it.
                canvas.drawText(day2String, x, headerHeight - textLineSpacing, dayPaint);// 绘制天
                canvas.drawText(statusText, x, headerHeight + textLineSpacing, statusPaint);// 绘制状态
            } else {
                final String day2String = String.format("%d", day);
                canvas.drawText(day2String, x, headerHeight - textLineSpacing, dayPaint); //绘制天
                String tempString;
                if (hasDateText) {
                    tempString = dateText;
                } else {
                    tempString = "";
                }
                canvas.drawText(tempString, x, headerHeight + textLineSpacing, statusPaint);//绘制状态
                // The strike line runs diagonally from upper right to lower left across the
                // number, 10 dp wide.
                if (isSpecialDay || isDaySelected) {
                    // 划掉该日期
                    canvas.drawLine(x + DensityUtil.dip2px(10.0f) / 2, headerHeight - textLineSpacing - DensityUtil.dip2px(
                                    11.0f),
                            x - DensityUtil.dip2px(10.0f) / 2,
                            headerHeight - textLineSpacing + DensityUtil.dip2px(1.0f), dividerPaint);
                }
            }

            column++;
            // After the last column, wraps to the first column and moves the baseline down one
            // row.
            if (column == daysInWeek) {
                column = 0;
                headerHeight += rowHeight;
            }
            statusIndex++;
        }
    }

    /**
     * @param x the x position of the touch event
     * @param y the y position of the touch event
     * @return the date of the day in this view that was touched, or null if the
     * date touched wasn't valid.
     */
    public CalendarPagerAdapter.CalendarDay getDayAt(float x, float y) {
        if (null != $flashChange) {
            return (CalendarPagerAdapter.CalendarDay) $flashChange._access$dispatch("a.(FF)Lcom/syvero/hotel/common/widget/unitCalendar/CalendarPagerAdapter$a;", this, new Float(x), new Float(y));
        }
        // Touches in the side padding are rejected before any division.
        if (x < horizontalPadding || x > width - horizontalPadding) {
            return null;
        }
        // The cast applies to y - headerHeight before the division, e.g. (int)(130 - 44) / 40 = 2.
        final int row = (int) (y - headerHeight) / rowHeight;
        // Turns x into a column and subtracts the offset, e.g. width 700 and x 250 give 250 * 7 /
        // 700 = 2, and with offset 3 and row 2 the day is 2 - 3 + 1 + 14 = 14.
        final int day = (int) ((x - horizontalPadding) * daysInWeek / (width - horizontalPadding - horizontalPadding)) - getFirstDayOffset() + 1 + row * daysInWeek;
        // Rejects an out-of-range month and taps on the leading or trailing blank cells, where day
        // is below 1 or past the month's length.
        if (month > 11 || month < 0 || DateCalendarUtils.getDaysInMonth(month, year) < day || day < 1) {
            return null;
        }
        return new CalendarPagerAdapter.CalendarDay(year, month, day, timeZone);
    }

    /**
     * The paints copy colors and sizes at the time of this call, so later changes to those fields
     * need another call. dayPaint gets no color here, because drawDays sets it for each day.
     */
    public void initPaints() {
        if (null != $flashChange) {
            $flashChange._access$dispatch("a.()V", this);
            return;
        }
        monthPaint = new Paint();
        monthPaint.setFakeBoldText(true);
        monthPaint.setAntiAlias(true);
        monthPaint.setTextSize(monthTextSize);
        monthPaint.setColor(monthTitleColor);
        monthPaint.setTextAlign(Paint.Align.CENTER);
        monthPaint.setStyle(Paint.Style.FILL);

        whitePaint = new Paint();
        whitePaint.setFakeBoldText(true);
        whitePaint.setAntiAlias(true);
        whitePaint.setColor(whiteColor);
        whitePaint.setTextAlign(Paint.Align.CENTER);
        whitePaint.setStyle(Paint.Style.FILL);

        selectedPaint = new Paint();
        selectedPaint.setFakeBoldText(true);
        selectedPaint.setAntiAlias(true);
        selectedPaint.setColor(selectedTextColor);
        selectedPaint.setTextAlign(Paint.Align.CENTER);
        selectedPaint.setStyle(Paint.Style.FILL);

        rangePaint = new Paint();
        rangePaint.setFakeBoldText(true);
        rangePaint.setAntiAlias(true);
        rangePaint.setColor(rangeBackgroundColor);
        rangePaint.setTextAlign(Paint.Align.CENTER);
        rangePaint.setStyle(Paint.Style.FILL);

        soldOutPaint = new Paint();
        soldOutPaint.setFakeBoldText(true);
        soldOutPaint.setAntiAlias(true);
        soldOutPaint.setColor(soldOutBackgroundColor);
        soldOutPaint.setTextAlign(Paint.Align.CENTER);
        soldOutPaint.setStyle(Paint.Style.FILL);


        dayNamePaint = new Paint();
        dayNamePaint.setAntiAlias(true);
        dayNamePaint.setTextSize(dayNameTextSize);
        dayNamePaint.setColor(dayNameColor);
        dayNamePaint.setStyle(Paint.Style.FILL);
        dayNamePaint.setTextAlign(Paint.Align.CENTER);
        dayNamePaint.setFakeBoldText(false);

        dayPaint = new Paint();
        dayPaint.setAntiAlias(true);
        dayPaint.setTextSize(dayTextSize);
        dayPaint.setStyle(Paint.Style.FILL);
        dayPaint.setTextAlign(Paint.Align.CENTER);
        dayPaint.setFakeBoldText(false);

        dividerPaint = new Paint();
        dividerPaint.setAntiAlias(true);
        dividerPaint.setTextSize(dayTextSize);
        dividerPaint.setStyle(Paint.Style.FILL);
        dividerPaint.setTextAlign(Paint.Align.CENTER);
        dividerPaint.setColor(todayHighlightColor);
        dividerPaint.setFakeBoldText(false);
        dividerPaint.setStrokeWidth(DensityUtil.dip2px(1.0f));

        statusPaint = new Paint();
        statusPaint.setAntiAlias(true);
        statusPaint.setTextSize(selectedDayTextSize);
        statusPaint.setStyle(Paint.Style.FILL);
        statusPaint.setTextAlign(Paint.Align.CENTER);
        statusPaint.setFakeBoldText(false);

        outlinePaint = new Paint();
        outlinePaint.setAntiAlias(true);
        outlinePaint.setTextSize(selectedDayTextSize);
        // A stroke style, so the holiday box is drawn as an outline in the current day color.
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setTextAlign(Paint.Align.CENTER);
        outlinePaint.setFakeBoldText(false);

    }

    @Override
    public void onDraw(Canvas canvas) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("onDraw.(Landroid/graphics/Canvas;)V", this, canvas);
        } else {
            // Draws the header first and then the days, starting at the status entry given by
            // setMonthParams.
            drawDayNames(canvas);
            drawDays(canvas, statusFirstIndex);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("onMeasure.(II)V", this, new Integer(widthMeasureSpec), new Integer(heightMeasureSpec));
            return;
        }
        // Height is weekRows rows plus two month text sizes, e.g. 40 * 5 + 32 = 232; the width is
        // taken from the spec whatever its mode.
        final int padding = monthTextSize * 2;
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int height = rowHeight * weekRows + padding;
        setMeasuredDimension(width, height);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("onSizeChanged.(IIII)V", this, new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh));
        } else {
            // drawDays and getDayAt derive column widths from this; it stays 0 until the first
            // layout.
            this.width = w;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (null != $flashChange) {
            return ((Boolean) $flashChange._access$dispatch("onTouchEvent.(Landroid/view/MotionEvent;)Z", this, event)).booleanValue();
        }
        // Only ACTION_UP is acted on; returning true for every event keeps the rest of each
        // gesture coming to this view.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            CalendarPagerAdapter.CalendarDay day = getDayAt(event.getX(), event.getY());
            if (day != null) {
                notifyDayClick(day);
            }
        }
        return true;
    }

    public void resetWeekRows() {
        if (null != $flashChange) {
            $flashChange._access$dispatch("b.()V", this);
        } else {
            // Restores the six-row height and asks for a new layout; setMonthParams computes the
            // real count again.
            weekRows = 6;
            requestLayout();
        }
    }

    /**
     * Sets up the month shown by this view. Recognised keys:
     * "month" and "year" (required), "height", "selected_begin_day",
     * "selected_last_day", "selected_begin_month", "selected_last_month",
     * "selected_begin_year", "selected_last_year", "is_grogshop",
     * "is_worldwide", "week_start" and "status_first_index".
     *
     * @param params A map of the new parameters, see above
     */
    @SuppressLint("WrongConstant")
    public void setMonthParams(HashMap<String, Integer> params) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("setMonthParams.(Ljava/util/HashMap;)V", this, params);
            return;
        }
        // Throws only when both keys are absent; when just one is missing, unboxing its null value
        // at the month or year assignment below fails with a NullPointerException instead.
        if (!params.containsKey("month") && !params.containsKey("year")) {
            throw new InvalidParameterException("You must specify month and year for this view");
        }
        // Stores the whole map as this view's tag.
        setTag(params);
        // We keep the current value for any params not present
        if (params.containsKey("height")) {
            // A row height below minHeight (10) is raised to it.
            rowHeight = params.get("height");

            if (rowHeight < minHeight) {
                rowHeight = minHeight;
            }
        }
        // Selection and flag keys that are absent keep their earlier values, so a reused view
        // keeps its old range unless new values are sent.
        if (params.containsKey("selected_begin_day")) {
            selectedBeginDay = params.get("selected_begin_day");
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
        if (params.containsKey("is_grogshop")) {
            grogshopFlag = params.get("is_grogshop");
        }
        if (params.containsKey("is_worldwide")) {
            worldwideFlag = params.get("is_worldwide");
        }

        // The month is 0-based, as Calendar.MONTH expects in the set call below.
        month = params.get("month");
        year = params.get("year");
        hasToday = false;
        todayDay = -1;

        // Moves to the 1st of the month so DAY_OF_WEEK gives the weekday of the first cell.
        monthCalendar.set(Calendar.MONTH, month);
        monthCalendar.set(Calendar.YEAR, year);
        monthCalendar.set(Calendar.DAY_OF_MONTH, 1);
        firstDayOfWeekIndex = monthCalendar.get(Calendar.DAY_OF_WEEK);

        if (params.containsKey("week_start")) {
            weekStart = params.get("week_start");
        } else {
            weekStart = monthCalendar.getFirstDayOfWeek();
        }

        if (params.containsKey("status_first_index")) {
            statusFirstIndex = params.get("status_first_index");
        }

        // Marks today if it falls in this month. hasPastDay is overwritten on each pass, so it
        // ends holding the result for the last day.
        daysInMonth = DateCalendarUtils.getDaysInMonth(month, year);
        for (int i = 0; i < daysInMonth; i++) {
            int day = i + 1;
            if (isSameDay(day, nowTime)) {
                hasToday = true;
                todayDay = day;
            }

            hasPastDay = isBeforeTime(day, nowTime);
        }

        // Must run after daysInMonth, weekStart and firstDayOfWeekIndex are set, because
        // getRowCount reads all three.
        weekRows = getRowCount();
    }

    /**
     * @param listener listener notified when a day is clicked.
     */
    public void setOnDayClickListener(OnDayClickListener listener) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("setOnDayClickListener.(Lcom/syvero/hotel/common/widget/unitCalendar/SimpleMonthView$a;)V", this, listener);
            return;
        }
        // Receives only the taps that pass the filter in notifyDayClick.
        this.dayClickListener = listener;
    }

    public void setStartTime(Time startTime) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("setStartTime.(Landroid/text/format/Time;)V", this, startTime);
        } else {
            // Stores the reference without redrawing; the new value takes effect on the next draw
            // and the next tap.
            this.startTime = startTime;
        }
    }

    public void setStatusList(List<Integer> statusList) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("setStatusList.(Ljava/util/List;)V", this, statusList);
        } else {
            // Stores the list reference, which is read on each draw from statusFirstIndex onward.
            this.statusList = statusList;
        }
    }

    /**
     * listener responding to day click events
     */
    public interface OnDayClickListener {
        /**
         * Receives this view and a CalendarDay built from its year, its 0-based month, the tapped
         * day and its time zone.
         */
        void onDayClick(SimpleMonthView view, CalendarPagerAdapter.CalendarDay day);
    }
}
