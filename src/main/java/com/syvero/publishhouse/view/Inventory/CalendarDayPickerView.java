package com.syvero.publishhouse.view.Inventory;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.text.format.Time;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.common.widget.filtercalendar.DateCalendarUtils;
import com.syvero.publishhouse.R;
import com.syvero.publishhouse.model.response.CalendarResponse;
import com.syvero.publishhouse.view.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import unnamed.CalendarController;
import unnamed.CalendarUtils;
import unnamed.DensityUtils;
import unnamed.MonthPositionUtils;

/**
 * 说明:日历控件
 *
 */
public class CalendarDayPickerView extends XRecyclerView {

    /**
     * Static and shared by every instance: when non-null, methods pass a signature string, this
     * and their boxed arguments to it, and return its result cast to their own return type.
     */
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = 1044636818009842586L;

    public Context context;

    /**
     * Only ever read: each onScrolled call copies it into previousScrollMark.
     */
    public int scrollMark = 0;

    /**
     * Holds the dy of the most recent onScrolled call.
     */
    public long scrollDy;

    public int previousScrollMark = 0;

    private CalendarController controller;

    public CalendarSimpleMonthAdapter monthAdapter;

    private View headerView;

    /**
     * Registered as a scroll listener in setupScrolling; its getScrollOffset gives handleTouchAt
     * the current scroll distance as -totalDy.
     */
    private ScrollTracker scrollTracker;

    /**
     * Read back from getLayoutManager after initialize installs it, so the cast holds only while
     * the layout manager stays a PmsCalendarLinearLayoutManager.
     */
    private PmsCalendarLinearLayoutManager layoutManager;

    private GestureDetector gestureDetector;

    private RecyclerViewGeneralAdapter generalAdapter;

    // 补充位置指针的偏移（px）
    private int anchorOffset;

    // scrollview总体滑动距离
    private int totalDy = 0;

    /**
     * Styled attributes obtained in the constructor and passed to the month adapter when
     * updateAdapter first creates it.
     */
    private TypedArray typedArray;

    /**
     * Passed to the month adapter on every updateAdapter call and used to build the CalendarDay in
     * scrollToDate.
     */
    private String timeZoneId = "Asia/Shanghai";

    // 双日历模式还是单日历模式
    private boolean multiMode = true;

    /**
     * Scroll distance, compared with -totalDy, at which the list has reached its pinned point;
     * recomputed in onScrolled once the last visible position reaches the adapter's item count.
     */
    private int pendingDy;
    /**
     * Largest amount by which -totalDy has gone past pendingDy while refresh is off;
     * applyScrollState adds it to totalDy and clears it, and setTotalDy(0) also clears it.
     */
    public int pendingOverscroll;
    /**
     * Height of the spacer row, and the amount subtracted from pendingDy when a spacer is present
     * and refresh is off.
     */
    private int headerHeight;
    /**
     * When false, downward drags and flings near anchorOffset switch off upward scrolling, and
     * adapter state 4 near the top snaps the list to anchorOffset.
     */
    private boolean refreshEnabled = true;
    /**
     * One blank view created in the constructor and reused as the adapter's spacer row, with its
     * height set by setHeaderHeight.
     */
    private View headerSpacer;
    private OnCalendarScrollListener scrollCallback;

    /**
     * Receives events only through onInterceptTouchEvent; it decides scroll direction limits and
     * whether a drag starts a day selection.
     */
    private GestureDetector.OnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        public static final long serialVersionUID = -3316818593715078692L;

        // At 0, any non-zero vertical difference between the down point and the current point
        // counts as a direction.
        public float slop = 0;

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (Boolean) change._access$dispatch("onScroll.(Landroid/view/MotionEvent;Landroid/view/MotionEvent;FF)Z",
                        this, e1, e2, new Float(distanceX), new Float(distanceY));
            }
            float startX = e1.getX();
            float startY = e1.getY();
            float endX = e2.getX();
            float endY = e2.getY();
            // A finger moving up (start Y above end Y) re-enables upward scrolling; a finger
            // moving down while refresh is off and the scroll offset -totalDy is still within a
            // positive anchorOffset blocks it, so the list stays at the anchor.
            if (startY - endY > slop) {
                layoutManager.setScrollUpEnabled(true);
            } else if (endY - startY > slop && !refreshEnabled && -totalDy <= anchorOffset && anchorOffset > 0) {
                layoutManager.setScrollUpEnabled(false);
            }
            float deltaX = Math.abs(endX - startX);
            float deltaY = Math.abs(endY - startY);
            // The drag counts as a selection only if it is at least 50 px across and no steeper
            // than 45 degrees: for example, dx 60 with dy 30 starts one, while dx 40 or dx 60 with
            // dy 80 does not. List scrolling is then switched off, the down point e1 becomes the
            // first day, and onTouchEvent carries on with the last day.
            if (deltaX >= 50 && deltaX >= deltaY) {
                layoutManager.setScrollEnabled(false);
                final int firstPosition = layoutManager.findFirstVisibleItemPosition();
                handleTouchAt(e1, firstPosition, true);
                return true;
            }
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (Boolean) change._access$dispatch("onFling.(Landroid/view/MotionEvent;Landroid/view/MotionEvent;FF)Z",
                        this, e1, e2, new Float(velocityX), new Float(velocityY));
            }
            // These X reads have no effect; only the vertical direction matters for flings.
            e1.getX();
            float startY = e1.getY();
            e2.getX();
            float endY = e2.getY();
            if (startY - endY > slop) {
                layoutManager.setScrollUpEnabled(true);
            } else if (endY - startY > slop) {
                if (!refreshEnabled) {
                    Log.e(">>>>>>>>>>>>>>>>>>>>", "totalDy : " + totalDy + ", height : " + headerView.getHeight());
                }
                // Same anchor rule as in onScroll: while refresh is off and the offset has not
                // passed anchorOffset, a downward fling cannot scroll the list up.
                if (!refreshEnabled && -totalDy <= anchorOffset && anchorOffset > 0) {
                    layoutManager.setScrollUpEnabled(false);
                }
            }
            // Returns the base listener's result, so a fling is never consumed here.
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        // Gives the dispatcher a way to call the base onFling past this override.
        public boolean super$onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return super.onFling(e1, e2, velocityX, velocityY);
        }
    };

    private RecyclerViewGeneralAdapter.OnStateChangedListener adapterListener = new RecyclerViewGeneralAdapter.OnStateChangedListener() {
        public static final long serialVersionUID = 4401080494236892885L;

        @Override
        public void onStateChanged(int oldState, int newState) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("a.(II)V", this, new Integer(oldState), new Integer(newState));
                return;
            }
            // Acts only when refresh is off, the adapter reports new state 4 and the first visible
            // position is 0 or 1; current scrolling is stopped first so the delayed scroll is not
            // fought by a fling.
            if (!refreshEnabled && newState == 4 && layoutManager.findFirstVisibleItemPosition() <= 1) {
                stopScroll();
                Handler handler = new Handler();
                // Runs 80 ms later on the looper of the thread that handled the state change.
                handler.postDelayed(new Runnable() {
                    public static final long serialVersionUID = 4205272273910436733L;

                    @Override
                    public void run() {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("run.()V", this);
                            return;
                        }
                        // Scrolls by totalDy + anchorOffset so that -totalDy lands on
                        // anchorOffset: with totalDy -30 and anchorOffset 200 it scrolls by 170,
                        // and onScrolled then brings totalDy to -200, provided the list can move
                        // that far.
                        CalendarDayPickerView.this.scrollBy(0, totalDy + anchorOffset);
                        layoutManager.setScrollUpEnabled(false);
                    }
                }, 80);
            }
        }
    };

    public CalendarDayPickerView(Context context) {
        this(context, null);
    }

    public CalendarDayPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalendarDayPickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // In the layout editor nothing below runs, so every field set here or by initialize stays
        // null.
        if (isInEditMode()) {
            return;
        }
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DayPickerView);
        this.typedArray = typedArray;
        this.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // initialize has to come before the line that reads getLayoutManager, because it is what
        // installs the layout manager being cast there.
        initialize(context);
        // The detector needs gestureListener, which is already built because field initializers
        // run before this body.
        gestureDetector = new GestureDetector(context, gestureListener);
        layoutManager = (PmsCalendarLinearLayoutManager) this.getLayoutManager();
        headerSpacer = new View(context);
    }

    public CalendarController getController() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (CalendarController) change._access$dispatch("getController.()Lcre;", this);
        }
        return controller;
    }

    /**
     * Creates both adapters on first use and attaches the wrapping adapter. The controller reaches
     * the month adapter only when that adapter is created, so a later call changes just this
     * field.
     */
    public void setController(CalendarController controller) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setController.(Lcre;)V", this, controller);
            return;
        }
        this.controller = controller;
        updateAdapter();
        setAdapter(generalAdapter);
    }

    /**
     * Requires monthAdapter to exist; the flag also picks which month view id handleTouchAt looks
     * up.
     */
    public void setMultiMode(boolean is2Day) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setMultiMode.(Z)V", this, new Boolean(is2Day));
            return;
        }
        this.multiMode = is2Day;
        monthAdapter.setMultiView(is2Day);
    }

    /**
     * Writes a static field on DateCalendarUtils, so the map is shared by every calendar in the
     * process.
     */
    public void setHoliday(LinkedHashMap<String, String> map) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setHoliday.(Ljava/util/LinkedHashMap;)V", this, map);
        } else {
            DateCalendarUtils.recessDateMap = map;
        }
    }

    /**
     * Installs a new layout manager, creates the scroll tracker and registers it; the constructor
     * calls this once before it reads the layout manager back.
     */
    public void initialize(Context context) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;)V", this, context);
            return;
        }
        final PmsCalendarLinearLayoutManager linearLayoutManager =
                new PmsCalendarLinearLayoutManager(context);
        this.setLayoutManager(linearLayoutManager);
        this.context = context;
        scrollTracker = new ScrollTracker();
        setupScrolling();
    }


    /**
     * Stores the zone and pushes it to the adapter; this also creates the adapters if they do not
     * exist yet, but does not attach them to the view.
     */
    public void setTimeZone(String timeZoneId) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setTimeZone.(Ljava/lang/String;)V", this, timeZoneId);
            return;
        }
        this.timeZoneId = timeZoneId;
        updateAdapter();
    }

    /**
     * The first call builds the month adapter from the current controller, attributes and zone,
     * wraps it in the general adapter and hooks adapterListener; every call then pushes timeZoneId
     * and refreshes the month adapter's data.
     */
    public void updateAdapter() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }
        if (monthAdapter == null) {
            monthAdapter = new CalendarSimpleMonthAdapter(getContext(), controller, typedArray, timeZoneId);
            generalAdapter = new RecyclerViewGeneralAdapter(context, this, monthAdapter, false);
            generalAdapter.setOnStateChangedListener(adapterListener);
        }
        monthAdapter.setTimeZone(timeZoneId);
        this.monthAdapter.notifyDataSetChanged();
    }

    /**
     * Hides the scrollbar and fading edges and starts scroll tracking through scrollTracker.
     */
    public void setupScrolling() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.()V", this);
            return;
        }
        setVerticalScrollBarEnabled(false);
        addOnScrollListener(scrollTracker);
        setFadingEdgeLength(0);
    }

    /**
     * Requires monthAdapter to exist.
     */
    public CalendarSimpleMonthAdapter.SelectionRange<CalendarSimpleMonthAdapter.CalendarDay> getSelectedDays() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (CalendarSimpleMonthAdapter.SelectionRange) change._access$dispatch("getSelectedDays.()Lcom/syvero/publishhouse/view/Inventory/CalendarSimpleMonthAdapter$b;",
                    this);
        }
        return monthAdapter.getSelection();
    }

    /**
     * Ignored until the month adapter has been created.
     */
    public void setProductList(List<CalendarResponse.CalendarInventoryVo> calendarInventoryVos) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setProductList.(Ljava/util/List;)V", this, calendarInventoryVos);
            return;
        }
        if (monthAdapter != null) {
            monthAdapter.setProductList(calendarInventoryVos);
        }
    }

    public TypedArray getTypedArray() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (TypedArray) change._access$dispatch("getTypedArray.()Landroid/content/res/TypedArray;", this);
        }
        return typedArray;
    }

    /**
     * With both dates the adapters are ensured and reattached before the range is set. If either
     * date is null the list goes to the top and the selection is cleared, which needs monthAdapter
     * to exist already.
     */
    public void setDate(Date start, Date end) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setDate.(Ljava/util/Date;Ljava/util/Date;)V", this, start, end);
            return;
        }
        if (start != null && end != null) {
            updateAdapter();
            setAdapter(generalAdapter);
            monthAdapter.setSelectedRange(start, end);
        } else {
            scrollToPosition(0);
            monthAdapter.clearSelection();
        }
    }

    /**
     * Does nothing unless both adapters exist and header is non-null; once set, headerView shifts
     * the position and height arithmetic in handleTouchAt.
     */
    public void setHeaderView(View header) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setHeaderView.(Landroid/view/View;)V", this, header);
            return;
        }
        if (generalAdapter != null && monthAdapter != null && header != null) {
            this.headerView = header;
            generalAdapter.setHeaderView(header);
            monthAdapter.notifyDataSetChanged();
        }
    }

    public boolean isRefreshEnabled() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("c.()Z", this);
        }
        return refreshEnabled;
    }

    /**
     * Requires generalAdapter. A positive height removes any existing spacer first, so this path
     * adds at most one spacer; zero or a negative height only removes the spacer.
     */
    public void setHeaderHeight(int headerHeight) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(I)V", this, new Integer(headerHeight));
            return;
        }
        // Remove it when the height is not legal.
        this.headerHeight = headerHeight;
        if (headerHeight > 0) {
            if (generalAdapter.getSpacerView() != null) {
                generalAdapter.removeSpacerView(generalAdapter.getSpacerView());
            }
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight);
            headerSpacer.setLayoutParams(params);
            generalAdapter.addSpacerView(headerSpacer);
        } else {
            if (generalAdapter.getSpacerView() != null) {
                generalAdapter.removeSpacerView(headerSpacer);
            }
        }
    }

    /**
     * Requires monthAdapter to exist.
     */
    public void setCurrencySymbol(String currencySymbol) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setCurrencySymbol.(Ljava/lang/String;)V", this, currencySymbol);
            return;
        }
        monthAdapter.setCurrencySymbol(currencySymbol);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("onTouchEvent.(Landroid/view/MotionEvent;)Z", this, event);
        }
        // Finger up or cancel ends a gesture: scrolling is switched back on and, if the adapter
        // holds both ends of a dragged range, every day between them is written into the
        // selected-day map.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            layoutManager.setScrollEnabled(true);
            final CalendarSimpleMonthAdapter.SelectionRange<CalendarSimpleMonthAdapter.CalendarDay> selection = monthAdapter.getSelection();
            if (selection != null && selection.getFirst() != null && selection.getLast() != null) {
                final CalendarSimpleMonthAdapter.CalendarDay startDay;
                final CalendarSimpleMonthAdapter.CalendarDay endDay;
                // The two ends are ordered with compareDate before walking the days between them.
                if (DateCalendarUtils.compareDate(selection.getFirst().getDate(), selection.getLast().getDate()) > 0) {
                    startDay = selection.getFirst();
                    endDay = selection.getLast();
                } else {
                    startDay = selection.getLast();
                    endDay = selection.getFirst();
                }
                // currentDay is the same object as startDay, so each step changes it in place;
                // that is why putSelectedDay gets a fresh copy each time.
                final CalendarSimpleMonthAdapter.CalendarDay currentDay = startDay;
                // Walks one day at a time until it equals endDay. Months are zero-based here: from
                // day 31 of month 11, day 31 is at least the month's length, so the month becomes
                // 0, the year goes up by one and the day becomes 1.
                while (!currentDay.equals(endDay)) {
                    final String key = CalendarSimpleMonthAdapter.CalendarDay.toKey(currentDay.year, currentDay.month);
                    // Multi mode is set when the drag started on a day that was already selected,
                    // so such a drag removes the range; otherwise the range is added.
                    if (monthAdapter.isMultiMode()) {
                        monthAdapter.removeSelectedDay(key, currentDay);
                    } else {
                        monthAdapter.putSelectedDay(key, new CalendarSimpleMonthAdapter.CalendarDay(currentDay));
                    }
                    if (currentDay.getDay() >= DateCalendarUtils.getDaysInMonth(currentDay.month, currentDay.year)) {
                        if (currentDay.getMonth() >= 11) {
                            // handle END_OF_YEAR
                            currentDay.updateMonth(0);
                            currentDay.updateYear(currentDay.getYear() + 1);
                        } else {
                            currentDay.updateMonth(currentDay.getMonth() + 1);
                        }
                        currentDay.updateDay(1);
                    } else {
                        currentDay.updateDay(currentDay.getDay() + 1);
                    }
                }
                // The loop stops before endDay, so the last day is handled here in the same way.
                if (monthAdapter.isMultiMode()) {
                    monthAdapter.removeSelectedDay(CalendarSimpleMonthAdapter.CalendarDay.toKey(endDay.getYear(), endDay.getMonth()), endDay);
                } else {
                    monthAdapter.putSelectedDay(CalendarSimpleMonthAdapter.CalendarDay.toKey(endDay.getYear(), endDay.getMonth()), new CalendarSimpleMonthAdapter.CalendarDay(endDay));
                }
            }
            // Resets the mode and the drag ends so the next gesture starts fresh.
            monthAdapter.setMultiMode(false);
            monthAdapter.clearSelection();
            // onSelectionChanged fires only on ACTION_UP, never on ACTION_CANCEL.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (controller != null) {
                    controller.onSelectionChanged();
                }
            }
        }
        // While scrolling is off, that is during a selection drag, every event, moves included,
        // updates the last day.
        if (!layoutManager.isScrollEnabled()) {
            final int firstPosition = layoutManager.findFirstVisibleItemPosition();
            handleTouchAt(event, firstPosition, false);
        }
        return super.onTouchEvent(event);
    }

    /**
     * Maps a touch to a day and stores it as the first day when onlyFirst is set, otherwise as the
     * last. It starts from an item index derived from the first visible position, treats
     * getScrollHeight plus any header height, minus the scroll offset, as the distance from the
     * view's top to the end of that item, and takes the touch Y minus 40 dp. It returns true when
     * a day was set or no month view was found, and false otherwise.
     */
    private boolean handleTouchAt(MotionEvent event, int firstPosition, boolean onlyFirst) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("a.(Landroid/view/MotionEvent;IZ)Z", this, event,
                    new Integer(firstPosition), new Boolean(onlyFirst));
        }
        boolean hasHeaderView = (headerView != null);
        // Starts two rows above the first visible position and moves down one when the view there
        // is not a LinearLayout; a header moves it up one more when the result is above 0.
        int position = firstPosition - 2;
        if (!(layoutManager.findViewByPosition(position) instanceof LinearLayout)) {
            position += 1;
        }
        int hasBanner_ext = 0;
        if (hasHeaderView == true && position > 0) {
            hasBanner_ext = -1;
        }
        if (!(monthAdapter != null)) {
            return false;
        }
        position += hasBanner_ext;
        int beforePositionTotalHeight = monthAdapter.getScrollHeight(position);
        if (headerView != null) {
            beforePositionTotalHeight += headerView.getHeight();
        }
        // diffHeight is how far below the view's top that item ends: for example, 1800 of content
        // before it minus an offset of 1500 gives 300.
        int diffHeight = beforePositionTotalHeight - scrollTracker.getScrollOffset();

        float y = event.getY() - DensityUtils.dp2px(40.0F);

        Log.e("daypikerview", "--beforePositionTotalHeight:-" + beforePositionTotalHeight + "---position:" + position + "----diffHeight:" + diffHeight + "----" + y);
        boolean result = false;
        float beforeHeight = (float) diffHeight;
        // A touch at or above diffHeight falls inside the item at position itself.
        if (y <= beforeHeight) {
            // 点击在现在正显示的item中
            View view = layoutManager.findViewByPosition(position + (hasHeaderView ? 1 : 0) + 1);
            MultiCalendarMonthView monthView = null;
            if (view != null) {
                if (multiMode) {
                    monthView = (MultiCalendarMonthView) view.findViewById(R.id.multi_month_view_calendar);
                } else {
                    monthView = (MultiCalendarMonthView) view.findViewById(R.id.single_month_view_calendar);
                }
            }
            // Returning true with no month view still lets onScroll consume the event.
            if (monthView == null) {
                result = true;
                return result;
            }
            // Adding itemHeight minus diffHeight turns y into a distance from the item's top: with
            // item height 600, diffHeight 250 and y 100 the local y is 450, reduced by a further
            // 40 dp when the month view reports getIsShow.
            float calendarTotalHeight = monthAdapter.getItemHeight(position) - diffHeight;
            // 当前中rootview高度为包括header(40dp), 需要减去
            if (monthView.getIsShow()) {
                y += calendarTotalHeight;
                y -= DensityUtils.dp2px(40.0F);
            } else {
                y += calendarTotalHeight;
            }
            CalendarSimpleMonthAdapter.CalendarDay day = monthView.getDayAt(event.getX(), y);
            if (day != null && monthView.isDayEnabled(day)) {
                // The first touch also decides add or remove mode by checking whether the day is
                // already in the selected map.
                if (onlyFirst) {
                    boolean multi = CalendarUtils.containsDay(day, monthAdapter.getSelectedMap());
                    monthAdapter.setMultiMode(multi);
                    monthAdapter.setFirstDay(day);
                } else {
                    monthAdapter.setLastDay(day);
                }
                result = true;
            } else {
                result = false;
            }
        } else {
            // 点击在列表item中
            beforeHeight = y - beforeHeight;
            for (int i = position + 1; i < monthAdapter.getItemCount(); i++) {
                float itemHeight = (float) monthAdapter.getItemHeight(i);
                // For example, with a remainder of 200 and a next item 400 tall, the touch lands
                // 200 px into that item; with a remainder of 500 the 400 is subtracted and the
                // next item is tried with 100.
                if (beforeHeight <= itemHeight) {
                    View view = layoutManager.findViewByPosition(i + (hasHeaderView ? 1 : 0) + 1);
                    MultiCalendarMonthView monthView = null;
                    if (view != null) {
                        if (multiMode) {
                            monthView = (MultiCalendarMonthView) view.findViewById(R.id.multi_month_view_calendar);
                        } else {
                            monthView = (MultiCalendarMonthView) view.findViewById(R.id.single_month_view_calendar);
                        }
                    }
                    if (monthView == null) {
                        result = true;
                        return result;
                    }
                    // Takes off the 40 dp month header when the month view reports getIsShow, as
                    // in the first branch.
                    if (monthView.getIsShow()) {
                        beforeHeight = beforeHeight - DensityUtils.dp2px(40.0F);
                    }
                    CalendarSimpleMonthAdapter.CalendarDay day = monthView.getDayAt(event.getX(), beforeHeight);
                    if (day != null) {
                        if (onlyFirst) {
                            boolean multi = CalendarUtils.containsDay(day, monthAdapter.getSelectedMap());
                            monthAdapter.setMultiMode(multi);
                            monthAdapter.setFirstDay(day);
                        } else {
                            monthAdapter.setLastDay(day);
                        }
                        result = true;
                    } else {
                        result = false;
                    }
                    break;
                } else {
                    beforeHeight -= itemHeight;
                }
            }
        }
        // Stays false if no later item was tall enough to contain the touch.
        return result;
    }

    /**
     * Flattens the per-month day arrays of the selected map, skipping null days and days without a
     * model; the order follows the map's iteration order.
     */
    public List<String> getSelectedDates() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (List) change._access$dispatch("getSelectedDates.()Ljava/util/List;", this);
        }
        final Map<String, CalendarSimpleMonthAdapter.CalendarDay[]> selected = monthAdapter.getSelectedMap();
        final List<String> dates = new ArrayList<String>();
        for (final Map.Entry<String, CalendarSimpleMonthAdapter.CalendarDay[]> entry : selected.entrySet()) {
            final CalendarSimpleMonthAdapter.CalendarDay[] days = entry.getValue();
            for (int i = 0; i < days.length; i++) {
                final CalendarSimpleMonthAdapter.CalendarDay day = days[i];
                if (day != null && day.getModel() != null) {
                    dates.add(day.getModel().calendarShowVo.date);
                }
            }
        }
        return dates;
    }

    /**
     * Same walk as getSelectedDates, but it returns the day models themselves instead of their
     * date strings.
     */
    public List<CalendarResponse.CalendarInventoryVo> getSelectedInventory() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (List) change._access$dispatch("getSelectedInventory.()Ljava/util/List;", this);
        }
        final Map<String, CalendarSimpleMonthAdapter.CalendarDay[]> selected = monthAdapter.getSelectedMap();
        final List<CalendarResponse.CalendarInventoryVo> dates = new ArrayList<CalendarResponse.CalendarInventoryVo>();
        for (final Map.Entry<String, CalendarSimpleMonthAdapter.CalendarDay[]> entry : selected.entrySet()) {
            final CalendarSimpleMonthAdapter.CalendarDay[] days = entry.getValue();
            for (int i = 0; i < days.length; i++) {
                final CalendarSimpleMonthAdapter.CalendarDay day = days[i];
                if (day != null && day.getModel() != null) {
                    dates.add(day.getModel());
                }
            }
        }
        return dates;
    }

    /**
     * Every event, including those that would reach children, goes to the gesture detector first,
     * so a horizontal drag is noticed before any child handles it; up and cancel switch scrolling
     * back on here as well.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("onInterceptTouchEvent.(Landroid/view/MotionEvent;)Z", this, event);
        }
        gestureDetector.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            layoutManager.setScrollEnabled(true);
        }
        return super.onInterceptTouchEvent(event);
    }

    /**
     * Requires monthAdapter to exist.
     */
    public void setStartTime(Time time) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setStartTime.(Landroid/text/format/Time;)V", this, time);
            return;
        }
        monthAdapter.setTime2(time);
    }

    /**
     * anchorOffset is stored even when the method returns early because the adapters or header are
     * missing. Enabling removes the spacer, and any pending overscroll is added to totalDy:
     * totalDy -500 with pendingOverscroll 40 becomes -460.
     */
    public void applyScrollState(boolean enable, int position) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(ZI)V", this, new Boolean(enable), new Integer(position));
            return;
        }
        anchorOffset = position;
        if (!(generalAdapter != null && monthAdapter != null && headerView != null)) {
            return;
        }
        if (enable) {
            setHeaderHeight(0);
        }
        refreshEnabled = enable;
        if (refreshEnabled && layoutManager != null) {
            layoutManager.setScrollUpEnabled(true);
        }

        if (pendingOverscroll > 0) {
            totalDy += pendingOverscroll;
            pendingOverscroll = 0;
        }
        setPullRefreshEnabled(enable);
    }

    /**
     * Returns pendingDy unchanged when the row at position is not laid out; otherwise it subtracts
     * that row's top and adds 50 dp. For example, 1200 with a top of -80, on a density where 50 dp
     * is 150 px, gives 1430.
     */
    private int computeHeaderOffset(int position, int pendingDy) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("a.(II)I", this, new Integer(position), new Integer(pendingDy))).intValue();
        }
        View child = layoutManager.findViewByPosition(position);
        if (child == null) {
            return pendingDy;
        }
        return pendingDy - child.getTop() + DensityUtils.dp2px(50.0F); //补回高度
    }

    /**
     * Clears only the selected-day map, and only once the month adapter exists.
     */
    public void reloadMonths() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("d.()V", this);
            return;
        }
        if (this.monthAdapter != null) {
            this.monthAdapter.clearSelectedMap();
        }
    }


    /**
     * Always smooth-scrolls to adapter position 8.
     */
    public void scrollToFixedPosition() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("e.()V", this);
            return;
        }
        smoothScrollToPosition(8);
    }

    /**
     * The month's position plus one gives the adapter index; for indexes 1 to 7 the day is also
     * clicked through the adapter with no month view, using this view's time zone.
     */
    public void scrollToDate(Calendar calendar) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/util/Calendar;)V", this, calendar);
            return;
        }
        int index = MonthPositionUtils.getMonthPosition(calendar) + 1;
        smoothScrollToPosition(index);
        if (index > 0 && index <= 7) {
            monthAdapter.onDayClick((MultiCalendarMonthView) null, new CalendarSimpleMonthAdapter.CalendarDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), TimeZone.getTimeZone(timeZoneId)));
        }
    }

    /**
     * 设置滚动的距离值
     *
     * @param totalDy 滚动的距离
     */
    public void setTotalDy(int totalDy) {
        // A total of 0 also clears pendingOverscroll, so a later applyScrollState adds nothing to
        // totalDy.
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setTotalDy.(I)V", this, new Integer(totalDy));
            return;
        }
        this.totalDy = totalDy;
        if (totalDy == 0) {
            pendingOverscroll = 0;
        }
    }

    /**
     * On every event the parent is asked not to intercept, so ancestors cannot take over the
     * gesture; this needs the view to be attached to a parent.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("dispatchTouchEvent.(Landroid/view/MotionEvent;)Z", this, event);
        }
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(event);
    }

    /**
     * Only the latest listener is kept; it receives totalDy after every scroll step.
     */
    public void setOnCalendarScrollListener(OnCalendarScrollListener callback) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setOnCalendarScrollListener.(Lcom/syvero/publishhouse/view/Inventory/CalendarDayPickerView$a;)V",
                    this, callback);
        } else {
            this.scrollCallback = callback;
        }
    }

    /**
     * These super$ methods let the dispatcher reach the base touch handling past this class's
     * overrides.
     */
    public boolean super$dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    public boolean super$onInterceptTouchEvent(MotionEvent event) {
        return super.onInterceptTouchEvent(event);
    }

    public boolean super$onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * Keeps totalDy as the negative of the total distance scrolled and updates pendingDy and
     * pendingOverscroll after each step.
     */
    public class ScrollTracker extends RecyclerView.OnScrollListener {
        public static final long serialVersionUID = 4926599435390541627L;

        @Override
        public void onScrolled(RecyclerView view, int dx, int dy) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onScrolled.(Landroidx/recyclerview/widget/RecyclerView;II)V", this, view,
                        new Integer(dx), new Integer(dy));
                return;
            }
            super.onScrolled(view, dx, dy);
            View child = view.getChildAt(0);
            // With no child rows nothing is tracked and the listener is not called.
            if (child == null) {
                return;
            }
            // Scrolling the content up by 30 px lowers totalDy by 30, so the offset -totalDy
            // grows.
            totalDy = totalDy - dy;

            int position = layoutManager.findLastVisibleItemPosition();

            // pendingDy is recomputed only while it is unset or already passed by the current
            // offset, and only when the last visible position has reached the adapter's item
            // count.
            if (pendingDy <= 0 || (pendingDy > 0 && pendingDy < -totalDy)) {
                int firstPosition = layoutManager.findFirstVisibleItemPosition();
                if (position >= generalAdapter.getItemCount()) {
                    if (refreshEnabled) {
                        // Content height up to three rows above the first visible one, plus the
                        // header, corrected by computeHeaderOffset; the spacer case below also
                        // takes off headerHeight.
                        int headerTotalHeight = monthAdapter.getCumulativeHeight(firstPosition - 3) + headerView.getHeight();
                        pendingDy = computeHeaderOffset(firstPosition, headerTotalHeight);
                    } else if (generalAdapter.getSpacerCount() > 0) {
                        int headerTotalHeight = monthAdapter.getCumulativeHeight(firstPosition - 3) + headerView.getHeight();
                        pendingDy = computeHeaderOffset(firstPosition, headerTotalHeight) - headerHeight;
                    }
                }
            }
            // While refresh is off, the amount the offset has gone past pendingDy is kept as a
            // maximum: totalDy -1500 with pendingDy 1430 records 70 unless a larger value is
            // already stored.
            if (!refreshEnabled && -totalDy > pendingDy && position >= generalAdapter.getItemCount() && pendingDy > 0) {  // 不支持刷新时
                int overscroll = -totalDy - pendingDy;
                if (overscroll > pendingOverscroll) {
                    pendingOverscroll = overscroll;
                }
                if (pendingOverscroll < 0) {
                    pendingOverscroll = 0;
                }
            }

            scrollDy = dy;
            previousScrollMark = scrollMark;

            OnCalendarScrollListener callback = scrollCallback;
            if (callback != null) {
                callback.onPositionChanged(totalDy);
            }
        }

        /**
         * Positive as the content scrolls up, the reverse sign of totalDy.
         */
        public int getScrollOffset() {
            FlashChange change = $flashChange;
            if (change != null) {
                return ((Number) change._access$dispatch("a.()I", this)).intValue();
            }
            return -totalDy;
        }

        public void super$onScrolled(RecyclerView view, int dx, int dy) {
            super.onScrolled(view, dx, dy);
        }
    }

    /**
     * Receives totalDy, which is 0 or less as the content moves up, after each scroll step.
     */
    public interface OnCalendarScrollListener {
        void onPositionChanged(int position);
    }
}
