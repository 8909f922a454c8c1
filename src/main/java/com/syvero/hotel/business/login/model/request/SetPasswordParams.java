/*
 * Holds the UserResetPassword request: a reset-password token and the new password in RequestP,
 * with the device id and version on the outer object. getEnumType returns that constant unless the
 * hook is installed.
 */
package com.syvero.hotel.business.login.model.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

// 设置密码界面
public class SetPasswordParams extends AbsSyveRoRequestParams {
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = 7956443632981759483L;


    public RequestP parameter = new RequestP();
    /**
     * Snapshot of SyveRoApplication.mDeviceID when the object is built.
     */
    public String uid = SyveRoApplication.mDeviceID;
    public String version = "android_239";


    public static class RequestP {
        public static transient volatile FlashChange $flashChange;

        public static final long serialVersionUID = 4907233850092075219L;

        /**
         * Both fields start null, and nothing in this class fills the token, so a caller has to
         * copy it in.
         */
        public String resetPasswordToken;
        public String password;
    }

    @Override
    public EnumRequestType getEnumType() {
        // The hook is read into a local once, so the value tested is the value called.
        FlashChange change = $flashChange;
        if (change != null) {
            return (EnumRequestType) change._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;", this);
        }
        return EnumRequestType.UserResetPassword;
    }

}
