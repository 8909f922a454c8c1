/*
 * Asks for the prices of several units over one stay: the constructor takes the unit ids, and
 * callers fill in the dates and enumMoreInfo.
 */
package com.syvero.hotel.common.net.request;

import java.util.List;

import com.syvero.hotel.dal.EnumRequestType;

/**
 * Prices of several units over one stay.
 */
public class GetUnitsPriceRequestParams extends AbsSyveRoRequestParams {
    public static final long serialVersionUID = 1L;

    public static class RequestP {
        public List<Long> unitIds;
        public int enumMoreInfo;
        public String checkInDate;
        public String checkOutDate;
    }

    public RequestP parameter = new RequestP();

    public GetUnitsPriceRequestParams(List<Long> unitIds) {
        // The list is kept, not copied, so later changes to it show up in the request.
        parameter.unitIds = unitIds;
    }

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.gethousesprice;
    }
}
