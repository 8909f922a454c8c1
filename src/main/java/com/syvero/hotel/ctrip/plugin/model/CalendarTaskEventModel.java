/*
 * Plain data holder for a calendar event, with a title, notes, calendar name, start and end times
 * and a note time, all as public fields.
 */
package com.syvero.hotel.ctrip.plugin.model;

import com.syvero.flash.core.runtime.FlashChange;

public class CalendarTaskEventModel {

    public transient static volatile FlashChange $flashChange;
    public static final long serialVersionUID = -8442018313705318728L;
    public int noteTime;
    public long startTime;
    public long endTime;
    public String calendarName;
    public String title;
    public String notes;
}
