/*
 * Request parameters for setting a new password, reported as UserResetPassword. RequestP pairs the
 * new password with resetPasswordToken, a field of the same name that ResetPwdValidateResponse's
 * content returns. The outer object carries the user id and version tag taken at construction.
 */
package com.syvero.lib.business.login.model.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.lib.dal.EnumRequestType;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.network.modle.ParamRequest;

import java.io.Serializable;

import unnamed.SessionManager;

public class SetPasswordParams extends ParamRequest<SetPasswordParams.RequestP> {
    /**
     * Both fields stay null until the caller assigns them.
     */
    public static class RequestP implements Serializable {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -4899528034083718192L;
        public String password;
        public String resetPasswordToken;
    }

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 7641786928703594764L;
    public String uid;
    public String version;

    /**
     * uid is read from SessionManager once here, and version is "android_" followed by the app's
     * version name.
     */
    public SetPasswordParams() {
        this.uid = SessionManager.userId;
        this.version = "android_" + AppInsntance.getInstance().getVersionName();
    }

    @Override
    public EnumRequestType getEnumType() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (EnumRequestType) change._access$dispatch("getEnumType.()Lcom/syvero/lib/dal/EnumRequestType;", this);
        }
        return EnumRequestType.UserResetPassword;
    }

}
