package com.syvero.hotel.ctrip.plugin.model;

import java.io.Serializable;

/**
 * Calendar arguments from CRN pages.
 */
public class TJRNCalenderBean implements Serializable {

    /**
     * The city's after-midnight state: when midNightFlag is set, the small hours still count as
     * yesterday on the calendar, with calendarTopTip shown over that day.
     */
    public static class MidNightCityData implements Serializable {
        public boolean midNightFlag;
        public String calendarTopTip;
    }
}
