package com.syvero.hotel.common.widget.filtercalendar;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The stay-date calendar of the search and filter screens: the {@link SyveroCalendarFilterView4B} calendar under the
 * names these screens call it by.
 */
public class SyveroCalendarFilterView extends SyveroCalendarFilterView4B {

    /** Told the chosen check-in and check-out dates. */
    public interface OnFilterDateListener extends DateRangeListener {
    }

    public interface DateRangeSelectedListener extends DateRangeListener {
    }

    private boolean singleDayMode;

    public SyveroCalendarFilterView(Context context) {
        super(context);
    }

    public SyveroCalendarFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SyveroCalendarFilterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Only records the flag, like {@link #isFromMenu(boolean)}. */
    public void setSingleDayMode(boolean singleDayMode) {
        this.singleDayMode = singleDayMode;
    }

    public void setSingleMode(boolean singleMode) {
        setSingleDayMode(singleMode);
    }

    public boolean isSingleDayMode() {
        return singleDayMode;
    }

    public void setFromMenu(boolean fromMenu) {
        isFromMenu(fromMenu);
    }

    /** Scrolls the months to the selected dates. */
    public void refresh() {
        scrollToSelectedPosition(true);
    }

    public void refreshCalendar() {
        refresh();
    }

    public void resumeCalendar() {
        refresh();
    }

    /** Drops the listener, so a screen going away is told nothing more. */
    public void release() {
        cancelOnFilterDateListener();
    }

    public void releaseCalendar() {
        release();
    }

    /** Clears the chosen dates. */
    public void clearDates() {
        clearPopCalendarDate();
    }

    public void clearSelection() {
        clearPopCalendarDate();
    }
}
