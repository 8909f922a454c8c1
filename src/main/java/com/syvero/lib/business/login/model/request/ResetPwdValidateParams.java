/*
 * Request parameters for the reset-password validation step. RequestP holds only the validation
 * mode, while the outer object holds the user id and version tag read from session and app state
 * at construction.
 */
package com.syvero.lib.business.login.model.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.lib.dal.EnumRequestType;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.network.modle.ParamRequest;

import java.io.Serializable;

import unnamed.SessionManager;

/**
 * 校验重置密码request params
 *
 *
 */
public class ResetPwdValidateParams extends ParamRequest<ResetPwdValidateParams.RequestP> {
    /**
     * validateMode defaults to 0 when not assigned.
     */
    public static class RequestP implements Serializable {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -8730591220370391968L;
        public int validateMode;
    }

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 5193815679074802564L;
    public String uid;
    public String version;

    /**
     * Captures SessionManager.userId as it is at construction; version is "android_" followed by
     * the app's version name.
     */
    public ResetPwdValidateParams() {
        this.uid = SessionManager.userId;
        this.version = "android_" + AppInsntance.getInstance().getVersionName();
    }

    /**
     * Returns CheckValidateCode, the same type CheckVerifyCodeParams returns, so the two requests
     * differ only in their payload.
     */
    @Override
    public EnumRequestType getEnumType() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (EnumRequestType) change._access$dispatch("getEnumType.()Lcom/syvero/lib/dal/EnumRequestType;", this);
        }
        return EnumRequestType.CheckValidateCode;
    }

}
