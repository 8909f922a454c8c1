package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

/** Deletes the user's saved invoice titles of the given ids. */
public class DeleteCustomerInvoicesHeadParams extends AbsSyveRoRequestParams {
    public Params parameter = new Params();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.deleteCustomerInvoicesHead;
    }

    public static class Params {
        public int[] ids;
    }
}
