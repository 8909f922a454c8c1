/*
 * Requests the routes to one unit: callers set parameter.unitId, and the base constructor has
 * already filled the session envelope and request type.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

/**
 * Asks for the routes (ways) to one house.
 */
public class GetHouseWaysParams extends AbsSyveRoRequestParams {
    public static final long serialVersionUID = 1L;

    public static class RequestP {
        public long unitId;
    }

    public RequestP parameter = new RequestP();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.gethousewaysbyunitid;
    }
}
