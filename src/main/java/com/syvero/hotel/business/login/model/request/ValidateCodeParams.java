/*
 * Holds the SendValidateCode request, whose RequestP carries a login name, password, validation
 * mode, country code and mobile. The device id and version are set at construction. getEnumType
 * returns SendValidateCode unless the static hook supplies another value.
 */
package com.syvero.hotel.business.login.model.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

public class ValidateCodeParams extends AbsSyveRoRequestParams {
    public static transient volatile FlashChange $flashChange;

    public static class RequestP {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -8247672009393491652L;
        public String loginName;
        public String password;
        /**
         * As an int this reads 0 until it is assigned, while the String fields around it read
         * null.
         */
        public int validateMode;
        public String countryCode;
        public String mobile;
    }

    public static final long serialVersionUID = 2253104143727845491L;
    public RequestP parameter = new RequestP();
    public String version = "android_239";
    /**
     * Captured from SyveRoApplication.mDeviceID at construction.
     */
    public String uid = SyveRoApplication.mDeviceID;

    @Override
    public EnumRequestType getEnumType() {
        // The volatile static is read into a local once, so the null check and the dispatch call
        // use the same reference.
        FlashChange change = $flashChange;
        if (change != null) {
            return (EnumRequestType) change._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;", this);
        }
        return EnumRequestType.SendValidateCode;
    }

}
