/*
 * Builds the parameters for the SaveAvatar request type, carrying one url in a static nested
 * parameter class.
 */
package com.syvero.hotel.business.profile.model.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

import java.io.Serializable;

public class UpdateAvatorReq extends AbsSyveRoRequestParams implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 9193372475298680592L;
    public UpdateAvatorParameter parameter;

    public UpdateAvatorReq() {
        // As in ScoreDetailReq, the base class init() runs first and parameter is assigned after
        // it.
        init();
        this.parameter = new UpdateAvatorParameter();
    }

    @Override // com.syvero.hotel.common.net.request.AbsSyveRoRequestParams
    public EnumRequestType getEnumType() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (EnumRequestType) flashChange._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;", this);
        }
        return EnumRequestType.SaveAvatar;
    }

    public static class UpdateAvatorParameter implements Serializable {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 1893947086872998357L;
        /**
         * Null until a caller sets it; nothing here checks the value.
         */
        public String url;

        public UpdateAvatorParameter() {
        }
    }
}
