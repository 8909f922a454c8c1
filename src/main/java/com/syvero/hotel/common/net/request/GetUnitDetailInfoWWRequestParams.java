/*
 * Parameters for a GetUnitDetailInfoWW request. It carries the unit id, check-in and check-out
 * dates as strings, and the adult count.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

public class GetUnitDetailInfoWWRequestParams extends AbsSyveRoRequestParams {
    public Parameter parameter = new Parameter();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.GetUnitDetailInfoWW;
    }

    public class Parameter {
        public long unitID;
        public String checkInDate;
        public String checkOutDate;
        public int adultCount;

        public Parameter() {
        }
    }
}
