/*
 * Request for the getSimilarHouses type, carrying stay dates, a people count and a house id.
 * getEnumType returns the fixed type unless $flashChange overrides it.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.dal.EnumRequestType;

import java.io.Serializable;

public class GetSimilarHouseRequestParams extends AbsSyveRoRequestParams {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 3177320680298638868L;
    public Params parameter = new Params();

    public GetSimilarHouseRequestParams() {
    }

    @Override
    public EnumRequestType getEnumType() {
        FlashChange change = $flashChange;
        return change != null ? (EnumRequestType) change._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;", this) : EnumRequestType.getSimilarHouses;
    }

    /**
     * peopleCount is a String while houseId is a long that defaults to 0, and the dates are
     * unvalidated strings; this Serializable inner class is created once per request.
     */
    public class Params implements Serializable {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -407446502406607485L;

        public String checkInDate;
        public String checkOutDate;
        public String peopleCount;
        public long houseId;
    }
}
