/*
 * Holds the UserLogin request: a login name and password in RequestP, plus the device id and
 * version on the outer object. Callers set the two payload fields, and nothing in this class
 * validates them.
 */
package com.syvero.hotel.business.login.model.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

public class LoginAccountParams extends AbsSyveRoRequestParams {
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = 3866866460158851068L;


    public RequestP parameter = new RequestP();
    /**
     * Snapshot of SyveRoApplication.mDeviceID taken at construction.
     */
    public String uid = SyveRoApplication.mDeviceID;
    public String version = "android_239";


    public static class RequestP {
        public static transient volatile FlashChange $flashChange;

        public static final long serialVersionUID = 5514316375898017161L;

        /**
         * Both start null; no code here rejects a missing or empty login name or password.
         */
        public String loginName;
        public String password;
    }

    @Override
    public EnumRequestType getEnumType() {
        // With no hook installed, the method falls through to the UserLogin constant below.
        FlashChange change = $flashChange;
        if (change != null) {
            return (EnumRequestType) change._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;", this);
        }
        return EnumRequestType.UserLogin;

    }
}
