/*
 * Identifies an order, by id and number, together with a payment mode value for a
 * GetPrepayCardForPay request; the constructor creates the nested GetPrepayCardForPayParams and
 * getEnumType reports the request type unless the static FlashChange hook is set.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.dal.EnumRequestType;

public class GetPrepayCardForPayRequestParams extends AbsSyveRoRequestParams {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -5638105218231321725L;
    public GetPrepayCardForPayParams parameter;

    public GetPrepayCardForPayRequestParams() {
        this.parameter = new GetPrepayCardForPayParams();
    }

    @Override
    public EnumRequestType getEnumType() {
        if (this.$flashChange != null) {
            return (EnumRequestType) this.$flashChange._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;", this);
        } else {
            return EnumRequestType.GetPrepayCardForPay;
        }
    }

    public static class GetPrepayCardForPayParams {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 2316430800045147085L;

        /**
         * A plain int despite its enum-like name; any value is accepted, 0 by default.
         */
        public int EnumPaymentMode;
        public long orderId;
        public String orderNumber;
    }
}
