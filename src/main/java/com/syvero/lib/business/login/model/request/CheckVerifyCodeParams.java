/*
 * Request parameters for checking a verification code. The outer object carries the user id and an
 * app version tag, both filled at construction from session and app state. The nested RequestP
 * carries the country code, mobile number and validation mode. getEnumType reports
 * CheckValidateCode as the request type.
 */
package com.syvero.lib.business.login.model.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.lib.dal.EnumRequestType;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.network.modle.ParamRequest;

import java.io.Serializable;

import unnamed.SessionManager;

/**
 * 校验验证码request params
 *
 */
public class CheckVerifyCodeParams extends ParamRequest<CheckVerifyCodeParams.RequestP> {
    /**
     * Unset String fields stay null and validateMode stays 0.
     */
    public static class RequestP implements Serializable {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -6257394971633186952L;
        public String countryCode;
        public String mobile;
        public int validateMode;
    }

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 8372967645162418973L;
    public String uid;
    public String version;

    /**
     * Values are copied when the object is built, so a later change to SessionManager.userId is
     * not seen; a version name X gives version "android_X".
     */
    public CheckVerifyCodeParams() {
        this.uid = SessionManager.userId;
        this.version = "android_" + AppInsntance.getInstance().getVersionName();
    }

    @Override
    public EnumRequestType getEnumType() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (EnumRequestType) change._access$dispatch("getEnumType.()Lcom/syvero/lib/dal/EnumRequestType;", this);
        }
        return EnumRequestType.CheckValidateCode;
    }

}
