package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

/** Deletes the user's saved invoice delivery addresses of the given ids. */
public class DeleteCustomerInvoicesParams extends AbsSyveRoRequestParams {
    public Params parameter = new Params();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.deleteCustomerInvoices;
    }

    public static class Params {
        public int[] ids;
    }
}
