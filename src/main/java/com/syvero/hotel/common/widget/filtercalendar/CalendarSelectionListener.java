/*
 * Callback contract for a calendar widget: one method receives the chosen range as a SelectedDays
 * of CalendarDay, the other receives a single picked day as year, month and day.
 */
package com.syvero.hotel.common.widget.filtercalendar;

import com.syvero.hotel.common.widget.adapter.CalendarDay;

/**
 * **********************************************************************************<BR>
 * <BR>
 * 日历选择监听<BR>
 * <BR>
 * **********************************************************************************<BR>
 */
public interface CalendarSelectionListener {

    /**
     * @param selectedDays 包含已经选中的项目
     */
    void onDateRangeSelected(SimpleMonthAdapter.SelectedDays<CalendarDay> selectedDays);

    void onDayOfMonthSelected(int year, int month, int day);
}
