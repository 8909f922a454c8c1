package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

/** The orders shown on the "Mine" page; no body fields. */
public class GetSearchUserCenterOrderParams extends AbsSyveRoRequestParams {
    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.searchusercenterorder;
    }
}
