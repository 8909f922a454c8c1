/*
 * Feeds a ViewPager with six month pages, each a SimpleMonthView, starting at a configured month
 * of the current year in the adapter's time zone. CalendarDay holds a year, a zero-based month and
 * a day, and SelectedRange holds the chosen first and last day. Each time a page is built,
 * createMonthView packs the selection, the page's year and month, the week start, an offset into
 * the shared status list and two flags into a map for that view. setSelectedRange and
 * setStatusList change this state and call notifyDataSetChanged, which makes getItemPosition
 * report the pages as gone so the pager builds them again with the new values. In the methods that
 * read $flashChange, a non-null value takes the call instead of the local code.
 */
package com.syvero.hotel.common.widget.unitCalendar;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.format.Time;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import com.syvero.hotel.common.widget.filtercalendar.DateCalendarUtils;

public class CalendarPagerAdapter extends PagerAdapter {
    /**
     * When set, methods pass a name-and-signature string, the instance and their boxed arguments
     * to its _access$dispatch and return its result, skipping the body below.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 1339797750491296090L;
    /**
     * Built once in the adapter's zone at construction; its year is the base year for page
     * numbering and its first day of week goes to each page.
     */
    private final Calendar calendar;
    private Context context;
    /**
     * Holds the view from the most recent instantiateItem call, which need not be the page on
     * screen, since the pager also builds neighbouring pages.
     */
    private SimpleMonthView currentView;
    private boolean isGrogShop;
    private boolean isWorldwide;
    private final SelectedRange<CalendarDay> selection;
    private final Integer startMonth;
    private Time time;
    private final TypedArray typedArray;
    private UnitDetailCalendarView calendarView;
    private TimeZone timeZone;
    /**
     * Views currently attached to the container; instantiateItem adds each new view and
     * destroyItem removes the same object again.
     */
    private List<SimpleMonthView> monthViews = new ArrayList<>();
    /**
     * Shared by reference with every page; each page reads it from the offset computed in
     * createMonthView.
     */
    private List<Integer> statusList;
    /**
     * Number of getItemPosition calls that must still answer POSITION_NONE after a refresh.
     */
    private int unfinishedRefreshCount = 0;

    /**
     * Plain date value whose month is zero-based as from Calendar.MONTH; the stored zone is only
     * applied when getDate builds a Calendar.
     */
    public static class CalendarDay implements Serializable {
        public static transient volatile FlashChange $flashChange;
        private static final long serialVersionUID = -5456695978688356202L;
        public int day;
        public int month;
        public int year;
        /**
         * Created lazily by setTime or getDate and reused afterwards.
         */
        private Calendar calendar;
        private TimeZone timeZone;

        /**
         * Takes the current instant and splits it into fields in the given zone.
         */
        public CalendarDay(TimeZone timeZone) {
            this.setTime(System.currentTimeMillis(), timeZone);
        }

        public CalendarDay(int year, int month, int day, TimeZone timeZone) {
            this.setDay(year, month, day, timeZone);
        }

        public CalendarDay(long time, TimeZone timeZone) {
            this.setTime(time, timeZone);
        }

        /**
         * Reads YEAR, MONTH and DAY_OF_MONTH in the given calendar's own zone; the zone argument
         * is stored but not used for this read.
         */
        public CalendarDay(Calendar calendar, TimeZone timeZone) {
            this.timeZone = timeZone;
            this.year = calendar.get(1);
            this.month = calendar.get(2);
            this.day = calendar.get(5);
        }

        /**
         * The same instant can fall on different days in different zones, for example midnight UTC
         * is still the previous day in any zone behind UTC.
         */
        private void setTime(long time, TimeZone timeZone) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("setTime.(JLjava/util/TimeZone;)V", this, new Long(time), timeZone);
                return;
            }

            this.timeZone = timeZone;
            if (this.calendar == null) {
                this.calendar = Calendar.getInstance(timeZone);
            }
            this.calendar.setTimeInMillis(time);
            this.month = this.calendar.get(2);
            this.year = this.calendar.get(1);
            this.day = this.calendar.get(5);
        }

        /**
         * Copies only the three date fields; this object's zone and cached calendar stay as they
         * were.
         */
        public void set(CalendarDay calendarDay) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("set.(Lcom/syvero/hotel/common/widget/unitCalendar/CalendarPagerAdapter$a;)V", this, calendarDay);
                return;
            }

            this.year = calendarDay.year;
            this.month = calendarDay.month;
            this.day = calendarDay.day;
        }

        public void setDay(int year, int month, int day, TimeZone timeZone) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("setDay.(IIILjava/util/TimeZone;)V", this, new Integer(year), new Integer(month), new Integer(day), timeZone);
                return;
            }

            this.timeZone = timeZone;
            this.year = year;
            this.month = month;
            this.day = day;
        }

        /**
         * Calendar.set with year, month and day leaves hour, minute and second untouched, so the
         * result carries the time of day from the last setTime or from when the calendar was
         * created.
         */
        public Date getDate() {
            FlashChange change = $flashChange;
            if (change != null) {
                return (Date) change._access$dispatch("getDate.()Ljava/util/Date;", this);
            }

            if (this.calendar == null) {
                this.calendar = Calendar.getInstance(this.timeZone);
            }

            this.calendar.set(this.year, this.month, this.day);
            return this.calendar.getTime();
        }

        public int getYear() {
            FlashChange change = $flashChange;
            if (change != null) {
                return ((Number) change._access$dispatch("getYear.()I", this)).intValue();
            }
            return this.year;
        }

        public int getMonth() {
            FlashChange change = $flashChange;
            if (change != null) {
                return ((Number) change._access$dispatch("getMonth.()I", this)).intValue();
            }
            return this.month;
        }

        public int getDay() {
            FlashChange change = $flashChange;
            if (change != null) {
                return ((Number) change._access$dispatch("getDay.()I", this)).intValue();
            }
            return this.day;
        }

        @NonNull
        public static CalendarDay today(TimeZone timeZone) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (CalendarDay) change._access$dispatch("today.(Ljava/util/TimeZone;)Lcom/syvero/hotel/common/widget/unitCalendar/CalendarPagerAdapter$a;", timeZone);
            }

            // Copies the fields of the calendar DateCalendarUtils gives for today and attaches the
            // given zone.
            return from(DateCalendarUtils.getToday(), timeZone);
        }

        public static CalendarDay from(@Nullable Calendar calendar, TimeZone timeZone) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (CalendarDay) change._access$dispatch("from.(Ljava/util/Calendar;Ljava/util/TimeZone;)Lcom/syvero/hotel/common/widget/unitCalendar/CalendarPagerAdapter$a;", calendar, timeZone);
            }

            // Returns null for a null calendar rather than a default day.
            return calendar == null ? null : new CalendarDay(DateCalendarUtils.getYear(calendar), DateCalendarUtils.getMonth(calendar), DateCalendarUtils.getDayOfMonth(calendar), timeZone);
        }

        @Override
        public String toString() {
            FlashChange change = $flashChange;
            if (change != null) {
                return (String) change._access$dispatch("toString.()Ljava/lang/String;", this);
            }

            return "{ year: " + this.year + ", month: " + this.month + ", day: " + this.day + " }";
        }
    }

    /**
     * Holds the two ends of a selection; nothing here checks that first comes before last, and
     * either end may be null.
     */
    public static class SelectedRange<K> implements Serializable {
        public static transient volatile FlashChange $flashChange;
        private static final long serialVersionUID = 3942549765282708376L;
        private K first;
        private K last;

        public K getFirst() {
            FlashChange change = $flashChange;
            if (change != null) {
                return (K) change._access$dispatch("getFirst.()Ljava/lang/Object;", this);
            }
            return this.first;
        }

        public void setFirst(K k) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("setFirst.(Ljava/lang/Object;)V", this, k);
                return;
            }
            this.first = k;
        }

        public K getLast() {
            FlashChange change = $flashChange;
            if (change != null) {
                return (K) change._access$dispatch("getLast.()Ljava/lang/Object;", this);
            }
            return this.last;
        }

        public void setLast(K k) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("setLast.(Ljava/lang/Object;)V", this, k);
                return;
            }
            this.last = k;
        }
    }

    /**
     * The start month comes from attribute index 19 of the typed array, defaulting to the current
     * month in the given zone. TimeZone.getTimeZone yields GMT for an id it does not know. The
     * Time object is set to now and handed to each page as its start time.
     */
    public CalendarPagerAdapter(Context context, UnitDetailCalendarView unitDetailCalendarView, TypedArray typedArray, String timeZoneId) {
        this.context = context;
        this.calendarView = unitDetailCalendarView;
        this.typedArray = typedArray;
        this.timeZone = TimeZone.getTimeZone(timeZoneId);
        this.calendar = Calendar.getInstance(this.timeZone);
        this.startMonth = Integer.valueOf(typedArray.getInt(19, this.calendar.get(2)));
        this.selection = new SelectedRange<>();
        this.time = new Time(this.timeZone.getID());
        this.time.setToNow();
    }

    /**
     * Reads the date's month in the device's default zone, not the adapter's, then counts months
     * forward from the start month, wrapping through twelve. For example, with start month 10
     * (November) and a February date, 1 minus 10 is -9, plus 12 gives 3, the fourth page. The year
     * is ignored, so dates twelve months apart give the same offset.
     */
    public int getMonthOffset(Date date) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("a.(Ljava/util/Date;)I", this, date)).intValue();
        }

        Calendar instance = Calendar.getInstance();
        instance.setTime(date);
        CalendarDay calendarDay = new CalendarDay(instance.get(1), instance.get(2), instance.get(5), this.timeZone);
        int startMonth = getStartMonth();
        int offset = calendarDay.getMonth() - startMonth;
        return offset < 0 ? offset + 12 : offset;
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int position) {
        FlashChange change = $flashChange;
        if (change != null) {
            return change._access$dispatch("instantiateItem.(Landroid/view/ViewGroup;I)Ljava/lang/Object;", this, viewGroup, new Integer(position));
        }
        this.currentView = createMonthView(position, this.timeZone);
        this.monthViews.add(this.currentView);
        viewGroup.addView(this.currentView);
        return this.currentView;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int position, Object object) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("destroyItem.(Landroid/view/ViewGroup;ILjava/lang/Object;)V", this, viewGroup, new Integer(position), object);
            return;
        }
        viewGroup.removeView((SimpleMonthView) object);
        this.monthViews.remove(object);
    }

    @Override
    public int getCount() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getCount.()I", this)).intValue();
        }
        // Fixed at six pages, so page indexes run from 0 to 5.
        return 6;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("isViewFromObject.(Landroid/view/View;Ljava/lang/Object;)Z", this, view, obj);
        }
        if (view != obj) {
            return false;
        }
        return true;
    }

    /**
     * Builds the view for page i. For example, with start month 10 and i = 3, monthIndex is 3, the
     * month is 13 % 12 = 1 (February) and the year is the base year plus 13 / 12 = 1, so February
     * of the following year.
     */
    private SimpleMonthView createMonthView(int i, TimeZone timeZone) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (SimpleMonthView) change._access$dispatch("b.(ILjava/util/TimeZone;)Lcom/syvero/hotel/common/widget/unitCalendar/SimpleMonthView;", this, new Integer(i), timeZone);
        }

        SimpleMonthView simpleMonthView = new SimpleMonthView(this.context, this.typedArray, timeZone);
        simpleMonthView.setStatusList(this.statusList);
        HashMap<String, Integer> hashMap = new HashMap<>();
        int startMonth = this.startMonth;
        int monthIndex = i % 12;
        int month = (startMonth + monthIndex) % 12;
        int year = (i / 12) + this.calendar.get(1) + (this.startMonth.intValue() + monthIndex) / 12;
        Object first = this.selection.getFirst();
        int lastYear = -1;
        int beginDay;
        int beginMonth;
        int beginYear;
        // Missing ends of the selection go to the view as -1 for year, month and day; lastYear
        // starts at -1 for the same reason.
        if (first != null) {
            beginDay = this.selection.getFirst().day;
            beginMonth = this.selection.getFirst().month;
            beginYear = this.selection.getFirst().year;
        } else {
            beginDay = -1;
            beginMonth = -1;
            beginYear = -1;
        }
        int lastMonth;
        int lastDay;
        if (this.selection.getLast() != null) {
            lastDay = this.selection.getLast().day;
            lastMonth = this.selection.getLast().month;
            lastYear = this.selection.getLast().year;
        } else {
            lastMonth = -1;
            lastDay = -1;
        }
        simpleMonthView.resetWeekRows();
        simpleMonthView.setStartTime(this.time);
        // The map holds only Integers, so the two flags further down go in as 1 or 0.
        hashMap.put("selected_begin_year", beginYear);
        hashMap.put("selected_last_year", lastYear);
        hashMap.put("selected_begin_month", beginMonth);
        hashMap.put("selected_last_month", lastMonth);
        hashMap.put("selected_begin_day", beginDay);
        hashMap.put("selected_last_day", lastDay);
        hashMap.put("year", year);
        hashMap.put("month", month);
        hashMap.put("week_start", this.calendar.getFirstDayOfWeek());
        // Offset into statusList. Each view gets the total days of the months on the pages before
        // its own index. For example, starting in January of a non-leap year, the page at index 1
        // gets 31.
        int statusIndex = 0;
        // Uses getPageDate so the offset follows the same month and year numbering as the pages
        // themselves.
        for (int p = 0; p < i; p++) {
            CalendarDay pageDate = getPageDate(p, timeZone);
            statusIndex += DateCalendarUtils.getDaysInMonth(pageDate.month, pageDate.year);
        }
        hashMap.put("status_first_index", statusIndex);
        hashMap.put("is_grogshop", this.isGrogShop ? 1 : 0);
        hashMap.put("is_worldwide", this.isWorldwide ? 1 : 0);
        simpleMonthView.setMonthParams(hashMap);
        simpleMonthView.invalidate();
        return simpleMonthView;
    }

    /**
     * Both dates are split into fields in the device's default zone and stored with the adapter's
     * zone; their order is not checked. The refresh at the end has the pages built again with the
     * new range.
     */
    public void setSelectedRange(@NonNull Date date, @NonNull Date date2) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/util/Date;Ljava/util/Date;)V", this, date, date2);
            return;
        }

        Calendar instance = Calendar.getInstance();
        instance.setTime(date);
        CalendarDay calendarDay = new CalendarDay(instance.get(1), instance.get(2), instance.get(5), this.timeZone);
        instance = Calendar.getInstance();
        instance.setTime(date2);
        CalendarDay calendarDay2 = new CalendarDay(instance.get(1), instance.get(2), instance.get(5), this.timeZone);
        this.selection.setFirst(calendarDay);
        this.selection.setLast(calendarDay2);
        notifyDataSetChanged();
    }

    /**
     * Returns the first day of the page's month with the same arithmetic as createMonthView; each
     * full twelve pages adds one year, which with six pages does not occur.
     */
    public CalendarDay getPageDate(int page, TimeZone timeZone) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (CalendarDay) change._access$dispatch("a.(ILjava/util/TimeZone;)Lcom/syvero/hotel/common/widget/unitCalendar/CalendarPagerAdapter$a;", this, new Integer(page), timeZone);
        }

        int monthIndex = page % 12;
        int month = (this.startMonth.intValue() + monthIndex) % 12;
        return new CalendarDay((page / 12) + this.calendar.get(1) + ((this.startMonth.intValue() + monthIndex) / 12), month, 1, timeZone);
    }

    @Override
    public void notifyDataSetChanged() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("notifyDataSetChanged.()V", this);
            return;
        }

        // Set before the base call, because the base call makes the pager ask getItemPosition for
        // its pages while the counter is still above zero.
        this.unfinishedRefreshCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getItemPosition.(Ljava/lang/Object;)I", this, object)).intValue();
        }

        // -2 is POSITION_NONE, telling the pager to destroy the page and build a new one through
        // instantiateItem, so it picks up the current selection, status list and flags. Once the
        // counter reaches zero the base answer, POSITION_UNCHANGED, applies and pages are kept.
        if (this.unfinishedRefreshCount > 0) {
            this.unfinishedRefreshCount--;
            return -2;
        }
        return super.getItemPosition(object);
    }

    /**
     * Only stored; pages built afterwards see the new value, while existing pages keep the old one
     * until the next refresh.
     */
    public void setGrogShop(boolean isGrogshop) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Z)V", this, new Boolean(isGrogshop));
            return;
        }
        this.isGrogShop = isGrogshop;
    }

    /**
     * Only stored, like the flag above; no refresh is started here.
     */
    public void setWorldwide(boolean isWorldwide) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(Z)V", this, new Boolean(isWorldwide));
            return;
        }
        this.isWorldwide = isWorldwide;
    }

    public int getStartMonth() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("a.()I", this)).intValue();
        }

        return this.startMonth.intValue();
    }

    /**
     * Kept by reference, and the refresh has every page built again so each view receives it.
     */
    public void setStatusList(List<Integer> statusList) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/util/List;)V", this, statusList);
            return;
        }

        this.statusList = statusList;
        notifyDataSetChanged();
    }

    /**
     * Calls the base method directly, without consuming the refresh counter.
     */
    public int super$getItemPosition(Object obj) {
        return super.getItemPosition(obj);
    }

    /**
     * Calls the base implementation directly, skipping the reset of the refresh counter.
     */
    public void super$notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
