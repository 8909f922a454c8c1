/*
 * Request parameters for fetching prepay cards usable for a payment. parameter carries the order
 * ID, the order number and a payment mode code, and getEnumType reports GetPrepayCardForPay unless
 * the static $flashChange hook answers instead.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.dal.EnumRequestType;

/**
 * 获取用于支付的预付卡
 */
public class GetPrepayCard4PayRequestParams extends AbsSyveRoRequestParams {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -6859367063393934572L;

    public GetPrepayCard4PayRequestParams() {

    }

    @Override
    public EnumRequestType getEnumType() {
        FlashChange change = $flashChange;
        if (change != null) {
            // With a hook present, the method signature and this go to the hook and its result is
            // cast, so the hook must return an EnumRequestType.
            return (EnumRequestType) change._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;",
                    this);
        }
        return EnumRequestType.GetPrepayCardForPay;
    }

    public class GetPrepayCardForPayParameter {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -2042518915412150085L;
        public long orderId;
        public String orderNumber;
        /**
         * The payment mode is a plain int code whose values are not defined in this class.
         */
        public int EnumPaymentMode;

    }

    public GetPrepayCardForPayParameter parameter = new GetPrepayCardForPayParameter();
}
