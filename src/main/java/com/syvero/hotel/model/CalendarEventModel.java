/*
 * A serializable calendar event made of a title, notes and a start time held as a long.
 */
package com.syvero.hotel.model;

import java.io.Serializable;

public class CalendarEventModel implements Serializable {

    public static final long serialVersionUID = -6537602438832903807L;
    public String title;
    public String notes;
    public long startTime;

    public CalendarEventModel() {
    }

}
