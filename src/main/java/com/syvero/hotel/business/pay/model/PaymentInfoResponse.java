package com.syvero.hotel.business.pay.model;

import com.syvero.hotel.common.net.response.AbsSyveRoResponse;

import java.io.Serializable;

/**
 * Pay information of an order: what the cashier needs to open (trade number, token) and the
 * text shown after a successful payment.
 */
public class PaymentInfoResponse extends AbsSyveRoResponse<PaymentInfoResponse.ResponseModel> {
    public static final long serialVersionUID = 1L;

    public ResponseModel content;

    @Override
    public ResponseModel getContent() {
        return content;
    }

    public static class ResponseModel implements Serializable {
        public String payTradeNo;
        public String token;
        public String afterPayIntroForSuccess;
    }
}
