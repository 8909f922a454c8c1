package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

/** The user's saved invoice titles; no body fields. */
public class GetCustomerInvoicesHeadParams extends AbsSyveRoRequestParams {
    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.getCustomerInvoicesHead;
    }
}
