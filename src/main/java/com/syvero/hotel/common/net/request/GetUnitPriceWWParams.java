/*
 * Parameters for a GetUnitPriceWW request. It prices one unit product for given dates, guests and
 * room codes.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

public class GetUnitPriceWWParams extends AbsSyveRoRequestParams {
    public Parameter parameter = new Parameter();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.GetUnitPriceWW;
    }

    public class Parameter {
        public long unitID;
        public String unitProductID;
        public int adultCount;
        public int childCount;
        public String checkInDate;
        public String checkOutDate;
        /**
         * A single string here, unlike the integer list used by GetUnitPriceRangeWWParams.
         */
        public String childAges;
        public String characteristicCode;
        public String boardCode;
        public String roomTypeCode;
        public int babyCount;
        /**
         * 预定间数
         */
        public int bookingCount;

        public Parameter() {
        }
    }
}
