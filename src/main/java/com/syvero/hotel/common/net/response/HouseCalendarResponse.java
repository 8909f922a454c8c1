/*
 * Response for a house calendar entry. Its content is a serializable HouseCalendarData with a
 * date, a booking indicator and a price.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class HouseCalendarResponse extends AbsSyveRoResponse<HouseCalendarResponse.HouseCalendarData> {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -4440849362587041787L;
    public HouseCalendarData content;

    @Override
    public HouseCalendarData getContent() {
        // The dispatcher, when present, takes the call and its result is cast. Otherwise the
        // content field is returned.
        if (null != $flashChange)
            return (HouseCalendarData) $flashChange._access$dispatch("getContent.()Lcom/syvero/hotel/common/net/response/HouseCalendarResponse$HouseCalendarData;", this);
        return content;
    }

    public static class HouseCalendarData implements Serializable {

        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -7076913392502467205L;
        public String date;
        /**
         * Stored as an int rather than a boolean, so callers compare its value instead of testing
         * it directly.
         */
        public int canBooking;
        /**
         * Held as a String, so any arithmetic on the price needs parsing first.
         */
        public String price;
    }
}
