package com.syvero.project.modle.request;

import java.io.Serializable;

/** Parameter of GetUnitCalendar: the house whose day-by-day booking status is asked for. */
public class HouseStatusCalendarRequestParams implements Serializable {
    public long unitID;
}
