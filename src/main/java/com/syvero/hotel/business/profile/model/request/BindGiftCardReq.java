package com.syvero.hotel.business.profile.model.request;

import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

import java.io.Serializable;

/**
 * Binds a gift card to the user by its number and password.
 */
public class BindGiftCardReq extends AbsSyveRoRequestParams implements Serializable {
    public Parameter parameter = new Parameter();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.BindGiftCard;
    }

    public static class Parameter implements Serializable {
        public String cardNumber;
        public String cardPwd;
    }
}
