package com.syvero.hotel.business.pay.model;

import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

/**
 * Asks the pay information (trade number and token for the cashier) of one order.
 */
public class PaymentInfoRequest extends AbsSyveRoRequestParams {
    public static final long serialVersionUID = 1L;

    public static class RequestP {
        public String orderNo;
    }

    public RequestP parameter = new RequestP();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.paymentInfoSdk;
    }
}
