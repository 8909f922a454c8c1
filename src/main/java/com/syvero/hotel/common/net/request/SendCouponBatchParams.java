package com.syvero.hotel.common.net.request;

import java.util.List;

import com.syvero.hotel.dal.EnumRequestType;

/**
 * Sends a batch of coupons (one per activity code) to the user's account.
 */
public class SendCouponBatchParams extends AbsSyveRoRequestParams {
    public static final long serialVersionUID = 1L;

    public static class SendCouponReqVo {
        public String activityCode;
    }

    public static class RequestP {
        public List<SendCouponReqVo> sendCouponBatchs;
    }

    public RequestP parameter = new RequestP();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.sendcouponbatch;
    }
}
