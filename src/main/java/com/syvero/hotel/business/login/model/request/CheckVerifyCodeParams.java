/*
 * Holds the CheckValidateCode request, with the country code, validation mode and mobile in
 * RequestP. ResetPwdValidateParams reports the same request type, so the two classes differ only
 * in their payload fields.
 */
package com.syvero.hotel.business.login.model.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

public class CheckVerifyCodeParams extends AbsSyveRoRequestParams {
    public static transient volatile FlashChange $flashChange;

    public static class RequestP {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 1233645044525551125L;
        public String countryCode;
        /**
         * As an int this defaults to 0 when never assigned, while the String fields beside it
         * default to null.
         */
        public int validateMode;
        public String mobile;
    }

    public static final long serialVersionUID = 2574232200906328775L;
    public RequestP parameter = new RequestP();
    public String version = "android_239";
    /**
     * Captured from SyveRoApplication.mDeviceID when this instance is created.
     */
    public String uid = SyveRoApplication.mDeviceID;

    @Override
    public EnumRequestType getEnumType() {
        // Copying the static hook to a local avoids a second read of the volatile field between
        // the null test and the call.
        FlashChange change = $flashChange;
        if (change != null) {
            return (EnumRequestType) change._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;", this);
        }
        return EnumRequestType.CheckValidateCode;
    }

}
