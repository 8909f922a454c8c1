/*
 * Holds a time span as two strings formatted with the application-wide date format.
 */
package com.syvero.hotel.business.sale.model;

import com.syvero.hotel.SyveRoApplication;

import java.util.Date;

public class TimeRange {
    public static final long serialVersionUID = -2698319222085994587L;
    public String start;
    public String end;

    public TimeRange(Date start, Date end) {
        // If either date is null, both fields stay null.
        if (start == null || end == null) {
            return;
        }
        this.start = SyveRoApplication.dateFormat.format(start);
        this.end = SyveRoApplication.dateFormat.format(end);
    }
}
