package com.syvero.project.modle.response;

import java.io.Serializable;
import java.util.List;

/** Reply of GetUnitCalendar: one status code a day from today (1 = bookable). */
public class HouseStatusCalendarResponse implements Serializable {
    public List<Integer> list;
}
