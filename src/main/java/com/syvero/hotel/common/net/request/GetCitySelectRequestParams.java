/*
 * Parameters for a GetCitySelect request. Its parameter object is created with the instance and
 * declares no fields.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

public class GetCitySelectRequestParams extends AbsSyveRoRequestParams {
    public Params parameter = new Params();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.GetCitySelect;
    }

    public class Params {
        public Params() {
        }
    }
}
