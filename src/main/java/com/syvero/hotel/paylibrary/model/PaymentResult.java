package com.syvero.hotel.paylibrary.model;

import java.util.HashMap;

/**
 * What the cashier (OnlinePaymentActivity) reports back when it closes: resultCode 0 is paid.
 */
public class PaymentResult {
    public int resultCode;
    public String message;
    public String sdkName;
    public HashMap<String, Object> paramsMap;
    public long orderId;
    public String afterPayIntroForSuccess;
}
