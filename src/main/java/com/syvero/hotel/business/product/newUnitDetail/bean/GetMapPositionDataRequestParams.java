package com.syvero.hotel.business.product.newUnitDetail.bean;

import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

/**
 * Asks for the points around one house (traffic, food, shops, sights), grouped for the map tabs.
 */
public class GetMapPositionDataRequestParams extends AbsSyveRoRequestParams {
    public static final long serialVersionUID = 1L;

    public static class RequestP {
        public long houseId;
    }

    public RequestP parameter = new RequestP();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.gethousegeoposition;
    }
}
