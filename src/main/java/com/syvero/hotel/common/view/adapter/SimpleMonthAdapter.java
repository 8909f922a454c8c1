/*
 * Feeds a RecyclerView of month calendars for choosing a start and an end day, and checks each
 * choice against per-day stock counts and status strings. Every position except the last maps to a
 * month counted from startMonth, and the last shows a fixed footer text; the item count is
 * minStay, or 7 when minStay is unset. Day clicks from SimpleMonthView reach onDayClick, which
 * refuses blocked days through hasBlockedDay and otherwise runs pickDay, updateSelection and
 * markTail to move the shared selection, highlight and tailIndex state that bindDay then hands to
 * each month view. The inventory lists are indexed by days counted from the month of baseCalendar
 * through countDaysBefore. Most methods first hand their call to $flashChange when that static
 * field is non-null and skip their own body.
 */
package com.syvero.hotel.common.view.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.format.Time;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.common.view.SimpleMonthView;
import com.syvero.tutui.R;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.TimeZone;

import unnamed.DateFormatUtils;
import unnamed.DayPickerController;
import unnamed.ListUtils;
import unnamed.SpecialDayUtils;
import unnamed.ToastUtils;

/** 用于表示某个月 View 的 Adapter */
public class SimpleMonthAdapter extends RecyclerView.Adapter implements SimpleMonthView.OnDayClickListener {

    /**
     * Static hook shared by all instances; when non-null, most methods pass their name descriptor
     * and arguments to its _access$dispatch and return that result instead of running their own
     * code.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 8656004708750501973L;

    /**
     * Per-day stock counts, parallel to statuses; index 0 is the first day of baseCalendar's
     * month, and a day's index is countDaysBefore(year, month) + day - 1. A count of 0 marks that
     * day as blocked.
     */
    private List<Integer> stock;
    /**
     * Per-day status strings, parallel to stock; the value "无房" marks a day as blocked in the same
     * way as a stock of 0.
     */
    private List<String> statuses;
    private Date date;
    /**
     * Number of adapter positions; the setters keep it equal to resolveMinStay(), so it is 7 until
     * a positive minStay is set.
     */
    private int itemCount = 7;
    private final Context context;
    /**
     * Calendar taken at construction; its year anchors the year arithmetic in bindDay, and its
     * first weekday and month are passed to every month view.
     */
    private final Calendar today;
    private final TypedArray attrs;
    /**
     * The chosen range: first is the start day and last the end day. First set with last null
     * means the next accepted pick completes the range.
     */
    private final Range<Day> selection;
    /**
     * Holds the pending start while the end is being chosen; it is cleared once a range completes,
     * and hasBlockedDay measures clicks relative to its first day.
     */
    private final Range<Day> highlight;
    /**
     * Month (0-11) shown at position 0, read from attrs index 21 with today's month as the
     * default.
     */
    private final Integer startMonth;
    private final Integer prevMonth;
    private final DayPickerController listener;

    /**
     * Taken at construction (the current time); its month is index 0 of the inventory lists. Only
     * the inventory-taking constructors create it, and countDaysBefore reads it whenever both
     * lists are non-null.
     */
    private Calendar baseCalendar;
    private Calendar startCalendar;
    /**
     * Static, so every adapter and every Day share the zone set by the most recently built
     * adapter.
     */
    private static TimeZone timeZone = DateFormatUtils.DEFAULT_TIME_ZONE;
    /**
     * Bounds copied from the dates given to applyRange, -1 until a range is applied; bindDay
     * passes them to the month views as the max_* and min_* params.
     */
    private int maxYear = -1;
    private int maxMonth = -1;
    private int maxDay = -1;
    private int minYear = -1;
    private int minMonth = -1;
    private int minDay = -1;
    private Time nowTime;
    private LinkedList<Integer> integerQueue = new LinkedList<>();
    private boolean grogshop;
    private int minStay = 0;
    private boolean selectable = true;
    /**
     * Index in the inventory lists of the first blocked day after the pending start, found by
     * markTail; -1 when no search ran or the range is complete.
     */
    private int tailIndex = -1;
    private boolean worldwide;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onBindViewHolder.(Landroidx/recyclerview/widget/RecyclerView$ViewHolder;I)V", this, holder, new Integer(position));
            return;
        }
        // The cast holds because createHolder returns this file's ViewHolder or a subclass for
        // every view type.
        bindDay((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if ($flashChange != null) {
            return (RecyclerView.ViewHolder) $flashChange._access$dispatch("onCreateViewHolder.(Landroid/view/ViewGroup;I)Landroidx/recyclerview/widget/RecyclerView$ViewHolder;", this, parent, new Integer(viewType));
        }
        return createHolder(parent, viewType);
    }

    /**
     * Replaces both lists but leaves itemCount alone and triggers no redraw.
     */
    public void setInventory2(List<Integer> stock, List<String> statuses) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("a.(Ljava/util/List;Ljava/util/List;)V", this, stock, statuses);
            return;
        }
        this.stock = stock;
        this.statuses = statuses;
    }

    public void setSelectable2(boolean selectable) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("a.(Z)V", this, new Boolean(selectable));
            return;
        }
        // Read by bindDay and passed to each month view on its next bind.
        this.selectable = selectable;
    }

    public void setMinStay(int minStay) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("a.(I)V", this, new Integer(minStay));
            return;
        }
        // Zero or negative values keep the earlier minStay, but itemCount is recomputed anyway;
        // for example, setMinStay(0) on a fresh adapter keeps 7 positions.
        if (minStay > 0) {
            this.minStay = minStay;
        }
        itemCount = resolveMinStay();
    }

    private int resolveMinStay() {
        if ($flashChange != null) {
            return ((Number)$flashChange._access$dispatch("d.()I", this)).intValue();
        }
        // Besides itemCount, getItemViewType uses this value to place the footer at the last
        // position.
        return minStay > 0 ? minStay : 7;
    }


    /**
     * When both dates are given, their calendar fields become the min and max bounds and also
     * pre-fill selection as a complete range, clearing the pending highlight and tail. If either
     * date is null, all selection state is cleared, but the min and max bounds keep their earlier
     * values. It reads no inventory index, so the constructors may run it before baseCalendar
     * exists.
     */
    private void applyRange(java.util.Date startDate, java.util.Date endDate) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("b.(Ljava/util/Date;Ljava/util/Date;)V", this, startDate, endDate);
            return;
        }
        Calendar c = Calendar.getInstance(timeZone);
        Calendar min = Calendar.getInstance(timeZone);
        if (startDate != null && endDate != null) {
            c.setTime(startDate);
            minYear = c.get(Calendar.YEAR);
            minMonth = c.get(Calendar.MONTH);
            minDay = c.get(Calendar.DAY_OF_MONTH);
            // The local minDay hides the field of the same name, hence the qualified
            // SimpleMonthAdapter.this.minDay on the next line.
            Day minDay = new Day();
            minDay.day = SimpleMonthAdapter.this.minDay;
            minDay.month = minMonth;
            minDay.year = minYear;
            selection.setFirst(minDay);
            highlight.setFirst(null);
            min.setTime(endDate);
            maxYear = min.get(Calendar.YEAR);
            maxMonth = min.get(Calendar.MONTH);
            maxDay = min.get(Calendar.DAY_OF_MONTH);
            Day maxDayModel = new Day();
            maxDayModel.day = maxDay;
            maxDayModel.month = maxMonth;
            maxDayModel.year = maxYear;
            selection.setLast(maxDayModel);
            highlight.setLast(null);
            tailIndex = -1;
        } else {
            highlight.setFirst(null);
            highlight.setLast(null);
            selection.setFirst(null);
            selection.setLast(null);
            tailIndex = -1;
        }
    }

    private void initNowTime() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("e.()V", this);
            return;
        }
        // Taken once here; getNowTime returns this same snapshot afterwards.
        nowTime = new Time(timeZone.getID());
        nowTime.setToNow();
        // With the boolean at attrs index 17 set, today is picked through pickDay, which needs
        // listener, selection and, when inventory is given, baseCalendar already set; this is why
        // initNowTime runs last in each constructor.
        if(attrs.getBoolean(17,false)){//属性开启时默认选中今天
            pickDay(new Day(System.currentTimeMillis()));
        }
    }

    /**
     * Constructor without inventory; it leaves baseCalendar and startCalendar unset and itemCount
     * at its default of 7.
     */
    public SimpleMonthAdapter(Context context, DayPickerController listener,TypedArray attrs, Date startDate, Date endDate, TimeZone timeZone) {
        this.attrs = attrs;
        // A null zone falls back to the default; the next statement writes the chosen zone to the
        // static field, which affects every instance.
        if (timeZone == null) {
            timeZone = DateFormatUtils.DEFAULT_TIME_ZONE;
        }
        today = Calendar.getInstance(SimpleMonthAdapter.timeZone = timeZone);
        startMonth = attrs.getInt(21, today.get(Calendar.MONTH));
        prevMonth = attrs.getInt(23, (today.get(Calendar.MONTH) - 1) % 12);
        selection = new Range();
        highlight = new Range();
        this.context = context;
        this.listener = listener;
        this.applyRange(startDate, endDate);
        initNowTime();
    }

    /**
     * Inventory constructor with an initial range: the today argument is stored in date, the lists
     * are kept as given, and the range is applied before the calendars are built.
     */
    public SimpleMonthAdapter(Context context, DayPickerController listener,TypedArray attrs,Date today, List<Integer> stock, List<String> statuses, Date startDate, Date endDate, TimeZone timeZone) {
        this.attrs = attrs;
        this.stock = stock;
        this.statuses = statuses;
        this.date = today;
        if (timeZone == null) {
            timeZone = DateFormatUtils.DEFAULT_TIME_ZONE;
        }
        this.today = Calendar.getInstance(SimpleMonthAdapter.timeZone = timeZone);
        startMonth = attrs.getInt(21, this.today.get(Calendar.MONTH));
        prevMonth = attrs.getInt(23, (this.today.get(Calendar.MONTH) - 1) % 12);
        selection = new Range();
        highlight = new Range();
        this.context = context;
        this.listener = listener;
        this.applyRange(startDate, endDate);
        this.startCalendar = Calendar.getInstance(SimpleMonthAdapter.timeZone);
        this.baseCalendar = Calendar.getInstance(SimpleMonthAdapter.timeZone);
        this.itemCount = resolveMinStay();
        initNowTime();
    }

    /**
     * Same as the previous constructor but without a range, so selection starts empty unless
     * initNowTime picks today.
     */
    public SimpleMonthAdapter(Context context, DayPickerController listener,TypedArray attrs, Date today, List<Integer> stock, List<String> statuses, TimeZone timeZone) {
        this.attrs = attrs;
        this.stock = stock;
        this.statuses = statuses;
        this.date = today;

        if (timeZone == null) {
            timeZone = DateFormatUtils.DEFAULT_TIME_ZONE;
        }
        this.today = Calendar.getInstance(SimpleMonthAdapter.timeZone = timeZone);
        startMonth = attrs.getInt(21, this.today.get(Calendar.MONTH));
        prevMonth = attrs.getInt(23, (this.today.get(Calendar.MONTH) - 1) % 12);
        selection = new Range();
        highlight = new Range();
        this.context = context;
        this.listener = listener;
        startCalendar = Calendar.getInstance(SimpleMonthAdapter.timeZone);
        baseCalendar = Calendar.getInstance(SimpleMonthAdapter.timeZone);
        this.itemCount = resolveMinStay();
        initNowTime();
    }

    public static TimeZone getTimeZone() {
        if ($flashChange != null) {
            return (TimeZone) $flashChange._access$dispatch("c.()Ljava/util/TimeZone;", new Object[0]);
        } else {
            // Day builds its calendars with this zone, so every Day follows the zone of the latest
            // constructed adapter.
            return SimpleMonthAdapter.timeZone;
        }
    }

    @Override
    public void onDayClick(SimpleMonthView simpleMonthView, Day day) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("a.(Lcom/syvero/hotel/common/view/SimpleMonthView;Lcom/syvero/hotel/common/view/adapter/SimpleMonthAdapter$a;)V", this, simpleMonthView, day);
            return;
        }
        // Null days are ignored; a blocked day only shows a toast and leaves the selection
        // unchanged, and any other day goes through pickDay.
        if (day != null) {
            if (this.hasBlockedDay(day)) {
                if (this.selection.first != null) {
                    Object last = this.selection.last;
                }
                ToastUtils.show(this.context, "很抱歉，所选入住离店时间包含无房日期");
            } else {
                this.pickDay(day);
            }
        }

    }

    /**
     * Without both inventory lists nothing is blocked. With no pending start, the clicked day
     * itself must be available. After a pending start, every day from the start up to the day
     * before the click must be available, and the clicked day's own entry is not checked. Before
     * the start, the clicked day itself must be available. The start day itself always passes.
     */
    private boolean hasBlockedDay(Day day) {
        if ($flashChange != null) {
            return ((Boolean) $flashChange._access$dispatch("c.(Lcom/syvero/hotel/common/view/adapter/SimpleMonthAdapter$a;)Z", this, day)).booleanValue();
        } else {
            if (this.statuses != null && this.stock != null) {
                int current = this.countDaysBefore(day.year, day.month);
                int tarIdx = current + day.day - 1;
                // Index of the previous day; a click two or more days past the end of the lists is
                // refused outright.
                int preTarIdx = current + day.day - 2;
                if (preTarIdx >= this.statuses.size()) {
                    return true;
                }
                // With a start picked and no end yet, the day just past the end of the lists may
                // still serve as the end day, so the previous day's entry is read instead; for
                // example, with 30 entries, tarIdx 30 reads index 29.
                if (tarIdx >= this.statuses.size() && this.selection.getFirst() != null && this.selection.getLast() == null) {
                    tarIdx--;
                } else if (tarIdx >= this.statuses.size()) {
                    return true;
                }

                String status = this.statuses.get(tarIdx);
                int stock = this.stock.get(tarIdx).intValue();
                // Despite its name, this holds the day count from the pending start to the clicked
                // day: positive after the start, negative before it, and 0 for the start day or
                // when no start exists.
                int year = 0;
                if (this.highlight.getFirst() != null) {
                    int betweenDays = SpecialDayUtils.daysBetween(this.highlight.getFirst().year, this.highlight.getFirst().month, this.highlight.getFirst().day, day.year, day.month, day.day);
                    year = betweenDays;
                }

                // Set when any day from the pending start through the day before the click is
                // blocked; for example, a start at index 3 and a click at index 7 scan indexes 3
                // to 6.
                boolean preMonth = false;
                if (preTarIdx >= 0 && year > 0) {
                    int startTarIdx = this.countDaysBefore(this.highlight.getFirst().year, this.highlight.getFirst().month) + this.highlight.getFirst().day - 1;

                    for(int i = startTarIdx; i <= preTarIdx; ++i) {
                        String preStatus = this.statuses.get(i);
                        int preStock = this.stock.get(i).intValue();
                        if (preStatus.equals("无房") || preStock == 0) {
                            preMonth = true;
                            break;
                        }
                    }
                }

                // The blocked cases, in order: no pending start and the day itself blocked; a
                // later day whose stay crosses a blocked day; an earlier day blocked by its
                // status; an earlier day blocked by its stock.
                if ((status.equals("无房") || stock == 0) && this.highlight.first == null || this.highlight.first != null && year > 0 && preMonth != false || this.highlight.first != null && year < 0 && status.equals("无房") || this.highlight.first != null && year < 0 && stock == 0) {
                    return true;
                }
            }

            return false;
        }
    }

    public void pickDay(Day day) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("a.(Lcom/syvero/hotel/common/view/adapter/SimpleMonthAdapter$a;)V", this, day);
            return;
        }
        // The listener hears the day before the selection changes, and it hears it even when
        // updateSelection then refuses the range.
        this.listener.onDayOfMonthSelected(day.year, day.month, day.day);
        this.updateSelection(day);
    }

    public void updateSelection(Day day) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("b.(Lcom/syvero/hotel/common/view/adapter/SimpleMonthAdapter$a;)V", this, day);
            return;
        }
        // Three cases: a pending start with no end, a complete range, or nothing chosen. Only an
        // accepted change reaches notifyDataSetChanged; a refused range returns early.
        if (this.selection.getFirst() != null && this.selection.getLast() == null) {
            int diff = SpecialDayUtils.daysBetween(this.selection.getFirst().year, this.selection.getFirst().month, this.selection.getFirst().day, day.year, day.month, day.day);
            // A day before the start replaces it instead of ending the range, and the tail search
            // runs again from the new start.
            if (diff < 0) {
                this.selection.setFirst(day);
                this.markTail(day);
            } else {
                // startIndex is the day after the start and endIndex is the clicked day's index,
                // so the loop checks only the days strictly between them. For example, start index
                // 4 and end index 8 check indexes 5, 6 and 7. Picking the start day again gives an
                // empty loop and a one-day range. Only stock is checked here, not statuses.
                int startIndex = this.countDaysBefore(this.selection.first.year, this.selection.first.month) + this.selection.first.day;
                int endIndex = this.countDaysBefore(day.year, day.month) + day.day - 1;
                List stocks = this.stock;
                boolean intervalCheckSuccess = true;
                if (!ListUtils.isEmpty(this.statuses) && !ListUtils.isEmpty(stocks)) {
                    for(int i = startIndex; i < endIndex; ++i) {
                        int stock = ((Integer)stocks.get(i)).intValue();
                        if (stock == 0) {
                            intervalCheckSuccess = false;
                            break;
                        }
                    }
                }

                if (intervalCheckSuccess) {
                    // The highlight and tail are cleared because the range is complete, and the
                    // listener receives the live selection object.
                    this.selection.setLast(day);
                    this.highlight.setFirst(null);
                    this.highlight.setLast(null);
                    this.tailIndex = -1;
                    this.listener.onDateRangeSelected(this.selection);
                } else {
                    ToastUtils.show(this.context, "很抱歉，所选入住离店时间包含无房日期");
                    return;
                }
            }
        } else if (this.selection.getLast() != null) {
            // A complete range is dropped and the clicked day becomes a new start with no end.
            this.selection.setFirst(day);
            this.selection.setLast(null);
            this.highlight.setFirst(day);
            this.highlight.setLast(null);
            this.markTail(day);
        } else {
            this.selection.setFirst(day);
            this.markTail(day);
        }

        this.notifyDataSetChanged();
    }

    /**
     * Sets the pending start and records in tailIndex the first blocked day after it. The scan
     * runs only when the next index is below size - 1 of both lists; for example, with 10 entries
     * a start at index 7 scans indexes 8 and 9, while a start at index 8 sets tailIndex to -1.
     * When the scan finds nothing, tailIndex keeps its earlier value.
     */
    private void markTail(Day day) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("d.(Lcom/syvero/hotel/common/view/adapter/SimpleMonthAdapter$a;)V", this, day);
        } else {
            this.highlight.setFirst(day);
            int curIndex = this.countDaysBefore(day.year, day.month) + day.day - 1;
            if (this.statuses != null && curIndex + 1 < this.statuses.size() - 1 && this.stock != null && curIndex + 1 < this.stock.size() - 1) {
                int startIndex = curIndex + 1;

                for(int i = startIndex; i < this.statuses.size(); ++i) {
                    String status = this.statuses.get(i);
                    int stock = this.stock.get(i).intValue();
                    if ("无房".equals(status) || stock == 0) {
                        this.tailIndex = i;
                        return;
                    }
                }
            } else {
                this.tailIndex = -1;
            }
        }
    }

    @Override
    public int getItemCount() {
        if ($flashChange != null) {
            return ((Number)$flashChange._access$dispatch("getItemCount.()I", this)).intValue();
        } else {
            return this.itemCount;
        }
    }

    public void bindDay(SimpleMonthAdapter.ViewHolder vh, final int position) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("a.(Lcom/syvero/hotel/common/view/adapter/SimpleMonthAdapter$ViewHolder;I)V", this, vh, new Integer(position));
            return;
        }
        // Only month positions (type 4) are filled; the footer keeps the text set in createHolder.
        int viewType = this.getItemViewType(position);
        if (viewType == 4) {
            SimpleMonthView monthView = ((SimpleViewViewHolder)vh).monthView;
            monthView.setSelectable(this.selectable);
            HashMap<String, Integer> drawingParams = new HashMap();
            // Positions count months from startMonth; for example, startMonth 10 and position 3
            // give month (10 + 3) % 12 = 1 and year today's year + 0 + 13 / 12, which is next
            // year.
            int month = ((this.startMonth) + (position % 12)) % 12;
            int year = this.today.get(Calendar.YEAR) + (position / 12) + (this.startMonth + position % 12) / 12;
            // A -1 in these params means that end of the selection is not chosen.
            int selectedFirstDay = -1;
            int selectedFirstMonth = -1;
            int selectedFirstYear = -1;
            int selectedLastDay = -1;
            int selectedLastMonth = -1;
            int selectedLastYear = -1;
            if (this.selection.getFirst() != null) {
                selectedFirstDay = this.selection.getFirst().day;
                selectedFirstMonth = this.selection.getFirst().month;
                selectedFirstYear = this.selection.getFirst().year;
            }
            if (this.selection.getLast() != null) {
                selectedLastDay = this.selection.getLast().day;
                selectedLastMonth = this.selection.getLast().month;
                selectedLastYear = this.selection.getLast().year;
            }
            // Rows are reset before the new params arrive, because recycled views keep the state
            // of the month they showed before.
            monthView.resetRows();
            // Keys are passed to setMonthParams exactly as spelled here, including the one
            // upper-case begin-day key.
            drawingParams.put("selected_begin_year", selectedFirstYear);
            drawingParams.put("selected_last_year", selectedLastYear);
            drawingParams.put("selected_begin_month", selectedFirstMonth);
            drawingParams.put("selected_last_month", selectedLastMonth);
            drawingParams.put("SELECTED_BEGIN_DAY", selectedFirstDay);
            drawingParams.put("selected_last_day", selectedLastDay);
            drawingParams.put("year", year);
            drawingParams.put("month", month);
            drawingParams.put("week_start", this.today.getFirstDayOfWeek());
            drawingParams.put("current_month", this.today.get(Calendar.MONTH));
            drawingParams.put("max_year", maxYear);
            drawingParams.put("max_month", maxMonth);
            drawingParams.put("max_day", maxDay);
            drawingParams.put("min_year", minYear);
            drawingParams.put("min_month", minMonth);
            drawingParams.put("min_day", minDay);
            drawingParams.put("is_grogshop", this.grogshop ? 1 : 0);
            drawingParams.put("is_worldwide", this.worldwide ? 1 : 0);
            drawingParams.put("tail_index", tailIndex);
            // The offset tells the view where this month's first day sits in the inventory lists.
            monthView.setInventory(this.stock, this.statuses, this.countDaysBefore(year, month));
            monthView.setMonthParams(drawingParams);
            monthView.invalidate();
        }

    }

    /**
     * Counts the list entries before the first day of the given month, starting from
     * baseCalendar's month, and returns 0 when either list is null. The base month gives 0 and the
     * month after it gives the base month's length. Later months add SpecialDayUtils.daysInMonth
     * for each month in between; for example, base month 10 and month 1 of the next year give
     * showCount 13 and sum months 10, 11 and 0.
     */
    private int countDaysBefore(int year, int month) {
        if ($flashChange != null) {
            return ((Number)$flashChange._access$dispatch("a.(II)I", this, new Integer(year), new Integer(month))).intValue();
        } else if (this.statuses != null && this.stock != null) {
            int startMonth = this.baseCalendar.get(Calendar.MONTH);
            int startYear = this.baseCalendar.get(Calendar.YEAR);
            int lastMonthDays = SpecialDayUtils.daysInMonth(startYear, startMonth);
            if (month == startMonth) {
                return 0;
            } else if (month - 1 == startMonth) {
                return lastMonthDays;
            } else {
                int showCount = month + (year - startYear) * 12;

                for(int i = startMonth + 1; i < showCount; ++i) {
                    lastMonthDays += SpecialDayUtils.daysInMonth(year, i % 12);
                }

                return lastMonthDays;
            }
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if ($flashChange != null) {
            return ((Number)$flashChange._access$dispatch("getItemViewType.(I)I", this, new Integer(position))).intValue();
        } else {
            // The last position (position + 1 equal to minStay, or to 7 when unset) is type 8, the
            // footer; all others are type 4, month views. With 7 items, positions 0-5 are months
            // and position 6 is the footer.
            return position + 1 == this.resolveMinStay() ? 8 : 4;
        }
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        if ($flashChange != null) {
            return (SimpleMonthAdapter.ViewHolder)$flashChange._access$dispatch("a.(Landroid/view/ViewGroup;I)Lcom/syvero/hotel/common/view/adapter/SimpleMonthAdapter$ViewHolder;", this, parent, new Integer(viewType));
        } else if (viewType == 4) {
            SimpleMonthView v = new SimpleMonthView(this.context,this.attrs);
            return new SimpleViewViewHolder(v, this);
        } else {
            TextView textView = new TextView(context);
            textView.setTextAppearance(context, R.style.txt_dark_grey_9_14);
            textView.setText("到底了，最长可以订近6个月内的房屋");
            textView.setGravity(Gravity.CENTER);
            textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ViewHolder(textView);
        }
    }

    public SimpleMonthAdapter.Range<Day> getSelection() {
        if ($flashChange != null) {
            return (SimpleMonthAdapter.Range)$flashChange._access$dispatch("a.()Lcom/syvero/hotel/common/view/adapter/SimpleMonthAdapter$b;", this);
        } else {
            // Returns the live Range object, so callers see later changes, and changes they make
            // affect this adapter.
            return this.selection;
        }
    }

    public void setInventoryDate(Date date, LinkedList<Integer> stock, LinkedList<String> statuses) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("a.(Ljava/util/Date;Ljava/util/LinkedList;Ljava/util/LinkedList;)V", this, date, stock, statuses);
        } else {
            // Replaces the lists and refreshes itemCount without notifying the RecyclerView, so
            // views redraw only after the next notify call.
            this.date = date;
            this.stock = stock;
            this.statuses = statuses;
            this.itemCount = resolveMinStay();
        }
    }

    public void setGrogshop(boolean grogshop) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("b.(Z)V", this, new Boolean(grogshop));
        } else {
            // Passed to the month views as is_grogshop, 1 or 0.
            this.grogshop = grogshop;
        }
    }

    public void setWorldwide(boolean worldwide) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("c.(Z)V", this, new Boolean(worldwide));
        } else {
            // Passed to the month views as is_worldwide, 1 or 0.
            this.worldwide = worldwide;
        }
    }

    public void setRange(Date startTime, Date endTime) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("a.(Ljava/util/Date;Ljava/util/Date;)V", this, startTime, endTime);
            return;
        }
        // Applies the range and refreshes itemCount; no redraw is triggered here.
        applyRange(startTime, endTime);
        itemCount = resolveMinStay();
    }

    public void setInventoryRange(Date date, List<Integer> stock, List<String> statuses, Date startTime, Date endTime) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("a.(Ljava/util/Date;Ljava/util/List;Ljava/util/List;Ljava/util/Date;Ljava/util/Date;)V", this, date, stock, statuses, startTime, endTime);
        } else {
            // Sets the lists before applyRange, although applyRange does not read them; no redraw
            // is triggered.
            this.date = date;
            this.stock = stock;
            this.statuses = statuses;
            applyRange(startTime, endTime);
            itemCount = resolveMinStay();
        }
    }

    public Time getNowTime() {
        if ($flashChange != null) {
            return (Time)$flashChange._access$dispatch("b.()Landroid/text/format/Time;", this);
        }
        return nowTime;
    }


    /**
     * Mutable pair in which null means an unset end; the adapter uses it for both selection and
     * highlight.
     */
    public static class Range<K> implements Serializable {

        public static transient volatile FlashChange $flashChange;

        private static final long serialVersionUID = 3942549765282708376L;
        private K first;
        private K last;

        public K getFirst() {
            if ($flashChange != null) {
                return (K)$flashChange._access$dispatch("getFirst.()Ljava/lang/Object;", this);
            } else {
                return this.first;
            }
        }

        public K getLast() {
            if ($flashChange != null) {
                return (K)$flashChange._access$dispatch("getLast.()Ljava/lang/Object;", this);
            } else {
                return this.last;
            }
        }

        public void setLast(K last) {
            if ($flashChange != null) {
                $flashChange._access$dispatch("setLast.(Ljava/lang/Object;)V", this, last);
                return ;
            }
            this.last = last;
        }

        public void setFirst(K first) {
            if ($flashChange != null) {
                $flashChange._access$dispatch("setFirst.(Ljava/lang/Object;)V", this, first);
                return ;
            }
            this.first = first;
        }
    }

    /**
     * 描述日期对象
     */
    public static class Day implements Serializable {

        public static transient volatile FlashChange $flashChange;

        private static final long serialVersionUID = -5456695978688356202L;
        /**
         * 表示第几天
         */
        public int day;
        /**
         * 表示第几月
         */
        public int month;
        public int year;
        public int index ;


        /**
         * Created on first use by setTime or getDate in the shared zone and then reused, so
         * getDate keeps the time of day from the last setTime or from creation.
         */
        private Calendar calendar;

        /**
         * Values are stored as given; the other constructors produce 0-based months from
         * Calendar.MONTH, and the adapter compares months directly, so callers pass 0-based
         * months.
         */
        public Day(int year, int month, int day) {
            this.setDay(year, month, day);
        }

        private void setDay(int year, int month, int day) {
            if ($flashChange != null) {
                $flashChange._access$dispatch("setDay.(III)V", this, new Integer(year), new Integer(month), new Integer(day));
            } else {
                this.year = year;
                this.month = month;
                this.day = day;
            }

        }

        /**
         * Splits an instant into year, 0-based month and day of month in the adapter's shared time
         * zone.
         */
        private void setTime(long timeInMillis) {
            if ($flashChange != null) {
                $flashChange._access$dispatch("setTime.(J)V", this, new Long(timeInMillis));
            } else {
                if (calendar == null) {
                    calendar = Calendar.getInstance(SimpleMonthAdapter.getTimeZone());
                }

                calendar.setTimeInMillis(timeInMillis);
                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH);
                day = calendar.get(Calendar.DAY_OF_MONTH);
            }

        }

        public Day() {
            this.setTime(System.currentTimeMillis());
        }

        public Day(long timeInMillis) {
            this.setTime(timeInMillis);
        }

        /**
         * The constants 1, 2 and 5 are Calendar.YEAR, MONTH and DAY_OF_MONTH; this path reads the
         * given calendar's own zone, not the shared one.
         */
        public Day(Calendar calendar) {
            this.year = calendar.get(1);
            this.month = calendar.get(2);
            this.day = calendar.get(5);
        }

        /**
         *
         * @param day 修改显示的日期
         */
        public void set(Day day) {
            if ($flashChange != null) {
                $flashChange._access$dispatch("set.(Lcom/syvero/hotel/common/view/adapter/SimpleMonthAdapter$a;)V", this, day);
            } else {
                // Copies only the three date fields; calendar and index stay as they were.
                this.year = day.year;
                this.month = day.month;
                this.day = day.day;
            }

        }

        public Date getDate() {
            if ($flashChange != null) {
                return (Date)$flashChange._access$dispatch("getDate.()Ljava/util/Date;", this);
            } else {
                if (calendar == null) {
                    calendar = Calendar.getInstance(SimpleMonthAdapter.getTimeZone());
                }

                // calendar.set changes only year, month and day, so the result keeps the hour and
                // minutes already held by calendar, such as the current time of day for a Day
                // built from fields.
                calendar.set(year, month, day);
                return calendar.getTime();
            }
        }


        public boolean isFormerly(int year, int month, int day) {
            if ($flashChange != null) {
                return ((Boolean)$flashChange._access$dispatch("isFormerly.(III)Z", this, new Integer(year), new Integer(month), new Integer(day))).booleanValue();
            } else {
                // Within the same year and month, the result is true when this day falls on or
                // after the given day; any other month returns true without comparing. For
                // example, (Y, 3, 10) against (Y, 3, 12) is false, and against (Y, 4, 1) is true.
                if (this.year == year && this.month == month) {
                    return this.day - day >= 0;
                }
                return true;
            }

        }


        public boolean isSameDate(int year, int month, int day) {
            if ($flashChange != null) {
                return ((Boolean)$flashChange._access$dispatch("isSameDate.(III)Z", this, new Integer(year), new Integer(month), new Integer(day))).booleanValue();
            } else
                return (this.year * 10000 + this.month * 100 + this.day) == (year * 10000 + month * 100 + day);
        }

        @Override
        public String toString() {
            if ($flashChange != null) {
                return (String)$flashChange._access$dispatch("toString.()Ljava/lang/String;", this);
            } else {
                StringBuilder sb = new StringBuilder();
                sb.append("{ year: ").append(this.year).append(", month: ").append(this.month).append(", day: ").append(this.day).append(" }");
                return sb.toString();
            }
        }
    }

    /**
     * Plain holder, used for the footer and as the base type of the month holders.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 2030274886504599938L;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class SimpleViewViewHolder extends SimpleMonthAdapter.ViewHolder {

        public static transient volatile FlashChange $flashChange;

        public static final long serialVersionUID = -1878268126049909878L;
        public final SimpleMonthView monthView;

        /**
         * itemView must be a SimpleMonthView because it is cast. It is set to fill both directions
         * (-1 is MATCH_PARENT), and its day clicks go to listener.
         */
        public SimpleViewViewHolder(View itemView, SimpleMonthView.OnDayClickListener listener) {
            super(itemView);
            monthView = (SimpleMonthView)itemView;
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(-1, -1);
            monthView.setLayoutParams(params);
            monthView.setClickable(true);
            monthView.setOnDayClickListener(listener);

        }
    }
}
