/*
 * Holds the request that binds a mobile number to an account. RequestP carries the login name,
 * password, mobile and country code, and the outer object adds the device id and version.
 * getEnumType returns BindAccountMobile unless the static hook is set.
 */
package com.syvero.hotel.business.login.model.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

public class BindMobileParams extends AbsSyveRoRequestParams {
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = -6378310785732727729L;


    public RequestP parameter = new RequestP();
    /**
     * Taken from SyveRoApplication.mDeviceID when the object is built, not when it is sent.
     */
    public String uid = SyveRoApplication.mDeviceID;
    public String version = "android_239";


    /**
     * All four fields start null; nothing in this class fills or checks them, so callers set them
     * after construction.
     */
    public static class RequestP {
        public static transient volatile FlashChange $flashChange;

        public static final long serialVersionUID = -1580974535451348647L;

        public String loginName;
        public String password;
        public String mobile;
        public String countryCode;
    }

    @Override
    public EnumRequestType getEnumType() {
        // Reading the volatile field into a local keeps the null check and the dispatch call on
        // the same value.
        FlashChange change = $flashChange;
        if (change != null) {
            return (EnumRequestType) change._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;", this);
        }
        return EnumRequestType.BindAccountMobile;
    }

}
