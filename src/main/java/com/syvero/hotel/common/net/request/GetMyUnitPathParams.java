/*
 * Parameters for a GetMyUnitPath request. The constructor copies the city id, the unit id list and
 * the paging values into a nested parameter object.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

import java.util.List;

public class GetMyUnitPathParams extends AbsSyveRoRequestParams {
    /**
     * The field and its class are package-private, so code outside this package can set these
     * values only through the constructor.
     */
    MyUnitParameter parameter = new MyUnitParameter();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.GetMyUnitPath;
    }

    public GetMyUnitPathParams(int cityId, List<Long> unitIdList, int pageSize, int pageIndex) {

        parameter.cityId = cityId;
        // Stores the caller's list itself, not a copy, so later changes to that list show up here.
        parameter.unitIdList = unitIdList;
        parameter.pageSize = pageSize;
        parameter.pageIndex = pageIndex;
    }

    class MyUnitParameter {
        int cityId;

        List<Long> unitIdList;

        int pageSize;
        int pageIndex;

    }
}
