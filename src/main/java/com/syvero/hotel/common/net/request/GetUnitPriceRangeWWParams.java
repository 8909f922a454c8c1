/*
 * Parameters for a GetUnitPriceRangeWW request. It sends the unit, the stay dates, guest counts,
 * child ages and a unit source number.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

import java.util.List;

public class GetUnitPriceRangeWWParams extends AbsSyveRoRequestParams {
    public Parameter parameter = new Parameter();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.GetUnitPriceRangeWW;
    }

    public class Parameter {
        public long unitID;
        public String checkInDate;
        public String checkOutDate;
        public int adultCount;
        public int childCount;
        /**
         * Ages are sent as a list here, whereas GetUnitPriceWWParams sends childAges as a single
         * string.
         */
        public List<Integer> childAges;
        public int unitSource;

        public Parameter() {
        }
    }
}
