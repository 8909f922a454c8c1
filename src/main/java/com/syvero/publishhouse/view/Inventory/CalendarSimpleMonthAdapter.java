/*
 * Backs a RecyclerView of seven consecutive months that starts at firstMonth of the current year,
 * drawing each month with one of two MultiCalendarMonthView instances chosen by multiView. The
 * date of the first product entry anchors getDayOffset, which turns a year and month into the list
 * index of that month's first day. bindViewHolder passes this offset and the selection bounds to
 * the month view, and putSelectedDay uses it to attach the matching inventory entry to a picked
 * day. Taps arrive through onDayClick and toggle days in selectedMap, keyed by toKey, while
 * SelectionRange separately tracks a first/last pick. Each bind records the item height so scroll
 * offsets can be summed.
 */
package com.syvero.publishhouse.view.Inventory;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syvero.project.modle.AppInsntance;
import com.syvero.hotel.common.widget.filtercalendar.DateCalendarUtils;
import com.syvero.publishhouse.R;
import com.syvero.publishhouse.model.response.CalendarResponse;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import unnamed.CalendarController;
import unnamed.CalendarUtils;
import unnamed.CollectionUtils;
import unnamed.DateUtils;
import unnamed.DensityUtils;
import unnamed.ListUtils;

/**
 * Acts as both the adapter and the click listener handed to every month view, so all day taps come
 * back to onDayClick.
 */
public class CalendarSimpleMonthAdapter extends RecyclerView.Adapter implements MultiCalendarMonthView.OnDayClickListener {
    public static final long serialVersionUID = 4567987420642213655L;
    /**
     * Styled attributes read in the constructor for firstMonth and lastMonth, and later by
     * initCurrentDay for currentDaySelected.
     */
    private final TypedArray attributes;
    /**
     * Built once in the constructor's time zone; its YEAR is the base year that bindViewHolder
     * adds item positions to.
     */
    private final Calendar calendar;
    // 原点的年份
    private int baseYear;
    //原点的月份
    private int baseMonth;
    // 开始的月份
    private Integer firstMonth;
    // 结束的月份
    private final Integer lastMonth;
    /**
     * Range picked through selectDay, setFirstDay, setLastDay or setSelectedRange; it is separate
     * from the per-day toggles kept in selectedMap.
     */
    private final SelectionRange<CalendarDay> selection;
    //存值的地方
    private HashMap<String, CalendarDay[]> selectedMap;

    //数据的源头的年份
    private int productYear;
    //数据源头的月份
    private int productMonth;
    //数据源头的day
    private int productDay;


    //全部的数据
    private List<CalendarResponse.CalendarInventoryVo> productList;

    private TimeZone timeZone;

    private final CalendarController listener;

    private Calendar productCalendar;

    private Date date;


    /**
     * Reset to now on every bind and passed to the visible month view as its start time; setTime2
     * can replace the instance.
     */
    private Time time;

    private final Context context;


    private String currencySymbol;
    /**
     * Forwarded unchanged to the visible month view on each bind; the adapter itself does not
     * branch on it.
     */
    private boolean multiMode;
    private String newLabel = "新开放";
    /**
     * Position to pixel height (measured month view plus 30 or 40 dp spacing), filled as items are
     * bound and read by the height getters.
     */
    private SparseIntArray heightCache = new SparseIntArray();

    private int offset = 0;

    /**
     * Picks which month view is visible and changes the selection rules: in single view, days with
     * orders are refused; in multi view, only full days are refused.
     */
    private boolean multiView = true;

    /**
     * When true, the item at position 6 (the last of the seven) shows the price container and the
     * newLabel badge.
     */
    private boolean showNewBadge = true;


    public void setMultiView(boolean multiView) {
        this.multiView = multiView;
    }


    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    /**
     * Inflates one month row; the holder wires both month views to this adapter as their day-click
     * listener.
     */
    public ViewHolder createMonthViewHolder(ViewGroup parent, int viewType) {
        LinearLayout viewItemCal = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_calendar_month_view, parent, false);
        return new ViewHolder(viewItemCal, this, multiView);
    }


    /**
     * Computes the month for this position, then hands the visible month view its selection
     * bounds, data offset, picked days and badge state, and caches the resulting height.
     */
    public void bindViewHolder(final ViewHolder holder, int position) {
        final MultiCalendarMonthView mCalendarMonthView = holder.multiMonthView;
        mCalendarMonthView.setMultiMode(true);
        final MultiCalendarMonthView singleCalendarMonthView = holder.singleMonthView;
        singleCalendarMonthView.setMultiMode(false);
        final View priceContainer = holder.priceContainer;
        final TextView monthTitle = holder.monthTitle;
        final TextView selectAllBox = holder.selectAllBox;
        final View itemSpace = holder.itemSpace;
        HashMap<String, Integer> drawingParams = new HashMap<>();
        // Example: firstMonth 10 and position 3 give year + 0 + (10 + 3) / 12 = year + 1 and month
        // (3 + 10) % 12 = 1, a February of next year with 0-based months.
        int yearTaget = (position / 12) + this.calendar.get(Calendar.YEAR) + (firstMonth + position % 12) / 12;
        int monthTaget = (position % 12 + firstMonth) % 12;
        /** 这个day就是数据和日历开始的天数偏移 **/
        int day = getDayOffset(yearTaget, monthTaget);


        // -1 tells the month view that the range start or end is not set.
        int beginDay = -1;
        int beginMonth = -1;
        int beginYear = -1;
        int lastDay = -1;
        int lastMonth = -1;
        int lastyear = -1;

        if (selection.getFirst() != null) {
            beginDay = selection.getFirst().day;
            beginMonth = selection.getFirst().month;
            beginYear = selection.getFirst().year;

        }
        if (selection.getLast() != null) {
            lastDay = selection.getLast().day;
            lastMonth = selection.getLast().month;
            lastyear = selection.getLast().year;

        }

        if (multiView) {
            mCalendarMonthView.setVisibility(View.VISIBLE);
            singleCalendarMonthView.setVisibility(View.GONE);
            // Row count is reset before the new month params arrive, so a recycled holder does not
            // keep the previous month's row count.
            mCalendarMonthView.resetRowCount();
            if (time != null) {
                time.setToNow();
            }
            mCalendarMonthView.setStartTime(time);
            mCalendarMonthView.setMultiMode(multiMode);
            // May be null when no day of this month has been toggled; keys use toKey with the same
            // 0-based month.
            mCalendarMonthView.setSelectedArray(selectedMap.get(CalendarDay.toKey(yearTaget, monthTaget)));
        } else {
            mCalendarMonthView.setVisibility(View.GONE);
            singleCalendarMonthView.setVisibility(View.VISIBLE);
            singleCalendarMonthView.resetRowCount();
            if (time != null) {
                time.setToNow();
            }
            singleCalendarMonthView.setStartTime(time);
            singleCalendarMonthView.setMultiMode(multiMode);
            singleCalendarMonthView.setSelectedArray(selectedMap.get(CalendarDay.toKey(yearTaget, monthTaget)));
        }


        drawingParams.put("selected_begin_year", beginYear);
        drawingParams.put("selected_last_year", lastyear);
        drawingParams.put("selected_begin_month", beginMonth);
        drawingParams.put("selected_last_month", lastMonth);
        drawingParams.put("selected_begin_day", beginDay);
        drawingParams.put("selected_last_day", lastDay);
        drawingParams.put("year", yearTaget);
        drawingParams.put("month", monthTaget);
        drawingParams.put("week_start", Calendar.SUNDAY);
        // Day offset into productList for the first of this month, or -1 when the month lies
        // before the product data. The list is only handed over when the offset is not negative.
        drawingParams.put("index", day);
        if (multiView) {
            mCalendarMonthView.setMonthParams(drawingParams);
            if (day >= 0) {
                mCalendarMonthView.setProductList(productList);
            }
            mCalendarMonthView.setCurrencySymbol(currencySymbol);
        } else {
            singleCalendarMonthView.setMonthParams(drawingParams);
            if (day >= 0) {
                singleCalendarMonthView.setProductList(productList);
            }
            singleCalendarMonthView.setCurrencySymbol(currencySymbol);
        }

        monthTitle.setText(yearTaget + "年" + (monthTaget + 1) + "月");
        // Selects every remaining day of this month: from today when it is the current month,
        // otherwise from day 1, to the last day.
        selectAllBox.setOnClickListener(new View.OnClickListener() {
            public static final long serialVersionUID = 2756882975616448376L;

            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                int curYear = calendar.get(Calendar.YEAR);
                int curMonth = calendar.get(Calendar.MONTH);

                int beginDay = 1;
                if (yearTaget == curYear && monthTaget == curMonth) {
                    beginDay = calendar.get(Calendar.DAY_OF_MONTH);
                }

                Calendar calendar2 = Calendar.getInstance();
                // Day 1 is set before the year and month so the change cannot roll over; on the
                // 31st, setting February would otherwise spill into March.
                calendar2.set(Calendar.DAY_OF_MONTH, 1);
                calendar2.set(Calendar.YEAR, yearTaget);
                calendar2.set(Calendar.MONTH, monthTaget);
                calendar2.set(Calendar.DAY_OF_MONTH, calendar2.getActualMaximum(Calendar.DAY_OF_MONTH));

                // Each day goes through putSelectedDay, so days outside the product list, full
                // days, and (in single view) days on order are skipped without error.
                for (int j = beginDay; j < calendar2.get(Calendar.DAY_OF_MONTH) + 1; j++) {
                    putSelectedDay(CalendarDay.toKey(yearTaget, monthTaget), new CalendarDay(yearTaget, monthTaget, j, timeZone));
                    notifyDataSetChanged();
                }
                if (listener != null) {
                    listener.onSelectionChanged();
                }
            }
        });

        // With seven items, position 6 is the last month shown.
        if (showNewBadge && position == 6) {
            priceContainer.setVisibility(View.VISIBLE);
            if (multiView) {
                mCalendarMonthView.setIsNew(true, newLabel);
            } else {
                singleCalendarMonthView.setIsNew(true, newLabel);
            }
        } else {
            priceContainer.setVisibility(View.GONE);
            if (multiView) {
                mCalendarMonthView.setIsNew(false, newLabel);
            } else {
                singleCalendarMonthView.setIsNew(false, newLabel);
            }
        }
        // Only the first month hides the top spacer; the other space view is hidden in both
        // branches.
        if (position == 0) {
            itemSpace.setVisibility(View.GONE);
            holder.space.setVisibility(View.GONE);
        } else {
            itemSpace.setVisibility(View.VISIBLE);
            holder.space.setVisibility(View.GONE);
        }

        // This spacing matches the dp added in getScrollHeight, so the two height sums stay in
        // step.
        int y_space;
        if (position == 0) {
            y_space = 30;
        } else {
            y_space = 40;
        }

        if (multiView) {
            mCalendarMonthView.invalidate();
        } else {
            singleCalendarMonthView.invalidate();
        }

        // The height is read after invalidate on the same view that is visible, plus spacing.
        // Example: 600 px measured plus dpToPx(40) gives the cached value for any position above
        // 0.
        int mHeight = multiView ? mCalendarMonthView.getMeasureHeight() : singleCalendarMonthView.getMeasureHeight();
        mHeight = mHeight + DensityUtils.dpToPx(y_space);
        heightCache.put(position, mHeight);

    }


    /**
     * Sums cached heights for positions 0 through position, then adds one more spacing of 30 dp at
     * position 0 or 40 dp otherwise.
     */
    public int getScrollHeight(int position) {
        int height = 0;
        // The loop stops at the number of cached entries; a position inside that bound that was
        // never bound reads as 0 from the SparseIntArray.
        for (int i = 0; i <= position && i < heightCache.size(); i++) {
            height = height + heightCache.get(i);
        }

        if (position == 0) {
            height = height + DensityUtils.dpToPx(30.0F);
        } else {
            height = height + DensityUtils.dpToPx(40.0F);
        }
        return height;
    }

    /**
     * Same sum as getScrollHeight without the trailing spacing, so results before any bind are 0.
     */
    public int getCumulativeHeight(int position) {
        int height = 0;

        for (int i = 0; i <= position && i < heightCache.size(); i++) {
            height = height + heightCache.get(i);
        }

        return height;
    }

    /**
     * Everything that initCurrentDay's selectDay path touches (selection, timeZone) must be
     * assigned before it runs, so the call stays last.
     */
    public CalendarSimpleMonthAdapter(Context context, CalendarController mlistener, TypedArray typedArray, String timeZoneId) {
        super();
        this.attributes = typedArray;
        timeZone = TimeZone.getTimeZone(timeZoneId);
        time = new Time(timeZone.getID());
        time.setToNow();
        date = new Date();

        calendar = Calendar.getInstance(timeZone);
        baseYear = calendar.get(Calendar.YEAR);
        baseMonth = calendar.get(Calendar.MONTH);
        // Defaults to the current month in the given zone, making position 0 this month unless the
        // layout overrides it.
        firstMonth = typedArray.getInt(R.styleable.DayPickerView_firstMonth, calendar.get(Calendar.MONTH));
        lastMonth = typedArray.getInt(R.styleable.DayPickerView_lastMonth, (calendar.get(Calendar.MONTH) - 1) % 12);

        selection = new SelectionRange<>();
        selectedMap = new HashMap<>();
        this.context = context;
        this.listener = mlistener;
        initCurrentDay();


    }

    /**
     * Only replaces the zone used for CalendarDay objects created later; calendar and time keep
     * the zone given to the constructor.
     */
    public void setTimeZone(@NonNull String timeZone) {
        this.timeZone = TimeZone.getTimeZone(timeZone);
        notifyDataSetChanged();
    }

    /**
     * The first entry's date, parsed with the app's date format, becomes productYear, productMonth
     * and productDay, which getDayOffset uses as its origin. On a ParseException, the previous
     * origin stays.
     */
    public void setProductList(List<CalendarResponse.CalendarInventoryVo> productList) {
        this.productList = productList;

        if (ListUtils.isNotEmpty(productList)) {
            String date = productList.get(0).calendarShowVo.date;
            try {
                productCalendar = Calendar.getInstance();
                productCalendar.setTime(AppInsntance.getInstance().getDateForat().parse(date));
                productYear = productCalendar.get(Calendar.YEAR);
                productMonth = productCalendar.get(Calendar.MONTH);
                productDay = productCalendar.get(Calendar.DAY_OF_MONTH);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Toggled days carry models taken from the previous list, so they are dropped before
        // redrawing.
        clearSelectedMap();
        notifyDataSetChanged();
    }


    //初始化当前的天数
    public void initCurrentDay() {
        // Runs only when the layout sets currentDaySelected; today's date then becomes the range
        // start through updateSelection.
        if (attributes.getBoolean(R.styleable.DayPickerView_currentDaySelected, false)) {
            selectDay(new CalendarDay(System.currentTimeMillis(), timeZone));
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMonthViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // The count is fixed, so positions 0 to 6 always map to seven months from firstMonth.
        return 7;
    }

    @Override
    public void onDayClick(MultiCalendarMonthView view, CalendarDay calendarDay) {
        // Days without an inventory model are ignored entirely, and no listener call is made for
        // them.
        if (calendarDay == null)
            return;
        if (calendarDay.model == null)
            return;


        // The first test cannot be true after the guard above. In practice a toggle is tried for
        // single-view days with an empty order list, or for multi-view days that are not full.
        if (calendarDay.getModel() == null
                || (calendarDay.getModel() != null && ListUtils.isEmpty(calendarDay.getModel().orderList) && !multiView)
                || (calendarDay.getModel() != null && !calendarDay.getModel().calendarShowVo.full && multiView)) {
            // Today's day and month come from the default-zone Calendar, not the adapter's
            // timeZone.
            int ctDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

            int currentMonth = Calendar.getInstance().get(Calendar.MONTH);
            Calendar clickCalendar = Calendar.getInstance();
            clickCalendar.set(calendarDay.year, calendarDay.month, calendarDay.day);
            boolean flag = true;
            // A negative result means the clicked date comes before today in compareDate's
            // ordering, and that blocks the date-based rule. The view's isSelectableDay check can
            // still allow the click.
            int compareValue = DateCalendarUtils.compareDate(DateUtils.getToday(), clickCalendar.getTime());
            if (compareValue < 0)
                flag = false;
            // 过去的日期只有在月视图允许时才可切换
            if ((((calendarDay.day >= ctDay) || (currentMonth != calendarDay.month)) && flag) || view.isDayBlocked(calendarDay.day)) {
                // Toggles the day: removes it if selectedMap already holds it, otherwise adds it
                // through putSelectedDay, whose filters may still refuse it.
                boolean hasKey = CalendarUtils.containsDay(calendarDay, selectedMap);
                String keyString = CalendarDay.toKey(calendarDay.year, calendarDay.month);
                if (hasKey) {
                    removeSelectedDay(keyString, calendarDay);
                } else {
                    putSelectedDay(keyString, calendarDay);
                }
                notifyDataSetChanged();
            }
        }

        // Fires for every day with a model, whether or not the toggle above ran.
        if (listener != null) {
            listener.onDaySelected(calendarDay);
        }

    }


    public void selectDay(CalendarDay day) {
        updateSelection(day);
    }


    //设置开始时间
    public void setFirstDay(CalendarDay startDay) {
        // In single view, a day that already has orders cannot start a range; the method returns
        // before the selection or listener changes.
        if (startDay != null && startDay.getModel() != null && CollectionUtils.isNotEmpty(startDay.getModel().orderList) && !multiView) {
            return;
        }
        selection.setFirst(startDay);
        if (listener != null) {
            listener.onDayPressed(startDay);
        }
        Log.e("SimpleAdapter", "setMoveFirst , year : " + startDay.year + ", month : " + startDay.month + ", day : " + startDay.day);
        notifyDataSetChanged();
    }

    public void setLastDay(CalendarDay endDay) {
        if (endDay != null && endDay.getModel() != null && CollectionUtils.isNotEmpty(endDay.getModel().orderList) && !multiView) {
            return;
        }
        // An end is only stored once a start exists; onDayReleased is sent before the end is set.
        if (selection.getFirst() != null) {
            if (listener != null) {
                listener.onDayReleased(endDay);
            }
            selection.setLast(endDay);
        }
        Log.e("SimpleAdapter", "setMoveLastDay , year : " + endDay.year + ", month : " + endDay.month + ", day : " + endDay.day);
        notifyDataSetChanged();
    }

    /**
     * Three-step cycle: with no start, the day becomes the start; with a start and no end, it
     * becomes the end; with both set, it starts a new range and clears the end.
     */
    public void updateSelection(CalendarDay calendarDay) {
        if (selection.getFirst() != null && selection.getLast() == null) {
            selection.setLast(calendarDay);
        } else if (selection.getLast() != null) {
            selection.setFirst(calendarDay);
            selection.setLast(null);
        } else {
            selection.setFirst(calendarDay);
        }
        notifyDataSetChanged();
    }

    public SelectionRange<CalendarDay> getSelection() {
        return selection;
    }


    /**
     * Dates are split with a default-zone Calendar, then wrapped as CalendarDay values tagged with
     * the adapter's timeZone.
     */
    public void setSelectedRange(@NonNull Date lastStartDate, @NonNull Date lastEndDate) {
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTime(lastStartDate);
        CalendarDay startDay = new CalendarDay(startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH), startCalendar.get(Calendar.DAY_OF_MONTH), timeZone);
        Calendar lastCalendar = Calendar.getInstance();
        lastCalendar.setTime(lastEndDate);
        CalendarDay endDay = new CalendarDay(lastCalendar.get(Calendar.YEAR), lastCalendar.get(Calendar.MONTH), lastCalendar.get(Calendar.DAY_OF_MONTH), timeZone);

        selection.setFirst(startDay);
        selection.setLast(endDay);
        notifyDataSetChanged();
    }

    public void clearSelection(){
        selection.setLast(null);
        selection.setFirst(null);
        notifyDataSetChanged();

    }


    public void setTime2(Time time) {
        this.time = time;
    }


    /**
     * Returns 0 for a position that has not been bound yet.
     */
    public int getItemHeight(int position) {
        return heightCache.get(position);
    }


    // 根据年月获取时间偏移
    public int getDayOffset(int year, int month) {
        // -1 means the requested month comes before the product data's first month.
        int dayOffset = -1;

        if (productYear > year) {
            return dayOffset;
        }

        if (productYear == year && productMonth > month) {
            return dayOffset;
        }
        // The product origin overwrites baseYear and baseMonth, so the offset always counts from
        // the product's first month rather than from today.
        if (productYear != baseYear) {
            baseYear = productYear;
        }
        if (productMonth != baseMonth) {
            baseMonth = productMonth;
        }

        int tempYear = baseYear;
        int tempMonth = baseMonth;
        dayOffset = 0;
        // Adds getDaysInMonth for each month from the origin up to, but not including, the target.
        // Example: origin month 10 of 2024 and target month 1 of 2025 add months 10 and 11 of 2024
        // and month 0 of 2025.
        while ((tempMonth < month) || (tempYear < year)) {
            dayOffset += DateCalendarUtils.getDaysInMonth(tempMonth, tempYear);
            tempMonth++;
            if (tempMonth >= 12) {
                tempMonth = 0;
                tempYear++;
            }
        }

        return dayOffset;
    }


    public void putSelectedDay(String key, CalendarDay day) {
        if (TextUtils.isEmpty(key) || day == null) {
            return;
        }
        int dayOffset = getDayOffset(day.getYear(), day.getMonth());

        if (dayOffset < 0) {
            return;
        }
        // The list is indexed as one entry per day from the origin month's day 1. Example: offset
        // 61 and day 5 give index 65.
        int currentIndex = dayOffset + day.getDay() - 1;
        CalendarResponse.CalendarInventoryVo calendarInventoryVo = null;
        if (productList != null && currentIndex < productList.size()) {
            calendarInventoryVo = productList.get(currentIndex);
        }
        if (calendarInventoryVo == null) {
            return;
        }

        CalendarResponse.CalendarShowVo calendarShowVo = calendarInventoryVo.calendarShowVo;
        // Full days are never stored; days on order are refused only in single view.
        if (calendarShowVo.full || (!multiView && calendarShowVo.onOrder)) {
            return;
        }
        day.setOrderModel(calendarInventoryVo);
        Log.e("rili", calendarInventoryVo.calendarShowVo.date + "---currentIndex" + currentIndex);
        CalendarDay[] dayAry = selectedMap.get(key);
        // Each month is kept as a 32-slot array indexed directly by day of month, so slot 0 stays
        // empty and days 1 to 31 fit.
        if (dayAry == null || dayAry.length <= 0) {
            dayAry = new CalendarDay[32];
            dayAry[day.getDay()] = day;
        } else {
            dayAry[day.getDay()] = day;
        }

        selectedMap.put(key, dayAry);
    }


    /**
     * Returns true only if a matching day was found and cleared; the slot becomes null, and the
     * month's array stays in the map.
     */
    public boolean removeSelectedDay(String key, CalendarDay day) {
        if (TextUtils.isEmpty(key) || day == null) {
            return false;
        }

        CalendarDay[] dayAry = selectedMap.get(key);

        if (dayAry != null && dayAry.length > 0) {
            // Matching uses CalendarDay.equals, so only year, month and day count, not time zone
            // or model.
            for (int i = 1; i < dayAry.length; i++) {
                if (dayAry[i] != null) {
                    if (dayAry[i].equals(day)) {
                        dayAry[i] = null;
                        return true;
                    }
                }
            }
        }

        return false;
    }

    public HashMap<String, CalendarDay[]> getSelectedMap() {
        return selectedMap;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        public MultiCalendarMonthView multiMonthView;
        public MultiCalendarMonthView singleMonthView;
        public TextView selectAllBox;
        public LinearLayout priceContainer;
        public TextView monthTitle;
        public LinearLayout calendarParent;
        public View itemSpace;
        public View space;

        /**
         * Both month views get the same listener; bindViewHolder decides which one is visible.
         */
        public ViewHolder(View itemView, MultiCalendarMonthView.OnDayClickListener listener, boolean multiView) {
            super(itemView);
            priceContainer = itemView.findViewById(R.id.item_tv_price);
            itemSpace = itemView.findViewById(R.id.view_space_item);
            space = itemView.findViewById(R.id.tv_space);
            selectAllBox = itemView.findViewById(R.id.check_box_all_select);
            monthTitle = itemView.findViewById(R.id.item_tv_month_title);
            calendarParent = itemView.findViewById(R.id.ll_calendar_item_parent);
            multiMonthView = itemView.findViewById(R.id.multi_month_view_calendar);
            multiMonthView.setClickable(true);
            multiMonthView.setOnDayClickListener(listener);
            singleMonthView = itemView.findViewById(R.id.single_month_view_calendar);
            singleMonthView.setClickable(true);
            singleMonthView.setOnDayClickListener(listener);
        }

    }


    /**
     * A year, 0-based month and day, plus an optional inventory model attached by putSelectedDay.
     * The Calendar field is created lazily and only used to compute dates.
     */
    public static class CalendarDay implements Serializable {
        private static final long serialVersionUID = -5456695978688356202L;
        private TimeZone timeZone;
        private Calendar calendar;

        public int year;
        public int month;
        public int day;

        public CalendarResponse.CalendarInventoryVo model;

        /**
         * Copies the date and zone but not the model, so the copy starts without inventory data.
         */
        public CalendarDay(CalendarDay calendardate) {
            timeZone = calendardate.getTimeZone();
            this.year = calendardate.getYear();
            this.month = calendardate.getMonth();
            this.day = calendardate.getDay();
            setDay(this.year, this.month, this.day, timeZone);
        }

        /**
         * Leaves the internal Calendar unset; getDate creates one on demand.
         */
        public CalendarDay(Calendar calendar, TimeZone timeZone) {
            this.timeZone = timeZone;
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
        }


        public CalendarDay(long timeInMillis, TimeZone timeZone) {
            setTime(timeInMillis, timeZone);
        }


        public CalendarDay(int year, int month, int day, TimeZone timeZone) {
            setDay(year, month, day, timeZone);
        }


        /**
         * Reuses an existing Calendar when there is one, and derives the fields from the instant
         * in the given zone.
         */
        private void setTime(long timeInMillis, TimeZone timeZone) {
            this.timeZone = timeZone;
            if (calendar == null) {
                calendar = Calendar.getInstance(timeZone);
            }
            calendar.setTimeInMillis(timeInMillis);
            month = calendar.get(Calendar.MONTH);
            year = calendar.get(Calendar.YEAR);
            day = calendar.get(Calendar.DAY_OF_MONTH);
        }

        public void set(CalendarDay calendardate) {
            year = calendardate.year;
            month = calendardate.month;
            day = calendardate.day;
        }


        public void updateYear(int year) {
            this.year = year;
        }

        public void updateMonth(int month) {
            this.month = month;
        }


        public void updateDay(int day) {
            this.day = day;
        }

        public void setOrderModel(CalendarResponse.CalendarInventoryVo model) {
            this.model = model;
        }


        public CalendarResponse.CalendarInventoryVo getModel() {
            return model;
        }


        public void setDay(int year, int month, int day, TimeZone timeZone) {
            this.timeZone = timeZone;
            this.year = year;
            this.month = month;
            this.day = day;
        }

        /**
         * Only year, month and day are set, so the hour, minute and second come from whatever
         * instant the Calendar last held.
         */
        public Date getDate() {
            if (calendar == null) {
                calendar = Calendar.getInstance(timeZone);
            }
            calendar.set(year, month, day);
            return calendar.getTime();
        }

        public TimeZone getTimeZone() {
            return timeZone;
        }


        public int getYear() {
            return year;
        }


        public int getMonth() {
            return month;
        }


        public int getDay() {
            return day;
        }


        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder();
            sb.append("{")
                    .append(" year: ").append(year)
                    .append(", month: ").append(month)
                    .append(", day: ").append(day)
                    .append(" }");
            return sb.toString();
        }


        /**
         * Example: year 2025 and month 1 give the key "2025:1", with the month kept 0-based.
         */
        public static String toKey(int year, int month) {
            return String.valueOf(year) + ":" + String.valueOf(month);
        }

        /**
         * Two CalendarDay objects are equal when their toString output matches, which depends only
         * on year, month and day.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj instanceof CalendarDay) {
                return this.toString().equals(obj.toString());
            }
            return super.equals(obj);
        }
    }


    /**
     * Plain holder for a start and an end value; a null end means the range is still open.
     */
    public static class SelectionRange<K> implements Serializable {
        private static final long serialVersionUID = 3942549765282708376L;
        private List<K> clicks;
        private K first;
        private K last;

        public K getFirst() {
            return first;
        }

        public void setFirst(K first) {
            this.first = first;
        }

        public K getLast() {
            return last;
        }

        public void setLast(K last) {
            this.last = last;
        }


    }


    public void setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
    }

    public boolean isMultiMode() {
        return multiMode;
    }

    /**
     * Removes every per-month array and redraws; the SelectionRange is left untouched.
     */
    public void clearSelectedMap() {
        this.selectedMap.clear();
        notifyDataSetChanged();
    }

}
