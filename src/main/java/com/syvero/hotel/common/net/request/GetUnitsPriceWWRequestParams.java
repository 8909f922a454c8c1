/*
 * Parameters for a NewGetUnitPriceWW request that prices several units in one call. The
 * constructor takes the unit id list.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

import java.util.List;

public class GetUnitsPriceWWRequestParams extends AbsSyveRoRequestParams {
    /**
     * Its type is the nested GetUnitPriceWWParams declared below. Inside this file that class
     * hides the top-level class of the same name.
     */
    public GetUnitPriceWWParams parameter;

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.NewGetUnitPriceWW;
    }

    /**
     * Stores the given list without copying it, and leaves enumMoreInfo at 0 until
     * setParamsEnumMoreInfo is called.
     */
    public GetUnitsPriceWWRequestParams(List<Long> unitIdList) {
        this.parameter = new GetUnitPriceWWParams();
        this.parameter.unitIdList = unitIdList;
    }

    public void setParamsEnumMoreInfo(int enumMoreInfo) {
        this.parameter.enumMoreInfo = enumMoreInfo;
    }

    public class GetUnitPriceWWParams {
        public List<Long> unitIdList;
        public int enumMoreInfo;

        public GetUnitPriceWWParams() {
        }
    }
}
