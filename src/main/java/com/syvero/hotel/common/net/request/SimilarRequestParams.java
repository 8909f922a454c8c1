/*
 * Looks up a set of houses by id for a searchhousebyhouseidlists request, with optional stay
 * dates; the constructor creates the inner Params and getEnumType reports the request type unless
 * the static FlashChange hook is set.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.dal.EnumRequestType;

import java.io.Serializable;
import java.util.List;

public class SimilarRequestParams extends AbsSyveRoRequestParams {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 3620577113637571228L;
    public Params parameter;

    public SimilarRequestParams() {
        this.parameter = new Params();
    }

    @Override
    public EnumRequestType getEnumType() {
        if (this.$flashChange != null) {
            return (EnumRequestType) this.$flashChange._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;", this);
        } else {
            return EnumRequestType.searchhousebyhouseidlists;
        }
    }

    public class Params implements Serializable {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 5065993819432233078L;

        /**
         * Left null until assigned, so a caller must supply its own list; duplicates or an empty
         * list are not checked here.
         */
        public List<Long> houseIdList;
        public String checkInDate;
        public String checkOutDate;
    }
}
