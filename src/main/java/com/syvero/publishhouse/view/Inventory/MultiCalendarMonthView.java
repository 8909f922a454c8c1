/*
 * Draws one month of an inventory calendar as a grid of day cells and maps taps on that grid back
 * to days. setMonthParams must first supply the month, year, selection endpoints and the position
 * of the month's first day in the list given to setProductList. onSizeChanged supplies the width
 * that both drawing and hit testing split into seven columns, and both use one row pitch so taps
 * land on the drawn cells. Multi mode shows prices, sold or for-sale counts, full and lock marks;
 * single mode shows order bars with circular avatars, downloaded and cached, redrawn when a
 * download ends.
 */
package com.syvero.publishhouse.view.Inventory;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.format.DateUtils;
import android.text.format.Time;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.common.widget.filtercalendar.DateCalendarUtils;
import com.syvero.publishhouse.R;
import com.syvero.publishhouse.utils.HolidayConfigManager;
import com.syvero.publishhouse.model.response.CalendarResponse;
import com.syvero.publishhouse.model.response.HolidayInfo;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import unnamed.AmountFormatter;
import unnamed.DensityUtils;
import unnamed.DownloadListener;
import unnamed.ImageLoader;
import unnamed.ListUtils;
import unnamed.StatusIconLoader;
import unnamed.StringUtils;

public class MultiCalendarMonthView extends View {
    /**
     * When non-null, most methods below pass their arguments to this hook and return its result
     * instead of running their own body; when null they run normally.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 8364500815430141091L;
    /**
     * These sizes are static, so each constructor call overwrites them and the values from the
     * most recently built view apply to every instance.
     */
    public static int selectedDayRadius;
    public static int dayTextSize;
    public static int priceTextSize;
    public static int nameTextSize;
    public static int todayTextSize;
    public static int dayNameTextSize;
    public static int headerHeight;
    public static int monthTextSize;
    public static int vacationTextSize;
    /**
     * Default avatar drawables; an avatar index used with this table must be 0 to 4, or the lookup
     * throws ArrayIndexOutOfBoundsException.
     */
    public static final int[] avatarDefaults = new int[]{
            R.drawable.house_avatar_defalut_one,
            R.drawable.house_avatar_defalut_two,
            R.drawable.house_avatar_defalut_three,
            R.drawable.house_avatar_defalut_four,
            R.drawable.house_avatar_defalut_five
    };
    /**
     * Avatars are scaled to cellWidth minus this inset and drawn offset by half of it from the
     * cell's top-left corner, which centres them horizontally when the column is as wide as
     * cellWidth.
     */
    public static final int avatarInset = DensityUtils.dp(11.0F);
    public static final int cornerRadius = DensityUtils.dp(2.0F);
    public static final int avatarCenterOffset = avatarInset / 2;
    /**
     * Starting values: the constructor replaces dayTextWidth, dayMargin and nameMargin from
     * resources and rowHeight from the calendar height, while minCalendarHeight stays the floor
     * for a height passed to setMonthParams.
     */
    public static int rowHeightMedium = 32;
    public static int dayTextWidth = 10;
    public static int dayMargin = 14;
    public static int nameMargin = 12;
    public static int minCalendarHeight = 10;
    public boolean hasCurrentDay;
    public boolean hasBoundaryDay;
    /**
     * Screen width divided by seven, set once in the constructor; it sizes avatars, the price line
     * offset and the full-room circle regardless of the measured view width.
     */
    public int cellWidth;
    /**
     * Height of one row of day cells; drawDays and getDayAt step from row to row by this plus 10
     * pixels.
     */
    public int rowHeight;
    /**
     * Measured width from onSizeChanged; zero until the first layout.
     */
    public int viewWidth;
    public int horizontalPadding;
    public int month;
    public int year;
    /**
     * The six selected fields hold the range endpoints as day, Calendar month (0 to 11, like
     * month) and year; -1 means that endpoint is not set.
     */
    public int selectedBeginDay;
    public int selectedLastDay;
    public int selectedBeginMonth;
    public int selectedLastMonth;
    public int selectedBeginYear;
    public int selectedLastYear;
    public int currentDayIndex;
    /**
     * Calendar day-of-week value of the grid's first column, 1 meaning Sunday.
     */
    public int weekStart;
    public int daysPerWeek;
    /**
     * Number of days in the displayed month, set by setMonthParams.
     */
    public int dayCount;
    /**
     * Grid rows used by drawing and measuring; getRowCount yields 4 to 6 and resetRowCount forces
     * 6.
     */
    public int rowCount;
    public Paint headerPaint;
    public Paint cellBackgroundPaint;
    public Paint selectedRangePaint;
    public Paint rangeBackgroundPaint;
    public Paint monthNamePaint;
    public Paint dayPaint;
    public Paint pricePaint;
    public Paint namePaint;
    public Paint strokePaint;
    public Paint selectedCirclePaint;
    public Paint borderPaint;
    public Paint disabledPaint;
    public final Resources resources;
    public Calendar displayCalendar;
    public Calendar monthCalendar;
    public TimeZone timeZone;
    /**
     * Current moment in the Asia/Shanghai zone, taken once at construction; the today label and
     * the default startTime come from it.
     */
    public Time today;
    public int currentDayColor;
    public int monthNameColor;
    public int dayNameColor;
    public int normalDayColor;
    public int previousDayColor;
    public int weekColor;
    public int selectedBackgroundColor;
    public int vacationColor;
    public int selectedContainsBackgroundColor;
    public int selectedTextColor;
    public int whiteColor;
    public int orangeColor;
    public int accentColor;
    public int lightOrangeColor;
    public int grayColor;
    public StringBuilder monthYearBuilder;
    public int dayTextSpacing;
    public int monthSpacing;
    /**
     * Position in productList of the displayed month's first day; day d reads entry monthIndex + d
     * - 1.
     */
    private int monthIndex;
    public Boolean enablePreviousDay;
    private String currencySymbol;
    private List<CalendarResponse.CalendarInventoryVo> productList;
    /**
     * Reference date for past-day checks and click filtering; it is the same Time object as today
     * until setStartTime replaces it.
     */
    private Time startTime;
    /**
     * True selects the inventory layout with counts, full and lock marks; false selects the order
     * layout with order bars and avatars.
     */
    private boolean multiMode;
    private boolean isShow;
    private String newLabel;
    private int selectedCornerRadius;
    private Bitmap checkIcon;
    private Bitmap lockWhiteIcon;
    private Bitmap lockGrayIcon;
    private boolean readOnly;
    /**
     * Extra selected days indexed by day of month, so it needs at least dayCount + 1 slots; a
     * non-null slot highlights that day.
     */
    private CalendarSimpleMonthAdapter.CalendarDay[] selectedDays;
    private String sansSerifFamily;
    private String secondaryFontFamily;
    public OnDayClickListener onDayClickListener;
    /**
     * Holds the last Time passed to isBeforeTime; written there and nowhere else in this class.
     */
    private Time lastCheckedTime;
    /**
     * Default circular avatars keyed by the string passed to loadAvatar.
     */
    private HashMap<String, Bitmap> bitmapCache;
    /**
     * Circular avatars per download url, filled by AvatarDownloadListener with the downloaded
     * image or, on failure, a default one.
     */
    private HashMap<String, Bitmap> downloadedBitmaps;
    /**
     * DAY_OF_WEEK of the month's first day (1 to 7), before getFirstDayOffset adjusts it for
     * weekStart.
     */
    private int firstDayOffset;

    /**
     * Static accessor through which the inner listener reaches the private downloadedBitmaps map
     * of a given view.
     */
    public static HashMap getDownloadedBitmaps(MultiCalendarMonthView view) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (HashMap) change._access$dispatch("a.(Lcom/syvero/publishhouse/view/Inventory/MultiCalendarMonthView;)Ljava/util/HashMap;", view);
        }
        return view.downloadedBitmaps;
    }

    /**
     * Reads colours and sizes from the Publish styleable attributes with resource fallbacks, loads
     * the check and lock icons, and builds the paints last because initPaints copies the colours
     * and sizes read here.
     */
    public MultiCalendarMonthView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        bitmapCache = new HashMap<>();
        downloadedBitmaps = new HashMap<>();
        multiMode = true;
        isShow = false;
        newLabel = "新开放";
        selectedCornerRadius = DensityUtils.dp(6.0F);
        horizontalPadding = 0;
        hasCurrentDay = false;
        hasBoundaryDay = false;
        selectedBeginDay = -1;
        selectedLastDay = -1;
        selectedBeginMonth = -1;
        selectedLastMonth = -1;
        selectedBeginYear = -1;
        selectedLastYear = -1;
        currentDayIndex = -1;
        weekStart = 1;
        daysPerWeek = 7;
        dayCount = daysPerWeek;
        firstDayOffset = 0;
        rowHeight = rowHeightMedium;
        rowCount = 6;
        monthIndex = 0;
        WindowManager windowManager = (WindowManager) context.getSystemService("window");
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.Publish);
        // Column width taken from the whole screen, not the view, so avatar size and text offsets
        // follow the screen even if the view is narrower.
        cellWidth = windowManager.getDefaultDisplay().getWidth()/7;

        resources = context.getResources();
        displayCalendar = Calendar.getInstance();
        monthCalendar = Calendar.getInstance();
        // today is computed in the Asia/Shanghai zone whatever the device zone is.
        timeZone = TimeZone.getTimeZone("Asia/Shanghai");
        today = new Time(timeZone.getID());
        today.setToNow();
        // startTime aliases today, so both names refer to one object until setStartTime is called.
        startTime = today;
        sansSerifFamily = resources.getString(R.string.sans_serif);
        secondaryFontFamily = resources.getString(R.string.sans_serif);
        currentDayColor = array.getColor(R.styleable.Publish_DayPickerView_publish_colorCurrentDay, resources.getColor(R.color.normal_day));
        monthNameColor = array.getColor(R.styleable.Publish_DayPickerView_publish_colorMonthName, resources.getColor(R.color.normal_day));
        dayNameColor = array.getColor(R.styleable.Publish_DayPickerView_publish_colorDayName, resources.getColor(R.color.normal_day));
        normalDayColor = array.getColor(R.styleable.Publish_DayPickerView_publish_colorNormalDay, resources.getColor(R.color.dark));
        previousDayColor = array.getColor(R.styleable.Publish_DayPickerView_publish_colorPreviousDay, resources.getColor(R.color.previous_day_color));
        weekColor = array.getColor(R.styleable.Publish_DayPickerView_publish_colorWeek, resources.getColor(R.color.normal_day));
        selectedBackgroundColor = array.getColor(R.styleable.Publish_DayPickerView_publish_colorSelectedDayBackground, resources.getColor(R.color.publish_selected_day_contains_background));
        vacationColor = array.getColor(R.styleable.Publish_DayPickerView_publish_colorVacation, resources.getColor(R.color.selected_day_background));
        selectedContainsBackgroundColor = array.getColor(R.styleable.Publish_DayPickerView_publish_colorSeelctedContainsBackgound, resources.getColor(R.color.publish_selected_day_contains_background));
        selectedTextColor = array.getColor(R.styleable.Publish_DayPickerView_publish_colorSelectedDayText, resources.getColor(R.color.white));
        whiteColor = resources.getColor(R.color.white);
        orangeColor = resources.getColor(R.color.orange);
        accentColor = resources.getColor(R.color.orange);
        lightOrangeColor = resources.getColor(R.color.publish_house_fef0e7);
        grayColor = Color.parseColor("#FFEFEFEF");
        monthYearBuilder = new StringBuilder(50);
        dayTextSpacing = array.getDimensionPixelOffset(R.styleable.Publish_DayPickerView_publish_calendarDayTextSpacing, resources.getDimensionPixelOffset(R.dimen.publish_day_text_spacing));
        dayTextWidth = resources.getDimensionPixelOffset(R.dimen.publish_day_text_width);
        dayTextSize = array.getDimensionPixelSize(R.styleable.Publish_DayPickerView_publish_textSizeDay, resources.getDimensionPixelSize(R.dimen.publish_text_size_day));
        monthTextSize = array.getDimensionPixelSize(R.styleable.Publish_DayPickerView_publish_textSizeMonth, resources.getDimensionPixelSize(R.dimen.publish_text_size_month));
        dayNameTextSize = array.getDimensionPixelSize(R.styleable.Publish_DayPickerView_publish_textSizeDayName, resources.getDimensionPixelSize(R.dimen.publish_text_size_day_name));
        headerHeight = array.getDimensionPixelOffset(R.styleable.Publish_DayPickerView_publish_headerMonthHeight, resources.getDimensionPixelOffset(R.dimen.publish_text_size_title_view));
        selectedDayRadius = array.getDimensionPixelSize(R.styleable.Publish_DayPickerView_publish_selectedDayRadius, resources.getDimensionPixelOffset(R.dimen.publish_selected_day_radius));
        vacationTextSize = array.getDimensionPixelSize(R.styleable.Publish_DayPickerView_publish_calendarVacationTextSize, resources.getDimensionPixelSize(R.dimen.publish_vacation_text_size));
        priceTextSize = resources.getDimensionPixelSize(R.dimen.publish_text_price_size);
        todayTextSize = resources.getDimensionPixelSize(R.dimen.publish_text_today_size);
        nameTextSize = resources.getDimensionPixelSize(R.dimen.publish_text_name_size);
        dayMargin = resources.getDimensionPixelOffset(R.dimen.publish_text_day_magin);
        nameMargin = resources.getDimensionPixelOffset(R.dimen.publish_text_name_magin);

        //初始化勾选图标和两张小锁图标
        checkIcon = BitmapFactory.decodeResource(resources, R.drawable.icon_calendar_check);
        lockGrayIcon = BitmapFactory.decodeResource(resources, R.drawable.icon_calendar_lock_gray);
        lockWhiteIcon = BitmapFactory.decodeResource(resources, R.drawable.icon_calendar_lock_white);

        //每一行的高度
        rowHeight = (array.getDimensionPixelSize(R.styleable.Publish_DayPickerView_publish_calendarHeight,
                resources.getDimensionPixelOffset(R.dimen.publish_calendar_height)) - headerHeight) / 6;
        monthSpacing = array.getDimensionPixelOffset(R.styleable.Publish_DayPickerView_publish_calendarMonthSpacing,
                resources.getDimensionPixelOffset(R.dimen.publish_month_text_spacing));
        enablePreviousDay = array.getBoolean(R.styleable.Publish_DayPickerView_publish_enablePreviousDay, false);
        initPaints();
    }

    /**
     * Takes effect on the next setMonthParams, which picks the row height by mode, and on the next
     * draw.
     */
    public void setMultiMode(boolean multiMode) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setMultiMode.(Z)V", this, Boolean.valueOf(multiMode));
            return;
        }
        this.multiMode = multiMode;
    }

    /**
     * 计算行数 有可能是6行 有可能是5行 或者4行
     */
    private int getRowCount() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("c.()I", this)).intValue();
        }
        // Rounds the leading blank columns plus the days up to whole weeks; an offset of 3 with 31
        // days gives 34, which is 4 full weeks and a partial one, so 5 rows, while offset 0 with
        // 28 days gives exactly 4.
        int i = 0;
        int offset = getFirstDayOffset() + dayCount;
        int i2 = daysPerWeek;
        if (offset % i2 > 0) {
            i = 1;
        }
        return i + (offset / i2);
    }

    /**
     * 画顶部分隔线
     */
    private void drawBackground(Canvas canvas) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(Landroid/graphics/Canvas;)V", this, canvas);
            return;
        }
        // Paints a one-pixel grey line across the full width at the top, then restores dayPaint to
        // the normal day colour.
        this.cellBackgroundPaint.setColor(Color.parseColor("#E9E9E9"));
        canvas.drawRect(0.0f, 0.0f, (float) viewWidth, 1.0f, cellBackgroundPaint);
        dayPaint.setColor(normalDayColor);
    }

    /**
     * 返回本月第一天所在的列
     */
    private int getFirstDayOffset() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("d.()I", this)).intValue();
        }
        // Shifts the Calendar day of week so the weekStart column becomes 0; with weekStart 2 and
        // a month starting on Sunday (1), 1 + 7 - 2 gives 6, the last column, and with weekStart 1
        // a Wednesday (4) gives 3.
        int i = firstDayOffset;
        if (i < weekStart) {
            i += daysPerWeek;
        }
        return i - weekStart;
    }

    /**
     * 构建年月字符串
     *
     * @return String
     */
    private String getMonthAndYearString() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getMonthAndYearString.()Ljava/lang/String;", this);
        }
        monthYearBuilder.setLength(0);
        // Formats the first day of the displayed month with the year shown and the day of month
        // suppressed, in the device locale through DateUtils.
        long millis = monthCalendar.getTimeInMillis();
        return DateUtils.formatDateRange(getContext(), millis, millis, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_MONTH_DAY | DateUtils.FORMAT_SHOW_YEAR);
    }

    private void notifyDayClick(CalendarSimpleMonthAdapter.CalendarDay calendarDay) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(Lcom/syvero/publishhouse/view/Inventory/CalendarSimpleMonthAdapter$a;)V", this, calendarDay);
            return;
        }
        // Uses the same acceptance rule as isDayEnabled before calling the listener: with
        // enablePreviousDay false, a day is rejected only when it lies in startTime's own month
        // and year and before its day; days in other months pass.
        if (onDayClickListener != null) {
            if (enablePreviousDay || calendarDay.month != startTime.month ||
                    calendarDay.year != startTime.year ||
                    calendarDay.day >= startTime.monthDay) {
                // isSameDate compares this view's month and year with the begin endpoint, so a tap
                // on the begin day while no last day is set is dropped.
                if (isSameDate(calendarDay.day, selectedBeginYear, selectedBeginMonth, selectedBeginDay) &&
                        (selectedBeginDay == -1 || selectedLastDay == -1)) {
                    return;
                }
                onDayClickListener.onDayClick(this, calendarDay);
            }
        }
    }

    public boolean isDayEnabled(CalendarSimpleMonthAdapter.CalendarDay calendarDay) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("a.(Lcom/syvero/publishhouse/view/Inventory/CalendarSimpleMonthAdapter$a;)Z", this, calendarDay);
        } else if (onDayClickListener == null) {
            return false;
        } else {
            // 开启previous day 无条件通过
            // 未开启 只拦截当天之前
            if (enablePreviousDay || calendarDay.month != startTime.month ||
                    calendarDay.year != startTime.year ||
                    calendarDay.day >= startTime.monthDay) {
                // 已选取 当前只有一个日期被选中
                if (isSameDate(calendarDay.day, selectedBeginYear, selectedBeginMonth, selectedBeginDay) &&
                        (selectedBeginDay == -1 || selectedLastDay == -1)) {
                    return false;
                }
                return true;
            }
        }
        return false;
    }

    private boolean isDayOfTime(int dayOfMonth, Time time) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("a.(ILandroid/text/format/Time;)Z", this, Integer.valueOf(dayOfMonth), time);
        }
        // Matches the day against time using this view's month and year; setMonthParams uses it to
        // locate today inside the month.
        if (year == time.year && month == time.month && dayOfMonth == time.monthDay) {
            return true;
        }
        return false;
    }

    private boolean isSameDate(int day, int year, int month, int monthDay) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("a.(IIII)Z", this, Integer.valueOf(day), Integer.valueOf(year), Integer.valueOf(month), Integer.valueOf(monthDay));
        } else if (this.year == year && this.month == month && day == monthDay) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断这一天是否在给定时间之前
     */
    private boolean isBeforeTime(int dayOfMonth, Time time) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("b.(ILandroid/text/format/Time;)Z", this, Integer.valueOf(dayOfMonth), time);
        }
        this.lastCheckedTime = time;
        // Orders by year, then month, then day and returns false when this view's date is on or
        // after time; with the same year and month, day 9 against a monthDay of 10 fails the last
        // test and returns true, while a later month returns false at once.
        if (this.year >= time.year && (this.year != time.year || this.month >= time.month)
                && (this.year != time.year || this.month != time.month || dayOfMonth >= time.monthDay)) {
            return false;
        }
        return true;
    }

    public boolean isDayBlocked(int day) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("a.(I)Z", this, Integer.valueOf(day));
        }
        // True only for the date isToday matches while startTime's hour is before 6; drawDays then
        // skips the past-day treatment for that date.
        return isToday(day) && startTime.hour < 6;
    }

    private boolean isToday(int day) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("b.(I)Z", this, Integer.valueOf(day));
        }
        // The date is built with the current time of day, so a date one day back differs from now
        // by just over 86,400,000 ms, which daysBetween truncates to 1; the day-of-month check
        // then confirms yesterday's date, so the result is true for yesterday rather than the
        // current day.
        Calendar instance = Calendar.getInstance(timeZone);
        instance.set(year, month, day);
        Date now = new Date();
        int daysBetween = daysBetween(instance.getTime(), now);
        instance.setTime(DateCalendarUtils.addDays(now, -1));
        int yesterdayDay = instance.get(5);
        return daysBetween == 1 && yesterdayDay == day;
    }

    private boolean isCurrentDay(int day) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("e.(I)Z", this, Integer.valueOf(day));
        } else if (today.year != year || today.month != month || today.monthDay != day) {
            return false;
        } else {
            return true;
        }
    }

    private int daysBetween(Date date, Date date2) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("a.(Ljava/util/Date;Ljava/util/Date;)I", this, date, date2)).intValue();
        }
        // Returns whole days from date to date2 truncated toward zero; a first date later than the
        // second gives a negative count.
        Calendar instance = Calendar.getInstance();
        instance.setTime(date);
        long timeInMillis = instance.getTimeInMillis();
        instance.setTime(date2);
        return Integer.parseInt(String.valueOf((instance.getTimeInMillis() - timeInMillis) / 86400000L));
    }

    /**
     * Draws the month days.
     */
    public void drawDays(Canvas canvas) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/graphics/Canvas;)V", this, canvas);
            return;
        }
        // Columns are (viewWidth - 2 * padding) / 7 wide and halfColumnWidth is half of that, so
        // textX lands on a column centre; with a 1080-pixel view and no padding, columns are 154
        // pixels and column 2 centres at 5 * 77 = 385.
        int halfColumnWidth = (viewWidth - horizontalPadding * 2) / (daysPerWeek * 2);
        int column = getFirstDayOffset();
        int top = headerHeight;
        int columnWidth = (viewWidth - horizontalPadding * 2) / daysPerWeek;
        // Visits every grid slot: column follows the next day to draw while cellColumn follows the
        // slot, and in the first row only slots at or past the first day's column receive days.
        int cellCount = rowCount * daysPerWeek;
        int firstColumn = column;
        // productIndex tracks the product entry for the current day, starting at the month's first
        // entry.
        int productIndex = monthIndex;
        int day = 1;
        // hasPriceData starts true and is cleared when a day has no product entry; the price lines
        // need it.
        boolean hasPriceData = true;
        int cellColumn = 0;
        int avatarNum = 0;
        for (int cell = 0; cell < cellCount; cell++) {
            String soldNum = "";
            String forSaleNum = "";
            String price = "";
            String activityPrice = "";
            String headUrl = "";
            int dayX = columnWidth * column + horizontalPadding;
            int cellX = columnWidth * cellColumn + horizontalPadding;
            // The price baseline sits three quarters of cellWidth below the row top; the day
            // label, count lines, full circle and status icon are all placed relative to it.
            int priceY = cellWidth * 3 / 4 + top;
            int textX = (column * 2 + 1) * halfColumnWidth + horizontalPadding;
            // Paints are shared fields, so each slot first restores the day, price and name paint
            // colours, sizes and typefaces before any highlight changes them.
            cellBackgroundPaint.setColor(selectedTextColor);
            dayPaint.setColor(normalDayColor);
            dayPaint.setTextSize((float) dayTextSize);
            dayPaint.setTypeface(Typeface.defaultFromStyle(0));
            pricePaint.setColor(normalDayColor);
            pricePaint.setTextSize((float) priceTextSize);
            pricePaint.setTypeface(Typeface.defaultFromStyle(0));
            namePaint.setColor(normalDayColor);
            namePaint.setTextSize((float) nameTextSize);
            namePaint.setTypeface(Typeface.defaultFromStyle(0));
            if (cellColumn >= column && cell - firstColumn <= dayCount) {
                if (day <= dayCount) {
                    //先画日期的背景色 已过去的日期画白框框
                    boolean isPast;
                    // Past days, unless isDayBlocked exempts them, get a white fill inset one
                    // pixel on the left and top; isPast then drives greyed text and keeps range
                    // fills off the cell.
                    if (isPastDay(day) && !isDayBlocked(day)) {
                        cellBackgroundPaint.setColor(whiteColor);
                        canvas.drawRect(cellX + 1, top + 1, cellX + columnWidth, rowHeight + top, cellBackgroundPaint);
                        isPast = true;
                    } else {
                        isPast = false;
                    }
                    float left = dayX;
                    float cellTop = top;
                    int dayRight = dayX + columnWidth;
                    float right = dayRight;
                    float bottom = rowHeight + top;
                    // Fills the whole cell with cellBackgroundPaint, which is white for past days
                    // and the selected text colour otherwise.
                    canvas.drawRect(left, cellTop, right, bottom, cellBackgroundPaint);
                    boolean orderStart;
                    boolean locked;
                    boolean full;
                    String holiday;
                    boolean orderEnd;
                    boolean onOrder;
                    boolean hasOrder;
                    String reset;
                    // Reads the day's inventory entry only when productIndex lies within
                    // productList; otherwise the else branch clears every value so the cell shows
                    // only its date.
                    if (hasProductAt(productIndex) && monthIndex >= 0) {
                        CalendarResponse.CalendarInventoryVo calendarInventoryVo = productList.get(productIndex);
                        ArrayList<HolidayInfo.HolidayVo> holidays = HolidayConfigManager.getHolidayList();
                        // The holiday list is turned into JSON and searched for the entry's date
                        // string as a quick test before the exact loop below.
                        String json = new Gson().toJson(holidays);
                        holiday = null;
                        reset = null;
                        if (calendarInventoryVo != null && calendarInventoryVo.calendarShowVo != null
                                && json.contains("" + calendarInventoryVo.calendarShowVo.date)) {
                            // A matching holiday with a name stores it in holiday and the loop
                            // goes on; the first match with an empty name stores its reset value
                            // and ends the loop.
                            for (int i = 0; i < holidays.size(); i++) {
                                if (calendarInventoryVo != null && calendarInventoryVo.calendarShowVo != null
                                        && StringUtils.isNotEmpty(calendarInventoryVo.calendarShowVo.date)
                                        && holidays.get(i).holidayDate.equals(calendarInventoryVo.calendarShowVo.date)) {
                                    holiday = holidays.get(i).holiday;
                                    if (StringUtils.isEmpty(holiday)) {
                                        reset = holidays.get(i).reset;
                                        break;
                                    }
                                }
                            }
                        }
                        onOrder = calendarInventoryVo != null && calendarInventoryVo.calendarShowVo != null
                                ? calendarInventoryVo.calendarShowVo.onOrder : false;
                        if (calendarInventoryVo != null && calendarInventoryVo.calendarShowVo != null) {
                            price = "" + calendarInventoryVo.calendarShowVo.priceNum;
                            //判断房态
                            locked = calendarInventoryVo.calendarShowVo.roomStatus && !isPast;
                            activityPrice = "" + calendarInventoryVo.calendarShowVo.activityPriceNum;
                        } else {
                            locked = false;
                        }
                        List<CalendarResponse.OrderForCalendar> list = calendarInventoryVo != null ? calendarInventoryVo.orderList : null;
                        // Multi mode: the day has orders only when its order list is non-empty and
                        // the room is not locked, and no order bar is drawn.
                        if (multiMode) {
                            hasOrder = ListUtils.isNotEmpty(list) && !locked;
                            if (calendarInventoryVo != null && calendarInventoryVo.calendarShowVo != null) {
                                full = calendarInventoryVo.calendarShowVo.full;
                                soldNum = String.valueOf(calendarInventoryVo.calendarShowVo.soldNum);//已售
                                forSaleNum = String.valueOf(calendarInventoryVo.calendarShowVo.forSaleNum);//待售
                            } else {
                                full = false;
                            }
                            orderStart = false;
                            orderEnd = false;
                        } else {
                            // Single mode: the first order gives the avatar url and a state; 1
                            // starts an order bar and takes its avatar index, 3 ends it, 4 does
                            // both, and any other state marks a day inside the bar.
                            if (ListUtils.isNotEmpty(list)) {
                                headUrl = list.get(0).headUrl;//取订单里面的头像
                            }
                            if (ListUtils.isNotEmpty(list)) {
                                CalendarResponse.OrderForCalendar orderForCalendar = calendarInventoryVo.orderList.get(0);
                                int state = orderForCalendar.state;
                                if (state == 1) {
                                    avatarNum = orderForCalendar.avatarNum;
                                    orderStart = true;
                                } else {
                                    orderStart = false;
                                }
                                orderEnd = state == 3;
                                if (state == 4) {
                                    orderStart = true;
                                    orderEnd = true;
                                }
                                full = false;
                                hasOrder = true;
                            } else {
                                orderStart = false;
                                orderEnd = false;
                                full = false;
                                hasOrder = false;
                            }
                        }
                    } else {
                        soldNum = "";
                        forSaleNum = "";
                        price = "";
                        activityPrice = "";
                        holiday = null;
                        reset = null;
                        hasOrder = false;
                        full = false;
                        orderStart = false;
                        orderEnd = false;
                        locked = false;
                        hasPriceData = false;
                        onOrder = false;
                    }
                    // Past days never show the for-sale count.
                    if (isPast) {
                        forSaleNum = "";
                    }
                    // Full days in multi mode highlight with white instead of the range colour.
                    if (full && multiMode) {
                        rangeBackgroundPaint.setColor(Color.parseColor("#FFFFFF"));
                    } else {
                        rangeBackgroundPaint.setColor(selectedContainsBackgroundColor);
                    }
                    boolean isCurrent;
                    // Today's number turns orange and larger unless a highlight or past state
                    // below recolours it.
                    if (isCurrentDay(day)) {
                        dayPaint.setColor(orangeColor);
                        dayPaint.setTextSize((float) todayTextSize);
                        isCurrent = true;
                    } else {
                        isCurrent = false;
                    }
                    boolean selected;
                    boolean highlighted;
                    // The four range checks that follow recolour text to the selected colour and
                    // fill the cell, but in read-only mode only mark the day selected; in single
                    // mode all of them skip days that carry orders.
                    if (isInSelectedRange(day, hasOrder)) {
                        if (!readOnly) {
                            dayPaint.setColor(selectedTextColor);
                            pricePaint.setColor(selectedTextColor);
                            namePaint.setColor(selectedTextColor);
                            if (isCurrent) {
                                dayPaint.setTextSize((float) monthTextSize);
                            } else {
                                dayPaint.setTextSize((float) dayTextSize);
                            }
                            canvas.drawRect(left, cellTop, right, bottom, rangeBackgroundPaint);
                            selected = true;
                            highlighted = true;
                        } else {
                            selected = true;
                            highlighted = false;
                        }
                    } else {
                        selected = false;
                        highlighted = false;
                    }
                    // 跨年选择时 起止月份中的日期
                    if (selectedBeginDay != -1 && selectedLastDay != -1 && selectedBeginYear != selectedLastYear
                            && (selectedBeginYear == year && month == selectedBeginMonth
                                || selectedLastYear == year && month == selectedLastMonth)
                            && (selectedBeginMonth < selectedLastMonth && month == selectedBeginMonth && day < selectedBeginDay
                                || selectedBeginMonth < selectedLastMonth && month == selectedLastMonth && day > selectedLastDay
                                || selectedBeginMonth > selectedLastMonth && month == selectedBeginMonth && day > selectedBeginDay
                                || selectedBeginMonth > selectedLastMonth && month == selectedLastMonth && day < selectedLastDay)) {
                        if (!hasOrder || multiMode) {
                            if (!readOnly) {
                                dayPaint.setColor(selectedTextColor);
                                pricePaint.setColor(selectedTextColor);
                                namePaint.setColor(selectedTextColor);
                                if (isCurrent) {
                                    dayPaint.setTextSize((float) monthTextSize);
                                } else {
                                    dayPaint.setTextSize((float) dayTextSize);
                                }
                                // Past days keep their white fill here; only the text colour
                                // changes.
                                if (!isPast) {
                                    canvas.drawRect(left, cellTop, right, bottom, rangeBackgroundPaint);
                                }
                                selected = true;
                                highlighted = true;
                            } else {
                                selected = true;
                            }
                        }
                    }
                    // isInLastMonthRange covers whole months lying strictly between the endpoints
                    // within one year.
                    if (isInLastMonthRange(hasOrder)) {
                        if (!readOnly) {
                            dayPaint.setColor(selectedTextColor);
                            pricePaint.setColor(selectedTextColor);
                            namePaint.setColor(selectedTextColor);
                            if (isCurrent) {
                                dayPaint.setTextSize((float) monthTextSize);
                            } else {
                                dayPaint.setTextSize((float) dayTextSize);
                            }
                            if (!isPast) {
                                canvas.drawRect(left, cellTop, right, bottom, rangeBackgroundPaint);
                            }
                            selected = true;
                            highlighted = true;
                        } else {
                            selected = true;
                        }
                    }
                    // 跨年选择时 起止月份之间的月份
                    if (selectedBeginDay != -1 && selectedLastDay != -1 && selectedBeginYear != selectedLastYear
                            && (selectedBeginYear < selectedLastYear
                                    && (month > selectedBeginMonth && year == selectedBeginYear
                                        || month < selectedLastMonth && year == selectedLastYear)
                                || selectedBeginYear > selectedLastYear
                                    && (month < selectedBeginMonth && year == selectedBeginYear
                                        || month > selectedLastMonth && year == selectedLastYear))) {
                        if (!hasOrder || multiMode) {
                            if (!readOnly) {
                                dayPaint.setColor(selectedTextColor);
                                pricePaint.setColor(selectedTextColor);
                                namePaint.setColor(selectedTextColor);
                                if (isCurrent) {
                                    dayPaint.setTextSize((float) monthTextSize);
                                } else {
                                    dayPaint.setTextSize((float) dayTextSize);
                                }
                                if (!isPast) {
                                    canvas.drawRect(left, cellTop, right, bottom, rangeBackgroundPaint);
                                }
                                selected = true;
                                highlighted = true;
                            } else {
                                selected = true;
                            }
                        }
                    }
                    // Order bars use grey on past days and the light orange circle paint
                    // otherwise.
                    Paint paint = isPast ? disabledPaint : selectedCirclePaint;
                    // Days inside an order fill the cell square.
                    if (hasOrder && !multiMode && !orderStart && !orderEnd) {
                        canvas.drawRect(left, cellTop, right, bottom, paint);
                    }
                    if (orderStart && !orderEnd && !multiMode) {
                        // The start cell's rectangle extends past its right edge by the corner
                        // radius, so only its left corners show rounded and the bar joins the next
                        // cell; the end cell mirrors this to the left.
                        RectF rectF = new RectF(left, cellTop, dayRight + selectedCornerRadius, bottom);
                        canvas.drawRoundRect(rectF, selectedCornerRadius, selectedCornerRadius, paint);
                    }
                    if (orderEnd && !orderStart && !multiMode) {
                        RectF rectF = new RectF(dayX - selectedCornerRadius, cellTop, right, bottom);
                        canvas.drawRoundRect(rectF, selectedCornerRadius, selectedCornerRadius, paint);
                    }
                    // A one-day order gets fully rounded corners inside the cell.
                    if (orderEnd && orderStart && !multiMode) {
                        RectF rectF = new RectF(left, cellTop, right, bottom);
                        canvas.drawRoundRect(rectF, selectedCornerRadius, selectedCornerRadius, paint);
                    }
                    // The start cell shows the order's head image from the download cache, or a
                    // default avatar picked by avatarNum when the order has no url.
                    if (orderStart && !multiMode) {
                        if (StringUtils.isNotEmpty(headUrl)) {
                            drawAvatar(canvas, dayX + avatarCenterOffset, top + avatarCenterOffset, headUrl, avatarNum);
                        } else {
                            Bitmap bitmap = loadAvatar("default", avatarNum);
                            canvas.drawBitmap(bitmap, dayX + avatarCenterOffset, top + avatarCenterOffset, dayPaint);
                        }
                    }
                    // Exact begin or last endpoint of the range, matched on day, month and year.
                    if ((month == selectedBeginMonth && selectedBeginDay == day && selectedBeginYear == year
                            || month == selectedLastMonth && selectedLastDay == day && selectedLastYear == year)
                            && (!hasOrder || multiMode)) {
                        if (!readOnly) {
                            dayPaint.setColor(selectedTextColor);
                            pricePaint.setColor(selectedTextColor);
                            namePaint.setColor(selectedTextColor);
                            if (isCurrent) {
                                dayPaint.setTextSize((float) monthTextSize);
                            } else {
                                dayPaint.setTextSize((float) dayTextSize);
                            }
                            new RectF(left, cellTop, right, bottom);
                            canvas.drawRect(left, cellTop, right, bottom, rangeBackgroundPaint);
                            selected = true;
                            highlighted = true;
                        } else {
                            selected = true;
                        }
                    }
                    // Extra days from setSelectedArray are looked up by day number; in read-only
                    // mode they still highlight, but only when no check above has marked the day
                    // selected.
                    if (selectedDays != null && (!hasOrder || multiMode) && selectedDays[day] != null && (!readOnly || !selected)) {
                        dayPaint.setColor(selectedTextColor);
                        pricePaint.setColor(selectedTextColor);
                        namePaint.setColor(selectedTextColor);
                        if (isCurrent) {
                            dayPaint.setTextSize((float) monthTextSize);
                        } else {
                            dayPaint.setTextSize((float) dayTextSize);
                        }
                        new RectF(left, cellTop, right, bottom);
                        canvas.drawRect(left, cellTop, right, bottom, rangeBackgroundPaint);
                        highlighted = true;
                    }
                    // Past days override every text colour with the previous-day colour, whatever
                    // highlight applied.
                    if (isPast) {
                        dayPaint.setColor(previousDayColor);
                        pricePaint.setColor(previousDayColor);
                        namePaint.setColor(previousDayColor);
                        if (isCurrent) {
                            dayPaint.setTextSize((float) monthTextSize);
                        } else {
                            dayPaint.setTextSize((float) dayTextSize);
                        }
                    }
                    // The lock icon sits 7 pixels below the row top and 7 pixels in from the
                    // cell's right edge; unhighlighted locked cells are first covered by a grey
                    // rounded fill and get the grey icon instead of the white one.
                    if (locked) {
                        Rect src = new Rect(0, 0, lockWhiteIcon.getWidth(), lockWhiteIcon.getHeight());
                        int iconX = cellX + columnWidth - 2 - lockWhiteIcon.getWidth() - 5;
                        int iconY = top + 2;
                        Rect dst = new Rect(iconX, iconY + 5, lockWhiteIcon.getWidth() + iconX, iconY + lockWhiteIcon.getHeight() + 5);
                        if (highlighted) {
                            canvas.drawBitmap(lockWhiteIcon, src, dst, namePaint);
                        } else {
                            RectF rectF = new RectF(left, cellTop, right, bottom);
                            canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, disabledPaint);
                            canvas.drawBitmap(lockGrayIcon, src, dst, namePaint);
                        }
                    }
                    // Baselines for the second line (activity price, past sold count) and the
                    // third line (sold or for-sale count), both below priceY.
                    int secondLineY = priceY + nameMargin + nameTextSize / 2 + dayTextWidth;
                    int thirdLineY = nameMargin + priceY + nameTextSize / 2 * 2 + dayTextWidth * 3;
                    // Counts appear only on non-past, non-full multi-mode days: the sold count
                    // when there are orders or the room is locked, the for-sale count otherwise,
                    // and a count of 0 is hidden.
                    if (!isPast && multiMode && !full) {
                        if (!locked) {
                            if (hasOrder) {
                                // Counts longer than 7 characters are cut to their first 4 plus an
                                // ellipsis, so 12345678 becomes 1234...
                                if (soldNum.length() > 7) {
                                    soldNum = soldNum.substring(0, 4) + "...";
                                }
                                if (!soldNum.equals("0") && StringUtils.isNotEmpty(soldNum)) {
                                    if (!highlighted) {
                                        namePaint.setColor(vacationColor);
                                    }
                                    canvas.drawText("已售:" + soldNum, textX, thirdLineY, namePaint);
                                }
                            } else {
                                if (!highlighted) {
                                    namePaint.setColor(Color.parseColor("#666666"));
                                }
                                if (forSaleNum.length() > 7) {
                                    forSaleNum = forSaleNum.substring(0, 4) + "...";
                                }
                                if (!forSaleNum.equals("0")) {
                                    canvas.drawText("待售:" + forSaleNum, textX, thirdLineY, namePaint);
                                }
                            }
                        } else {
                            if (soldNum.length() > 7) {
                                soldNum = soldNum.substring(0, 4) + "...";
                            }
                            if (!soldNum.equals("0") && StringUtils.isNotEmpty(soldNum)) {
                                if (!highlighted) {
                                    namePaint.setColor(Color.parseColor("#999999"));
                                }
                                canvas.drawText("已售:" + soldNum, textX, thirdLineY, namePaint);
                            }
                        }
                    }
                    // Past multi-mode days that are not full still show a positive sold count,
                    // moved up to the second line in grey.
                    if (isPast && StringUtils.toInteger(soldNum).intValue() > 0 && multiMode && !full
                            && !soldNum.equals("0") && StringUtils.isNotEmpty(soldNum)) {
                        namePaint.setColor(Color.parseColor("#999999"));
                        canvas.drawText("已售:" + soldNum, textX, secondLineY, namePaint);
                    }
                    // Full days draw a circle of radius cellWidth / 4 near the count line, grey
                    // when past and light orange otherwise, with the full label lowered by a third
                    // of the price text size so it sits inside the circle.
                    if (full && multiMode) {
                        Paint circlePaint = selectedCirclePaint;
                        if (isPast) {
                            circlePaint.setColor(grayColor);
                            namePaint.setColor(Color.parseColor("#999999"));
                        } else {
                            circlePaint.setColor(lightOrangeColor);
                        }
                        float circleX = textX;
                        canvas.drawCircle(circleX, nameMargin + priceY + nameTextSize / 2 + dayTextWidth - dayMargin,
                                cellWidth / 4, circlePaint);
                        if (!highlighted && !isPast) {
                            namePaint.setColor(vacationColor);
                        }
                        canvas.drawText("满房", circleX,
                                nameMargin + priceY + nameTextSize / 2 + dayTextWidth - dayMargin + priceTextSize / 3, namePaint);
                    }
                    // Price lines appear only for non-past, non-full days that do not start an
                    // order and while hasPriceData holds.
                    if (!isPast && !full && !orderStart && hasPriceData) {
                        if (StringUtils.isNotEmpty(price)) {
                            // An empty symbol becomes the yuan sign and stays set for later draws;
                            // a symbol longer than one character is never prefixed.
                            if (StringUtils.isEmpty(currencySymbol)) {
                                currencySymbol = "￥";
                            }
                            if (currencySymbol.length() <= 1) {
                                price = currencySymbol + price;
                            }
                            // For example the yuan sign plus 12345.5 is 8 characters, so it is cut
                            // to the sign, 123 and an ellipsis.
                            if (price.length() > 7) {
                                price = price.substring(0, 4) + "...";
                            }
                            // Single-mode days inside or ending an order replace the price with
                            // the booked label.
                            if (hasOrder && !multiMode && !orderStart) {
                                price = "已订";
                                pricePaint.setColor(Color.parseColor("#666666"));
                            }
                            if (!highlighted) {
                                pricePaint.setColor(Color.parseColor("#999999"));
                            }
                            canvas.drawText(price, textX, priceY, pricePaint);
                        } else {
                            // A day whose entry has no price text shows 0 in grey.
                            pricePaint.setColor(Color.parseColor("#999999"));
                            canvas.drawText("0", textX, priceY, pricePaint);
                        }
                        // The activity price goes on the second line only when it parses to a
                        // positive integer; it is blanked on booked single-mode days and dimmed
                        // when the day is locked.
                        if (StringUtils.isNotEmpty(activityPrice) && Integer.parseInt(activityPrice) > 0) {
                            if (StringUtils.isEmpty(currencySymbol)) {
                                currencySymbol = "￥";
                            }
                            if (currencySymbol.length() <= 1) {
                                activityPrice = currencySymbol + activityPrice;
                            }
                            if (activityPrice.length() > 7) {
                                activityPrice = activityPrice.substring(0, 4) + "...";
                            }
                            if (hasOrder && !multiMode && !orderStart) {
                                activityPrice = "";
                            }
                            if (!highlighted) {
                                if (locked) {
                                    pricePaint.setColor(Color.parseColor("#999999"));
                                } else {
                                    pricePaint.setColor(Color.parseColor("#333333"));
                                }
                            }
                            canvas.drawText(activityPrice, textX, secondLineY, pricePaint);
                        }
                    }
                    // Past booked single-mode days, other than an order start, show the booked
                    // label in a lighter grey where the price would be.
                    if (isPast && onOrder && !multiMode && !orderStart) {
                        pricePaint.setColor(Color.parseColor("#DADADA"));
                        canvas.drawText("已订", textX, priceY, pricePaint);
                    }
                    String dayText;
                    // A holiday name replaces the day number; on the current day the today label
                    // is used and reset is cleared so no status icon follows.
                    if (StringUtils.isEmpty(holiday)) {
                        if (isCurrent) {
                            dayText = "今天";
                            reset = null;
                        } else {
                            dayText = String.format(Locale.getDefault(), "%d", Integer.valueOf(day));
                        }
                    } else {
                        dayText = holiday;
                    }
                    // Unlocked days get bold text; bold is switched off right after drawing so
                    // later text does not inherit it.
                    if (!locked) {
                        dayPaint.setFakeBoldText(true);
                    }
                    // Every drawn day label ends up at todayTextSize, overriding the sizes chosen
                    // above.
                    dayPaint.setTextSize((float) todayTextSize);
                    // Order start cells skip the label because the avatar takes its place;
                    // unhighlighted holiday or reset days use the accent colour unless past, and
                    // locked days turn grey.
                    if (!orderStart) {
                        if (highlighted) {
                            if (isCurrent) {
                                canvas.drawText(dayText, textX, priceY - dayTextSize / 2 - dayMargin - dayTextWidth, dayPaint);
                            } else {
                                canvas.drawText(dayText, textX, priceY - dayTextSize / 2 - dayMargin - dayTextWidth, dayPaint);
                            }
                        } else {
                            if ((StringUtils.isNotEmpty(holiday) || AmountFormatter.isNotEmpty(reset)) && !isPast) {
                                dayPaint.setColor(accentColor);
                            }
                            if (locked) {
                                dayPaint.setColor(Color.parseColor("#999999"));
                            }
                            canvas.drawText(dayText, textX, priceY - dayTextSize / 2 - dayMargin - dayTextWidth, dayPaint);
                        }
                    }
                    dayPaint.setFakeBoldText(false);
                    // A non-empty reset draws its status icon except on single-mode days with
                    // orders; two-digit days shift the icon 3 dp right to clear the wider number.
                    if (AmountFormatter.isNotEmpty(reset)) {
                        if (multiMode || !multiMode && !hasOrder) {
                            drawStatusIcon(canvas, reset, highlighted, isPast,
                                    day > 9 ? DensityUtils.dp(3.0F) + textX : textX, priceY - DensityUtils.dp(1.0F));
                        }
                    }
                    // column and productIndex advance only when a day is drawn; top moves down by
                    // rowHeight plus 10 pixels whenever the day column wraps, the same pitch
                    // getDayAt divides by.
                    column++;
                    if (column == daysPerWeek) {
                        top += rowHeight + 10;
                        column = 0;
                    }
                    day++;
                    productIndex++;
                }
            } else {
                // Slots before the first day or after the last one are filled white at the current
                // row top.
                cellBackgroundPaint.setColor(whiteColor);
                canvas.drawRect(cellX + 1, top + 1, cellX + columnWidth, rowHeight + top, cellBackgroundPaint);
            }
            // cellColumn wraps every seven slots whether or not a day was drawn.
            cellColumn++;
            if (cellColumn == daysPerWeek) {
                cellColumn = 0;
            }
        }
    }

    /**
     * 不允许选择之前的日期时 判断这一天是否在开始时间之前
     */
    private boolean isPastDay(int i) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("c.(I)Z", this, Integer.valueOf(i));
        }
        // False whenever enablePreviousDay is true; otherwise true for days before startTime.
        // enablePreviousDay is a boxed Boolean read from the attributes in the constructor.
        return !enablePreviousDay.booleanValue() && isBeforeTime(i, startTime);
    }

    private boolean hasProductAt(int index) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("d.(I)Z", this, Integer.valueOf(index));
        } else if (ListUtils.isNotEmpty(productList) && productList.size() > index && index >= 0) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isInSelectedRange(int dayOfMonth, boolean hasOrder) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("a.(IZ)Z", this, Integer.valueOf(dayOfMonth), Boolean.valueOf(hasOrder));
        }

        // Handles a range within this view's year: days strictly between the endpoints inside one
        // month, or after the begin day and before the last day in the endpoint months, reversed
        // when begin is later; begin 5 and last 12 in one month select 6 through 11, as drawDays
        // highlights endpoints separately.
        if (selectedBeginDay != -1 && selectedLastDay != -1 && selectedBeginYear == selectedLastYear && selectedBeginYear == year) {
            if ((month == selectedBeginMonth && selectedLastMonth == selectedBeginMonth
                    && ((selectedBeginDay < selectedLastDay
                        && dayOfMonth > selectedBeginDay && dayOfMonth < selectedLastDay)
                            || (selectedBeginDay > selectedLastDay
                                && dayOfMonth < selectedBeginDay
                                && dayOfMonth > selectedLastDay))) ||
                    (selectedBeginMonth < selectedLastMonth && month == selectedBeginMonth && dayOfMonth > selectedBeginDay) ||
                    (selectedBeginMonth < selectedLastMonth && month == selectedLastMonth && dayOfMonth < selectedLastDay) ||
                    (selectedBeginMonth > selectedLastMonth && month == selectedBeginMonth && dayOfMonth < selectedBeginDay) ||
                (selectedBeginMonth > selectedLastMonth && month == selectedLastMonth && dayOfMonth > selectedLastDay)) {
                // Single mode rejects days that carry orders.
                if (!hasOrder || multiMode) {
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    private boolean isInLastMonthRange(boolean hasOrder) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("b.(Z)Z", this, Boolean.valueOf(hasOrder));
        } else if (selectedBeginDay == -1 || selectedLastDay == -1 || selectedBeginYear != selectedLastYear || year != selectedBeginYear) {
            return false;
        } else {
            if (!(month > selectedBeginMonth && month < selectedLastMonth && selectedBeginMonth < selectedLastMonth)
                    && !(month < selectedBeginMonth && month > selectedLastMonth && selectedBeginMonth > selectedLastMonth)) {
                return false;
            }
            if (!hasOrder || multiMode) {
                return true;
            }
            return false;
        }
    }

    private void drawStatusIcon(Canvas canvas, String status, boolean highlighted, boolean isPast, int x, int y) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/graphics/Canvas;Ljava/lang/String;ZZII)V", this, canvas, status,
                    Boolean.valueOf(highlighted), Boolean.valueOf(isPast), Integer.valueOf(x), Integer.valueOf(y));
            return;
        }
        Bitmap bitmap;
        // Loader variant 3 for past days, 2 for highlighted days and 1 otherwise, with past taking
        // precedence over highlighted.
        if (isPast) {
            bitmap = StatusIconLoader.load(status, 3);
        } else if (highlighted) {
            bitmap = StatusIconLoader.load(status, 2);
        } else {
            bitmap = StatusIconLoader.load(status, 1);
        }
        if (bitmap != null) {
            // Places the icon cellWidth / 6 right of x, its bottom 2 pixels below the point
            // dayTextSize / 2 + dayMargin + dayTextWidth above y; as drawDays passes priceY minus
            // 1 dp, that bottom lies close to the day label's baseline.
            Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            canvas.drawBitmap(bitmap, rect, new Rect((cellWidth/6) + x, (y - (dayTextSize / 2)) - (dayMargin) - (dayTextWidth) - bitmap.getHeight() + 2, (bitmap.getWidth() + x) + (cellWidth/6), ((y - (dayTextSize / 2)) - (dayMargin)) - (dayTextWidth) + 2), dayPaint);
        }
    }

    public void setCurrencySymbol(String currencySymbol) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setCurrencySymbol.(Ljava/lang/String;)V", this, currencySymbol);
            return;
        }
        // Read when prices are drawn; an empty value becomes the yuan sign on the next draw and a
        // value longer than one character is not shown.
        this.currencySymbol = currencySymbol;
    }

    public CalendarSimpleMonthAdapter.CalendarDay getDayAt(float x, float y) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (CalendarSimpleMonthAdapter.CalendarDay) change._access$dispatch("a.(FF)Lcom/syvero/publishhouse/view/Inventory/CalendarSimpleMonthAdapter$a;", this, Float.valueOf(x), Float.valueOf(y));
        } else if (x < horizontalPadding) {
            return null;
        } else {
            if (x > viewWidth - horizontalPadding) {
                return null;
            } else {
                // Row uses the same rowHeight + 10 pitch as drawDays.
                int row = ((int) (y - headerHeight)) / (rowHeight + 10);
                int i3 = horizontalPadding;
                float f = (float) i3;
                // Column from x, minus the first-day offset, plus seven per row gives the day;
                // with a 1080-pixel view, offset 3 and a tap at x 400 in row 1, 400 * 7 / 1080
                // truncates to 2 and 2 - 3 + 1 + 7 gives day 7.
                int dayOfMonth = (int) ((x - f) * daysPerWeek / (viewWidth - i3 - i3)) - getFirstDayOffset() + 1 + row * daysPerWeek;
                int productIndex = (monthIndex + dayOfMonth) - 1;
                // Blank slots before day 1 or after the month's last day return null.
                if (month > 11 || month < 0 || DateCalendarUtils.getDaysInMonth(month, year) < dayOfMonth || dayOfMonth < 1) {
                    return null;
                }
                CalendarSimpleMonthAdapter.CalendarDay calendarDay = new CalendarSimpleMonthAdapter.CalendarDay(year, month, dayOfMonth, timeZone);
                // Attaches the day's inventory entry when its index lies within productList,
                // otherwise null.
                calendarDay.setOrderModel((productList == null || productIndex < 0 || productIndex >= productList.size()) ? null : productList.get(productIndex));
                return calendarDay;
            }
        }
    }

    public void initPaints() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }
        // Each paint copies colours and text sizes read in the constructor, so this must run after
        // those reads; drawDays later changes colours and sizes of these shared paints per cell.
        headerPaint = new Paint();
        headerPaint.setFakeBoldText(true);
        headerPaint.setAntiAlias(true);
        headerPaint.setTextSize((float) monthTextSize);
        headerPaint.setColor(monthNameColor);
        headerPaint.setTextAlign(Paint.Align.CENTER);
        headerPaint.setStyle(Paint.Style.FILL);
        cellBackgroundPaint = new Paint();
        cellBackgroundPaint.setFakeBoldText(true);
        cellBackgroundPaint.setAntiAlias(true);
        cellBackgroundPaint.setColor(selectedTextColor);
        cellBackgroundPaint.setTextAlign(Paint.Align.CENTER);
        cellBackgroundPaint.setStyle(Paint.Style.FILL);
        selectedRangePaint = new Paint();
        selectedRangePaint.setFakeBoldText(true);
        selectedRangePaint.setAntiAlias(true);
        selectedRangePaint.setColor(selectedBackgroundColor);
        selectedRangePaint.setTextAlign(Paint.Align.CENTER);
        selectedRangePaint.setStyle(Paint.Style.FILL);
        rangeBackgroundPaint = new Paint();
        rangeBackgroundPaint.setFakeBoldText(true);
        rangeBackgroundPaint.setAntiAlias(true);
        rangeBackgroundPaint.setColor(selectedContainsBackgroundColor);
        rangeBackgroundPaint.setTextAlign(Paint.Align.CENTER);
        rangeBackgroundPaint.setStyle(Paint.Style.FILL);
        monthNamePaint = new Paint();
        monthNamePaint.setAntiAlias(true);
        monthNamePaint.setTextSize((float) dayNameTextSize);
        monthNamePaint.setColor(weekColor);
        monthNamePaint.setStyle(Paint.Style.FILL);
        monthNamePaint.setTextAlign(Paint.Align.CENTER);
        monthNamePaint.setFakeBoldText(false);
        dayPaint = new Paint();
        dayPaint.setAntiAlias(true);
        dayPaint.setTextSize((float) dayTextSize);
        dayPaint.setStyle(Paint.Style.FILL);
        dayPaint.setTextAlign(Paint.Align.CENTER);
        dayPaint.setFakeBoldText(false);
        pricePaint = new Paint();
        pricePaint.setAntiAlias(true);
        pricePaint.setTextSize((float) priceTextSize);
        pricePaint.setStyle(Paint.Style.FILL);
        pricePaint.setTextAlign(Paint.Align.CENTER);
        pricePaint.setFakeBoldText(false);
        namePaint = new Paint();
        namePaint.setAntiAlias(true);
        namePaint.setTextSize((float) nameTextSize);
        namePaint.setStyle(Paint.Style.FILL);
        namePaint.setTextAlign(Paint.Align.CENTER);
        namePaint.setFakeBoldText(false);
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setTextSize((float) nameTextSize);
        strokePaint.setStrokeWidth((float) DensityUtils.dp(2.0F));
        strokePaint.setStyle(Paint.Style.FILL);
        strokePaint.setTextAlign(Paint.Align.CENTER);
        strokePaint.setFakeBoldText(false);
        strokePaint.setColor(accentColor);
        selectedCirclePaint = new Paint();
        selectedCirclePaint.setAntiAlias(true);
        selectedCirclePaint.setTextSize((float) nameTextSize);
        selectedCirclePaint.setStyle(Paint.Style.FILL);
        selectedCirclePaint.setTextAlign(Paint.Align.CENTER);
        selectedCirclePaint.setFakeBoldText(false);
        selectedCirclePaint.setColor(lightOrangeColor);
        disabledPaint = new Paint();
        disabledPaint.setAntiAlias(true);
        disabledPaint.setTextSize((float) nameTextSize);
        disabledPaint.setStyle(Paint.Style.FILL);
        disabledPaint.setTextAlign(Paint.Align.CENTER);
        disabledPaint.setFakeBoldText(false);
        disabledPaint.setColor(grayColor);
        borderPaint = new Paint();
        borderPaint.setColor(Color.parseColor("#000000"));
    }

    @Override
    public void onDraw(Canvas canvas) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDraw.(Landroid/graphics/Canvas;)V", this, canvas);
            return;
        }
        // Draws the top separator, then the day cells, both sized from viewWidth set in
        // onSizeChanged.
        drawBackground(canvas);
        drawDays(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onMeasure.(II)V", this, Integer.valueOf(widthMeasureSpec), Integer.valueOf(heightMeasureSpec));
            return;
        }
        // Width comes from the parent; height is rowCount rows plus the header plus 60 pixels, the
        // same value getMeasureHeight returns, so setMonthParams or resetRowCount must run before
        // layout for the height to fit the month.
        setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), (rowHeight * rowCount) + headerHeight + 60);
    }

    public int getMeasureHeight() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getMeasureHeight.()I", this)).intValue();
        }
        return rowHeight * rowCount + headerHeight + 60;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldW, int oldH) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onSizeChanged.(IIII)V", this, Integer.valueOf(w), Integer.valueOf(h), Integer.valueOf(oldW), Integer.valueOf(oldH));
            return;
        }
        // viewWidth feeds drawBackground, drawDays and getDayAt and is set nowhere else.
        viewWidth = w;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("onTouchEvent.(Landroid/view/MotionEvent;)Z", this, event);
        } else if (event.getAction() != 1) {
            return true;
        } else {
            CalendarSimpleMonthAdapter.CalendarDay dayAt = getDayAt(event.getX(), event.getY());
            if (dayAt != null) {
                notifyDayClick(dayAt);
            }
            return true;
        }
    }

    //重置为6行并重新布局
    public void resetRowCount() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.()V", this);
            return;
        }
        // requestLayout makes onMeasure recompute the height with six rows; the next
        // setMonthParams computes the real count again.
        rowCount = 6;
        requestLayout();
    }

    public void setMonthParams(HashMap<String, Integer> params) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setMonthParams.(Ljava/util/HashMap;)V", this, params);
            return;
        }
        if (!params.containsKey("month") && !params.containsKey("year")) {
            throw new InvalidParameterException("You must specify month and year for this view");
        }
        // The params map is stored as the view tag.
        setTag(params);
        if (params.containsKey("height")) {
            rowHeight = params.get("height").intValue();
            if (rowHeight < minCalendarHeight) {
                rowHeight = minCalendarHeight;
            }
        }
        // Row height comes from the single or multi calendar height resource by mode, minus the
        // header, over six rows, so setMultiMode must be called before this.
        if (!multiMode) {
            rowHeight = (resources.getDimensionPixelOffset(R.dimen.publish_calendar_single_height) - headerHeight) / 6;
        } else {
            rowHeight = (resources.getDimensionPixelOffset(R.dimen.publish_calendar_height) - headerHeight) / 6;
        }
        // Missing selection keys leave the previous values in place.
        if (params.containsKey("selected_begin_day")) {
            selectedBeginDay = params.get("selected_begin_day").intValue();
        }
        if (params.containsKey("selected_last_day")) {
            selectedLastDay = params.get("selected_last_day").intValue();
        }
        if (params.containsKey("selected_begin_month")) {
            selectedBeginMonth = params.get("selected_begin_month").intValue();
        }
        if (params.containsKey("selected_last_month")) {
            selectedLastMonth = params.get("selected_last_month").intValue();
        }
        if (params.containsKey("selected_begin_year")) {
            selectedBeginYear = params.get("selected_begin_year").intValue();
        }
        if (params.containsKey("selected_last_year")) {
            selectedLastYear = params.get("selected_last_year").intValue();
        }
        // index, month and year are unboxed directly, so a missing key throws
        // NullPointerException.
        monthIndex = params.get("index").intValue();
        month = params.get("month").intValue();
        year = params.get("year").intValue();
        hasCurrentDay = false;
        currentDayIndex = -1;
        // Moves monthCalendar to the 1st of the month using the Calendar field numbers for MONTH,
        // YEAR and DAY_OF_MONTH, then reads DAY_OF_WEEK into firstDayOffset.
        monthCalendar.set(2, month);
        monthCalendar.set(1, year);
        monthCalendar.set(5, 1);
        firstDayOffset = monthCalendar.get(7);
        if (params.containsKey("week_start")) {
            weekStart = params.get("week_start").intValue();
        } else {
            weekStart = 1;
        }
        dayCount = DateCalendarUtils.getDaysInMonth(month, year);
        // Scans the month's days to find today and record its day number in currentDayIndex.
        for (int i = 0; i < dayCount; i++) {
            int i2 = i + 1;
            if (isDayOfTime(i2, today)) {
                hasCurrentDay = true;
                currentDayIndex = i2;
            }
            hasBoundaryDay = isBeforeTime(i2, today);
        }
        // rowCount comes last because it needs firstDayOffset, weekStart and dayCount set above.
        rowCount = getRowCount();
    }

    public void setOnDayClickListener(OnDayClickListener onDayClickListener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setOnDayClickListener.(Lcom/syvero/publishhouse/view/Inventory/MultiCalendarMonthView$b;)V", this, onDayClickListener);
            return;
        }
        this.onDayClickListener = onDayClickListener;
    }

    public void setProductList(List<CalendarResponse.CalendarInventoryVo> calendarInventoryVos) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setProductList.(Ljava/util/List;)V", this, calendarInventoryVos);
            return;
        }
        // The list is stored as given; drawDays and getDayAt index into it through monthIndex.
        productList = calendarInventoryVos;
    }

    public void setStartTime(Time time) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setStartTime.(Landroid/text/format/Time;)V", this, time);
            return;
        }
        // Replaces the reference for past-day checks and click filtering; its hour also decides
        // isDayBlocked.
        startTime = time;
    }

    public void setReadOnly(boolean readOnly) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Z)V", this, Boolean.valueOf(readOnly));
            return;
        }
        // In read-only mode the range checks mark days selected without recolouring or filling
        // them.
        this.readOnly = readOnly;
    }

    public void setSelectedArray(CalendarSimpleMonthAdapter.CalendarDay[] calendarDayArr) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setSelectedArray.([Lcom/syvero/publishhouse/view/Inventory/CalendarSimpleMonthAdapter$a;)V", this, calendarDayArr);
            return;
        }
        // The array needs a slot for every day number drawn, index dayCount included.
        selectedDays = calendarDayArr;
    }

    public void setIsNew(boolean isShow, String newLabel) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setIsNew.(ZLjava/lang/String;)V", this, Boolean.valueOf(isShow), newLabel);
            return;
        }
        this.isShow = isShow;
        this.newLabel = newLabel;
    }

    public boolean getIsShow() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("getIsShow.()Z", this);
        }
        return this.isShow;
    }

    public Bitmap toCircleBitmap(Bitmap src) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Bitmap) change._access$dispatch("a.(Landroid/graphics/Bitmap;)Landroid/graphics/Bitmap;", this, src);
        }
        int width = src.getWidth();
        int height = src.getHeight();
        float srcRight;
        float radius;
        float size;
        float srcLeft;
        // Crops a square from the source: the full width from the top when it is not wider than
        // tall, otherwise the centred square; for 120 x 80 the radius is 40 and columns 20 to 100
        // go into an 80 x 80 output.
        if (width <= height) {
            radius = width / 2;
            srcRight = width;
            size = srcRight;
            srcLeft = 0.0F;
        } else {
            radius = height / 2;
            srcLeft = (width - height) / 2;
            size = height;
            srcRight = width - srcLeft;
            width = height;
        }

        Bitmap output = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect rect1 = new Rect((int) srcLeft, 0, (int) srcRight, (int) size);//传入图片的截取范围
        Rect rect2 = new Rect(0, 0, (int) size, (int) size);//传入图片的显示范围
        RectF rectF = new RectF(rect2);
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        // A round rect with corner radius half its size is a circle; SRC_IN then keeps source
        // pixels only where that circle was painted.
        canvas.drawRoundRect(rectF, radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(src, rect1, rect2, paint);
        return output;
    }

    private void drawAvatar(Canvas canvas, float x, float y, String url, int index) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/graphics/Canvas;FFLjava/lang/String;I)V", this, canvas, Float.valueOf(x), Float.valueOf(y), url, Integer.valueOf(index));
            return;
        }
        // On a miss or a recycled bitmap it starts a download and draws nothing this pass; the
        // listener stores the circle and invalidates, and the next draw finds it.
        Bitmap bitmap = downloadedBitmaps.get(url);
        if (bitmap == null || bitmap.isRecycled()) {
            ImageLoader.download(getContext(), url, new AvatarDownloadListener(index));
            return;
        }
        if (bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, x, y, dayPaint);
        }
    }

    private Bitmap loadAvatar(String url, int index) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Bitmap) change._access$dispatch("a.(Ljava/lang/String;I)Landroid/graphics/Bitmap;", this, url, Integer.valueOf(index));
        }
        // Returns the cached bitmap for the key unless recycled; otherwise decodes the default
        // avatar for index, scales it to a square of cellWidth - avatarInset, crops it to a circle
        // and caches it under the key.
        Bitmap bitmap = bitmapCache.get(url);
        if (bitmap != null && !bitmap.isRecycled()) {
            return bitmap;
        }
        Bitmap createScaledBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(resources, avatarDefaults[index]), cellWidth - avatarInset, cellWidth - avatarInset, true);
        Bitmap circleBitmap = toCircleBitmap(createScaledBitmap);
        bitmapCache.put(url, circleBitmap);
        return circleBitmap;
    }

    @Override
    public void onDetachedFromWindow() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDetachedFromWindow.()V", this);
            return;
        }
        super.onDetachedFromWindow();
    }

    public void super$onDetachedFromWindow() {
        // Calls the View implementation directly, without the hook check made in the override
        // above.
        super.onDetachedFromWindow();
    }

    /**
     * Handles one avatar download: it stores a circular bitmap under the url in downloadedBitmaps
     * and invalidates the view so drawAvatar can draw it.
     */
    public class AvatarDownloadListener implements DownloadListener {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 822883829824646405L;
        /**
         * Index into avatarDefaults for the fallback image; it must be 0 to 4.
         */
        public int dayIndex;

        public AvatarDownloadListener(int index) {
            dayIndex = index;
        }

        @Override
        public void onDownloadFailure(String url, long documentId) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onDownloadFailure.(Ljava/lang/String;J)V", this, url, Long.valueOf(documentId));
                return;
            }
            // On failure the default avatar is stored under the failed url, so later draws find it
            // and do not download again.
            int resId = MultiCalendarMonthView.avatarDefaults[dayIndex];
            Bitmap scaled = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(MultiCalendarMonthView.this.resources, resId),
                    MultiCalendarMonthView.this.cellWidth - MultiCalendarMonthView.avatarInset,
                    MultiCalendarMonthView.this.cellWidth - MultiCalendarMonthView.avatarInset, true);
            Bitmap circleBitmap = MultiCalendarMonthView.this.toCircleBitmap(scaled);
            MultiCalendarMonthView.getDownloadedBitmaps(MultiCalendarMonthView.this).put(url, circleBitmap);
            MultiCalendarMonthView.this.invalidate();
        }

        @Override
        public void onDownloadComplete(String url, Bitmap bitmap, long documentId) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onDownloadComplete.(Ljava/lang/String;Landroid/graphics/Bitmap;J)V", this, url, bitmap, Long.valueOf(documentId));
                return;
            }
            // The downloaded image is scaled to the avatar square before cropping, so every avatar
            // comes out the same size.
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, MultiCalendarMonthView.this.cellWidth - MultiCalendarMonthView.avatarInset,
                    MultiCalendarMonthView.this.cellWidth - MultiCalendarMonthView.avatarInset, true);
            Bitmap circleBitmap = MultiCalendarMonthView.this.toCircleBitmap(scaled);
            MultiCalendarMonthView.getDownloadedBitmaps(MultiCalendarMonthView.this).put(url, circleBitmap);
            MultiCalendarMonthView.this.invalidate();
        }

        @Override
        public void onDownloadStart(String url, long documentId) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onDownloadStart.(Ljava/lang/String;J)V", this, url, Long.valueOf(documentId));
                return;
            }
        }
    }

    /**
     * Receives taps accepted by notifyDayClick, with the view and the tapped day carrying its
     * inventory entry.
     */
    public interface OnDayClickListener {
        void onDayClick(MultiCalendarMonthView simpleMonthView, CalendarSimpleMonthAdapter.CalendarDay calendarDay);
    }
}
