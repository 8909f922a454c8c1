/*
 * Parameter object typed EnumRequestType.updatemobileForB. Besides the device id and version
 * string, it carries a Serializable RequestP. That payload holds the new country code and mobile,
 * a value string, a flowToken and a token.
 */
package com.syvero.lib.business.login.model.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.lib.dal.EnumRequestType;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.network.modle.ParamRequest;

import app.login.LoginHelper;

import java.io.Serializable;

public class UpdateMobileForBParams extends ParamRequest<UpdateMobileForBParams.RequestP> {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -4059675445128521790L;

    public String uid = LoginHelper.deviceId;
    /**
     * Built as android_ followed by the version name that AppInsntance reports at construction
     * time.
     */
    public String version = "android_" + AppInsntance.getInstance().getVersionName();


    public static class RequestP implements Serializable {
        public static transient volatile FlashChange $flashChange;
        /**
         * Fixes RequestP's serialized identity; change it and payloads serialized earlier no
         * longer deserialize.
         */
        public static final long serialVersionUID = -8710049259331391299L;
        public String newCountryCode;
        public String newMobile;
        public String value;
        public String flowToken;
        public String token;
    }

    public EnumRequestType getEnumType() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (EnumRequestType) change._access$dispatch("getEnumType.()Lcom/syvero/lib/dal/EnumRequestType;", this);
        }
        return EnumRequestType.updatemobileForB;
    }

}
