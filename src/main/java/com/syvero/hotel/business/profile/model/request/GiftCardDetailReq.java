/*
 * Request parameters whose getEnumType selects the gift-card detail endpoint; Parameter holds the
 * card id, which is 0 until set. Both classes are Serializable, so the whole request can be
 * serialized together.
 */
package com.syvero.hotel.business.profile.model.request;

import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

import java.io.Serializable;

/**
 * One gift card's detail, by its id.
 */
public class GiftCardDetailReq extends AbsSyveRoRequestParams implements Serializable {
    public Parameter parameter = new Parameter();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.GetGiftCardDetail;
    }

    public static class Parameter implements Serializable {
        public int id;
    }
}
