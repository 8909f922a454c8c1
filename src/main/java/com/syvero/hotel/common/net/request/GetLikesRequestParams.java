/*
 * Collects like keys for a GetLikes request as a list of Params, one per key, which starts empty
 * in the constructor; getEnumType reports the request type unless the static FlashChange hook is
 * set.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.dal.EnumRequestType;

import java.util.ArrayList;
import java.util.List;

public class GetLikesRequestParams extends AbsSyveRoRequestParams {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 5261581636596254911L;
    /**
     * Unlike the sibling request classes, the parameter is a list, so one request can carry many
     * keys; duplicates are kept as added.
     */
    public List<Params> parameter;

    public GetLikesRequestParams() {
        this.parameter = new ArrayList();
    }

    @Override
    public EnumRequestType getEnumType() {
        if (this.$flashChange != null) {
            return (EnumRequestType) this.$flashChange._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;", this);
        } else {
            return EnumRequestType.GetLikes;
        }
    }

    public static class Params {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 1531126628283913842L;

        public String likeKey;

        public Params(String likeKey) {
            this.likeKey = likeKey;
        }

    }
}
