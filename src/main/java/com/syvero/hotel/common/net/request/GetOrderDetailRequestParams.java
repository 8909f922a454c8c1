package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

/** One order's detail, by its id or its number. */
public class GetOrderDetailRequestParams extends AbsSyveRoRequestParams {
    public Params parameter = new Params();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.GetOrderDetail;
    }

    public static class Params {
        public long orderID;
        public long orderNo;
    }
}
