package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

/**
 * One page of a hotel's (landlord's, merchant's) comments; hasPicture and isRecommended filter
 * the page and are left out of the request while null.
 */
public class GetHotelCommentsRequestParams extends AbsSyveRoRequestParams {
    public Parameter parameter = new Parameter();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.GetHotelComments;
    }

    public static class Parameter {
        public int id;
        public int pageIndex;
        public int pageSize;
        public Boolean hasPicture;
        public Boolean isRecommended;
    }
}
