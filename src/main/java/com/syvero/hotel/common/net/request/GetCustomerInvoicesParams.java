package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

/** The user's saved invoice delivery addresses; no body fields. */
public class GetCustomerInvoicesParams extends AbsSyveRoRequestParams {
    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.getCustomerInvoices;
    }
}
