/*
 * Builds the parameters for the getsurprisestatus request type; Params declares no instance
 * fields, so parameter adds only an empty object to the request.
 */
package com.syvero.hotel.business.profile.model.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

public class SurpriseStatusRequestParams extends AbsSyveRoRequestParams {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 7822371850108619104L;
    public Params parameter;

    public SurpriseStatusRequestParams() {
        // Created in every constructor call, even though it holds no values.
        parameter = new Params();
    }

    @Override // com.syvero.hotel.common.net.request.AbsSyveRoRequestParams
    public EnumRequestType getEnumType() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (EnumRequestType) flashChange._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;", this);
        }
        return EnumRequestType.getsurprisestatus;
    }

    public class Params {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -7278849071585330719L;

        public Params() {
        }
    }
}
