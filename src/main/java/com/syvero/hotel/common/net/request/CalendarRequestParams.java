package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

/** The day-by-day booking status of one unit (GetUnitCalendar): one status a day from today, 1 = bookable. */
public class CalendarRequestParams extends AbsSyveRoRequestParams {

    public Params parameter = new Params();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.GetUnitCalendar;
    }

    public static class Params {
        public long unitID;
    }
}
