package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

/** Request params for EnumRequestType.getrefunddetail: the refund of one order. */
public class GetRefundDetailRequestParams extends AbsSyveRoRequestParams {
    public Params parameter = new Params();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.getrefunddetail;
    }

    public static class Params {
        public long orderId;
    }
}
