package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

/** The "Mine" page configuration (menu and banners); no body fields. */
public class GetUserCenterConfigParams extends AbsSyveRoRequestParams {
    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.getappusercenterconfig;
    }
}
