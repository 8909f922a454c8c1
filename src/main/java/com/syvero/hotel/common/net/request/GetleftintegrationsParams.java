package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

/** One page of the user's points that are still valid. */
public class GetleftintegrationsParams extends AbsSyveRoRequestParams {
    public final PageParameter parameter = new PageParameter();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.getleftintegrations;
    }

    public static class PageParameter {
        public int pageIndex;
        public int pageSize;
    }
}
