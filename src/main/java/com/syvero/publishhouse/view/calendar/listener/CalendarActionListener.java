/*
 * Declares the callbacks a calendar screen sends to its host: house and menu clicks, closing an
 * activity, month and holiday-range jumps, and house card page changes. The menu click has two
 * overloads, one for an icon item and one for a button value.
 */
package com.syvero.publishhouse.view.calendar.listener;

import com.syvero.publishhouse.model.response.ButtonVo;
import com.syvero.publishhouse.model.response.HouseCalendarInfo;

public interface CalendarActionListener {
    void onAllHouseClick();

    void onCloseActivity(String title, boolean isBackOfficeAction);

    void onCalendarOptionMenuClick(HouseCalendarInfo.IconInfoData iconInfoData);

    void onCalendarOptionMenuClick(ButtonVo buttonVo);

    void onJumpToLastMonth();

    void onJumpToHolidayDate(String startDate, String endDate);

    void onCalendarHouseCardPageSelected(int currentPage);
}
