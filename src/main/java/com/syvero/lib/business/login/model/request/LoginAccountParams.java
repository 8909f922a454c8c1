/*
 * Parameter object for login by account name and password, typed EnumRequestType.UserLogin. The
 * credentials and bizCode travel in the Serializable RequestP. The outer object holds the device
 * id, the version string and aliyunCaptchaJson. toString renders the object as JSON through Gson
 * instead of the default identity form.
 */
package com.syvero.lib.business.login.model.request;

import com.google.gson.GsonBuilder;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.lib.dal.EnumRequestType;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.network.modle.ParamRequest;
import app.util.MsDateAdapter;

import app.login.LoginHelper;

import java.io.Serializable;
import java.util.Date;

public class LoginAccountParams extends ParamRequest<LoginAccountParams.RequestP> {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 6263045193175753996L;

    public String uid = LoginHelper.deviceId;
    public String version = "android_" + AppInsntance.getInstance().getVersionName();
    /**
     * Stays null unless the caller sets it. Gson leaves null fields out by default, so toString
     * then has no aliyunCaptchaJson key.
     */
    public String aliyunCaptchaJson;

    public static class RequestP implements Serializable {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -3633326656372525700L;
        public int bizCode;
        public String loginName;
        public String password;
    }

    public EnumRequestType getEnumType() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (EnumRequestType) change._access$dispatch("getEnumType.()Lcom/syvero/lib/dal/EnumRequestType;", this);
        }
        return EnumRequestType.UserLogin;
    }

    @Override
    public String toString() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("toString.()Ljava/lang/String;", this);
        }
        // A new Gson is built on each call. Gson skips static fields such as $flashChange and
        // serialVersionUID by default, and any Date field is written through MsDateAdapter.
        return new GsonBuilder().registerTypeAdapter(Date.class, new MsDateAdapter()).create().toJson(this);
    }
}
