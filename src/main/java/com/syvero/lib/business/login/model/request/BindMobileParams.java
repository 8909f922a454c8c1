/*
 * Describes the request that binds a mobile number to an account, reported as
 * EnumRequestType.BindAccountMobile. The device id and android_-prefixed version are read once at
 * construction. The number, country code, password, token and the two codes go in the Serializable
 * RequestP payload.
 */
package com.syvero.lib.business.login.model.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.lib.dal.EnumRequestType;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.network.modle.ParamRequest;

import app.login.LoginHelper;

import java.io.Serializable;

public class BindMobileParams extends ParamRequest<BindMobileParams.RequestP> {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -1938615589134179799L;

    public String uid = LoginHelper.deviceId;
    public String version = "android_" + AppInsntance.getInstance().getVersionName();


    public BindMobileParams() {
    }

    public static class RequestP implements Serializable {
        public static transient volatile FlashChange $flashChange;
        /**
         * Fixes RequestP's serialized identity; if it changes, payloads serialized under the old
         * value no longer deserialize.
         */
        public static final long serialVersionUID = 6807463265835830739L;
        public String mobile;
        public String countryCode;
        /**
         * bizCode and sourceCode stay 0 when the caller never assigns them.
         */
        public int bizCode;
        public int sourceCode;
        public String passWord;
        public String token;
    }

    public EnumRequestType getEnumType() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (EnumRequestType) change._access$dispatch("getEnumType.()Lcom/syvero/lib/dal/EnumRequestType;", this);
        }
        return EnumRequestType.BindAccountMobile;
    }

}
