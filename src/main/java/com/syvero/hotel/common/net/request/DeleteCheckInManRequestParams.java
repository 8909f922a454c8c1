/*
 * Carries the common-contact ids to delete in a deletecommoncontactforapp request; each instance
 * starts with its own empty id list inside Parameter, and getEnumType reports that type unless the
 * static FlashChange hook takes the call.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.dal.EnumRequestType;

import java.util.ArrayList;
import java.util.List;

public class DeleteCheckInManRequestParams extends AbsSyveRoRequestParams {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 3764531405880645765L;
    public Parameter parameter;

    public DeleteCheckInManRequestParams() {
        this.parameter = new Parameter();
    }

    @Override
    public EnumRequestType getEnumType() {
        if (this.$flashChange != null) return (EnumRequestType) this.$flashChange._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;", this);
        return EnumRequestType.deletecommoncontactforapp;
    }

    public class Parameter {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 2339207873739440292L;

        /**
         * Starts empty rather than null, so callers can add ids at once; duplicate ids are not
         * filtered here.
         */
        public List<Integer> CommonContactIds = new ArrayList();
    }
}
