/*
 * Request parameters for sending a voice verification code to a mobile number with a key value.
 * getEnumType yields SendVoiceCode unless the static hook is set.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.dal.EnumRequestType;

public class SendVoiceCodeRequestParams extends AbsSyveRoRequestParams {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 7662818815750706435L;
    public Params parameter = new Params();

    @Override
    public EnumRequestType getEnumType() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (EnumRequestType) change._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;", this);
        }
        return EnumRequestType.SendVoiceCode;
    }

    /**
     * Inner rather than static, so a Params can only be created through an enclosing request
     * instance, as the parameter field does.
     */
    public class Params {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -2890620869823958762L;
        public String keyValue;
        public String mobile;

        public Params() {
        }
    }
}
