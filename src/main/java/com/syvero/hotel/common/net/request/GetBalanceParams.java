package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

/** The user's balance; no body fields. */
public class GetBalanceParams extends AbsSyveRoRequestParams {
    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.getbalance;
    }
}
