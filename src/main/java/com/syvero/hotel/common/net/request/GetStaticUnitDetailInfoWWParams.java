/*
 * Parameters for a GetStaticUnitDetailInfoWW request. It sends the unit id, check-in and check-out
 * dates as strings, and the number of adults.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

public class GetStaticUnitDetailInfoWWParams extends AbsSyveRoRequestParams {
    public Parameter parameter = new Parameter();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.GetStaticUnitDetailInfoWW;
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
