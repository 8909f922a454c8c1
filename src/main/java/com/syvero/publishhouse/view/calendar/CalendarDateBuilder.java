/*
 * Turns a list of per-day inventory records from the server into one flat list of calendar cells
 * covering every month from the earliest to the latest date given. build parses each record's
 * yyyy-MM-dd date and keys the record by its normalized date string. It also tracks the earliest
 * and latest dates and hands all three to buildMonths. buildMonths walks month by month, emitting
 * a title cell, blank cells before day 1, one cell per day and blank cells after the last day.
 * Each day cell gets its matching record attached and is passed to the DateResolver, which decides
 * the final cell; without a resolver every day is made unselectable.
 */
package com.syvero.publishhouse.view.calendar;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.publishhouse.model.response.CalendarResponse;
import com.syvero.publishhouse.view.calendar.data.CalendarDayInfo;
import com.syvero.publishhouse.view.calendar.data.CalendarType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

public class CalendarDateBuilder {
    /**
     * Static hook: when set, both methods below hand their arguments to it and return its result
     * without running their own body.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 7070438145705549522L;
    /**
     * May be null; buildMonths then attaches no server data and marks every day unselectable.
     */
    public DateResolver dateResolver;

    public CalendarDateBuilder(DateResolver dateResolver) {
        this.dateResolver = dateResolver;
    }

    public List<CalendarDayInfo> build(List<CalendarResponse.CalendarInventoryVo> listDays) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (List) change._access$dispatch("a.(Ljava/util/List;)Ljava/util/List;", this, listDays);
        }
        // Null or empty input yields null rather than an empty list, so callers must null-check
        // the result.
        if (listDays == null || listDays.size() <= 0) {
            return null;
        }
        LinkedHashMap<String, CalendarDayInfo> mapDatesTemp = new LinkedHashMap<>();
        Date dateMin = null;
        Date dateMax = null;
        CalendarDayInfo dayInfo = new CalendarDayInfo();
        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
        try {
            for (CalendarResponse.CalendarInventoryVo inventoryItem : listDays) {
                // A single record without calendarShowVo aborts the whole build with null, even
                // after earlier records were processed.
                if (inventoryItem.calendarShowVo == null) {
                    return null;
                }
                // A date string that fails to parse throws ParseException, which is caught below
                // so build returns null.
                Date date = sdfDate.parse(inventoryItem.calendarShowVo.date);

                CalendarDayInfo dayInfoFromHouse = new CalendarDayInfo();
                dayInfoFromHouse.setInventory(inventoryItem);
                // Parsing and then re-formatting normalizes the key to the yyyy-MM-dd form that
                // buildMonths looks up, e.g. 2024-1-5 becomes 2024-01-05; a later record for the
                // same day replaces an earlier one.
                mapDatesTemp.put(sdfDate.format(date), dayInfoFromHouse);

                // The first record sets both bounds; each later one widens whichever bound it
                // passes. Only the calendar month of each bound matters downstream.
                if (dateMin == null && dateMax == null) {
                    dateMin = date;
                    dateMax = date;
                } else if (date.getTime() < dateMin.getTime()) {
                    dateMin = date;
                } else if (date.getTime() > dateMax.getTime()) {
                    dateMax = date;
                }
            }
            return buildMonths(mapDatesTemp, dateMin, dateMax);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Needs non-null dateMin and dateMax. The result holds, month by month in order, one MONTH_TAG
     * cell followed by cells that fill whole Sunday-first weeks, since leading plus trailing
     * blanks plus the days always add up to a multiple of seven.
     */
    public List<CalendarDayInfo> buildMonths(LinkedHashMap<String, CalendarDayInfo> mapDatesTemp, Date dateMin, Date dateMax) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (List) change._access$dispatch("a.(Ljava/util/LinkedHashMap;Ljava/util/Date;Ljava/util/Date;)Ljava/util/List;",
                    this, mapDatesTemp, dateMin, dateMax);
        }
        List<CalendarDayInfo> listDates = new ArrayList<CalendarDayInfo>();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dateMin);
        int startYear = calendar.get(Calendar.YEAR);
        int startMonth = calendar.get(Calendar.MONTH);
        Calendar calendarEnd = Calendar.getInstance();
        calendarEnd.setTime(dateMax);
        // number of months from the first to the last date, both included
        int totalMonthToShow = ((calendarEnd.get(Calendar.YEAR) - 1) * 12 + calendarEnd.get(Calendar.MONTH))
                - ((startYear - 1) * 12 + startMonth) + 1;
        CalendarDayInfo dayInfo = new CalendarDayInfo();
        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy年MM月");
        SimpleDateFormat sdfDateDay = new SimpleDateFormat("yyyy-MM-dd");

        // With dateMin 2024-11-20 and dateMax 2025-01-05 the count is (2024*12+0) - (2023*12+10) +
        // 1 = 3, so November, December and January are built.
        for (int m = 0; m < totalMonthToShow; m++) {

            // startMonth may reach 12 here; the lenient Calendar rolls it into January of the
            // following year.
            calendar.set(startYear, startMonth, 1);
            List<CalendarDayInfo> monthInfo = new ArrayList<CalendarDayInfo>();

            String strDate = sdfDate.format(calendar.getTime());
            CalendarDayInfo day = new CalendarDayInfo();
            day.setType(CalendarType.MONTH_TAG.getType());
            day.setTitle(strDate);
            // Every cell of this month carries the same zero-based month index m.
            day.setMonthIndex(m);

            listDates.add(day);
            // Index of this month's title cell, kept so it can be flagged when any day of the
            // month is a hot spot.
            int monthTitleTag = listDates.size() - 1;

            int dayMax = calendar.getActualMaximum(Calendar.DATE);
            // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so this is the number of blank
            // cells before day 1; a month starting on a Wednesday (4) gets 3.
            int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;

            for (int i = 0; i < dayOfWeek; i++) {
                day = new CalendarDayInfo();
                day.setType(CalendarType.EMPTY.getType());
                day.setDay(i + 1);
                day.setMonthIndex(m);
                monthInfo.add(day);
            }

            for (int i = 1; i <= dayMax; i++) {
                // Moves the calendar to day i so getTime yields that day's date; the time of day
                // stays whatever getInstance set, not midnight.
                calendar.set(startYear, startMonth, i);
                CalendarDayInfo d = new CalendarDayInfo();
                d.setDay(i);
                // DateViewHolder shows the day number from getMonth() (50 there marks today).
                d.setMonth(i);
                d.setMonthIndex(m);
                d.setLastDayOfMonth(i == dayMax);
                d.setDate(calendar.getTime());

                if (dateResolver != null) {
                    // Looks the server record up by the same yyyy-MM-dd key build used; days
                    // without a record keep a null inventory.
                    CalendarDayInfo dateFromHouseConfig = mapDatesTemp.get(sdfDateDay.format(d.getDate()));
                    if (dateFromHouseConfig != null && dateFromHouseConfig.getInventory() != null) {
                        d.setInventory(dateFromHouseConfig.getInventory());
                        if (dateFromHouseConfig.getInventory().calendarShowVo != null && dateFromHouseConfig.getInventory().calendarShowVo.hotSpot && listDates.get(monthTitleTag) != null) {
                            listDates.get(monthTitleTag).setHasHotSpot(true);
                        }
                    }
                    // The resolver sees the day after its inventory is attached and may return the
                    // same or another object; whatever it returns is what goes into the list.
                    CalendarDayInfo dayInfoByResolver = dateResolver.resolve(d);
                    if (dayInfoByResolver == null) {
                        d.setType(CalendarType.UNABLE_SELECTED.getType()); //if the dateResolver wrongly return a null
                    } else {
                        d = dayInfoByResolver;
                    }
                } else {
                    d.setType(CalendarType.UNABLE_SELECTED.getType());
                }

                monthInfo.add(d);
            }

            calendar.set(startYear, startMonth, dayMax);
            // Trailing blanks fill out the last week: a month ending on a Thursday (5) gets 2, one
            // ending on a Saturday gets none.
            int days = 7 - calendar.get(Calendar.DAY_OF_WEEK);
            if (days > 0) {
                for (int i = 0; i < days; i++) {
                    day = new CalendarDayInfo();
                    day.setType(CalendarType.EMPTY.getType());
                    day.setMonthIndex(m);
                    day.setDay(i + 1);
                    monthInfo.add(day);
                }
            }

            listDates.addAll(monthInfo);

            // Advances to the next month by reading the year back from the normalized calendar:
            // after December 2024 (month 11) startMonth becomes 12, which the next set turns into
            // January 2025.
            startYear = calendar.get(Calendar.YEAR);
            startMonth = calendar.get(Calendar.MONTH) + 1;
            calendar.add(Calendar.MONTH, 1);
        }
        return listDates;
    }

    /**
     * Decides the final state of each day built by the builder.
     */
    public interface DateResolver {
        /**
         * Called for each day of a shown month, after the server data of that day, if any, has been attached.
         *
         * @param dayInfo the day with its date, day of month, month index and last-day flag set
         * @return the day to show, or null to mark the day as not selectable
         */
        CalendarDayInfo resolve(CalendarDayInfo dayInfo);
    }

}
