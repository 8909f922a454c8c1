/*
 * Callback that reports the house list's scroll positions to a registered listener.
 */
package com.syvero.publishhouse.view.calendar.listener;

public interface CalendarHouseScrollListener {
    /**
     * 房源scrollview滚动回调
     */
    void onCalendarHouseScrolled(int oldl, int oldEventl);
}
