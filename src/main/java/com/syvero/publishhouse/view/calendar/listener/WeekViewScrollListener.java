/*
 * Callback that hands the scrolled calendar week view to a listener.
 */
package com.syvero.publishhouse.view.calendar.listener;

import android.view.View;

public interface WeekViewScrollListener {

    void onCalendarWeekViewScrolled(View calendarView);
}
