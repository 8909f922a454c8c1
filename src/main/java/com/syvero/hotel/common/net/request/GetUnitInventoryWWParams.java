/*
 * Parameters for a GetUnitInventoryWW request for one unit over a date range.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

import java.util.Date;

public class GetUnitInventoryWWParams extends AbsSyveRoRequestParams {
    public Parameter parameter = new Parameter();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.GetUnitInventoryWW;
    }

    public class Parameter {
        public long unitID;
        /**
         * Unlike the string dates in other requests here, these are java.util.Date, so the JSON
         * layer decides how they are written.
         */
        public Date beginDate;
        public Date endDate;

        public Parameter() {
        }
    }
}
