/*
 * Request parameters holding one Param: a house id (a long here, a String in
 * CalendarUserPriceRequestParams), a house GUID, a list of date strings and an int price.
 */
package com.syvero.publishhouse.model.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.project.network.AbsRequestParams;

import java.util.List;

public class SuggestPopCalendarParams extends AbsRequestParams {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 6542165114021606516L;

    /**
     * Initialised at declaration, so every instance starts with an empty Param ready to fill.
     */
    public Param parameter = new Param();

    public static class Param {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -1093387579528505851L;

        public List<String> startDate;
        public String houseGuid;
        public long houseId;
        public int price;
    }
}
