package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

/**
 * Request params for EnumRequestType.GetCustomerAccount: one page of the user's balance records.
 */
public class GetCustomerAccountParams extends AbsSyveRoRequestParams {
    public Params parameter = new Params();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.GetCustomerAccount;
    }

    public static class Params {
        public int pageIndex;
        public int pageSize;
    }
}
