/*
 * A scrolling month calendar that lets the user pick dates in one of three modes, chosen when each
 * grid is built: a single pick date, a free check-in/check-out range, or check-in and check-out
 * limited by per-day inventory. init inflates the header and scroll frame, builds the first month
 * page, and onClick moves between month offsets 0 to 5 with slide animations. Each page is built
 * by generateContentView and CreateGirdView, which wrap a CalendarAdapter in an HnaGirdView and
 * attach the tap listener for the active mode. Tap handlers write shared fields (minDate, maxDate,
 * checkInDate, checkOutDate, pickDate), which later pages and callers read.
 */
package com.syvero.hotel.common.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.business.order.CreateOrderWW;
import com.syvero.hotel.business.product.search.SearchResultActivity;
import com.syvero.hotel.common.widget.calendar.HnaGirdView;
import com.syvero.hotel.model.unitInventory;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;

import unnamed.AppLogger;
import unnamed.CalendarAdapter;
import unnamed.DateFormatter;
import unnamed.MonthFormatter;
import unnamed.ScreenUtil;

/**
 * Handles taps on the three header labels; only the previous and next labels change the page.
 */
public class CalendarView extends LinearLayout implements
        View.OnClickListener, Serializable {

    private TextView lastMonth;

    private TextView nowMonth;

    private TextView nextMonth;

    private FrameLayout scrollView;

    /**
     * Offset in months from the start month to the page now shown; onClick keeps it between 0 and
     * 5.
     */
    private int monthFlag = 0;

    private LinearLayout currentCalendarView = null;// 当前的页面
    private LinearLayout viewFlipper; // 翻转的视图

    private LinearLayout mainLayout;

    /**
     * Range that is handed to every new CalendarAdapter; the tap handlers overwrite it as the user
     * selects dates.
     */
    private Date minDate = null;

    /**
     * Today, taken once when the view is created, is the lower bound for every selectable cell.
     */
    private Date totalCurrentDate = DateFormatter.getToday();

    private Date maxDate = null;

    /**
     * In the inventory calendar, check-out must come strictly after this date.
     */
    private Date checkInDate;

    private Date checkOutDate;

    private Calendar calStartDate = DateFormatter.getCalendar(); // 当前显示的日历的日期
    private Calendar calToday = DateFormatter.getCalendar(); // 今日日期
    private Calendar calSelected = DateFormatter.getCalendar(); // 选中的日期

    private int iFirstDayOfWeek = DateFormatter.firstDayOfWeek;

    private Context mContext;

    private String monthTitle = ""; // 年月

    private String mUnitId = "";

    /**
     * In the inventory calendar, true makes a tap set check-in and false makes it set check-out.
     */
    private boolean isCheckInDate = true;

    /**
     * Passed unchanged to each CalendarAdapter.
     */
    private boolean mIsDemo = true;
    private boolean mIsFromOrder = false;

    /**
     * mFromPick takes precedence over every other mode when the grid listener is chosen.
     */
    private boolean mFromOrder = false;
    private boolean mFromPick = false;
    /**
     * A popup holding this view, which the range and inventory handlers may close once a selection
     * is complete.
     */
    private PopupWindow moutPop;

    /**
     * Stays null until a valid day is tapped in pick mode.
     */
    private Date pickDate = null;

    /**
     * The given range also seeds the check-in and check-out dates, so the inventory calendar
     * starts with min as check-in and max as check-out.
     */
    public CalendarView(Context context, Date minDate, Date maxDate,
                        boolean fromOrder) {
        super(context);
        this.mContext = context;
        this.minDate = minDate;
        this.maxDate = maxDate;
        checkInDate = minDate;
        checkOutDate = maxDate;
        mFromOrder = fromOrder;
    }

    public CalendarView(Context context, Date minDate, Date maxDate,
                        boolean fromOrder, boolean fromPick) {
        super(context);
        this.mContext = context;
        this.minDate = minDate;
        this.maxDate = maxDate;
        checkInDate = minDate;
        checkOutDate = maxDate;
        mFromOrder = fromOrder;
        mFromPick = fromPick;
    }

    /**
     * With no range given, the range defaults to today and tomorrow.
     */
    public CalendarView(Context context) {
        super(context);

        this.mContext = context;
        minDate = DateFormatter.getToday();
        maxDate = DateFormatter.addDays(minDate, 1);
        calToday = DateFormatter.getTodayCalendar();
    }

    /**
     * Leaves minDate and maxDate null until dataInvalidate or a tap sets them.
     */
    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    /**
     * When true, completing a range calls back into the hosting search result screen before the
     * popup closes.
     */
    public void setResultCalendar(boolean isResultCalendar) {
        this.isResultCalendar = isResultCalendar;
    }

    public Date getPickDate() {
        return pickDate;
    }

    public void setPop(PopupWindow popWindow) {
        this.moutPop = popWindow;
    }

    public void setmIsFromOrder(boolean mIsFromOrder) {
        this.mIsFromOrder = mIsFromOrder;
    }

    public void setTempMinDate(Date tempMinDate) {
        this.tempMinDate = tempMinDate;
    }

    public void setTempMaxDate(Date tempMaxDate) {
        this.tempMaxDate = tempMaxDate;
    }

    public boolean ismIsFromOrderWW() {
        return mIsFromOrderWW;
    }

    public void setmIsFromOrderWW(boolean mIsFromOrderWW) {
        this.mIsFromOrderWW = mIsFromOrderWW;
    }

    public void setmIsDemo(boolean mIsDemo) {
        this.mIsDemo = mIsDemo;
    }

    public Date getCheckInDate() {
        return checkInDate;
    }

    public Date getCheckOutDate() {
        return checkOutDate;
    }

    /**
     * Selects which end of the stay the next inventory-calendar tap will set.
     */
    public void setCheckInDate(boolean isCheckInDate) {
        this.isCheckInDate = isCheckInDate;
    }

    public LinearLayout getCurrentCalendarView() {
        return currentCalendarView;
    }

    public Date getMinDate() {
        return minDate;
    }

    public Date getMaxDate() {
        return maxDate;
    }

    /**
     * The title view is searched for among this view's children, so this works only after init has
     * added the inflated layout; if no view has that id, findViewById returns null and setText
     * throws.
     */
    public void setCalendarTitle(String str) {
        TextView titleTextView = (TextView) findViewById(R.id.alert_title);
        titleTextView.setText(str);
    }

    private boolean mIsPriceCalendar;

    /**
     * Must run before any other call that touches pages: it stores the mode and unit, builds page
     * 0, and sizes the large number label.
     */
    public void init(boolean mIsPriceCalendar, String mUnitId) {
        this.mUnitId = mUnitId;
        this.mIsPriceCalendar = mIsPriceCalendar;
        RelativeLayout topLayout = (RelativeLayout) LayoutInflater.from(
                mContext).inflate(R.layout.calendar_layout, null);
        RelativeLayout.LayoutParams topParam = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(topLayout, topParam);

        lastMonth = (TextView) topLayout.findViewById(R.id.lastMonth);
        nowMonth = (TextView) topLayout.findViewById(R.id.nowMonth);
        nowMonth.setTextAppearance(mContext, R.style.txt_black_16);
        nextMonth = (TextView) topLayout.findViewById(R.id.nextMonth);
        lastMonth.setOnClickListener(this);
        nowMonth.setOnClickListener(this);
        nextMonth.setOnClickListener(this);

        scrollView = (FrameLayout) topLayout.findViewById(R.id.calendarScroll);

        // nowMonth is bound before this call because CreateGirdView writes the month title into
        // it.
        LinearLayout calendarLayout = (LinearLayout) generateContentView(
                monthFlag, this.mIsPriceCalendar, this.mUnitId, dataSet);
        scrollView.addView(calendarLayout);
        currentCalendarView = calendarLayout;
        // Caching page 0 under offset 0 lets the previous-month action find it again without
        // rebuilding it.
        monthMap.put(monthFlag, (LinearLayout) currentCalendarView);

        ScreenUtil mScreenUtil = new ScreenUtil(mContext);
        // One seventh of the screen width after a 20px margin; on a 720px-wide screen each column
        // is 100px, so the label becomes 110 wide and 140 high.
        int width = (mScreenUtil.getScreenWidth() - 20) / 7;
        bigNumber = (TextView) findViewById(R.id.bigNumber);
        bigNumber.getLayoutParams().width = width + 10;
        bigNumber.getLayoutParams().height = width + 40;

    }

    /**
     * Has no effect before init. Otherwise it finds the visible grid by the "grid" plus
     * month-title tag that CreateGirdView set, and pushes the new range into its adapter.
     */
    public void dataInvalidate(Date minDate, Date maxDate) {
        if (currentCalendarView != null) {
            this.minDate = minDate;
            this.maxDate = maxDate;
            HnaGirdView currentGridView = (HnaGirdView) currentCalendarView
                    .findViewWithTag("grid" + currentCalendarView.getTag());
            CalendarAdapter adapter = (CalendarAdapter) currentGridView.getAdapter();
            adapter.refreshRange(minDate, maxDate);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lastMonth:
                // Offset 0 is the first month, so there is no earlier page to show.
                if (monthFlag >= 1) {
                    LinearLayout currentLayout = monthMap.get(monthFlag);
                    // The current page slides down out of view while the cached previous page
                    // slides in from above.
                    currentLayout.startAnimation(currentDown());
                    monthMap.get(monthFlag - 1)
                            .startAnimation(upCurrent());

                    // In date-range mode the cached page is reused and only its adapter's range is
                    // refreshed.
                    if (!mIsPriceCalendar) {
                        HnaGirdView currentGridView = (HnaGirdView) monthMap
                                .get(monthFlag - 1).findViewWithTag(
                                        "grid"
                                                + monthMap.get(monthFlag - 1)
                                                .getTag());
                        CalendarAdapter adapter = (CalendarAdapter) currentGridView
                                .getAdapter();
                        adapter.refreshRange(minDate, maxDate);
                    } else {
                        generateContentView(monthFlag - 1, mIsPriceCalendar,
                                mUnitId, dataSet);
                    }

                    currentCalendarView = monthMap.get(monthFlag - 1);
                    nowMonth.setText((String) monthMap.get(monthFlag - 1)
                            .getTag());
                    // Only the page being left is removed, so the page returning to view stays in
                    // the frame.
                    scrollView.removeView(monthMap.get(monthFlag));
                    monthFlag--;
                    if (nextMonth.getVisibility() != View.VISIBLE) {
                        nextMonth.setVisibility(View.VISIBLE);
                    }
                    // Hides the previous label on the first month; INVISIBLE keeps the header
                    // layout unchanged.
                    if (monthFlag <= 0) {
                        lastMonth.setVisibility(View.INVISIBLE);
                    }
                }
                break;
            case R.id.nextMonth:
                // Caps navigation at offset 5, which gives six months in total.
                if (monthFlag < 5) {
                    LinearLayout lastLayout;
                    if (monthMap.get(monthMap) == null) {
                        // The pre-increment means the new page is built for the next offset and
                        // cached under that key, so monthFlag - 1 below names the page being left.
                        lastLayout = (LinearLayout) generateContentView(
                                ++monthFlag, mIsPriceCalendar, mUnitId,
                                dataSet);
                        monthMap.put(monthFlag, lastLayout);

                    } else {
                        lastLayout = monthMap.get(monthMap);
                    }

                    currentCalendarView = lastLayout;
                    // New pages are stacked on top of older ones in the frame; the exit
                    // animation's fill-after keeps the older page out of view.
                    scrollView.addView(lastLayout);
                    monthMap.get(monthFlag - 1).startAnimation(
                            currentUp());
                    lastLayout.startAnimation(downCurrent());
                    nowMonth.setText((String) lastLayout.getTag());

                    if (View.GONE != lastMonth.getVisibility()) {
                        lastMonth.setVisibility(View.VISIBLE);
                    }
                    // Reaching offset 5 hides the next label, which matches the guard above.
                    if (monthFlag >= 5) {
                        nextMonth.setVisibility(View.INVISIBLE);
                    }
                }
                break;
        }
    }

    /**
     * Month offset mapped to the page built for it.
     */
    private HashMap<Integer, LinearLayout> monthMap = new HashMap<Integer, LinearLayout>();

    /**
     * The same list instance is passed to every CalendarAdapter this view creates.
     */
    private LinkedList<RelativeLayout> dataSet = new LinkedList<RelativeLayout>();

    /**
     * Builds a page for the month at the given offset: a vertical mainLayout holding viewFlipper,
     * which holds the grid. It replaces the mainLayout and viewFlipper fields, so CreateGirdView
     * must be called inside this method, while those fields still point at this page.
     */
    private View generateContentView(int positon, boolean mIsPriceCalendar,
                                     String mUnitId, LinkedList<RelativeLayout> dataSet) {

        // 子布局 上下的翻转方式变化

        viewFlipper = new LinearLayout(mContext);
        viewFlipper.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        viewFlipper.setOrientation(LinearLayout.VERTICAL);
        mainLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams layParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        mainLayout.setLayoutParams(layParam);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        // calStartDate is reset from calSelected on each build, so the offset is always added to
        // the same base month and never piles up across pages.
        calStartDate = getCalendarStartDate(); // 状态复位

        Calendar calendar = DateFormatter.getCalendar();
        calendar.setTime(calStartDate.getTime());
        // For example, a base month of November with an offset of 2 gives a calendar for January
        // of the next year.
        calendar.add(Calendar.MONTH, positon);

        calendar.get(Calendar.MONTH);

        CalendarAdapter adapter = null;// 日历adapter
        // The context is cast to Activity, so this view must be created with an Activity context,
        // or the cast throws.
        adapter = new CalendarAdapter((Activity) mContext,
                calendar, minDate, maxDate, mIsPriceCalendar, mUnitId, mIsDemo, mFromOrder, mFromPick, dataSet);
        CreateGirdView(positon, adapter, mIsPriceCalendar);

        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        mainLayout.addView(viewFlipper, param);
        return mainLayout;
    }

    private boolean mIsFromOrderWW = false;


    private Date tempMinDate = null;
    private Date tempMaxDate = null;

    private TextView bigNumber;

    private boolean isResultCalendar = false;

    /**
     * Restyles one visible cell. Orange marks a selection and turns the text white; otherwise the
     * colour follows the cell's tag: "current", "last", or any other tag.
     */
    private void setBackground(GridView gridView, int position, int bgRes) {
        RelativeLayout selectRl = (RelativeLayout) gridView.getChildAt(position);
        String flag = String.valueOf(selectRl.getTag());
        selectRl.setBackgroundResource(bgRes);
        // The adapter's cell views use child ids 0 and 1 for the day number and the price; only
        // the price view is allowed to be missing.
        TextView tv = (TextView) selectRl.findViewById(0);
        TextView tvPrice = (TextView) selectRl.findViewById(1);
        if (bgRes == R.drawable.bg_orange_grey_rect) {
            tv.setTextAppearance(mContext, R.style.txt_white_14);
            if (tvPrice != null) {
                tvPrice.setTextAppearance(mContext, R.style.txt_white_10);
            }
        } else if (flag.equals("current")) {
            tv.setTextAppearance(mContext, R.style.txt_black_14);
        } else if (flag.equals("last")) {
            tv.setTextAppearance(mContext, R.style.calendar_grey_14);
        } else {
            tv.setTextAppearance(mContext, R.style.calendar_dark_grey_14);
        }
    }

    /**
     * 画出7*6的图
     *
     * @param position
     * @param adapter
     * @param mIsPriceCalendar
     */
    private void CreateGirdView(int position, final CalendarAdapter adapter,
                                boolean mIsPriceCalendar) {

        // Calendar months start at 0, so MONTH + position + 1 is the 1-based month. Above 12 it
        // wraps into the next year: a base of November (10) with position 3 gives 14, so the title
        // becomes next year's month 10 + 3 - 11 = 2.
        if ((calStartDate.get(Calendar.MONTH) + position + 1) <= 12) {
            monthTitle = calStartDate.get(Calendar.YEAR)
                    + "年"
                    + MonthFormatter.format(calStartDate.get(Calendar.MONTH)
                    + position + 1) + "月";
        } else {
            monthTitle = (calStartDate.get(Calendar.YEAR) + 1)
                    + "年"
                    + MonthFormatter.format(calStartDate.get(Calendar.MONTH)
                    + position - 11) + "月";
        }

        AppLogger.log("year_month", monthTitle);

        final HnaGirdView gridView = new HnaGirdView(mContext);
        gridView.setSelector(R.color.transparent_background);
        gridView.setAdapter(adapter);
        mainLayout.setTag(monthTitle);
        // The page tag and the grid tag share the title, which lets dataInvalidate and the
        // previous-month action find a page's grid.
        gridView.setTag("grid" + monthTitle);

        // Pick mode accepts any day from today on, highlights it and records it as pickDate.
        if (mFromPick) {
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Date cellDate = (Date) adapter.getItem(position);
                    // Comparing the yyyy-MM-dd strings treats any time of day today as today, even
                    // when the cell's Date has a different time from totalCurrentDate.
                    if (DateFormatter.format(totalCurrentDate,
                            "yyyy-MM-dd").equals(DateFormatter.format(cellDate,
                            "yyyy-MM-dd"))
                            || cellDate.after(totalCurrentDate)) {
                        RelativeLayout rl = (RelativeLayout) gridView
                                .getChildAt(position);
                        rl.setBackgroundResource(R.drawable.bg_orange_grey_rect);
                        TextView tv = (TextView) rl.findViewById(0);
                        tv.setTextAppearance(mContext, R.style.txt_white_14);
                        pickDate = cellDate;
                        ((CalendarAdapter) gridView.getAdapter()).setPickDate(true, pickDate);
                    }
                }
            });
        } else if (!mIsPriceCalendar) {
            // Range mode builds a stay from two taps and repaints all 42 cells after each tap;
            // taps on past days are ignored.
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    Date cellDate = (Date) adapter.getItem(position);
                    if (!cellDate.before(totalCurrentDate)) {
                        // If a full range already exists, a tap starts a new one. With no start,
                        // the tap sets the start. With only a start, the tap sets the end.
                        if (tempMinDate != null && tempMaxDate != null) {
                            tempMinDate = cellDate;
                            tempMaxDate = null;
                        } else if (tempMinDate == null) { // 第一次选择日历
                            tempMinDate = cellDate;
                        } else { // 选中第一次的另一个日历
                            if (!DateFormatter.format(cellDate,
                                    "yyyy-MM-dd").equals(DateFormatter.format(
                                    tempMinDate, "yyyy-MM-dd"))) { // 选择的不是同一天
                                // Taps in either order give an ordered range: tapping the 10th
                                // then the 8th leaves start = 8th and end = 10th. A second tap on
                                // the start day changes nothing.
                                if (cellDate.after(tempMinDate)) {
                                    tempMaxDate = cellDate;
                                } else {

                                    tempMaxDate = tempMinDate;
                                    tempMinDate = cellDate;
                                }
                            }
                        }

                        // A position stays -1 when its date is not on this page. The start can be
                        // missing here because tempMinDate is shared by all pages and may have
                        // been set on another month.
                        int is = -1, ie = -1;
                        if (adapter.containsDate(tempMinDate)) {
                            is = adapter.getPositionOf(tempMinDate);
                            setBackground(gridView, is, R.drawable.bg_orange_grey_rect);
                        }
                        if (tempMaxDate != null) {
                            ie = adapter.getPositionOf(tempMaxDate);
                            setBackground(gridView, ie, R.drawable.bg_orange_grey_rect);
                        }

                        // With both ends set, the range becomes the new minDate and maxDate that
                        // later pages are built with.
                        if (tempMinDate != null && tempMaxDate != null) {

                            minDate = tempMinDate;
                            maxDate = tempMaxDate;

                            // The grid has 6 rows of 7 days, positions 0 to 41. If the start is on
                            // an earlier page (is = -1) and the end is at 12, cells 0 through 12
                            // are highlighted.
                            for (int i = 0; i <= 41; i++) {
                                if (i >= is && i <= ie) {
                                    if (i == is) {
                                        RelativeLayout rl = (RelativeLayout) gridView
                                                .getChildAt(is);
                                        TextView tv = (TextView) rl.findViewById(0);
                                        tv.setText("入住");
                                    } else if (i == ie) {
                                        RelativeLayout rl = (RelativeLayout) gridView
                                                .getChildAt(ie);
                                        TextView tv = (TextView) rl.findViewById(0);
                                        tv.setText("离店");
                                    }
                                    setBackground(gridView, i, R.drawable.bg_orange_grey_rect);
                                } else {
                                    // Cells outside the range go back to grey for past days or
                                    // white for later days, and their text goes back to the day of
                                    // the month, which clears old check-in and check-out labels.
                                    Date date = (Date) adapter.getItem(i);
                                    if (date.before(totalCurrentDate)) { // 设置背景状态
                                        setBackground(gridView, i, R.drawable.bg_grey_grey_rect);
                                    } else {
                                        setBackground(gridView, i, R.drawable.bg_white_grey_rect);
                                    }
                                    RelativeLayout rl = (RelativeLayout) gridView
                                            .getChildAt(i);
                                    TextView tv = (TextView) rl.findViewById(0);
                                    tv.setText(String.valueOf(date.getDate()));
                                }
                            }

                            // Only a finished range closes the popup; the search result screen is
                            // refreshed first when isResultCalendar is set.
                            if (moutPop != null && moutPop.isShowing()) {
                                if (isResultCalendar) {
                                    ((SearchResultActivity) mContext).calendarRefresh();
                                }
                                moutPop.dismiss();
                            }
                        } else { // tempMaxDate必然为null
                            // With only a start chosen, maxDate is cleared, so an adapter built
                            // now gets an open range.
                            minDate = tempMinDate;
                            maxDate = null;

                            for (int i = 0; i <= 41; i++) {
                                if (i == is) {
                                    RelativeLayout rl = (RelativeLayout) gridView
                                            .getChildAt(is);
                                    TextView tv = (TextView) rl.findViewById(0);
                                    tv.setText("入住");
                                    setBackground(gridView, i, R.drawable.bg_orange_grey_rect);
                                } else {
                                    Date date = (Date) adapter.getItem(i);
                                    if (date.before(totalCurrentDate)) { // 设置背景状态
                                        setBackground(gridView, i, R.drawable.bg_grey_grey_rect);
                                    } else {
                                        setBackground(gridView, i, R.drawable.bg_white_grey_rect);
                                    }
                                    RelativeLayout rl = (RelativeLayout) gridView
                                            .getChildAt(i);
                                    TextView tv = (TextView) rl.findViewById(0);
                                    tv.setText(String.valueOf(date.getDate()));
                                }
                            }
                        }
                    }
                }
            });
        } else {
            // The inventory calendar needs the adapter's per-day inventory map, keyed by the date
            // as formatted by SyveRoApplication.DATE_FORMAT; taps do nothing while the map is
            // null.
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    HashMap<String, unitInventory> map = adapter.getInventoryMap();
                    if (map != null) {
                        Date cd = (Date) adapter.getItem(position);
                        String DateKey = SyveRoApplication.DATE_FORMAT.format(cd);
                        unitInventory UI = map.get(DateKey);
                        // mIsFromOrder applies the stricter bookability test; otherwise the looser
                        // test is used and the hosting screen is notified after each selection.
                        if (mIsFromOrder) {
                            boolean isOK = isNotAllowBooking(UI);
                            if (isCheckInDate) {
                                Date cellDate = (Date) adapter.getItem(position);
                                if (mIsFromOrder && !isOK) {
                                    // A check-in must be bookable and fall today or later; the
                                    // same-day check compares formatted strings, so the time of
                                    // day does not matter.
                                    if (SyveRoApplication.DATE_FORMAT.format(
                                            totalCurrentDate).equals(
                                            SyveRoApplication.DATE_FORMAT.format(cellDate))
                                            || cellDate.after(totalCurrentDate)) {
                                        checkInDate = cellDate;
                                        minDate = cellDate;
                                        setBackground(gridView, position, R.drawable.bg_orange_grey_rect);
                                        CalendarAdapter myAdapter = (CalendarAdapter) gridView.getAdapter();
                                        // The final flag tells the adapter whether check-in (true)
                                        // or check-out (false) was just set.
                                        myAdapter.setCheckDates(checkInDate, checkOutDate, true);
                                    }
                                }
                            } else {
                                // Check-out ignores the inventory result and relies on the cell's
                                // is_allow tag, which must be "1".
                                RelativeLayout rl = (RelativeLayout) gridView.getChildAt(position);
                                String isOptional = (String) rl.getTag(R.id.is_allow);
                                Date cellDate = (Date) adapter.getItem(position);
                                // Compared in whole seconds; check-out must be strictly later, so
                                // picking the check-in day again is rejected.
                                if (cellDate.getTime() / 1000 > checkInDate.getTime() / 1000 && mIsFromOrder && "1".equals(isOptional)) {
                                    checkOutDate = cellDate;
                                    maxDate = cellDate;
                                    setBackground(gridView, position, R.drawable.bg_orange_grey_rect);
                                    CalendarAdapter myAdapter = (CalendarAdapter) gridView.getAdapter();
                                    myAdapter.setCheckDates(checkInDate, checkOutDate, false);
                                }
                            }
                        } else {
                            // This test fails only when the day has no entry or booking is
                            // disallowed; price and vacancy are not checked.
                            boolean isOK = isNotAllowBookingWW(UI);
                            if (isCheckInDate) {
                                // 只能选择今天以及之后的日期
                                Date cellDate = (Date) adapter.getItem(position);
                                if (!isOK) {
                                    if (SyveRoApplication.DATE_FORMAT.format(totalCurrentDate).equals(SyveRoApplication.DATE_FORMAT.format(cellDate)) || cellDate.after(totalCurrentDate)) {
                                        checkInDate = cellDate;
                                        minDate = cellDate;
                                        setBackground(gridView, position, R.drawable.bg_orange_grey_rect);
                                        CalendarAdapter myAdapter = (CalendarAdapter) gridView.getAdapter();
                                        myAdapter.setCheckDates(checkInDate, checkOutDate, true);

                                        // Tells the hosting order screen that the date changed and
                                        // closes the popup, but only when that screen is the
                                        // context.
                                        popWWDismiss();
                                    }
                                }

                            } else {
                                RelativeLayout rl = (RelativeLayout) gridView.getChildAt(position);
                                String isOptional = (String) rl.getTag(R.id.is_allow);
                                Date cellDate = (Date) adapter.getItem(position);
                                if (cellDate.getTime() / 1000 > checkInDate.getTime() / 1000 && "1".equals(isOptional)) {
                                    checkOutDate = cellDate;
                                    maxDate = cellDate;
                                    setBackground(gridView, position, R.drawable.bg_orange_grey_rect);
                                    CalendarAdapter myAdapter = (CalendarAdapter) gridView.getAdapter();
                                    myAdapter.setCheckDates(checkInDate, checkOutDate, false);

                                    popWWDismiss();
                                }
                            }
                        }
                    }
                }
            });
        }

        if (viewFlipper.getChildCount() != 0)
            viewFlipper.removeAllViews();
        viewFlipper.addView(gridView);
        nowMonth.setText(monthTitle);
    }

    /**
     * Does nothing unless the context is a CreateOrderWW; the popup is closed only if it was set
     * and is showing.
     */
    private void popWWDismiss() {
        if (mContext instanceof CreateOrderWW) {
            ((CreateOrderWW) mContext).setDate();
            if (moutPop != null && moutPop.isShowing()) {
                moutPop.dismiss();
            }
        }
    }

    /**
     * A day fails when it has no inventory entry, a price of zero or less, booking disallowed, or
     * no vacant units.
     */
    private boolean isNotAllowBooking(unitInventory ui) {
        return ui == null || ui.price <= 0 || !ui.allowBooking || ui.vacantCount <= 0;
    }

    private boolean isNotAllowBookingWW(unitInventory ui) {
        return ui == null || !ui.allowBooking;
    }

    /**
     * 获得日历的期始日期
     *
     * @return 当前设置的开始显示日期
     */
    private Calendar getCalendarStartDate() {
        // Copies calSelected's time into calStartDate and applies the configured first day of the
        // week; a zero-millisecond selection falls back to a fresh calendar.
        calToday = DateFormatter.getCalendar();

        if (calSelected.getTimeInMillis() == 0) {
            calStartDate = DateFormatter.getCalendar();
        } else {
            calStartDate.setTimeInMillis(calSelected.getTimeInMillis());
            calStartDate.setFirstDayOfWeek(iFirstDayOfWeek);
        }

        return calStartDate;
    }

    /**
     * Moves the current page down by its own height over 300 ms.
     */
    private Animation currentDown() {
        // 当前向下消失
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        animation.setDuration(300);
        // Fill-after leaves the page at its end position, so a page that has slid out stays out of
        // view while it is still in the frame.
        animation.setFillAfter(true);
        return animation;
    }

    /**
     * Brings a page in from one height above down to its place.
     */
    private Animation upCurrent() {
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(300);
        animation.setFillAfter(true);
        return animation;
    }

    /**
     * Moves the current page up by its own height, off the top.
     */
    private Animation currentUp() {
        // 当前向上消失
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
        animation.setDuration(300);
        animation.setFillAfter(true);
        return animation;
    }

    /**
     * Brings a page in from one height below up to its place.
     */
    private Animation downCurrent() {

        // 从下方进入
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(300);
        animation.setFillAfter(true);
        return animation;
    }

}
