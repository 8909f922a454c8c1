package com.syvero.hotel.business.profile.model.request;

import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

import java.io.Serializable;

/**
 * The user's gift cards, the valid (available) or the used and expired ones.
 */
public class GiftCardReq extends AbsSyveRoRequestParams implements Serializable {
    public Parameter parameter = new Parameter();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.GetGiftCard;
    }

    public static class Parameter implements Serializable {
        public boolean valid;
    }
}
