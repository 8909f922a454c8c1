/*
 * Checks a prepaid card against an order: the base constructor fills the session envelope and
 * type, and callers fill parameter with the order, card number, password and payment mode.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

/**
 * 校验预付卡
 */
public class CheckPrepayCardRequestParams extends AbsSyveRoRequestParams {

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.CheckPrepayCard;
    }

    public class CheckPrepayCardParameter {
        public long orderID;
        public String orderNumber;
        public String cardNumber;
        public String cardPwd;
        public int enumPaymentMode;
    }

    public CheckPrepayCardParameter parameter = new CheckPrepayCardParameter();
}
