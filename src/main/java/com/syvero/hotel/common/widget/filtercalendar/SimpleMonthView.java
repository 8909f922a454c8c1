/*
 * Draws one calendar month as a seven-column grid of day numbers for picking a check-in and
 * check-out range, and turns taps into day clicks. setMonthParams loads the shown month and any
 * chosen start and end dates, works out the first weekday, day count and row count, and onMeasure
 * sizes the view from that row count; onSizeChanged records the width that drawing and hit-testing
 * share. onDraw paints the title and then drawDays, which layers colours, range bands, selection
 * shapes, labels, rest-day marks and past-day strikes for each day. For yesterday in the
 * late-night booking case it also draws a bubble and tells a listener whether to show one.
 * onTouchEvent maps a finger-up point to a day through getDayAt, and handleDayClick filters that
 * tap before calling the day-click listener; unless past selection is allowed, setStartTime must
 * be called first because both paths read that time's fields.
 */
package com.syvero.hotel.common.widget.filtercalendar;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.format.Time;
import android.view.MotionEvent;
import android.view.View;

import unnamed.SpecialDayUtils;
import app.util.DateUtils2;
import app.util.StringUtils2;

import com.syvero.base.util.ScreenUtils;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.common.widget.adapter.CalendarDay;
import com.syvero.hotel.ctrip.plugin.model.TJRNCalenderBean;
import com.syvero.tav.R;

import java.security.InvalidParameterException;
import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.HashMap;
import java.util.TimeZone;

/**
 * A view representing a simple month view. Only one single month can be shown
 * at a time.
 */

public class SimpleMonthView extends View {

  /**
   * When this static hook is non-null, every method of the class (the constructor aside) passes
   * its arguments to its _access$dispatch and returns that result instead of running its own body;
   * each such check below works the same way.
   */
  public static transient volatile FlashChange $flashChange;
  public static final long serialVersionUID = 1512547039747416677L;
  public static int defaultRowHeight = 40;
  /**
   * These static sizes are overwritten by every constructor call, so all month views share
   * whatever the most recently built view read from its attributes.
   */
  public static int selectionRadius = 0;
  /**
   * Subtracted from the first row's baseline in drawDays.
   */
  public static int monthLabelOffset = 20;
  public static int dayTextSize = 0;
  public final TimeZone timeZone;
  /**
   * Lower bound applied to a "height" value passed to setMonthParams.
   */
  public static int minRowHeight = 10;
  public static int dayNameTextSize = 0;
  // 记录今天是哪天
  public final Time todayTime;
  public static int gridTopOffset = 0;
  /**
   * Set only by onSizeChanged and read by the title, drawDays and getDayAt; it stays 0 until the
   * first layout.
   */
  public int viewWidth;
  public static int monthTextSize = 0;
  public static int tipOffsetY = 0;
  public static int selectedDayTextSize = 0;
  public static int topTipTextSize = 0;
  public int gridPadding = 0;
  /**
   * Month is zero-based, as passed to Calendar.MONTH and range-checked 0 to 11 in getDayAt;
   * getRecessText is given displayMonth + 1.
   */
  public int displayYear;
  public int displayMonth;
  public boolean todayInMonth = false;
  /**
   * Reassigned on every pass of the loop in setMonthParams, so it ends holding the result for the
   * month's last day.
   */
  public boolean dayBeforeToday = false;
  // 开始时间，user selected
  public int selectedStartDay = -1;
  // 结束时间，user selected
  public int selectedEndDay = -1;
  /**
   * The selection fields use -1 for not chosen and the same zero-based month scale as
   * displayMonth; start may lie after end, and drawDays handles both orders.
   */
  public int selectedStartMonth = -1;
  public int selectedEndMonth = -1;
  public int selectedStartYear = -1;
  public int selectedEndYear = -1;
  public int todayDay = -1;
  // 每周首日， default sunday
  public int firstDayOfWeek = Calendar.SUNDAY;
  public int daysPerWeek = 7;
  /**
   * Holds 7 only until setMonthParams stores the real day count.
   */
  public int daysInMonth = daysPerWeek;
  /**
   * Calendar.DAY_OF_WEEK of the month's first day, 1 to 7 with SUNDAY as 1.
   */
  private int firstWeekday = 0;
  /**
   * Vertical step between week rows; a "height" param replaces it, clamped to minRowHeight.
   */
  public int rowHeight = defaultRowHeight;
  // 日历体中的行数
  private int rowCount = 6;
  private OnDayClickListener dayClickListener;
  /**
   * When true, days before startTime are neither greyed nor blocked from tapping.
   */
  private final Boolean allowPastSelection;
  private DateFormatSymbols dateFormatSymbols = new DateFormatSymbols();
  private final Calendar tempCalendar;
  /**
   * Positioned on day 1 of the shown month by setMonthParams; the title is formatted from its
   * time.
   */
  private final Calendar monthCalendar;

  public Paint dayNamePaint;
  /**
   * dayPaint, strokePaint and tagPaint are recoloured per day inside drawDays, which resets them
   * at the start of each iteration because earlier days leave their colours behind.
   */
  public Paint dayPaint;
  public Paint whitePaint;
  public Paint monthPaint;
  public Paint selectedCirclePaint;
  public Paint rangePaint;
  public Paint dotPaint;
  public Paint tagPaint;
  public Paint strokePaint;
  public Paint iconPaint;
  public Paint midNightIconPaint;
  public Paint bubbleIconPaint;
  public Paint bubbleFillPaint;
  public Paint bubbleTextPaint;
  /**
   * Days of the shown month earlier than this time count as past; supplied through setStartTime.
   */
  private Time startTime;
  /**
   * Overwritten with the compared time every time isDayBeforeTime runs.
   */
  private Time lastBoundTime;
  private String typefaceName;
  private String boldTypefaceName;
  public int normalDayColor;
  public int monthTitleColor;
  public int weekendColor;
  public int dayTextColor;
  public int disabledDayColor;
  public int dayNameColor;
  // 选中的天的背景
  public int selectedDayBackgroundColor;
  // 红色提示字
  public int redTipColor;
  public int rangeBackgroundColor;
  public int selectedTextColor;

  public int bubbleFillColor;
  public int bubbleTextColor;

  /**
   * Chooses a rounded rectangle (true) or a circle (false) as the shape behind a selected
   * endpoint.
   */
  public Boolean useRoundRect;
  private final StringBuilder titleBuilder;
  /**
   * Set through setSmallHoursJson; while null, yesterday is treated like any other past day.
   */
  private TJRNCalenderBean.MidNightCityData midNightData;
  public int cellVerticalPadding;
  /**
   * Day numbers are drawn this far below the row baseline and labels this far plus 10 above it.
   */
  public int tipOffset;
  public int titleOffsetY;


  /**
   * All four bitmaps are decoded once in the constructor and reused on every draw.
   */
  private Bitmap restBitmap;
  private Bitmap checkInBitmap;
  private Bitmap checkOutBitmap;
  private Bitmap bubbleArrowBitmap;
  private float checkOutOffsetX;
  private float checkInOffsetX;
  private float bubbleTopMargin;
  private float bubbleCornerRadius;
  private float bubbleTextOffsetY;
  private float bubblePaddingX;

  /**
   * Centre of yesterday's cell, written by drawDays immediately before it calls drawBubble, which
   * reads these instead of taking a position parameter.
   */
  private int bubbleX;
  private int bubbleY;


  private WeeHoursBookingChangeListener weeHoursListener; // 凌晨预订气泡变化监听

  public SimpleMonthView(Context context, TypedArray typedArray, TimeZone timeZone) {
    super(context);
    Resources resources = context.getResources();
    tempCalendar = Calendar.getInstance();
    monthCalendar = Calendar.getInstance();
    this.timeZone = timeZone;
    todayTime = new Time(timeZone.getID());
    todayTime.setToNow();

    typefaceName = resources.getString(R.string.sans_serif);
    boldTypefaceName = resources.getString(R.string.sans_serif);
    // Each colour and size comes from a styled attribute by index, falling back to a resource
    // value when the attribute is absent.
    normalDayColor = typedArray.getColor(5, resources.getColor(R.color.normal_day));
    monthTitleColor = typedArray.getColor(7, resources.getColor(R.color.normal_day));
    weekendColor = typedArray.getColor(6, resources.getColor(R.color.normal_day));
    dayTextColor = typedArray.getColor(8, resources.getColor(R.color.dark));
    disabledDayColor = typedArray.getColor(9, resources.getColor(R.color.txt_dadada));
    dayNameColor = typedArray.getColor(16, resources.getColor(R.color.normal_day));
    selectedDayBackgroundColor = typedArray.getColor(13, resources.getColor(R.color.selected_day_background));
    redTipColor = typedArray.getColor(15, resources.getColor(R.color.red_ff6666));
    rangeBackgroundColor = typedArray.getColor(10, resources.getColor(R.color.selected_day_contains_background));
    selectedTextColor = typedArray.getColor(14, resources.getColor(R.color.white));
    bubbleFillColor = resources.getColor(2131099889);
    bubbleTextColor = resources.getColor(R.color.all_white);
    useRoundRect = typedArray.getBoolean(19, true);
    titleBuilder = new StringBuilder(50);
    cellVerticalPadding = typedArray.getDimensionPixelOffset(0, resources.getDimensionPixelOffset(2131165361));
    tipOffset = typedArray.getDimensionPixelSize(3, resources.getDimensionPixelSize(2131165277));
    dayTextSize = typedArray.getDimensionPixelSize(25, resources.getDimensionPixelSize(R.dimen.text_size_day));
    monthTextSize = typedArray.getDimensionPixelSize(27, resources.getDimensionPixelSize(R.dimen.text_size_month));
    dayNameTextSize = typedArray.getDimensionPixelSize(26, resources.getDimensionPixelSize(R.dimen.text_size_day_name));
    gridTopOffset = typedArray.getDimensionPixelOffset(22, resources.getDimensionPixelOffset(2131165470));
    selectionRadius = typedArray.getDimensionPixelSize(24, resources.getDimensionPixelOffset(2131165825));
    tipOffsetY = typedArray.getDimensionPixelSize(4, resources.getDimensionPixelSize(2131165971));
    selectedDayTextSize = typedArray.getDimensionPixelSize(3, resources.getDimensionPixelSize(R.dimen.text_size_selected_day));
    topTipTextSize = resources.getDimensionPixelSize(2131165464);
    rowHeight = typedArray.getDimensionPixelSize(3, resources.getDimensionPixelSize(2131165287));
    titleOffsetY = typedArray.getDimensionPixelOffset(2, resources.getDimensionPixelOffset(2131165622));

    allowPastSelection = typedArray.getBoolean(20, false);

    restBitmap = BitmapFactory.decodeResource(resources, 2131231306);
    checkInBitmap = BitmapFactory.decodeResource(resources, 2131233068);
    checkOutBitmap = BitmapFactory.decodeResource(resources, 2131233067);
    bubbleArrowBitmap = BitmapFactory.decodeResource(resources, 2131232679);
    checkOutOffsetX = resources.getDimensionPixelSize(2131165598);
    checkInOffsetX = resources.getDimensionPixelSize(2131165603);
    bubbleTopMargin = resources.getDimensionPixelSize(2131165594);
    bubbleCornerRadius = resources.getDimensionPixelSize(2131165601);
    bubbleTextOffsetY = resources.getDimensionPixelSize(2131165602);
    bubblePaddingX = resources.getDimensionPixelSize(2131165586);

    // Runs last because the paints copy colours and sizes at creation; changing one of those
    // fields later has no effect on drawing until initPaints runs again.
    initPaints();
  }

  /**
   * 计算本月需要的行数
   */
  private int countRows() {
    FlashChange flashChange = $flashChange;
    if (flashChange != null) {
      return ((Number) flashChange._access$dispatch("c.()I", this)).intValue();
    }
    // Counts leading blank cells plus days, rounded up to whole weeks: 31 days with an offset of 5
    // gives 36 cells, 36 / 7 = 5 with remainder 1, so 6 rows.
    int firstWeekOffset = getFirstWeekOffset();
    int resetCount = daysInMonth;
    resetCount += firstWeekOffset;
    return resetCount / daysPerWeek + ((resetCount % daysPerWeek > 0) ? 1 : 0);
  }

  /**
   * Draws the month title
   */
  private void drawMonthTitle(Canvas canvas) {
    FlashChange flashChange = $flashChange;
    if (flashChange != null) {
      flashChange._access$dispatch("b.(Landroid/graphics/Canvas;)V", this, canvas);
      return;
    }
    // Horizontal centre of the view; monthPaint is centre-aligned, so the text is centred on this
    // x.
    int x = (viewWidth + 2 * gridPadding) / 2;
    int y = titleOffsetY + monthTextSize / 2;
    // Lower-cases the formatted month and year, then upper-cases only the first character.
    StringBuilder monthString = new StringBuilder(getMonthAndYearString().toLowerCase());
    monthString.setCharAt(0, Character.toUpperCase(monthString.charAt(0)));
    canvas.drawText(monthString.toString(), x, y, monthPaint);
  }

  // 本月第一天相对每周首日的偏移
  private int getFirstWeekOffset() {
    FlashChange flashChange = $flashChange;
    if (flashChange != null) {
      return ((Number) flashChange._access$dispatch("d.()I", this)).intValue();
    }
    // Counts days from the week's first day to the month's first day, wrapping past the week end:
    // with SUNDAY (1) as week start and a month starting on MONDAY (2), the offset is 1; with
    // MONDAY as week start and a SUNDAY month start, 1 + 7 - 2 = 6.
    int weekOffset = firstWeekday;
    if (firstWeekday < firstDayOfWeek) {
      weekOffset += daysPerWeek;
    }
    weekOffset -= firstDayOfWeek;
    return weekOffset;
  }

  private String getMonthAndYearString() {
    FlashChange flashChange = $flashChange;
    if (flashChange != null) {
      return (String) flashChange._access$dispatch("getMonthAndYearString.()Ljava/lang/String;", this);
    }

    this.titleBuilder.setLength(0);
    // Start and end are the same instant, so formatDateRange yields a single date string; the
    // result depends on monthCalendar having been set by setMonthParams.
    long millis = this.monthCalendar.getTimeInMillis();
    return DateUtils.formatDateRange(this.getContext(), millis, millis, 52);
  }

  /**
   * Handles callbacks when the user clicks on a time object.
   */
  private void handleDayClick(CalendarDay day) {
    FlashChange flashChange = $flashChange;
    if (flashChange != null) {
      flashChange._access$dispatch("a.(Lcom/syvero/hotel/common/widget/adapter/CalendarDay;)V", this, day);
      return;
    }
    // With the late-night flag on, yesterday stays tappable even though it is before startTime.
    boolean isBeforeToday = false;
    if (midNightData != null && midNightData.midNightFlag && isYesterday(day.day)) {
      isBeforeToday = true;
    }

    if (this.dayClickListener != null) {
      // A tap passes when past selection is allowed, when it is yesterday in late-night mode, or
      // when the day is not before startTime.
      if (allowPastSelection || isBeforeToday || !isDayBeforeTime(day.day, startTime)) {

        // 只选了开始日期时，再次点击开始日期不触发回调
        if (!isSameDate(day.day, selectedStartYear, selectedStartMonth, selectedStartDay) || (selectedStartDay != -1 && selectedEndDay != -1)) {
          this.dayClickListener.onDayClick(this, day);
        }
      }
    }
  }

  private boolean isSameDayAsTime(int day, Time time) {
    FlashChange flashChange = $flashChange;
    if (flashChange != null) {
      return ((Boolean) flashChange._access$dispatch("a.(ILandroid/text/format/Time;)Z", this, new Integer(day), time)).booleanValue();
    }
    // Time.month is zero-based, matching displayMonth.
    return displayYear == time.year && displayMonth == time.month && day == time.monthDay;
  }

  private boolean isSameDate(int day, int year, int month, int dayInMonth) {
    FlashChange flashChange = $flashChange;
    if (flashChange != null) {
      return ((Boolean) flashChange._access$dispatch("a.(IIII)Z", this, new Integer(day), new Integer(year), new Integer(month), new Integer(dayInMonth))).booleanValue();
    }
    return displayYear == year && displayMonth == month && day == dayInMonth;
  }

  // 判断本月的某天是否早于给定时间，并记录该时间
  private boolean isDayBeforeTime(int day, Time time) {
    FlashChange flashChange = $flashChange;
    if (flashChange != null) {
      return ((Boolean) flashChange._access$dispatch("b.(ILandroid/text/format/Time;)Z", this, new Integer(day), time)).booleanValue();
    }
    // Compares year, then month, then day: with the same year, displayMonth 3 is before time.month
    // 5 whatever the day, and with the same month, day 4 is before monthDay 7.
    lastBoundTime = time;
    return displayYear < time.year || (displayYear == time.year && displayMonth < time.month) || (displayYear == time.year && displayMonth == time.month && day < time.monthDay);
  }

  @SuppressWarnings("SuspiciousNameCombination")
  public void drawDays(Canvas canvas) {
    FlashChange flashChange = $flashChange;
    if (flashChange != null) {
      flashChange._access$dispatch("a.(Landroid/graphics/Canvas;)V", this, canvas);
      return;
    }
    // Baseline of the first week row; y grows by rowHeight each time a week fills.
    int y = (rowHeight + dayTextSize) / 2 - monthLabelOffset + gridTopOffset;
    // Half a column width, e.g. a 700 px view with no padding gives 700 / 14 = 50.
    int dayWidthHalf = (viewWidth - gridPadding * 2) / (daysPerWeek * 2);
    // Column of the current day, starting at the month's first-week offset.
    int j = getFirstWeekOffset();

    for (int dayNumber = 1; dayNumber <= daysInMonth; dayNumber++) {
      // Centre of column j: with dayWidthHalf 50, column 2 gives (2*2+1)*50 = 250.
      int x = (2 * j + 1) * dayWidthHalf + gridPadding;
      String dayOfRecess = DateCalendarUtils.getRecessText(this.getContext(), this.displayYear, this.displayMonth + 1
          , dayNumber);
      boolean isRecess = false;
      // Reset the shared paints, because the previous day's branches may have recoloured them.
      strokePaint.setColor(dayTextColor);
      tagPaint.setColor(dayTextColor);
      dayPaint.setColor(dayTextColor);

      dayPaint.setTextSize(dayTextSize);
      dayPaint.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

      //1.先绘制单日选中的
      if (selectedStartDay != -1 && selectedEndDay != -1 //2.确定选择了时间段
          && selectedStartYear == selectedEndYear && selectedStartMonth == selectedEndMonth //3.确定这个时间段是同年同月的
          && selectedStartDay == selectedEndDay) {// 4.选择了同一天
        // A start and end on the same date take the selected background colour here; later steps
        // can still override it.
        if (dayNumber == selectedStartDay && this.displayMonth == selectedStartMonth && this.displayYear == selectedStartYear) {
          strokePaint.setColor(selectedDayBackgroundColor);
          dayPaint.setColor(selectedDayBackgroundColor);
        }
      }
      String todayLabel = SpecialDayUtils.getTodayLabel(displayYear, displayMonth, dayNumber, displayYear, todayTime.month, todayTime.monthDay, this.todayInMonth);

      // A today label, and then a rest-day text, switch to the highlight and red tip colours; the
      // endpoint step below overrides both.
      if (todayLabel != null) {
        dayPaint.setColor(selectedDayBackgroundColor);
        strokePaint.setColor(redTipColor);
      }
      if (!TextUtils.isEmpty(dayOfRecess)) {//处理是否是休息
        dayPaint.setColor(selectedDayBackgroundColor);
        strokePaint.setColor(redTipColor);
        isRecess = true;
      }

      //2.0再设置起始，结束日期的颜色
      if ((this.displayMonth == this.selectedStartMonth //同月
          && this.selectedStartDay == dayNumber //同日期
          && this.selectedStartYear == this.displayYear) || //同年
          (this.displayMonth == this.selectedEndMonth //同月
              && this.selectedEndDay == dayNumber //同日期
              && this.selectedEndYear == this.displayYear)) //同年
      {
        // Endpoints use the selected text colour so they read against their selection shape.
        dayPaint.setColor(selectedTextColor);
        strokePaint.setColor(selectedTextColor);
        tagPaint.setColor(selectedTextColor);
      }

      //3.0处理同一年内的时间段
      if (selectedStartDay != -1 && selectedEndDay != -1//保证两者是都确定了的
          && selectedStartYear == selectedEndYear && this.displayYear == selectedStartYear) {//保证在同一年

        //第一种情况：同月
        //起始时间<结束时间，则绘制大于起始时间小于结束时间的天 //条件1
        //起始时间>结束时间，则绘制小于起始时间大于结束时间的天 //条件2
        if (this.displayMonth == selectedStartMonth && selectedEndMonth == selectedStartMonth && ((selectedStartDay < selectedEndDay && dayNumber > selectedStartDay && dayNumber < selectedEndDay)//条件1
            || (selectedStartDay > selectedEndDay && dayNumber < selectedStartDay && dayNumber > selectedEndDay))//条件2
            ) {
          // Days strictly between the two picks are banded: start 5 and end 9 bands days 6, 7 and
          // 8, and start 9 with end 5 bands the same days.
          canvas.drawRoundRect(new RectF(x - dayWidthHalf, y - dayTextSize / 3 - selectionRadius, x + dayWidthHalf, y
              - dayTextSize / 3 + selectionRadius), 0, 0, rangePaint);
        } else
        //第二种情况：跨月
        //起始月份小于结束月份：起始月中起始日之后、结束月中结束日之前的天 //条件1
        //起始月份大于结束月份：起始月中起始日之前、结束月中结束日之后的天 //条件2
        if ((selectedStartMonth < selectedEndMonth //条件1
            && this.displayMonth == selectedStartMonth//条件1
            && dayNumber > selectedStartDay)//条件1
            || (selectedStartMonth < selectedEndMonth//条件1
            && this.displayMonth == selectedEndMonth//条件1
            && dayNumber < selectedEndDay)//条件1
            || (selectedStartMonth > selectedEndMonth//条件2
            && this.displayMonth == selectedStartMonth //条件2
            && dayNumber < selectedStartDay)//条件2
            || (selectedStartMonth > selectedEndMonth//条件2
            && this.displayMonth == selectedEndMonth//条件2
            && dayNumber > selectedEndDay)//条件2
            ) {
          // A range from month 3 day 28 to month 4 day 2 bands days 29 onward in month 3 and day 1
          // in month 4; the reversed order is handled by the mirrored conditions.
          canvas.drawRoundRect(new RectF(x - dayWidthHalf, y - dayTextSize / 3 - selectionRadius, x + dayWidthHalf, y
              - dayTextSize / 3 + selectionRadius), 0, 0, rangePaint);
        }
      }

      //3.1 处理跨年时起始月和结束月中的天
      if (selectedStartDay != -1 && selectedEndDay != -1
          && selectedStartYear != selectedEndYear
          && ((selectedStartYear == this.displayYear && this.displayMonth == selectedStartMonth)
          || (selectedEndYear == this.displayYear && this.displayMonth == selectedEndMonth))) {
        // Across years the month tests flip: with selectedStartMonth < selectedEndMonth, days
        // before the start day in its month and after the end day in its month are banded; with
        // the reverse, days after the start and before the end.
        if ((selectedStartMonth < selectedEndMonth //条件1
            && this.displayMonth == selectedStartMonth//条件1
            && dayNumber < selectedStartDay)//条件1
            || (selectedStartMonth < selectedEndMonth//条件1
            && this.displayMonth == selectedEndMonth//条件1
            && dayNumber > selectedEndDay)//条件1
            || (selectedStartMonth > selectedEndMonth//条件2
            && this.displayMonth == selectedStartMonth //条件2
            && dayNumber > selectedStartDay)//条件2
            || (selectedStartMonth > selectedEndMonth//条件2
            && this.displayMonth == selectedEndMonth//条件2
            && dayNumber < selectedEndDay)//条件2
            ) {
          canvas.drawRoundRect(new RectF(x - dayWidthHalf, y - dayTextSize / 3 - selectionRadius, x + dayWidthHalf, y
              - dayTextSize / 3 + selectionRadius), 0, 0, rangePaint);
        }
      }

      //3.2 处理同一年内整月都在时间段中的月份
      if (selectedStartDay != -1 && selectedEndDay != -1
          && selectedStartYear == selectedEndYear && this.displayYear == selectedStartYear
          && ((this.displayMonth > selectedStartMonth && this.displayMonth < selectedEndMonth && selectedStartMonth < selectedEndMonth)
          || (this.displayMonth < selectedStartMonth && this.displayMonth > selectedEndMonth && selectedStartMonth > selectedEndMonth))) {
        // Whole months lying between the start and end months of a same-year range are fully
        // banded with every day in the selected text colour; start month 2 and end month 5 fill
        // months 3 and 4.
        dayPaint.setColor(selectedTextColor);
        strokePaint.setColor(selectedTextColor);
        tagPaint.setColor(selectedTextColor);
        canvas.drawRoundRect(new RectF(x - dayWidthHalf, y - dayTextSize / 3 - selectionRadius, x + dayWidthHalf, y
            - dayTextSize / 3 + selectionRadius), 0, 0, rangePaint);
      }

      //3.3 处理跨年时整月都在时间段中的月份
      if (selectedStartDay != -1 && selectedEndDay != -1 && selectedStartYear != selectedEndYear
          && ((selectedStartYear < selectedEndYear
          && ((this.displayMonth > selectedStartMonth && this.displayYear == selectedStartYear)
          || (this.displayMonth < selectedEndMonth && this.displayYear == selectedEndYear)))
          || (selectedStartYear > selectedEndYear
          && ((this.displayMonth < selectedStartMonth && this.displayYear == selectedStartYear)
          || (this.displayMonth > selectedEndMonth && this.displayYear == selectedEndYear))))) {
        // Across years, months after the start month in the start year and before the end month in
        // the end year are fully banded; a reversed pick uses the mirrored comparisons.
        dayPaint.setColor(selectedTextColor);
        strokePaint.setColor(selectedTextColor);
        tagPaint.setColor(selectedTextColor);
        canvas.drawRoundRect(new RectF(x - dayWidthHalf, y - dayTextSize / 3 - selectionRadius, x + dayWidthHalf, y
            - dayTextSize / 3 + selectionRadius), 0, 0, rangePaint);
      }


      boolean isPast = false;
      // Past days are greyed unless they are yesterday in late-night mode, but isPast is set
      // either way so the late-night branch below still runs.
      if (!allowPastSelection && isDayBeforeTime(dayNumber, startTime)) {
        //显示不可以点击的日期
        boolean isBeforeToday = false;
        if (midNightData != null && midNightData.midNightFlag && isYesterday(dayNumber)) {
          isBeforeToday = true;
        }

        if (!isBeforeToday) {
          dayPaint.setColor(disabledDayColor);
          strokePaint.setColor(disabledDayColor);
          tagPaint.setColor(disabledDayColor);
        }
        isPast = true;
      }

      if ((this.displayMonth == this.selectedStartMonth && this.selectedStartDay == dayNumber && this.selectedStartYear == this.displayYear) || (this.displayMonth == this.selectedEndMonth && this.selectedEndDay == dayNumber && this.selectedEndYear == this.displayYear)) {
        if (selectedStartDay != -1 && selectedEndDay != -1) {
          // Endpoints of a full range get a half-width band joining them to the range, drawn
          // before the selection shape so the shape sits on top.
          int flag = DateCalendarUtils.checkRangeSelection(displayYear, displayMonth, dayNumber, selectedStartYear, selectedStartMonth, selectedStartDay, selectedEndYear, selectedEndMonth, selectedEndDay);

          RectF rangeRectF;
          // Flag 1 fills from the cell centre to its right edge; any other value fills from the
          // left edge to the centre.
          if (flag == 1)
            rangeRectF = new RectF(x, y - dayTextSize / 3 - selectionRadius, x + dayWidthHalf, y - dayTextSize / 3 + selectionRadius);
          else
            rangeRectF = new RectF(x - dayWidthHalf, y - dayTextSize / 3 - selectionRadius, x, y - dayTextSize / 3 + selectionRadius);
          canvas.drawRoundRect(rangeRectF, 0, 0, rangePaint);
        }

        if (useRoundRect) {
          RectF r2 = new RectF(x - dayWidthHalf, y - dayTextSize / 3 - selectionRadius, x + dayWidthHalf, y - dayTextSize / 3 + selectionRadius);
          // Corner radius of 4 px for the rounded selection box.
          canvas.drawRoundRect(r2, 4, 4, selectedCirclePaint);
        } else {
          canvas.drawCircle(x, y - dayTextSize / 3, selectionRadius, selectedCirclePaint);
        }
      }

      // Label shown above an endpoint: "入住" or "离店", as chosen below.
      String tipOfSel = "";
      if (this.displayMonth == this.selectedStartMonth
          && this.selectedStartDay == dayNumber
          && this.selectedStartYear == this.displayYear)
        if (this.selectedEndDay != -1 && this.selectedEndMonth != -1 && this.selectedEndYear != -1) {//如果结束时间已经选择了
          // Start and end can be picked in either order, so the check-in/check-out labels follow
          // daysBetween, not which field holds the day. A start with no end is always labelled
          // check-in. An end with no start is always labelled check-out.
          if (SpecialDayUtils.daysBetween(this.selectedStartYear, this.selectedStartMonth, this.selectedStartDay, this.selectedEndYear, this.selectedEndMonth, this.selectedEndDay) >= 1)
            tipOfSel = "入住";
          else
            tipOfSel = "离店";
        } else
          tipOfSel = "入住";
      else if (this.displayMonth == this.selectedEndMonth
          && this.selectedEndDay == dayNumber
          && this.selectedEndYear == this.displayYear)
        if (this.selectedStartYear != -1 && this.selectedEndMonth != -1 && this.selectedEndDay != -1) {//如果开始时间已经选择了
          if (SpecialDayUtils.daysBetween(this.selectedStartYear, this.selectedStartMonth, this.selectedStartDay, this.selectedEndYear, this.selectedEndMonth, this.selectedEndDay) >= 1)
            tipOfSel = "离店";
          else
            tipOfSel = "入住";
        } else
          tipOfSel = "离店";

      // The yyyyMMdd date string is the key into the recess data map.
      String timeString = DateUtils2.formatDate(new CalendarDay(displayYear, displayMonth, dayNumber, timeZone).getDate(), "yyyyMMdd");
      String recessDay = "";

      if (DateCalendarUtils.recessDataMap != null && !DateCalendarUtils.recessDataMap.isEmpty() && DateCalendarUtils.recessDataMap.containsKey(timeString)) {
        recessDay = DateCalendarUtils.recessDataMap.get(timeString);
        if ("休".equals(recessDay)) {
        }
      }

      // Text shown in the cell: the today label wins over the rest-day text, which wins over the
      // plain day number.
      String dayNumberString = dayNumber + "";
      if (isRecess)
        dayNumberString = dayOfRecess;

      if (StringUtils2.isNotEmpty((CharSequence) todayLabel))
        dayNumberString = todayLabel;

      if (StringUtils2.isNotEmpty((CharSequence) tipOfSel)) {
        // A selection label takes the slot above the number; the "休" mark and its icon appear only
        // when there is no label and the day is not past.
        canvas.drawText(tipOfSel, x, y - tipOffset - 10, tagPaint);
      } else if ("休".equals(recessDay) && !isPast) {
        strokePaint.setColor(redTipColor);
        dayPaint.setColor(selectedDayBackgroundColor);
        canvas.drawText("休", x, y - tipOffset - 10, strokePaint);

        Bitmap restBmp = restBitmap;
        // The rest icon sits to the right of the label, half the label text size plus 6 px from
        // the centre.
        canvas.drawBitmap(restBmp, x + selectedDayTextSize / 2 + 6, y - tipOffset - selectedDayTextSize - 10,
            iconPaint);
      }
      // The day text is drawn tipOffset below the row baseline.
      canvas.drawText(dayNumberString, x, y + tipOffset, dayPaint);

      if (isPast) {
        // 凌晨可预订的城市且开关打开时，昨天仍可选择
        if (midNightData != null && midNightData.midNightFlag && isYesterday(dayNumber)) {
          // Saved for drawBubble, which reads these fields to place the arrow and pick the
          // bubble's side.
          bubbleX = x;
          bubbleY = y;

          // The check-in icon is used only when yesterday carries the check-in label; otherwise,
          // including when it has no label, the check-out icon is drawn.
          if (StringUtils2.isNotEmpty((CharSequence) tipOfSel) && tipOfSel.equals("入住")) {
            canvas.drawBitmap(checkInBitmap, x + selectedDayTextSize / 2 + checkInOffsetX, y - tipOffset - selectedDayTextSize - 20,
                midNightIconPaint);
          } else {
            canvas.drawBitmap(checkOutBitmap, x + selectedDayTextSize / 2 + checkOutOffsetX, y - tipOffset - selectedDayTextSize - 10,
                midNightIconPaint);
          }

          // 绘制凌晨预订气泡
          String bubbleText = midNightData.calendarTopTip;
          final float bubbleTextWidth = bubbleTextPaint.measureText(bubbleText);
          // The bubble is the text width plus padding on both sides, e.g. 120 px of text with 16
          // px padding gives 152 px.
          float bubbleWidth = bubbleTextWidth + bubblePaddingX * 2;
          // The measured width is used here instead of the viewWidth field.
          final int viewWidth = getMeasuredWidth();

          if (selectedStartDay != -1 && selectedEndDay != -1) { // 前后日期都选择了的时候
            String yesterdayDate = DateCalendarUtils.formatDate(DateCalendarUtils.addDays(DateCalendarUtils.getStartOfToday(), -1), "yyyy-MM-dd");
            String todayDate = DateCalendarUtils.formatDate(DateCalendarUtils.getStartOfToday(), "yyyy-MM-dd");
            String startDate = DateCalendarUtils.formatDate(DateCalendarUtils.makeDate(selectedStartYear, selectedStartMonth, selectedStartDay), "yyyy-MM-dd");
            String endDate = DateCalendarUtils.formatDate(DateCalendarUtils.makeDate(selectedEndYear, selectedEndMonth, selectedEndDay), "yyyy-MM-dd");

            // When the range is exactly yesterday and today, in either order, no bubble is drawn
            // and the listener is told true.
            if ((startDate.equals(yesterdayDate) && endDate.equals(todayDate)) || (startDate.equals(todayDate) && endDate.equals(yesterdayDate))) {
              if (weeHoursListener != null) {
                weeHoursListener.onChangeWeeHoursBookingBubble(true);
              }
            } else if (startDate.equals(yesterdayDate) || endDate.equals(yesterdayDate)) {
              // 开始或结束日期是昨天时不绘制气泡
              if (weeHoursListener != null) {
                weeHoursListener.onChangeWeeHoursBookingBubble(false);
              }
            } else {
              drawBubble(canvas, dayWidthHalf, bubbleText, bubbleWidth, viewWidth);
              if (weeHoursListener != null) {
                weeHoursListener.onChangeWeeHoursBookingBubble(false);
              }
            }
          } else if (selectedStartDay != -1) {  // 只选择了开始日期的时候
            String yesterdayDate = DateCalendarUtils.formatDate(DateCalendarUtils.addDays(DateCalendarUtils.getStartOfToday(), -1), "yyyy-MM-dd");
            String startDate = DateCalendarUtils.formatDate(DateCalendarUtils.makeDate(selectedStartYear, selectedStartMonth, selectedStartDay), "yyyy-MM-dd");
            if (startDate.equals(yesterdayDate) && midNightData.midNightFlag && isYesterday(dayNumber)) {
              if (weeHoursListener != null) {
                weeHoursListener.onChangeWeeHoursBookingBubble(false);
              }
            } else {
              drawBubble(canvas, dayWidthHalf, bubbleText, bubbleWidth, viewWidth);
              if (weeHoursListener != null) {
                weeHoursListener.onChangeWeeHoursBookingBubble(false);
              }
            }
          } else { // 前后日期都没有选择
            // With nothing chosen the bubble is always drawn.
            drawBubble(canvas, dayWidthHalf, bubbleText, bubbleWidth, viewWidth);
            if (weeHoursListener != null) {
              weeHoursListener.onChangeWeeHoursBookingBubble(false);
            }
          }
        } else {
          // 不可选的日期画一条斜线
          canvas.drawLine(ScreenUtils.dpToPx(15f) / 2 + x, y - ScreenUtils.dpToPx(5f), x - ScreenUtils.dpToPx(15f) / 2, y + tipOffset + ScreenUtils.dpToPx(1f), dotPaint);
        }
      }

      // Advance to the next column; after the seventh, wrap to column 0 and move down one row.
      j++;

      if (j == daysPerWeek) {
        j = 0;
        y += rowHeight;
      }
    }
  }

  /**
   * Calculates the day that the given x position is in, accounting for week
   * number.
   *
   * @param x The x position of the touch event.
   * @param y The y position of the touch event.
   * @return The day, or null if the position wasn't in a day.
   */
  public CalendarDay getDayAt(float x, float y) {
    FlashChange flashChange = $flashChange;
    if (flashChange != null) {
      return (CalendarDay) flashChange._access$dispatch("a.(FF)Lcom/syvero/hotel/common/widget/adapter/CalendarDay;", this, new Float(x), new Float(y));
    }
    // Touches in the side padding are not days.
    if (x < gridPadding || x > viewWidth - gridPadding) {
      return null;
    }
    // The cast applies before the division, so a y inside the grid gives an integer row from 0.
    int row = (int) (y - gridTopOffset) / rowHeight;
    // Scale x across seven columns: a 700 px view without padding maps x = 250 to 250*7/700 = 2.5,
    // truncated to 2.
    int column = (int) ((x - gridPadding) * daysPerWeek / (viewWidth - gridPadding - gridPadding));
    // Undo the first-week offset and add full weeks: row 1, column 2, offset 3 gives 2 - 3 + 1 + 7
    // = 7.
    int day = column - getFirstWeekOffset() + 1;
    day += row * daysPerWeek;

    // Blank cells before day 1 or after the last day, and an out-of-range month, yield null.
    if (displayMonth > 11 || displayMonth < 0 || DateCalendarUtils.getDaysInMonth(displayMonth, displayYear) < day || day < 1) {
      return null;
    }
    return new CalendarDay(displayYear, displayMonth, day, timeZone);
  }

  /**
   * 初始化画笔
   */
  public void initPaints() {
    FlashChange flashChange = $flashChange;
    if (flashChange != null) {
      flashChange._access$dispatch("a.()V", this);
      return;
    }
    // Every paint copies the current size and colour fields, so those fields must already be set
    // when this runs.
    this.monthPaint = new Paint();
    monthPaint.setFakeBoldText(true);
    monthPaint.setAntiAlias(true);
    monthPaint.setTextSize(monthTextSize);
    monthPaint.setColor(monthTitleColor);
    monthPaint.setTextAlign(Paint.Align.CENTER);
    monthPaint.setStyle(Paint.Style.FILL);

    this.whitePaint = new Paint();
    whitePaint.setFakeBoldText(true);
    whitePaint.setAntiAlias(true);
    whitePaint.setColor(selectedTextColor);
    whitePaint.setTextAlign(Paint.Align.CENTER);
    whitePaint.setStyle(Paint.Style.FILL);

    this.selectedCirclePaint = new Paint();
    selectedCirclePaint.setFakeBoldText(true);
    selectedCirclePaint.setAntiAlias(true);
    selectedCirclePaint.setColor(selectedDayBackgroundColor);
    selectedCirclePaint.setTextAlign(Paint.Align.CENTER);
    selectedCirclePaint.setStyle(Paint.Style.FILL);

    this.rangePaint = new Paint();
    rangePaint.setFakeBoldText(true);
    rangePaint.setAntiAlias(true);
    rangePaint.setColor(rangeBackgroundColor);
    rangePaint.setTextAlign(Paint.Align.CENTER);
    rangePaint.setStyle(Paint.Style.FILL);

    this.dayNamePaint = new Paint();
    dayNamePaint.setAntiAlias(true);
    dayNamePaint.setTextSize(dayNameTextSize);
    dayNamePaint.setColor(dayNameColor);
    dayNamePaint.setStyle(Paint.Style.FILL);
    dayNamePaint.setTextAlign(Paint.Align.CENTER);
    dayNamePaint.setFakeBoldText(false);

    this.dayPaint = new Paint();
    dayPaint.setAntiAlias(true);
    dayPaint.setTextSize(dayTextSize);
    dayPaint.setStyle(Paint.Style.FILL);
    dayPaint.setTextAlign(Paint.Align.CENTER);
    dayPaint.setFakeBoldText(false);

    this.dotPaint = new Paint();
    dotPaint.setAntiAlias(true);
    dotPaint.setTextSize(dayTextSize);
    dotPaint.setStyle(Paint.Style.FILL);
    dotPaint.setTextAlign(Paint.Align.CENTER);
    dotPaint.setColor(disabledDayColor);
    dotPaint.setFakeBoldText(false);
    // 1 dp line width for the diagonal strike through past days.
    dotPaint.setStrokeWidth(ScreenUtils.dpToPx(1f));

    this.tagPaint = new Paint();
    tagPaint.setAntiAlias(true);
    tagPaint.setTextSize(selectedDayTextSize);
    tagPaint.setStyle(Paint.Style.FILL);
    tagPaint.setTextAlign(Paint.Align.CENTER);
    tagPaint.setFakeBoldText(false);

    strokePaint = new Paint();
    strokePaint.setAntiAlias(true);
    strokePaint.setTextSize(selectedDayTextSize);
    // Stroke style, so the "休" mark drawn with this paint appears as outlined text.
    strokePaint.setStyle(Paint.Style.STROKE);
    strokePaint.setTextAlign(Paint.Align.CENTER);
    strokePaint.setFakeBoldText(false);

    iconPaint = new Paint();
    iconPaint.setAntiAlias(true);
    iconPaint.setTextSize(selectedDayTextSize);

    midNightIconPaint = new Paint();
    midNightIconPaint.setAntiAlias(true);
    midNightIconPaint.setTextSize(selectedDayTextSize);

    bubbleFillPaint = new Paint();
    bubbleFillPaint.setAntiAlias(true);
    bubbleFillPaint.setColor(bubbleFillColor);

    bubbleTextPaint = new Paint();
    bubbleTextPaint.setAntiAlias(true);
    bubbleTextPaint.setColor(bubbleTextColor);
    // Left-aligned, so bubble text starts at the bubble's left edge plus its padding.
    bubbleTextPaint.setTextAlign(Paint.Align.LEFT);
    bubbleTextPaint.setTextSize(topTipTextSize);
    bubbleTextPaint.setStyle(Paint.Style.FILL);

    bubbleIconPaint = new Paint();
    bubbleIconPaint.setAntiAlias(true);
  }

  @Override
  public void onDraw(Canvas canvas) {
    FlashChange flashChange = $flashChange;
    if (flashChange != null) {
      flashChange._access$dispatch("onDraw.(Landroid/graphics/Canvas;)V", this, canvas);
      return;
    }

    // The title is drawn before the days; drawDays also notifies the late-night listener during
    // each draw.
    drawMonthTitle(canvas);
    drawDays(canvas);
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    FlashChange flashChange = $flashChange;
    if (flashChange != null) {
      flashChange._access$dispatch("onMeasure.(II)V", this, new Integer(widthMeasureSpec), new Integer(heightMeasureSpec));
      return;
    }

    // Height is rowCount rows plus the grid offset: 40 px rows, 5 rows and a 20 px offset give 220
    // px; width is taken straight from the spec.
    setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), rowHeight * rowCount + gridTopOffset);
  }

  @Override
  public void onSizeChanged(int w, int h, int oldW, int oldH) {
    FlashChange flashChange = $flashChange;
    if (flashChange != null) {
      flashChange._access$dispatch("onSizeChanged.(IIII)V", this, new Integer(w), new Integer(h), new Integer(oldW), new Integer(oldH));
      return;
    }
    // Stores the new width; the title centre, column widths and hit-testing all read it.
    viewWidth = w;

  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    FlashChange flashChange = $flashChange;
    if (flashChange != null) {
      return ((Boolean) flashChange._access$dispatch("onTouchEvent.(Landroid/view/MotionEvent;)Z", this, event)).booleanValue();
    }

    // Only finger-up resolves a day, so a tap fires once.
    if (event.getAction() == MotionEvent.ACTION_UP) {
      CalendarDay day = getDayAt(event.getX(), event.getY());
      if (day != null) {
        handleDayClick(day);
      }
    }

    // Returning true for every event, including the down event, keeps the rest of the gesture
    // coming to this view.
    return true;
  }

  /**
   * Resets the cached row count
   **/
  public void resetRowCount() {
    FlashChange flashChange = $flashChange;
    if (flashChange != null) {
      flashChange._access$dispatch("b.()V", this);
      return;
    }

    // Falls back to six rows and asks for a new layout so onMeasure uses the larger height.
    this.rowCount = 6;
    requestLayout();
  }

  /**
   * Applies the month parameters, then recalculates the row count
   **/
  public void setMonthParams(HashMap<String, Integer> params) {
    FlashChange flashChange = $flashChange;
    if (flashChange != null) {
      flashChange._access$dispatch("setMonthParams.(Ljava/util/HashMap;)V", this, params);
      return;
    }

    // Throws InvalidParameterException only when neither month nor year is present; both are read
    // unconditionally further down.
    if (!params.containsKey("month") && !params.containsKey("year")) {
      throw new InvalidParameterException("You must specify month and year for this view");
    }
    // The params map is also stored as this view's tag.
    setTag(params);
    if (params.containsKey("height")) {
      // A height of 8 is raised to minRowHeight, 10.
      this.rowHeight = params.get("height");
      if (this.rowHeight < minRowHeight) {
        this.rowHeight = minRowHeight;
      }
    }
    if (params.containsKey("selected_begin_day")) {
      // Each selection field changes only when its key is present, so a reused view keeps earlier
      // values for absent keys.
      this.selectedStartDay = params.get("selected_begin_day");
    }
    if (params.containsKey("selected_last_day")) {
      this.selectedEndDay = params.get("selected_last_day");
    }
    if (params.containsKey("selected_begin_month")) {
      this.selectedStartMonth = params.get("selected_begin_month");
    }
    if (params.containsKey("selected_last_month")) {
      this.selectedEndMonth = params.get("selected_last_month");
    }
    if (params.containsKey("selected_begin_year")) {
      this.selectedStartYear = params.get("selected_begin_year");
    }
    if (params.containsKey("selected_last_year")) {
      this.selectedEndYear = params.get("selected_last_year");
    }

    this.displayMonth = params.get("month");
    this.displayYear = params.get("year");
    this.todayInMonth = false;
    this.todayDay = -1;
    this.monthCalendar.set(Calendar.MONTH, this.displayMonth);
    this.monthCalendar.set(Calendar.YEAR, this.displayYear);
    // Setting day 1 makes DAY_OF_WEEK below the weekday of the month's first day, which drives the
    // first-week offset.
    this.monthCalendar.set(Calendar.DAY_OF_MONTH, 1);
    firstWeekday = this.monthCalendar.get(Calendar.DAY_OF_WEEK);
    daysInMonth = DateCalendarUtils.getDaysInMonth(this.displayMonth, this.displayYear);

    // Finds which day, if any, matches todayTime; todayDay stays -1 when today is in another
    // month.
    for (int i = 0; i < daysInMonth; i++) {
      int day = i + 1;
      if (isSameDayAsTime(day, this.todayTime)) {
        this.todayInMonth = true;
        this.todayDay = day;
      }
      dayBeforeToday = isDayBeforeTime(day, todayTime);
    }

    // Row count is recomputed here, but no layout is requested, so the caller relies on the next
    // measure pass for the new height.
    rowCount = countRows();
  }

  public void setOnDayClickListener(OnDayClickListener listener) {
    FlashChange flashChange = $flashChange;
    if (flashChange != null) {
      flashChange._access$dispatch("setOnDayClickListener.(Lcom/syvero/hotel/common/widget/filtercalendar/SimpleMonthView$a;)V", this, listener);
      return;
    }

    // Taps are ignored until a listener is set, because handleDayClick checks it for null.
    this.dayClickListener = listener;
  }

  public void setStartTime(Time startTime) {
    FlashChange flashChange = $flashChange;
    if (flashChange != null) {
      flashChange._access$dispatch("setStartTime.(Landroid/text/format/Time;)V", this, startTime);
      return;
    }

    // Stored only; no redraw is requested here.
    this.startTime = startTime;
  }

  private boolean isYesterday(int day) {
    FlashChange flashChange = $flashChange;
    if (flashChange != null) {
      return ((Boolean) flashChange._access$dispatch("a.(I)Z", this, new Integer(day))).booleanValue();
    }

    // Compares formatted yyyy-MM-dd strings of the start of today minus one day and the shown day.
    String yesterdayDate = DateCalendarUtils.formatDate(DateCalendarUtils.addDays(DateCalendarUtils.getStartOfToday(), -1), "yyyy-MM-dd");
    String currentDate = DateCalendarUtils.formatDate(DateCalendarUtils.makeDate(displayYear, displayMonth, day), "yyyy-MM-dd");
    return yesterdayDate.equals(currentDate);
  }

  /**
   * Receives taps that pass handleDayClick's filters, together with this view and the tapped day.
   */
  public interface OnDayClickListener {
    public abstract void onDayClick(SimpleMonthView view, CalendarDay day);
  }

  public void setWeeHoursBookingChangeListener(WeeHoursBookingChangeListener weeHoursListener) {
    FlashChange flashChange = $flashChange;
    if (flashChange != null) {
      flashChange._access$dispatch("setWeeHoursBookingChangeListener.(Lcom/syvero/hotel/common/widget/filtercalendar/SimpleMonthView$b;)V", this, weeHoursListener);
      return;
    }

    this.weeHoursListener = weeHoursListener;
  }

  /**
   * Called only while drawing yesterday in late-night mode with past selection disallowed: true
   * when the range is exactly yesterday and today, false in every other case on that path.
   */
  public interface WeeHoursBookingChangeListener {
    public abstract void onChangeWeeHoursBookingBubble(boolean isShow);
  }

  public void setSmallHoursJson(TJRNCalenderBean.MidNightCityData smallHoursJsonData) {
    FlashChange flashChange = $flashChange;
    if (flashChange != null) {
      flashChange._access$dispatch("setSmallHoursJson.(Lcom/syvero/hotel/ctrip/plugin/model/TJRNCalenderBean$MidNightCityData;)V", this, smallHoursJsonData);
      return;
    }

    // Null turns the late-night yesterday handling off; no redraw is requested here.
    this.midNightData = smallHoursJsonData;
  }

  /**
   * 绘制浮窗
   */
  private void drawBubble(Canvas canvas, int dayWidthHalf, String bubbleText, float bubbleWidth, int viewWidth) {
    FlashChange flashChange = $flashChange;
    if (flashChange != null) {
      flashChange._access$dispatch("a.(Landroid/graphics/Canvas;ILjava/lang/String;FI)V", this, canvas, new Integer(dayWidthHalf), bubbleText, new Float(bubbleWidth), new Integer(viewWidth));
      return;
    }

    // 根据气泡所在位置决定横向偏移：靠左、靠右或居中
    int bubbleOffsetX = 0;

    // The side is chosen from where the arrow falls: with dayWidthHalf 50 and a 700 px width,
    // bubbleX below 300 pins the bubble to the left edge, above 400 to the right edge, and in
    // between it is centred in the view.
    if (bubbleX < dayWidthHalf * 6) {
      bubbleOffsetX = 0;
    } else if (bubbleX > viewWidth - dayWidthHalf * 6) {
      bubbleOffsetX = (int) (viewWidth - bubbleWidth);
    } else {
      bubbleOffsetX = (int) ((viewWidth - bubbleWidth) / 2f);
    }

    // The bubble is bubbleTopMargin tall and ends where the arrow begins, above the top of
    // yesterday's selection box.
    RectF bubbleRect = new RectF(bubbleOffsetX, bubbleY - dayTextSize / 3 - selectionRadius - bubbleArrowBitmap.getHeight() - bubbleTopMargin,
        bubbleOffsetX + bubbleWidth, bubbleY - dayTextSize / 3 - selectionRadius - bubbleArrowBitmap.getHeight());
    canvas.drawRoundRect(bubbleRect, bubbleCornerRadius, bubbleCornerRadius, bubbleFillPaint);
    // The arrow always sits centred on bubbleX, wherever the bubble body was placed.
    canvas.drawBitmap(bubbleArrowBitmap, bubbleX - bubbleArrowBitmap.getWidth() / 2, bubbleY - dayTextSize / 3 - selectionRadius - bubbleArrowBitmap.getHeight(), bubbleIconPaint);
    // The text starts after the left padding, with its baseline set from the bubble's bottom edge,
    // the tip text size and bubbleTextOffsetY.
    canvas.drawText(bubbleText, bubbleOffsetX + bubblePaddingX,
        bubbleY - dayTextSize / 3 - selectionRadius - bubbleArrowBitmap.getHeight() - topTipTextSize + bubbleTextOffsetY, bubbleTextPaint);
  }
}
