package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

/** How many red packets the user holds; no body fields. */
public class GetRedpacketCountParameter extends AbsSyveRoRequestParams {
    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.getredpacketcount;
    }
}
