package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

/** The user's card packet (diamond and prepay cards); no body fields. */
public class GetCardPackageParams extends AbsSyveRoRequestParams {
    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.getcardpacket;
    }
}
