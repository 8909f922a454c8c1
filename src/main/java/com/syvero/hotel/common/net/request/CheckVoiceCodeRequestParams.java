/*
 * Request for the CheckVoiceCode type that carries a code, a key value and a mobile number. The
 * type comes from getEnumType, and the $flashChange hook can override it.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.dal.EnumRequestType;

public class CheckVoiceCodeRequestParams extends AbsSyveRoRequestParams {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -7399837939713344509L;
    public Params parameter = new Params();

    public CheckVoiceCodeRequestParams() {
    }

    @Override
    public EnumRequestType getEnumType() {
        FlashChange change = $flashChange;
        return change != null ? (EnumRequestType) change._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;", this) : EnumRequestType.CheckVoiceCode;
    }

    /**
     * All three fields start null; Params is an inner class, created once per request by the field
     * initializer.
     */
    public class Params {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -3547365363855907060L;
        public String code;
        public String keyValue;
        public String mobile;

        public Params() {
        }
    }
}
