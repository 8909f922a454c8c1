/*
 * Request parameters that identify themselves as a get-user-info call. The request type comes from
 * getEnumType unless a static FlashChange hook is installed.
 */
package com.syvero.lib.business.profile.model.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.lib.dal.EnumRequestType;
import com.syvero.project.network.modle.ParamRequest;

import java.io.Serializable;

public class GetUserInfoReq extends ParamRequest implements Serializable {
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = 8359514875954407677L;

    public EnumRequestType getEnumType() {
        FlashChange change = $flashChange;
        if (change != null) {
            // When the hook is set, the call is forwarded with its method signature string, and
            // the hook's result is cast back to the request type.
            return (EnumRequestType) change._access$dispatch("getEnumType.()Lcom/syvero/lib/dal/EnumRequestType;", this);
        } else {
            return EnumRequestType.GetUserInfo;
        }
    }

}
