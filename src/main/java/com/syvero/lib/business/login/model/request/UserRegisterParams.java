/*
 * Parameter object for user registration, typed EnumRequestType.UserRegister. The Serializable
 * RequestP carries the number, password, profile details and codes. The outer object holds the
 * device id and version string read at construction.
 */
package com.syvero.lib.business.login.model.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.lib.dal.EnumRequestType;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.network.modle.ParamRequest;

import app.login.LoginHelper;

import java.io.Serializable;

public class UserRegisterParams extends ParamRequest<UserRegisterParams.RequestP> {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 5550667889260235954L;

    public String uid = LoginHelper.deviceId;
    public String version = "android_" + AppInsntance.getInstance().getVersionName();


    public UserRegisterParams() {

    }

    public static class RequestP implements Serializable {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 6363970734550873641L;
        public String countryCode;
        public String mobile;
        public String password;
        /**
         * Has no default and stays null unless set, unlike clientChannelCode below.
         */
        public String channel;
        /**
         * The only payload field with a default. It copies LoginHelper.channelCode when RequestP
         * is created, and a caller can overwrite it afterwards.
         */
        public String clientChannelCode = LoginHelper.channelCode;
        public String nickName;
        public String inviteCode;
        public String avatarUrl;
    }

    public EnumRequestType getEnumType() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (EnumRequestType) change._access$dispatch("getEnumType.()Lcom/syvero/lib/dal/EnumRequestType;", this);
        }
        return EnumRequestType.UserRegister;
    }


}
