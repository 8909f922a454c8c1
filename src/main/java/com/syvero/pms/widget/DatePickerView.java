/*
 * Shows a two-column date wheel, with months on the left and days on the right. Each column is a
 * ListView, and its centre row is the selected value, marked by two lines and a text colour.
 * setRange sizes both adapters from a start and end date and pads each end with blank rows, so the
 * first and last dates can reach the centre. When a list stops moving, its ListScroller snaps it
 * to a whole row with a Scroller animation posted on the handler, and the finished ScrollTask
 * moves the other list to agree. One Calendar field serves every date computation, so each use
 * sets its time before reading, and getSelectedDate answers only while both lists are idle.
 */
package com.syvero.pms.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Scroller;
import android.widget.TextView;

import com.syvero.flash.core.runtime.FlashChange;

import java.util.Calendar;
import java.util.Date;

import unnamed.R;

/**
 * Lays its two lists side by side at equal width, and onMeasure fixes the height to a whole number
 * of rows.
 */
public class DatePickerView extends LinearLayout {
    /**
     * flash change
     */
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = 1860976539946767395L;

    /**
     * Snap-and-sync controller for one list: one instance drives the month list and one the day
     * list, and both use the outer handler, calendar and itemHeight.
     */
    public class ListScroller {
        /**
         * flash change
         */
        public static transient volatile FlashChange $flashChange;

        public static final long serialVersionUID = 1649364828389146094L;

        /**
         * OvershootInterpolator lets each snap run slightly past its end before settling.
         */
        public Scroller scroller = new Scroller(getContext(), new OvershootInterpolator());
        public ListView listView;
        /**
         * One task is reused across snaps: snap re-arms it and stop disarms it.
         */
        public ScrollTask scrollTask = new ScrollTask();

        /**
         * Set false by the scroll listener as soon as the list leaves the idle state, and set true
         * again when the ScrollTask finishes; getSelectedDate and the cross-list sync wait on it.
         */
        public boolean idle = true;

        public ListScroller(ListView listView) {
            this.listView = listView;
        }

        /**
         * Aligns the first visible row to the list top, choosing the nearer of it and the next
         * row.
         */
        private void snap() {
            // When a FlashChange is installed, the call is handed to it and the body below is
            // skipped; every method in this class begins with the same check.
            if ($flashChange != null) {
                $flashChange._access$dispatch("a.()V", this);
                return;
            }
            // With no children there is nothing to align and no task is posted.
            if (listView.getChildCount() > 0) {
                View itemView = listView.getChildAt(0);
                int top = itemView.getTop();
                // Aborting first drops any snap still running, so the new one starts from the
                // list's real offset.
                scroller.abortAnimation();
                scrollTask.stopped = false;
                scrollTask.startPosition = listView.getFirstVisiblePosition();
                // With 144 px rows, a top of -100 is past half a row (72), so the list scrolls
                // from -100 to -144 and lands on the next row. A top of -50 scrolls from -50 back
                // to 0 and keeps the same row.
                if (-top > itemHeight / 2) {
                    scroller.startScroll(0, top, 0, -top - itemHeight, 400);
                    scrollTask.targetPosition = scrollTask.startPosition + 1;
                } else {
                    scroller.startScroll(0, top, 0, -top, 400);
                    scrollTask.targetPosition = scrollTask.startPosition;
                }
                Handler handler = DatePickerView.this.handler;
                handler.post(scrollTask);
            }
        }

        private void stop() {
            if ($flashChange != null) {
                $flashChange._access$dispatch("b.()V", this);
                return;
            }
            // The flag makes a run that has already been queued return at once, and
            // removeCallbacks also takes it off the queue.
            scrollTask.stopped = true;
            DatePickerView.this.handler.removeCallbacks(scrollTask);
        }

        /**
         * Runs one snap frame by frame: while the Scroller is active it re-pins startPosition at
         * the current y, and when done it lands on targetPosition and syncs the other list.
         */
        public class ScrollTask implements Runnable {
            /**
             * flash change
             */
            public static transient volatile FlashChange $flashChange;

            public static final long serialVersionUID = 2172661338021543636L;
            public int startPosition;
            public int targetPosition;
            public boolean stopped;

            private ScrollTask() {}

            @Override
            public void run() {
                if ($flashChange != null) {
                    $flashChange._access$dispatch("run.()V", this);
                    return;
                }
                if (stopped) {
                    // manual stop
                    return;
                }

                boolean finished = !scroller.computeScrollOffset();
                if (!finished) {
                    // setSelectionFromTop keeps startPosition's row at y, so moving y from top to
                    // -itemHeight carries the next row up to the list top.
                    listView.setSelectionFromTop(startPosition, scroller.getCurrY());
                    // Reposting after 16 ms gives roughly one step per frame at 60 Hz.
                    handler.postDelayed(this, 16);
                } else {
                    // Exact final placement, so no partial row is left from the animation.
                    listView.setSelection(targetPosition);
                    idle = true;

                    // targetPosition is the first visible row, and adding visibleOffset gives the
                    // centre row whose date drives the other list. The sync runs only while the
                    // other list is idle, so a drag in progress there is not overridden.
                    if (listView == dayListView) {
                        if (monthScroller.idle) {
                            Date date = dayAdapter.getDateAt(targetPosition + visibleOffset);
                            // countMonths returns the month list's first-visible index that puts
                            // this day's month in its centre row.
                            int itemIndex = countMonths(startDate, date);
                            monthListView.setSelection(itemIndex);
                        }
                    } else {
                        if (dayScroller.idle) {
                            // Builds a day in the newly centred month that keeps the centred
                            // day-of-month, then shifts the day list by the number of days between
                            // that day and the current centred day.
                            Date date = monthAdapter.getDateAt(targetPosition + visibleOffset);
                            calendar.setTime(date);
                            int year = calendar.get(Calendar.YEAR);
                            int month = calendar.get(Calendar.MONTH);

                            int itemIndex = dayListView.getFirstVisiblePosition() + visibleOffset;
                            Date dateStart = dayAdapter.getDateAt(itemIndex);
                            calendar.setTime(dateStart);
                            int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

                            // The calendar still holds dateStart's time of day, so the built date
                            // differs from dateStart by whole days. Calendar is lenient by
                            // default, so a day past the month's end rolls into the following
                            // month.
                            calendar.set(year, month, dayOfMonth);
                            // For example, centred day Jan 31 and month Feb 2024: set(2024, 1, 31)
                            // rolls to Mar 2, so the date is clamped to Feb 1 plus one month minus
                            // one day, which is Feb 29.
                            if (year != calendar.get(Calendar.YEAR)
                                    || month != calendar.get(Calendar.MONTH)) {
                                calendar.set(year, month, 1);
                                calendar.add(Calendar.MONTH, 1);
                                calendar.add(Calendar.DAY_OF_MONTH, -1);
                            }

                            // Counts whole days between the built date and dateStart, negative
                            // when the built date is earlier. From Feb 29 back to Jan 31 the
                            // second loop runs 29 times, so the day list moves 29 rows forward.
                            int itemOffset = 0;
                            if (calendar.getTimeInMillis() < dateStart.getTime()) {
                                while (calendar.getTimeInMillis() < dateStart.getTime()) {
                                    itemOffset--;
                                    calendar.add(Calendar.DAY_OF_MONTH, 1);
                                }
                            } else {
                                while (calendar.getTimeInMillis() > dateStart.getTime()) {
                                    itemOffset++;
                                    calendar.add(Calendar.DAY_OF_MONTH, -1);
                                }
                            }

                            dayListView.setSelection(dayListView.getFirstVisiblePosition() + itemOffset);
                        }
                    }
                }
            }
        }

    }

    /**
     * One row per calendar month counted from startDate's month, plus visibleOffset blank rows at
     * each end; setRange sets itemCount.
     */
    public class MonthAdapter extends BaseAdapter {
        /**
         * flash change
         */
        public static transient volatile FlashChange $flashChange;

        public static final long serialVersionUID = -522105221451088528L;
        public int itemCount;

        private MonthAdapter() {}

        @Override
        public int getCount() {
            if ($flashChange != null) {
                return ((Number) $flashChange._access$dispatch("getCount.()I", this)).intValue();
            }
            return itemCount;
        }

        @Override
        public Object getItem(int position) {
            if ($flashChange != null) {
                return $flashChange._access$dispatch("getItem.(I)Ljava/lang/Object;", this, position);
            }
            return getDateAt(position);
        }

        @Override
        public long getItemId(int position) {
            if ($flashChange != null) {
                return ((Number) $flashChange._access$dispatch("getItemId.(I)J", this, position)).longValue();
            }
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if ($flashChange != null) {
                return (View) $flashChange._access$dispatch("getView.(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;", this, position, convertView, parent);
            }
            TextView textView;
            if (convertView == null) {
                // Inflating with the parent but without attaching gives the row LayoutParams,
                // which the height override below needs.
                textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.pms_order_date_picker_item, parent, false);
            } else {
                textView = (TextView) convertView;
            }
            // Every row is forced to itemHeight, which the snap maths, onMeasure and the centre
            // lines all assume.
            ViewGroup.LayoutParams params = textView.getLayoutParams();
            if (params != null) {
                params.height = itemHeight;
                textView.requestLayout();
            }

            Date date = getDateAt(position);
            // Padding rows have no date and show empty text.
            if (date == null) {
                textView.setText(null);
            } else {
                calendar.setTime(date);
                int year = calendar.get(Calendar.YEAR);
                textView.setText(String.valueOf(year));
                // Text reads year, 年, two-digit month, 月, for example 2024年03月.
                textView.append("年");

                int month = calendar.get(Calendar.MONTH) + 1;
                if (month < 10) {
                    textView.append("0");
                }
                textView.append(String.valueOf(month));
                textView.append("月");
            }
            return textView;
        }

        /**
         * Maps a row to startDate plus (position − visibleOffset) months; with visibleOffset 2,
         * row 2 is startDate's month and row 3 the next. Rows in the padding at either end return
         * null. Calendar.add pins a day-of-month past the target month's end to that month's last
         * day.
         */
        public Date getDateAt(int position) {
            if ($flashChange != null) {
                return (Date) $flashChange._access$dispatch("a.(I)Ljava/util/Date;", this, position);
            }
            if (position < visibleOffset) {
                return null;
            }
            if (position >= itemCount - visibleOffset) {
                return null;
            }
            calendar.setTime(startDate);
            calendar.add(Calendar.MONTH, position - visibleOffset);
            return calendar.getTime();
        }
    }

    /**
     * Same structure as MonthAdapter, with one row per day from startDate to endDate.
     */
    public class DayAdapter extends BaseAdapter {
        /**
         * flash change
         */
        public static transient volatile FlashChange $flashChange;

        public static final long serialVersionUID = 2226637329247095097L;
        public int itemCount;

        private DayAdapter() {}

        @Override
        public int getCount() {
            if ($flashChange != null) {
                return ((Number) $flashChange._access$dispatch("getCount.()I", this)).intValue();
            }
            return itemCount;
        }

        @Override
        public Object getItem(int position) {
            if ($flashChange != null) {
                return $flashChange._access$dispatch("getItem.(I)Ljava/lang/Object;", this, position);
            }
            return getDateAt(position);
        }

        @Override
        public long getItemId(int position) {
            if ($flashChange != null) {
                return ((Number) $flashChange._access$dispatch("getItemId.(I)J", this, position)).longValue();
            }
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if ($flashChange != null) {
                return (View) $flashChange._access$dispatch("getView.(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;", this, position, convertView, parent);
            }
            TextView textView;
            if (convertView == null) {
                textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.pms_order_date_picker_item, parent, false);
            } else {
                textView = (TextView) convertView;
            }

            ViewGroup.LayoutParams params = textView.getLayoutParams();
            if (params != null) {
                params.height = itemHeight;
                textView.requestLayout();
            }

            Date date = getDateAt(position);
            if (date == null) {
                textView.setText(null);
            } else {
                calendar.setTime(date);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                if (day < 10) {
                    // Single-digit days get a leading zero, so day 5 shows as 05日.
                    textView.setText("0");
                } else {
                    textView.setText(null);
                }

                textView.append(String.valueOf(day));
                textView.append("日");
            }

            return textView;
        }

        /**
         * Row position maps to startDate plus (position − visibleOffset) days, so every row keeps
         * startDate's time of day; padding rows return null.
         */
        public Date getDateAt(int position) {
            if ($flashChange != null) {
                return (Date) $flashChange._access$dispatch("a.(I)Ljava/util/Date;", this, position);
            }
            if (position < visibleOffset) {
                return null;
            }
            if (position >= itemCount - visibleOffset) {
                return null;
            }
            calendar.setTime(startDate);
            calendar.add(Calendar.DAY_OF_MONTH, position - visibleOffset);
            return calendar.getTime();
        }
    }

    /**
     * Each use calls setTime or set first, and the next use overwrites the value, so no result may
     * be read from it across calls.
     */
    private Calendar calendar = Calendar.getInstance();

    private MonthAdapter monthAdapter;
    private ListView monthListView;
    private ListScroller monthScroller;

    private DayAdapter dayAdapter;
    private ListView dayListView;
    private ListScroller dayScroller;

    private Date startDate;
    private Date endDate;

    /**
     * Number of blank padding rows at each list end, and of rows shown above and below the centre;
     * 2 gives five visible rows.
     */
    private int visibleOffset = 2;
    /**
     * Row height in pixels, converted from 48dp in initViews.
     */
    private int itemHeight;
    /**
     * ARGB colours for the centred row's text, the other rows' text and the two centre lines.
     */
    private int selectedTextColor = 0xFF333333;
    private int normalTextColor = 0xFF999999;
    private int lineColor = 0xFFE9E9E9;

    /**
     * Bound to the thread that builds the view, which then runs every ScrollTask frame.
     */
    private Handler handler = new Handler();

    private Paint linePaint;

    public DatePickerView(Context context) {
        this(context, null);
    }

    public DatePickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DatePickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onMeasure.(II)V", this, widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // Height is forced to exactly 2 × visibleOffset + 1 rows plus padding; at 144 px rows that
        // is 720 px plus padding. The width spec passes through unchanged.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight * (visibleOffset * 2 + 1) + getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY));
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("dispatchDraw.(Landroid/graphics/Canvas;)V", this, canvas);
            return;
        }
        super.dispatchDraw(canvas);
        float startX = getPaddingLeft();
        // The lines mark the top and bottom edges of the centre row: with 144 px rows and no
        // padding, they sit at y 288 and y 432.
        float startY = getPaddingTop() + itemHeight * visibleOffset;
        float endX = getWidth() - getPaddingRight();
        float endY = startY + itemHeight;
        canvas.drawLine(startX, startY, endX, startY, linePaint);
        canvas.drawLine(startX, endY, endX, endY, linePaint);
    }

    /**
     * Builds the month list and then the day list, each with an adapter, a ListScroller and a
     * scroll listener. Because createListView adds each list to this layout, this order puts
     * months on the left.
     */
    private void initViews() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("a.()V", this);
            return;
        }
        monthListView = createListView();
        monthScroller = new ListScroller(monthListView);
        monthAdapter = new MonthAdapter();
        monthListView.setAdapter(monthAdapter);
        monthListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            /**
             * flash change
             */
            public static transient volatile FlashChange $flashChange;

            public static final long serialVersionUID = 3944184548732937006L;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if ($flashChange != null) {
                    $flashChange._access$dispatch("onScrollStateChanged.(Landroid/widget/AbsListView;I)V", this, view, scrollState);
                    return;
                }
                // Idle triggers a snap; any other state cancels a running snap and marks the list
                // busy, so syncs and getSelectedDate wait.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    monthScroller.snap();
                } else {
                    monthScroller.stop();
                    monthScroller.idle = false;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if ($flashChange != null) {
                    $flashChange._access$dispatch("onScroll.(Landroid/widget/AbsListView;III)V", this, view, firstVisibleItem, visibleItemCount, totalItemCount);
                    return;
                }
                // Recolours on every scroll step so the highlight follows whichever row covers the
                // centre.
                updateTextColors(view);
            }
        });

        dayListView = createListView();
        dayScroller = new ListScroller(dayListView);
        dayAdapter = new DayAdapter();
        dayListView.setAdapter(dayAdapter);
        dayListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            /**
             * flash change
             */
            public static transient volatile FlashChange $flashChange;

            public static final long serialVersionUID = -149681269877829931L;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if ($flashChange != null) {
                    $flashChange._access$dispatch("onScrollStateChanged.(Landroid/widget/AbsListView;I)V", this, view, scrollState);
                    return;
                }
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    dayScroller.snap();
                } else {
                    dayScroller.stop();
                    dayScroller.idle = false;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if ($flashChange != null) {
                    $flashChange._access$dispatch("onScroll.(Landroid/widget/AbsListView;III)V", this, view, firstVisibleItem, visibleItemCount, totalItemCount);
                    return;
                }
                updateTextColors(view);
            }
        });

        // Set before setRange runs; rows read it later in getView.
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48.0f, getResources().getDisplayMetrics());

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(1.0f);
        linePaint.setColor(lineColor);

        // The default range is 1970-01-01 to 2099-12-31 at local midnight; milliseconds are
        // cleared once, and the second set leaves them at zero.
        calendar.set(1970, 0, 1, 0, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        Date startDate = calendar.getTime();

        calendar.set(2099, 11, 31, 0, 0, 0);
        Date endDate = calendar.getTime();

        setRange(startDate, endDate);
    }

    /**
     * Gives the selected colour to any row spanning the vertical centre and the normal colour to
     * all others.
     */
    private void updateTextColors(AbsListView view) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("a.(Landroid/widget/AbsListView;)V", this, view);
            return;
        }
        int itemCount = view.getChildCount();
        for (int i = 0; i < itemCount; i++) {
            TextView textView = (TextView) view.getChildAt(i);
            // Row tops are in list coordinates and each list fills the padded content area, so
            // half the content height is the list's centre; with 720 px, the row spanning 288 to
            // 432 contains pivot 360.
            int pivotY = (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
            if (textView.getTop() <= pivotY && textView.getBottom() >= pivotY) {
                textView.setTextColor(selectedTextColor);
            } else {
                textView.setTextColor(normalTextColor);
            }
        }
    }

    /**
     * Makes a list with no scrollbar or dividers and adds it at zero width and weight 1, so both
     * lists share the width equally.
     */
    private ListView createListView() {
        if ($flashChange != null) {
            return (ListView) $flashChange._access$dispatch("b.()Landroid/widget/ListView;", this);
        }
        ListView listView = new ListView(getContext());
        listView.setVerticalScrollBarEnabled(false);
        listView.setCacheColorHint(0);
        listView.setDivider(getResources().getDrawable(android.R.color.transparent));
        listView.setDividerHeight(0);
        addView(listView, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));

        return listView;
    }

    /**
     * Counts the days and distinct months in the inclusive range by stepping one day at a time.
     * For example, Jan 30 to Feb 2 gives 4 days and 2 months, so the adapters get 8 and 6 rows
     * with visibleOffset 2.
     */
    public void setRange(Date startDate, Date endDate) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setRange.(Ljava/util/Date;Ljava/util/Date;)V", this, startDate, endDate);
            return;
        }
        this.startDate = startDate;
        this.endDate = endDate;

        int monthCount = 0;
        int dayCount = 0;

        int lastMonth = -1;
        calendar.setTime(startDate);
        // The do-while counts at least one day and one month, even when endDate is before
        // startDate.
        do {
            dayCount++;
            int month = calendar.get(Calendar.MONTH);
            // A new month is counted whenever the month field changes from the previous day's.
            if (lastMonth != month) {
                monthCount++;
                lastMonth = month;
            }
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        } while (calendar.getTimeInMillis() <= endDate.getTime());

        // Adds visibleOffset blank rows at each end so the first and last dates can reach the
        // centre.
        monthAdapter.itemCount = monthCount + visibleOffset * 2;
        dayAdapter.itemCount = dayCount + visibleOffset * 2;
        monthAdapter.notifyDataSetChanged();
        dayAdapter.notifyDataSetChanged();
    }

    /**
     * Setting first-visible index n puts row n + visibleOffset, which is the n-th date, in the
     * centre. No range check or snap is done here.
     */
    public void setSelection(Date date) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setSelection.(Ljava/util/Date;)V", this, date);
            return;
        }
        int monthOffset = countMonths(startDate, date);
        monthListView.setSelection(monthOffset);

        int dayOffset = countDays(startDate, date);
        dayListView.setSelection(dayOffset);
    }

    public Date getSelectedDate() {
        if ($flashChange != null) {
            return (Date) $flashChange._access$dispatch("getSelectedDate.()Ljava/util/Date;", this);
        }
        // Only the day list is read; the month list is kept in step by ScrollTask, and null is
        // returned while either list is moving.
        if (monthScroller.idle && dayScroller.idle) {
            int itemIndex = dayListView.getFirstVisiblePosition() + visibleOffset;
            return dayAdapter.getDateAt(itemIndex);
        }
        return null;
    }

    /**
     * Returns how many day steps from startDate stay at or before endDate, which is the day list's
     * first-visible index for that date. For example, Jan 1 00:00 to Jan 3 00:00 gives 2, and an
     * endDate before startDate gives 0.
     */
    private int countDays(Date startDate, Date endDate) {
        if ($flashChange != null) {
            return ((Number) $flashChange._access$dispatch("a.(Ljava/util/Date;Ljava/util/Date;)I", this, startDate, endDate)).intValue();
        }
        int count = 0;
        Calendar calendar = this.calendar;
        calendar.setTime(startDate);
        // Counts whole day steps that do not pass endDate. A time of day after midnight in
        // endDate therefore adds no step.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        while (calendar.getTimeInMillis() <= endDate.getTime()) {
            count++;
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return count;
    }

    /**
     * Counts calendar-month steps between the two dates by year and month only, giving the month
     * list's first-visible index for endDate.
     */
    private int countMonths(Date startDate, Date endDate) {
        if ($flashChange != null) {
            return ((Number) $flashChange._access$dispatch("b.(Ljava/util/Date;Ljava/util/Date;)I", this, startDate, endDate)).intValue();
        }
        Calendar calendar = this.calendar;
        calendar.setTime(startDate);
        int startYear = calendar.get(Calendar.YEAR);
        int startMonth = calendar.get(Calendar.MONTH);

        calendar.setTime(endDate);
        int endYear = calendar.get(Calendar.YEAR);
        int endMonth = calendar.get(Calendar.MONTH);

        int count = 0;
        // All three branches equal (endYear − startYear) × 12 + endMonth − startMonth. For
        // example, Nov 2023 to Feb 2025 gives 1 + 12 + 1 + 1 = 15. Days are ignored, and an
        // earlier endDate gives a negative count.
        if (endYear - startYear > 1) {
            count += (11 - startMonth) + (endYear - startYear - 1) * 12 + endMonth + 1;
        } else if (endYear - startYear == 1) {
            count += (11 - startMonth) + endMonth + 1;
        } else {
            count += endMonth - startMonth;
        }
        return count;
    }

    // Lets patches call the superclass implementation.
    public void super$dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    /**
     * Unlike onMeasure above, this passes the height spec through unchanged, without the fixed-row
     * height.
     */
    public void super$onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
