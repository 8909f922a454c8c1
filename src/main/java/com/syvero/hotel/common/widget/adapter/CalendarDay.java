/*
 * Holds one calendar date as public year, month and day fields, together with the time zone used
 * to turn it into an instant or read it from one. The constructors and setTime split a millisecond
 * instant through a Calendar that is created on first use, while setDay and set store the fields
 * directly. getDate rebuilds a Date from the fields through that same Calendar. Every method first
 * checks the static $flashChange hook and, when it is set, forwards its arguments with a signature
 * string and returns that result instead of running its own body.
 */
package com.syvero.hotel.common.widget.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.common.widget.filtercalendar.DateCalendarUtils;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class CalendarDay implements Serializable {
    /**
     * Shared by all instances; while it is null, every method runs its own body.
     */
    public static transient volatile FlashChange $flashChange;
    private static final long serialVersionUID = -5456695978688356202L;
    /**
     * Created on first use by setTime or getDate and reused afterwards; being non-transient, it is
     * serialized along with timeZone and the date fields.
     */
    private Calendar calendar;
    private TimeZone timeZone;
    /**
     * When the value comes from setTime or the Calendar constructor, month follows Calendar.MONTH
     * numbering, so January is 0.
     */
    public int year;
    public int month;
    public int day;

    public CalendarDay(TimeZone timeZone) {
        setTime(System.currentTimeMillis(), timeZone);
    }

    public CalendarDay(int year, int month, int day, TimeZone timeZone) {
        setDay(year, month, day, timeZone);
    }

    public CalendarDay(long date, TimeZone timeZone) {
        setTime(date, timeZone);
    }

    /**
     * Copies only the date fields; calendar stays null until getDate creates it in timeZoneIn.
     */
    public CalendarDay(Calendar calendar, TimeZone timeZoneIn) {
        timeZone = timeZoneIn;
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DATE);
    }

    private void setTime(long date, TimeZone timeZoneIn) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setTime.(JLjava/util/TimeZone;)V", this, new Long(date), timeZoneIn);
            return;
        }
        timeZone = timeZoneIn;
        if (calendar == null) {
            calendar = Calendar.getInstance(timeZone);
        }
        // The fields are read after the instant is set, so they give that instant's date as seen
        // in the calendar's zone.
        calendar.setTimeInMillis(date);
        month = calendar.get(Calendar.MONTH);
        year = calendar.get(Calendar.YEAR);
        day = calendar.get(Calendar.DATE);
    }

    /**
     * Copies only year, month and day; this object's timeZone and calendar are left as they were.
     */
    public void set(CalendarDay calendarDay) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("set.(Lcom/syvero/hotel/common/widget/adapter/CalendarDay;)V", this, calendarDay);
            return;
        }
        year = calendarDay.year;
        month = calendarDay.month;
        day = calendarDay.day;
    }

    public void setDay(int year, int month, int day, TimeZone timeZoneIn) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setDay.(IIILjava/util/TimeZone;)V", this, new Integer(year), new Integer(month), new Integer(day), timeZoneIn);
            return;
        }
        timeZone = timeZoneIn;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public Date getDate() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Date) change._access$dispatch("getDate.()Ljava/util/Date;", this);
        }
        if (calendar == null) {
            calendar = Calendar.getInstance(timeZone);
        }
        // set(year, month, day) leaves the time-of-day fields untouched, so the Date keeps the
        // calendar's existing time: the moment of creation on first use, or the instant last
        // passed to setTime. A default lenient Calendar rolls overflow forward, so month 0 with
        // day 32 gives February 1.
        calendar.set(year, month, day);
        return calendar.getTime();
    }

    public int getYear() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getYear.()I", this)).intValue();
        }

        return year;
    }

    public int getMonth() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getMonth.()I", this)).intValue();
        }

        return month;
    }

    public int getDay() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getDay.()I", this)).intValue();
        }

        return day;
    }

    @NonNull
    public static CalendarDay today(TimeZone timeZone) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (CalendarDay) change._access$dispatch("today.(Ljava/util/TimeZone;)Lcom/syvero/hotel/common/widget/adapter/CalendarDay;", timeZone);
        }

        return from(DateCalendarUtils.getToday(), timeZone);
    }

    public static CalendarDay from(@Nullable Calendar calendar, TimeZone timeZone) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (CalendarDay) change._access$dispatch("from.(Ljava/util/Calendar;Ljava/util/TimeZone;)Lcom/syvero/hotel/common/widget/adapter/CalendarDay;", calendar, timeZone);
        }

        // A null calendar returns null instead of throwing.
        if (calendar == null) {
            return null;
        }
        return new CalendarDay(DateCalendarUtils.getYear(calendar), DateCalendarUtils.getMonth(calendar), DateCalendarUtils.getDayOfMonth(calendar), timeZone);
    }

    @Override
    public String toString() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("toString.()Ljava/lang/String;", this);
        }
        return "{ year: " + year + ", month: " + month + ", day: " + day + " }";
    }
}
