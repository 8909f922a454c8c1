package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

/** Asks for the remark shown for a payment by the CEB bank card; it carries no parameter. */
public class GetCebBankPayRemarkConfigParams extends AbsSyveRoRequestParams {

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.GetCebBankPayRemarkConfig;
    }
}
