/*
 * Checks a gift card against an order: the base constructor fills the session envelope and type,
 * and callers fill parameter with the order, the card, its code and the other cards already
 * chosen.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

import java.util.List;

/**
 * 校验礼品卡
 */
public class CheckGiftCardRequestParams extends AbsSyveRoRequestParams {

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.CheckGiftcard;
    }

    public class CheckGiftCardParameter {
        public long orderID;
        public String orderNumber;
        public String cardNumber;
        public String cardPwd;
        /** 校验码 */
        public String code;
        /** 除当前卡外的其他已选择礼品卡 */
        public List<String> otherCards;
        public boolean isPayToHotel;
        public int EnumPaymentMode;
    }

    public CheckGiftCardParameter parameter = new CheckGiftCardParameter();
}
