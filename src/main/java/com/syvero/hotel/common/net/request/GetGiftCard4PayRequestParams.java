/*
 * Lists the gift cards usable to pay one order: after the base constructor fills the envelope,
 * callers set the order id, number and payment mode.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

/**
 * 获取用于支付的礼品卡
 */
public class GetGiftCard4PayRequestParams extends AbsSyveRoRequestParams {

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.GetGiftCardForPay;
    }

    public class GetGiftCardForPayParameter {
        public long orderId;
        public String orderNumber;
        public int EnumPaymentMode;
    }

    public GetGiftCardForPayParameter parameter = new GetGiftCardForPayParameter();
}
