/*
 * Holds the UserRegister request. RequestP carries the nickname, password, mobile, channel, invite
 * code, country code, avatar URL and client channel code, and the outer object adds the device id
 * and version. getEnumType reports UserRegister unless the static hook is set.
 */
package com.syvero.hotel.business.login.model.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

public class UserRegisterParams extends AbsSyveRoRequestParams {
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = 4544402770877801867L;


    public RequestP parameter = new RequestP();
    /**
     * Copied once from SyveRoApplication.mDeviceID when this object is constructed.
     */
    public String uid = SyveRoApplication.mDeviceID;
    public String version = "android_239";


    /**
     * Each field except clientChannelCode starts null. channel and clientChannelCode are separate
     * fields, and only the latter is pre-filled, so setting one leaves the other unchanged.
     */
    public static class RequestP {
        public static transient volatile FlashChange $flashChange;

        public static final long serialVersionUID = 5106450819243838038L;

        public String nickName;
        public String password;
        public String mobile;
        public String channel;
        public String inviteCode; // 邀请码
        public String countryCode;
        public String avatarUrl;
        /**
         * Filled from SyveRoApplication.mChannelCode whenever a RequestP is built, so callers need not set it
         * but may overwrite it.
         */
        public String clientChannelCode = SyveRoApplication.mChannelCode;

    }

    @Override
    public EnumRequestType getEnumType() {
        // Copying the hook to a local means a concurrent reset cannot null it between the check
        // and the call, and the cast requires the dispatch to return an EnumRequestType.
        FlashChange change = $flashChange;
        if (change != null) {
            return (EnumRequestType) change._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;", this);
        }
        return EnumRequestType.UserRegister;
    }

}
