/*
 * Holds the CodeLogin request, whose payload is a mobile number and country code with no password
 * field. The device id and version are filled at construction. getEnumType returns CodeLogin
 * unless the static hook overrides it.
 */
package com.syvero.hotel.business.login.model.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

public class LoginMobileParams extends AbsSyveRoRequestParams {
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = 3940610404261770997L;


    public RequestP parameter = new RequestP();
    /**
     * Fixed to the value of SyveRoApplication.mDeviceID at the moment this object is built.
     */
    public String uid = SyveRoApplication.mDeviceID;
    public String version = "android_239";


    public static class RequestP {
        public static transient volatile FlashChange $flashChange;

        public static final long serialVersionUID = 486137925193747176L;

        /**
         * The mobile and the country code are kept as separate strings; nothing here joins or
         * checks them.
         */
        public String mobile;
        public String countryCode;
    }

    @Override
    public EnumRequestType getEnumType() {
        // The hook is read into a local once, so a concurrent reset cannot cause a null
        // dereference in the dispatch call.
        FlashChange change = $flashChange;
        if (change != null) {
            return (EnumRequestType) change._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;", this);
        }
        return EnumRequestType.CodeLogin;
    }

}
